/*
 * Stand-in for the Bmob cloud SDK (see Bmob): an object of the cloud, saved with a new objectId
 * and updated by it.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Map;

import cn.bmob.v3.listener.SaveListener;
import cn.bmob.v3.listener.UpdateListener;

public class BmobObject implements Serializable {

	private static final long serialVersionUID = 1L;

	private String objectId;

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}

	/** Stores this object in the cloud under a new objectId. */
	public void save(Context context, SaveListener listener) {
		String error = Bmob.notStarted();
		if (error != null) {
			listener.onFailure(Bmob.NOT_STARTED, error);
			return;
		}
		objectId = Bmob.newId();
		Bmob.put(Bmob.table(getClass()), row());
		listener.onSuccess();
	}

	/** Writes the fields this object holds over those of the cloud's object of its objectId. */
	public void update(Context context, UpdateListener listener) {
		String error = Bmob.notStarted();
		JsonObject stored = objectId == null ? null : Bmob.get(Bmob.table(getClass()), objectId);
		if (error != null || stored == null) {
			if (listener != null) {
				listener.onFailure(error != null ? Bmob.NOT_STARTED : Bmob.NOT_FOUND,
						error != null ? error : "object not found for " + objectId);
			}
			return;
		}
		for (Map.Entry<String, com.google.gson.JsonElement> field : row().entrySet()) {
			stored.add(field.getKey(), field.getValue());
		}
		Bmob.put(Bmob.table(getClass()), stored);
		if (listener != null) {
			listener.onSuccess();
		}
	}

	JsonObject row() {
		return Bmob.gson.toJsonTree(this).getAsJsonObject();
	}
}
