/*
 * Stand-in for the Bmob cloud, which can't be had: an in-process store of the app's objects, one
 * table per class (users in _User, devices in _Installation), shared by every device of the
 * process, as a cloud is. Its answers come at once, on the caller's thread.
 */
package cn.bmob.v3;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Bmob {

	static final Gson gson = new Gson();
	private static final Map<String, Map<String, JsonObject>> tables = new LinkedHashMap<String, Map<String, JsonObject>>();
	private static String appKey;

	/** Starts the data service for the application of that key. */
	public static void initialize(Context context, String applicationKey) {
		appKey = applicationKey;
	}

	/** The error of a call made before initialize, else null. */
	static String notStarted() {
		return appKey == null ? "Bmob.initialize has not run" : null;
	}

	static final int NOT_STARTED = 9002;
	static final int NOT_FOUND = 101;

	static String table(Class<?> type) {
		if (BmobInstallation.class.isAssignableFrom(type)) {
			return "_Installation";
		}
		if (BmobUser.class.isAssignableFrom(type)) {
			return "_User";
		}
		return type.getSimpleName();
	}

	static String newId() {
		return UUID.randomUUID().toString().replace("-", "").substring(0, 10);
	}

	static synchronized JsonObject get(String table, String objectId) {
		Map<String, JsonObject> rows = tables.get(table);
		JsonObject row = rows == null ? null : rows.get(objectId);
		return row == null ? null : row.deepCopy();
	}

	static synchronized void put(String table, JsonObject row) {
		Map<String, JsonObject> rows = tables.get(table);
		if (rows == null) {
			rows = new LinkedHashMap<String, JsonObject>();
			tables.put(table, rows);
		}
		rows.put(row.get("objectId").getAsString(), row.deepCopy());
	}

	/** The rows whose fields equal the values; an array or relation field matches a value it holds. */
	static synchronized List<JsonObject> find(String table, Map<String, Object> where) {
		List<JsonObject> found = new ArrayList<JsonObject>();
		Map<String, JsonObject> rows = tables.get(table);
		if (rows != null) {
			for (JsonObject row : rows.values()) {
				boolean match = true;
				for (Map.Entry<String, Object> condition : where.entrySet()) {
					match &= matches(row.get(condition.getKey()), gson.toJsonTree(condition.getValue()));
				}
				if (match) {
					found.add(row.deepCopy());
				}
			}
		}
		return found;
	}

	private static boolean matches(JsonElement field, JsonElement value) {
		if (field == null) {
			return value.isJsonNull();
		}
		if (field.isJsonObject() && field.getAsJsonObject().has("objects")) {
			field = field.getAsJsonObject().get("objects");
		}
		if (field.isJsonArray() && !value.isJsonArray()) {
			for (JsonElement item : (JsonArray) field) {
				if (item.equals(value)) {
					return true;
				}
			}
			return false;
		}
		return field.equals(value);
	}
}
