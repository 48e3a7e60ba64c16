/*
 * Lets Volley send its requests through OkHttp. Each Volley request becomes an OkHttp request with
 * the same URL, headers, method and body, and it runs synchronously on the calling thread. The
 * OkHttp response is then rewrapped as an Apache HttpResponse for Volley to read.
 */
package com.easemob.chatuidemo.http;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HttpStack;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.internal.http.HttpMethod;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Volley's HttpStack over OkHttp.
 */
public class OkHttpStack implements HttpStack {
	/** Indexed by Volley's Request.Method values. */
	private static final String[] METHODS = {"GET", "POST", "PUT", "DELETE", "HEAD", "OPTIONS", "TRACE", "PATCH"};
	private final OkHttpClient client = new OkHttpClient();

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		// Cloned for each call, so this request's timeouts do not change the shared client.
		OkHttpClient call = client.clone();
		int timeout = request.getTimeoutMs();
		call.setConnectTimeout(timeout, TimeUnit.MILLISECONDS);
		call.setReadTimeout(timeout, TimeUnit.MILLISECONDS);

		// The request's own headers go in first and the additional ones after, so on a clash the
		// additional value wins.
		Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
		headers.putAll(additionalHeaders);
		com.squareup.okhttp.Request.Builder builder = new com.squareup.okhttp.Request.Builder()
				.url(request.getUrl()).headers(Headers.of(headers));
		byte[] body = request.getBody();
		int method = request.getMethod();
		// Old-style requests become POST when they have a body and GET when they do not.
		if (method == Request.Method.DEPRECATED_GET_OR_POST) {
			method = body == null ? Request.Method.GET : Request.Method.POST;
		}
		// A method number past the end of the table throws ArrayIndexOutOfBoundsException.
		String name = METHODS[method];
		RequestBody requestBody = null;
		if (HttpMethod.permitsRequestBody(name)) {
			// For methods that take a body, a missing body is sent as empty bytes, so POST and PUT
			// still carry one.
			requestBody = RequestBody.create(MediaType.parse(request.getBodyContentType()), body == null ? new byte[0] : body);
		}
		builder.method(name, requestBody);

		Response response = call.newCall(builder.build()).execute();
		BasicHttpResponse httpResponse = new BasicHttpResponse(new BasicStatusLine(
				new ProtocolVersion("HTTP", 1, 1), response.code(), response.message()));
		BasicHttpEntity entity = new BasicHttpEntity();
		// The body stream is handed over unread and is not closed here, because Volley reads it
		// afterwards.
		entity.setContent(response.body().byteStream());
		entity.setContentLength(response.body().contentLength());
		entity.setContentEncoding(response.header("Content-Encoding"));
		if (response.body().contentType() != null) {
			entity.setContentType(response.body().contentType().toString());
		}
		httpResponse.setEntity(entity);
		Headers responseHeaders = response.headers();
		// Every response header is copied, including repeated names.
		for (int i = 0; i < responseHeaders.size(); i++) {
			httpResponse.addHeader(responseHeaders.name(i), responseHeaders.value(i));
		}
		return httpResponse;
	}
}
