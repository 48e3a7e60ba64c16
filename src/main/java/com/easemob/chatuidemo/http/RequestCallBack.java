/*
 * Post callbacks: success receives the body text, failure the OkHttp request.
 */
package com.easemob.chatuidemo.http;

import com.squareup.okhttp.Request;

public interface RequestCallBack {
	void success(String response);
	void failure(Request request);
}
