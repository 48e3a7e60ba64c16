package com.easemob.chatuidemo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.utils.SPUtils;

import net.trasin.doctor.R;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import mobileapi.MobileApi;

/**
 * Shared steps of the tests: the backend stand-in, a signed-in doctor, and waiting for answers
 * that come back on OkHttp's threads.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Starts the backend stand-in and saves what a login of this doctor saves for the screens. */
    public static Context signIn(String account, String doctorId, String name) {
        MobileApi.start();
        Context context = RuntimeEnvironment.getApplication();
        SPUtils.setString(context, "account", account);
        SPUtils.setString(context, "doctor_id", doctorId);
        SPUtils.setString(context, "username", name);
        SPUtils.setString(context, "huan_username", "doctor_" + account);
        return context;
    }

    /** Types the account and password into the login screen and presses 登录. */
    public static void login(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Runs the main looper until the condition holds, for up to ten seconds. The looper clock
     * moves on with each round, so delayed messages (Picasso's batches) come due.
     */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    public static void awaitText(final TextView view, final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    public static void awaitToast(final String text) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Waits until the view shows a photo loaded from the backend rather than a drawable resource. */
    public static void awaitPhoto(final ImageView view) throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return view.getDrawable() != null && shadowOf(view.getDrawable()).getCreatedFromResId() == -1;
            }
        });
    }
}
