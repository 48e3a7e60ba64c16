/*
 * Checks two settings-screen behaviours under Robolectric after signing in through TestSupport.
 * The first checks that clicking the notification row flips its pair of on/off switch images, and
 * that the new value lands in the helper's model so that a newly built settings screen shows it.
 * The second checks that logout finishes the settings screen and the main screen, starts the login
 * screen and ends the chat session.
 */
package com.easemob.chatuidemo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.easemob.applib.controller.HXSDKHelper;
import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.TestSupport;
import com.easemob.exceptions.EaseMobException;

import net.trasin.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingNotificationTest {
    /**
     * Reads the switch state from whichever of the two images is visible, and asserts that the
     * other one is not visible, so a screen showing both images or neither fails.
     */
    private static boolean notificationShownOn(Activity setting) {
        boolean on = setting.findViewById(R.id.iv_switch_open_notification).getVisibility() == View.VISIBLE;
        assertEquals(on, setting.findViewById(R.id.iv_switch_close_notification).getVisibility() != View.VISIBLE);
        return on;
    }

    @Test
    public void notificationSwitchIsKeptForTheNextScreen() {
        TestSupport.signIn("00000001", "1", "张明");
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        assertTrue(notificationShownOn(setting));
        // The first screen starts switched on, so this click is expected to turn notifications
        // off.
        setting.findViewById(R.id.about_message).performClick();
        assertFalse(notificationShownOn(setting));
        assertFalse(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
        // A second instance has to read the stored value rather than start from a default, which
        // is what shows the setting outlives the screen.
        SettingActivity again = Robolectric.setupActivity(SettingActivity.class);
        assertFalse(notificationShownOn(again));
        again.findViewById(R.id.about_message).performClick();
        assertTrue(notificationShownOn(again));
        assertTrue(HXSDKHelper.getInstance().getModel().getSettingMsgNotification());
    }

    @Test
    public void logoutClosesMainAndSignsOutToLogin() {
        TestSupport.signIn("00000001", "1", "张明");
        // Opens a chat session so that logout has one to end; the callbacks ignore the outcome.
        EMChatManager.getInstance().login("doctor_00000001", "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        SettingActivity setting = Robolectric.setupActivity(SettingActivity.class);
        setting.findViewById(R.id.btn_logout).performClick();
        assertTrue(setting.isFinishing());
        assertTrue(main.isFinishing());
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Listing contacts is expected to throw once signed out, so reaching fail means the
        // session survived logout.
        try {
            EMContactManager.getInstance().getContactUserNames();
            fail("still signed in to the chat service");
        } catch (EaseMobException expected) {
        }
    }
}
