package com.easemob.chatuidemo.http;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Map;

/**
 * Posts forms to the backend on OkHttp's threads; the callback runs on the main thread, and an
 * answer that is not 2xx counts as a failure.
 */
public class HttpUtils {
	private static final OkHttpClient client = new OkHttpClient();
	private static final Handler handler = new Handler(Looper.getMainLooper());

	public static void post(String url, Map<String, String> params, RequestCallBack callBack) {
		postHead(null, url, params, callBack);
	}

	/**
	 * Same as post, with the session that "send" returned sent as the cookie JSESSIONID.
	 */
	public static void postHead(String sessionID, String url, Map<String, String> params, final RequestCallBack callBack) {
		FormEncodingBuilder form = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			form.add(entry.getKey(), entry.getValue());
		}
		Request.Builder builder = new Request.Builder().url(url).post(form.build());
		if (sessionID != null) {
			builder.header("Cookie", "JSESSIONID=" + sessionID);
		}
		client.newCall(builder.build()).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, IOException e) {
				handler.post(new Runnable() {
					public void run() {
						callBack.failure(request);
					}
				});
			}

			@Override
			public void onResponse(final Response response) throws IOException {
				final String body = response.body().string();
				handler.post(new Runnable() {
					public void run() {
						if (response.isSuccessful()) {
							callBack.success(body);
						} else {
							callBack.failure(response.request());
						}
					}
				});
			}
		});
	}
}
