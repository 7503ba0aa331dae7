/*
 * run does the whole exchange on the pool thread: it builds the connection, writes the form body
 * for anything but GET, reads the answer or error stream and posts the outcome to the main thread
 * through deliver. The parameter list is copied at construction, and read turns a whole stream
 * into one UTF-8 string.
 */
package com.infrastructure.net;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * One HTTP exchange, run on the pool. The parameters go as a form body (not for get), PATCH goes
 * as POST with X-HTTP-Method-Override, and the access token as the Authorization header. The body
 * of a 2xx answer goes to onSuccess, the server's message of any other to onFail, both on the main
 * thread.
 */
public class HttpRequest implements Runnable {

	private final String url;
	private final URLData urlData;
	private final List<RequestParameter> parameters;
	private final RequestCallback callback;

	public HttpRequest(String baseUrl, URLData urlData,
			List<RequestParameter> parameters, RequestCallback callback) {
		// The key of urlData is appended to baseUrl as is, so one of them must supply the slash
		// between them.
		this.url = baseUrl + urlData.getKey();
		this.urlData = urlData;
		// The screens keep adding to their list, so the request sends what it held when made.
		this.parameters = parameters == null ? new ArrayList<RequestParameter>()
				: new ArrayList<RequestParameter>(parameters);
		this.callback = callback;
	}

	@Override
	public void run() {
		// A missing net type means GET; case does not matter, as delete becomes DELETE.
		String method = urlData.getNetType() == null ? "GET" : urlData.getNetType().toUpperCase();
		try {
			URL target = new URL(url);
			HttpURLConnection connection = (HttpURLConnection) target.openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(20000);
			if (!TextUtils.isEmpty(urlData.getAccessToken())) {
				connection.setRequestProperty("Authorization", urlData.getAccessToken());
			}
			if ("PATCH".equals(method)) {
				connection.setRequestProperty("X-HTTP-Method-Override", method);
				// HttpURLConnection rejects PATCH as a method, so it goes as POST with the
				// override header set above.
				method = "POST";
			}
			connection.setRequestMethod(method);
			if (!"GET".equals(method)) {
				// An empty parameter list still sends an empty body.
				byte[] body = formBody().getBytes("UTF-8");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				OutputStream out = connection.getOutputStream();
				out.write(body);
				out.close();
			}
			int code = connection.getResponseCode();
			if (code >= 200 && code < 300) {
				deliver(true, read(connection.getInputStream()));
			} else {
				// A 404 with body {"message":"not found"} gives onFail("not found").
				deliver(false, message(read(connection.getErrorStream())));
			}
			connection.disconnect();
		} catch (IOException e) {
			// Timeouts and connection errors reach onFail as the exception's text.
			deliver(false, e.toString());
		}
	}

	private String formBody() throws IOException {
		StringBuilder body = new StringBuilder();
		for (RequestParameter parameter : parameters) {
			// Two parameters a=1 and b=x y give a=1&b=x+y.
			if (body.length() > 0) {
				body.append('&');
			}
			body.append(URLEncoder.encode(parameter.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(String.valueOf(parameter.getValue()), "UTF-8"));
		}
		return body.toString();
	}

	private static String read(InputStream in) throws IOException {
		if (in == null) {
			// getErrorStream can be null when the server sent no body; that reaches onFail as an
			// empty message, since message falls back to the body.
			return "";
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		in.close();
		return out.toString("UTF-8");
	}

	/** The "message" of an error body, or the body itself when it has none. */
	private static String message(String body) {
		try {
			return new JSONObject(body).getString("message");
		} catch (Exception e) {
			return body;
		}
	}

	private void deliver(final boolean success, final String content) {
		if (callback == null) {
			return;
		}
		// Posting keeps both callbacks on the main thread, where views may be touched.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (success) {
					callback.onSuccess(content);
				} else {
					callback.onFail(content);
				}
			}
		});
	}
}
