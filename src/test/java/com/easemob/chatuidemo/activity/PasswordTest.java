/*
 * Tests two ways to set a password. The settings path opens EditPassWordActivity with the
 * old-password row shown. The forgotten-password path goes from LoginActivity to ForgetPassWord,
 * then an SMS code, then EditPassWordActivity with that row hidden. Both paths end in
 * onlyNewPasswordLogsIn, which checks on a fresh login screen that the old password is refused and
 * the new one reaches MainActivity. The SMS test tees System.out into a buffer to read the code
 * printed there. restoreOut puts the original stream back after every test, so a failing test
 * cannot leave the tee installed.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.easemob.chatuidemo.TestSupport;

import net.trasin.doctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Changing the password from settings (doctor 00000002) and resetting it by SMS (doctor 00000005). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {
    /**
     * The original stdout is captured when the test object is created; the tee forwards to it and
     * restoreOut reinstates it.
     */
    private final PrintStream out = System.out;

    @After
    public void restoreOut() {
        System.setOut(out);
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each poll's result is kept in a
     * one-slot array; that is the only way for the anonymous Callable to hand the intent back once
     * it appears.
     */
    private static Intent awaitNext(final Activity screen) throws Exception {
        final Intent[] next = new Intent[1];
        await(new Callable<Boolean>() {
            public Boolean call() {
                next[0] = shadowOf(screen).getNextStartedActivity();
                return next[0] != null;
            }
        });
        return next[0];
    }

    /**
     * Fills both new-password fields and presses OK; callers pass equal values for success or
     * different ones to provoke the mismatch toast.
     */
    private static void setPassword(EditPassWordActivity edit, String first, String second) {
        type(edit, R.id.edt_psw, first);
        type(edit, R.id.edt_psw_confirm, second);
        edit.findViewById(R.id.btn_ok).performClick();
    }

    /** Through the login screen: the old password is refused, the new one opens the main screen. */
    private static void onlyNewPasswordLogsIn(String account, String old, String password) throws Exception {
        // A new LoginActivity per call keeps intents started by earlier screens out of awaitNext.
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.login(login, account, old);
        // The old password is tried first and must be refused before the new one is tried on the
        // same screen.
        awaitToast("密码错误");
        TestSupport.login(login, account, password);
        assertEquals(MainActivity.class.getName(), awaitNext(login).getComponent().getClassName());
    }

    @Test
    public void changeFromSettingsNeedsTheOldPassword() throws Exception {
        TestSupport.signIn("00000002", "2", "李华");
        SettingActivity settings = Robolectric.setupActivity(SettingActivity.class);
        settings.findViewById(R.id.rl_modifypassword).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        // The settings entry marks its intent with a true "SettingActivity" extra; with it the
        // edit screen shows the old-password row, checked next.
        assertTrue(intent.getBooleanExtra("SettingActivity", false));
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, intent).setup().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.rl_oldpassword).getVisibility());
        // A wrong old password (654321) must fail without leaving the screen; only the second try,
        // with 123456, may move on.
        type(edit, R.id.edt_oldpassword, "654321");
        setPassword(edit, "pw0002", "pw0002");
        awaitToast("修改密码失败");
        assertNull(shadowOf(edit).getNextStartedActivity());
        type(edit, R.id.edt_oldpassword, "123456");
        setPassword(edit, "pw0002", "pw0002");
        // A successful change sends the user back to LoginActivity.
        assertEquals(LoginActivity.class.getName(), awaitNext(edit).getComponent().getClassName());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        onlyNewPasswordLogsIn("00000002", "123456", "pw0002");
    }

    /**
     * Starts from blank credentials, taps the forgot-password link on a login screen and builds
     * ForgetPassWord from the very intent that tap started.
     */
    private ForgetPassWord openForget() {
        TestSupport.signIn("", "", "");
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.tv_forget_password).performClick();
        return Robolectric.buildActivity(ForgetPassWord.class, shadowOf(login).getNextStartedActivity()).setup().get();
    }

    @Test
    public void forgotPasswordResetBySmsCode() throws Exception {
        // Each byte printed to stdout goes both to the real stream and to this buffer; the
        // buffer's lock is taken on every write and again when it is read.
        final ByteArrayOutputStream sms = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new OutputStream() {
            public void write(int b) {
                out.write(b);
                synchronized (sms) {
                    sms.write(b);
                }
            }
        }, true));
        ForgetPassWord forget = openForget();
        type(forget, R.id.login_edit_account, "13800000005");
        final Button send = (Button) forget.findViewById(R.id.btn_sms);
        send.performClick();
        awaitToast("验证码发送成功！");
        // After a successful send the button counts down with text matching "请等待N秒", and stays
        // unclickable while it does.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return send.getText().toString().matches("请等待\\d+秒");
            }
        });
        assertFalse(send.isClickable());
        Matcher m;
        synchronized (sms) {
            // The code is the six digits printed after "SMS 13800000005 " in the captured output.
            m = Pattern.compile("SMS 13800000005 (\\d{6})").matcher(sms.toString());
        }
        assertTrue(m.find());
        String code = m.group(1);
        // Changing only the first digit gives a code that is certain to differ: "123456" becomes
        // "023456" and "045678" becomes "145678". It must be refused before the real code is
        // entered.
        type(forget, R.id.login_edit_code, code.startsWith("0") ? "1" + code.substring(1) : "0" + code.substring(1));
        forget.findViewById(R.id.btn_check).performClick();
        awaitToast("验证密码失败！");
        type(forget, R.id.login_edit_code, code);
        forget.findViewById(R.id.btn_check).performClick();
        Intent intent = awaitNext(forget);
        // The verified screen passes on the account found for the phone under "Account", and the
        // phone itself under "Number".
        assertEquals("00000005", intent.getStringExtra("Account"));
        assertEquals("13800000005", intent.getStringExtra("Number"));
        EditPassWordActivity edit = Robolectric.buildActivity(EditPassWordActivity.class, intent).setup().get();
        // Reached without the settings extra, the edit screen hides the old-password row.
        assertEquals(View.GONE, edit.findViewById(R.id.rl_oldpassword).getVisibility());
        // Mismatched entries (pw0005 and pw0006) are refused locally, so idling the looper is
        // enough before reading the toast.
        setPassword(edit, "pw0005", "pw0006");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入两次密码不一致！", ShadowToast.getTextOfLatestToast());
        setPassword(edit, "pw0005", "pw0005");
        assertEquals(LoginActivity.class.getName(), awaitNext(edit).getComponent().getClassName());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        onlyNewPasswordLogsIn("00000005", "123456", "pw0005");
    }

    @Test
    public void forgotPasswordRefusesBadPhones() throws Exception {
        ForgetPassWord forget = openForget();
        Button send = (Button) forget.findViewById(R.id.btn_sms);
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不能为空！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.login_edit_account, "12800000005");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("手机号不正确！", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.login_edit_account, "13700000000");
        send.performClick();
        awaitToast("手机号未被注册！");
        // After a refusal the button stays clickable and keeps its original label, so no countdown
        // was started.
        assertTrue(send.isClickable());
        assertEquals("获取验证码", send.getText().toString());
    }
}
