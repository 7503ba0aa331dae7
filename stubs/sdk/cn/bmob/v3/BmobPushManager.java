/*
 * Stand-in for the Bmob cloud SDK's push (see Bmob): sends a message to the devices its query
 * finds, each of which gets it through its push service (cn.bmob.push.A).
 */
package cn.bmob.v3;

import com.google.gson.JsonObject;

import java.util.List;

import cn.bmob.push.A;
import cn.bmob.v3.listener.PushListener;

public class BmobPushManager {

	private BmobQuery<BmobInstallation> query;

	public void setQuery(BmobQuery<BmobInstallation> query) {
		this.query = query;
	}

	public void pushMessage(String message, PushListener listener) {
		String error = Bmob.notStarted();
		if (error != null) {
			listener.onFailure(Bmob.NOT_STARTED, error);
			return;
		}
		List<JsonObject> devices = Bmob.find("_Installation", query.where);
		if (devices.isEmpty()) {
			listener.onFailure(Bmob.NOT_FOUND, "no device for the push");
			return;
		}
		for (JsonObject device : devices) {
			A.deliver(device.get("installationId").getAsString(), message);
		}
		listener.onSuccess();
	}
}
