/*
 * Builds HttpRequest objects that all share one base address, which is read from the url XML
 * resource on first use and then kept.
 */
package com.infrastructure.net;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.dalrizo.art.activity.R;

import java.util.List;

/**
 * Makes the requests of one screen, against the base address that res/xml/url.xml names.
 */
public class RequestManager {

	/**
	 * Static, so the first instance to read it fills it for every later RequestManager in the
	 * process.
	 */
	private static String baseUrl;

	private final Context context;

	public RequestManager(Context context) {
		this.context = context;
	}

	public HttpRequest createRequest(URLData urlData,
			List<RequestParameter> parameters, RequestCallback callback) {
		return new HttpRequest(getBaseUrl(), urlData, parameters, callback);
	}

	/**
	 * Walks every start tag. If several carry a base attribute, the last one read wins. A parse
	 * failure surfaces as IllegalStateException, and the parser is closed either way.
	 */
	private String getBaseUrl() {
		if (baseUrl == null) {
			XmlResourceParser parser = context.getResources().getXml(R.xml.url);
			try {
				while (parser.next() != XmlResourceParser.END_DOCUMENT) {
					if (parser.getEventType() == XmlResourceParser.START_TAG
							&& parser.getAttributeValue(null, "base") != null) {
						baseUrl = parser.getAttributeValue(null, "base");
					}
				}
			} catch (Exception e) {
				throw new IllegalStateException("res/xml/url.xml: " + e);
			} finally {
				parser.close();
			}
		}
		return baseUrl;
	}
}
