/*
 * Holds the pieces of an API call: url, headers, a JSON body and a method code. The full
 * constructor adds a client object to the body, with the caller platform, the app package and a
 * uuid value, plus a v field.
 */
package request;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ApiRequest {

	public Map<String, String> headers = null;
	public JSONObject params = null;
	public String url = null;
	public int method;

	public ApiRequest() {
	}

	// the method argument is not used: the request always uses method 1
	public ApiRequest(Context context, int method, String url,
			Map<String, String> headers, JSONObject params) {
		super();
		this.method = 1;
		this.url = url;
		this.headers = headers;
		this.params = params;
		// A JSONException is only printed, so the request may still be built without some of the
		// added fields.
		try {
			JSONObject client = new JSONObject();
			client.put("caller", "Android");
			JSONObject ex = new JSONObject();
			ex.put("package", context.getPackageName());
			ex.put("uuid", cn.bmob.v3.requestmanager.thing.Z(context));
			client.put("ex", ex);
			this.params.put("client", client);
			this.params.put("v", "v3.1.3Beta");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * A null string gives null. An unknown charset name becomes an unchecked IllegalStateException
	 * that carries the name.
	 */
	public static byte[] toBytes(String str, String charsetName) {
		try {
			return str == null ? null : str.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(charsetName + ": " + e);
		}
	}

}
