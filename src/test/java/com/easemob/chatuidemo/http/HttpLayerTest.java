/*
 * Checks the app's HTTP helpers against the backend under Robolectric, after signing in. A Volley
 * request queued through VolleyUtil comes back with a parseable answer; a request cancelled right
 * after queuing never reaches its listeners while a later one does; and a non-2xx answer reaches
 * the failure path of both VolleyUtil and HttpUtils. Every callback stores its result in the
 * answers slots, and awaitAnswer polls those slots through TestSupport.await.
 */
package com.easemob.chatuidemo.http;

import static com.easemob.chatuidemo.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.domain.ForGetNumberBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    /**
     * One slot per request, holding a response string, a VolleyError or an OkHttp request; null
     * means the callback has not run, which both awaitAnswer and the cancel test depend on.
     */
    private final Object[] answers = new Object[2];

    @Before
    public void setUp() {
        TestSupport.signIn("00000001", "1", "张明");
    }

    /**
     * POSTs to the base URL with a single form field carrying the checkPhone call as JSON; both
     * listeners write into the given slot, so a test can tell which request answered.
     */
    private StringRequest checkPhone(final int slot) {
        return new StringRequest(Request.Method.POST, ConUrl.Base_Url, new Response.Listener<String>() {
            public void onResponse(String response) {
                answers[slot] = response;
            }
        }, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                answers[slot] = error;
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                return Collections.singletonMap("param", "{\"FuncName\":\"checkPhone\",\"InField\":{\"PHONE\":\"13800000001\"}}");
            }
        };
    }

    private void awaitAnswer(final int slot) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return answers[slot] != null;
            }
        });
    }

    @Test
    public void volleyRequestReachesTheBackendAndItsAnswerComesBack() throws Exception {
        VolleyUtil.addRequest(checkPhone(0));
        awaitAnswer(0);
        // The answer is expected to parse as ForGetNumberBean, with RETVAL "S" and account
        // 00000001 for that phone.
        ForGetNumberBean bean = new Gson().fromJson((String) answers[0], ForGetNumberBean.class);
        assertEquals("S", bean.getResult().getOutField().getRETVAL());
        assertEquals("00000001", bean.getResult().getOutField().getRETACCOUNT());
    }

    @Test
    public void cancelRequestDropsAQueuedOne() throws Exception {
        StringRequest dropped = checkPhone(0);
        dropped.setTag("dropped");
        VolleyUtil.addRequest(dropped);
        VolleyUtil.cancelRequest(dropped);
        // Once this second request has answered, the queue has clearly been running, and the first
        // slot must still be empty.
        VolleyUtil.addRequest(checkPhone(1));
        awaitAnswer(1);
        assertTrue(dropped.isCanceled());
        assertNull(answers[0]);
    }

    @Test
    public void answersThatAreNot2xxAreFailures() throws Exception {
        // No success listener is passed, because only the error listener is expected to fire.
        VolleyUtil.addRequest(new StringRequest("http://api.example/MobileApi/none", null, new Response.ErrorListener() {
            public void onErrorResponse(VolleyError error) {
                answers[0] = error;
            }
        }));
        // The OkHttp failure callback receives the Request, so the test checks its URL to confirm
        // it was this post that failed.
        HttpUtils.post("https://api.example/MobileApi/none", Collections.singletonMap("param", "{}"), new RequestCallBack() {
            public void success(String response) {
                answers[1] = response;
            }

            public void failure(com.squareup.okhttp.Request request) {
                answers[1] = request;
            }
        });
        awaitAnswer(0);
        awaitAnswer(1);
        assertEquals(404, ((VolleyError) answers[0]).networkResponse.statusCode);
        assertEquals("https://api.example/MobileApi/none", ((com.squareup.okhttp.Request) answers[1]).urlString());
    }
}
