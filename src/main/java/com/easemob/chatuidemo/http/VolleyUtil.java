/*
 * Keeps one static Volley queue backed by an OkHttpStack. initVolley must run before addRequest or
 * cancelRequest, which otherwise hit a null queue.
 */
package com.easemob.chatuidemo.http;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class VolleyUtil {
	private static RequestQueue requestQueue = null;

	public static void initVolley(Context context) {
		requestQueue = Volley.newRequestQueue(context,new OkHttpStack());
		requestQueue.start();
	}

	public static void addRequest(Request<?> request) {
		requestQueue.add(request);
	}

	public static void cancelRequest(Request<?> request) {
		// Cancels every queued request that shares this request's tag, not only this one.
		requestQueue.cancelAll(request.getTag());
	}
}
