/*
 * Drives LoginActivity under Robolectric through three cases: a correct account, a wrong password
 * and an empty password field. A correct account must finish the screen, start MainActivity and
 * leave the doctor's profile readable through SPUtils. A wrong password must keep the screen open
 * with a toast and store nothing. An empty field must show a toast without any dialog. Each test
 * gets a fresh LoginActivity, built right after TestSupport.signIn is called with three blank
 * values.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.utils.SPUtils;

import net.trasin.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private LoginActivity activity;
    private Context context;

    @Before
    public void setUp() {
        // Blank values go to signIn so that the assertion in the wrong-password test can read
        // "account" as "" and show that a refused login stored nothing.
        context = TestSupport.signIn("", "", "");
        activity = Robolectric.setupActivity(LoginActivity.class);
    }

    @Test
    public void rightAccountOpensMainWithTheLoginSaved() throws Exception {
        TestSupport.login(activity, "00000001", "123456");
        // The login answer is waited for rather than read at once; the next started activity is
        // only inspected once the screen is finishing.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        });
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Every profile field that the login stores is checked, each through its own SPUtils key,
        // against the fixed values of doctor 00000001.
        assertEquals("00000001", SPUtils.getString(context, "account"));
        assertEquals("1", SPUtils.getString(context, "doctor_id"));
        assertEquals("张明", SPUtils.getString(context, "username"));
        assertEquals("13800000001", SPUtils.getString(context, "phone"));
        assertEquals("doctor_00000001", SPUtils.getString(context, "huan_username"));
        assertEquals("0", SPUtils.getString(context, "sex"));
        assertEquals("45", SPUtils.getString(context, "age"));
        // The session id differs between logins, so only its presence is asserted.
        assertFalse(SPUtils.getString(context, "sessid").isEmpty());
    }

    @Test
    public void wrongPasswordStaysWithTheMessage() throws Exception {
        TestSupport.login(activity, "00000001", "wrong");
        awaitToast("密码错误");
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("", SPUtils.getString(context, "account"));
    }

    @Test
    public void emptyFieldSendsNothing() {
        TestSupport.login(activity, "00000001", "");
        // Idling the main looper is enough here, with no await, because the empty-field check
        // shows its toast without waiting on any answer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("账号和密码不能为空！", ShadowToast.getTextOfLatestToast());
        // No dialog having been shown is how the test tells that no request was started.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
