/*
 * Callback contract that RequestManager.createRequest passes to each new HttpRequest.
 */
package com.infrastructure.net;

/**
 * Answer of one request, called on the main thread: the response body, or the server's message.
 */
public interface RequestCallback {

	void onSuccess(String content);

	void onFail(String errorMessage);
}
