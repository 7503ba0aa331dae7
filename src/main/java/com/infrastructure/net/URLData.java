/*
 * Plain mutable bean whose three fields start null and change only through their setters; it is
 * handed to RequestManager.createRequest, which passes it on to HttpRequest.
 */
package com.infrastructure.net;

/**
 * Where a request goes: the path (key) under the base address, the method (netType: get, post,
 * patch or delete) and the access token sent with it, if any.
 */
public class URLData {

	private String key;
	private String netType;
	private String accessToken;

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getNetType() {
		return netType;
	}

	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken;
	}
}
