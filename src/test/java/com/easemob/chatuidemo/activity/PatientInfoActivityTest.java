/*
 * Exercises PatientInfoActivity, a doctor's page about one patient. It covers loading the name,
 * photo, glucose limits and readings into SugerUtlis statics, the data-error case for an unknown
 * patient, and setting a remark through a ReNameActivity round trip. It also covers moving a
 * patient in and out of the chat blacklist and adding a contact through EMContactManager. The open
 * and text helpers are package-visible and reused by PatientScreensTest. SugerUtlis fields and
 * ProgressDlgUtil.progressDlg are static state shared across tests, so tests reset or wait on
 * them. restoreBlacklist logs in as doctor_00000002, removes PATIENT from the blacklist and logs
 * out, so a blacklisting cannot carry into the next test.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitText;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chat.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.db.DemoDBManager;
import com.easemob.chatuidemo.domain.User;
import com.easemob.chatuidemo.utils.ProgressDlgUtil;
import com.easemob.chatuidemo.utils.SugerUtlis;
import com.easemob.chatuidemo.utils.UserUtils;

import net.trasin.doctor.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PatientInfoActivityTest {
    // Doctor 00000002's alias of patient 00000004 and blacklist are this class's own data.
    private static final String PATIENT = "patient_00000004";

    /**
     * Starts the screen with the "userId" and "remarkname" extras the screen reads; tests pass a
     * null remark and then wait for the title to get the name from the loaded details.
     */
    static PatientInfoActivity open(String userId, String remark) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PatientInfoActivity.class);
        return Robolectric.buildActivity(PatientInfoActivity.class,
                intent.putExtra("userId", userId).putExtra("remarkname", remark)).setup().get();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Logs the chat user in with an empty password and a callback that ignores the outcome; later
     * blacklist and contact calls run under this login.
     */
    private static void chatLogin(String user) {
        EMChatManager.getInstance().login(user, "", new EMCallBack() {
            public void onSuccess() {
            }

            public void onError(int code, String message) {
            }

            public void onProgress(int progress, String status) {
            }
        });
    }

    /**
     * The progress dialog field returning to null is taken as the end of the pending request.
     */
    private static void awaitNoProgress() throws Exception {
        await(new Callable<Boolean>() {
            public Boolean call() {
                return ProgressDlgUtil.progressDlg == null;
            }
        });
    }

    @After
    public void restoreBlacklist() throws Exception {
        chatLogin("doctor_00000002");
        EMContactManager.getInstance().deleteUserFromBlackList(PATIENT);
        EMChatManager.getInstance().logout();
    }

    @Test
    public void detailsShowTheNameAndFillLimitsAndReadings() throws Exception {
        TestSupport.signIn("00000001", "1", "张明");
        // The four limits are blanked so that the values asserted further down can only come from
        // this load, not from an earlier test in the same process.
        SugerUtlis.BUPPERLIMIT = SugerUtlis.BLOWERLIMIT = SugerUtlis.AUPPERLIMIT = SugerUtlis.ALOWERLIMIT = "";
        PatientInfoActivity activity = open("patient_00000003", null);
        awaitText((TextView) activity.findViewById(R.id.titlebar_title), "刘伟的详情");
        // Both reading arrays are polled until index 13 holds 6.8 and 8.4; the other slots are
        // asserted only after that.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return SugerUtlis.getDbBef()[13] == 6.8 && SugerUtlis.getDbAft()[13] == 8.4;
            }
        });
        assertEquals("刘伟", text(activity, R.id.patient_data_name));
        TestSupport.awaitPhoto((ImageView) activity.findViewById(R.id.patient_data_icon));
        assertEquals("6.1/4.4/7.8/4.4", SugerUtlis.BUPPERLIMIT + "/" + SugerUtlis.BLOWERLIMIT + "/"
                + SugerUtlis.AUPPERLIMIT + "/" + SugerUtlis.ALOWERLIMIT);
        // Slot 0 carries a reading, while slots 8 (before) and 10 (after) hold 0.0.
        assertEquals(5.2, SugerUtlis.getDbBef()[0], 0);
        assertEquals(0.0, SugerUtlis.getDbBef()[8], 0);
        assertEquals(7.7, SugerUtlis.getDbAft()[0], 0);
        assertEquals(0.0, SugerUtlis.getDbAft()[10], 0);
    }

    @Test
    public void unknownPatientShowsDataErrorAndStoresNoNamelessPatient() throws Exception {
        TestSupport.signIn("00000001", "1", "张明");
        // patient_00000009 has no details, so the screen must report the error and hide the
        // nickname row.
        final PatientInfoActivity activity = open("patient_00000009", null);
        awaitToast("数据异常");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.patient_data_nickname).getVisibility() == View.GONE;
            }
        });
        assertEquals("", text(activity, R.id.patient_data_name));
        // On error the title is never given the "的详情" form used for a loaded patient.
        assertFalse(text(activity, R.id.titlebar_title).endsWith("的详情"));
        // A profile row without a chat name would break the patient list at the next start.
        assertFalse(DemoDBManager.getInstance().getPatientList().containsKey(null));
    }

    @Test
    public void remarkIsSentShownOnReturnAndKept() throws Exception {
        TestSupport.signIn("00000002", "2", "李华");
        // Saving a bare User first gives the patient list a row, which the remark assertion below
        // reads back.
        UserUtils.saveUserInfo(new User(PATIENT));
        final PatientInfoActivity activity = open(PATIENT, null);
        awaitText((TextView) activity.findViewById(R.id.titlebar_title), "陈静的详情");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return activity.findViewById(R.id.patient_data_nickname).getVisibility() == View.GONE;
            }
        });
        activity.findViewById(R.id.patient_data_remark).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(activity).getNextStartedActivityForResult();
        // The remark click starts ReNameActivity for a result and names the patient in
        // "toCharUserName".
        assertEquals(PATIENT, forResult.intent.getStringExtra("toCharUserName"));
        ReNameActivity rename = Robolectric.buildActivity(ReNameActivity.class, forResult.intent).setup().get();
        ((EditText) rename.findViewById(R.id.tv_modify_nickname)).setText("陈阿姨");
        rename.findViewById(R.id.titlebar_right_tv).performClick();
        assertTrue(rename.isFinishing());
        // The rename screen finishes at once, but its request is only waited out through the
        // shared progress dialog field.
        awaitNoProgress();
        // Delivers the rename's result code and intent back to the detail screen, as a return from
        // ReNameActivity would.
        shadowOf(activity).receiveResult(forResult.intent, shadowOf(rename).getResultCode(),
                shadowOf(rename).getResultIntent());
        assertEquals("陈阿姨", text(activity, R.id.patient_data_name));
        assertEquals("陈阿姨", DemoDBManager.getInstance().getPatientList().get(PATIENT).getRemark_Name());
        // Opened again as the patients tab does: the backend kept the alias, so 昵称 is shown.
        final PatientInfoActivity again = open(PATIENT, UserUtils.getPatientInfo(PATIENT).getRemark_Name());
        assertEquals("陈阿姨", text(again, R.id.patient_data_name));
        awaitText((TextView) again.findViewById(R.id.patient_data_nickname), "昵称:陈静");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return again.findViewById(R.id.patient_data_nickname).getVisibility() == View.VISIBLE;
            }
        });
        // The first screen also ends up showing the nickname row under the remark.
        assertEquals("昵称:陈静", text(activity, R.id.patient_data_nickname));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.patient_data_nickname).getVisibility());
    }

    @Test
    public void remarkMustHoldOneToTenCharacters() throws Exception {
        TestSupport.signIn("00000002", "2", "李华");
        // ReNameActivity needs only the patient's chat name to run its checks.
        Intent intent = new Intent().putExtra("toCharUserName", "patient_00000003");
        ReNameActivity rename = Robolectric.buildActivity(ReNameActivity.class, intent).setup().get();
        EditText field = (EditText) rename.findViewById(R.id.tv_modify_nickname);
        rename.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("输入不能为空！", ShadowToast.getTextOfLatestToast());
        // Eleven characters exceed the limit, and the screen stays open.
        field.setText("12345678901");
        rename.findViewById(R.id.titlebar_right_tv).performClick();
        assertEquals("输入最长为10", ShadowToast.getTextOfLatestToast());
        assertFalse(rename.isFinishing());
        // Exactly ten characters are accepted: the screen finishes with result code
        // PatientInfoActivity.RENAME and the text under "nickName".
        field.setText("1234567890");
        rename.findViewById(R.id.titlebar_right_tv).performClick();
        assertTrue(rename.isFinishing());
        assertEquals(PatientInfoActivity.RENAME, shadowOf(rename).getResultCode());
        assertEquals("1234567890", shadowOf(rename).getResultIntent().getStringExtra("nickName"));
        awaitNoProgress();
    }

    @Test
    public void contactMovesIntoAndOutOfTheBlacklist() throws Exception {
        TestSupport.signIn("00000002", "2", "李华");
        chatLogin("doctor_00000002");
        UserUtils.saveUserInfo(new User(PATIENT));
        final PatientInfoActivity activity = open(PATIENT, null);
        // For a saved contact who is not blocked, the blacklist row is shown and the contact row
        // hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_patient_blacklist).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_patient_contact).getVisibility());
        activity.findViewById(R.id.patient_data_add_blacklist).performClick();
        awaitToast("移入黑名单成功");
        assertTrue(EMContactManager.getInstance().getBlackListUsernames().contains(PATIENT));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_patient_contact).getVisibility());
        assertEquals("取消屏蔽", text(activity, R.id.tv_patient_addfriend));
        // A newly opened screen shows the same unblock label, so the label follows the chat
        // blacklist and not only this screen's state.
        assertEquals("取消屏蔽", text(open(PATIENT, null), R.id.tv_patient_addfriend));

        // While blocked, the contact button takes the patient off the blacklist; removal is waited
        // for in the chat SDK.
        activity.findViewById(R.id.patient_data_add_contacts).performClick();
        await(new Callable<Boolean>() {
            public Boolean call() {
                return !EMContactManager.getInstance().getBlackListUsernames().contains(PATIENT);
            }
        });
        // Still a contact: adding again only says so.
        activity.findViewById(R.id.patient_data_add_contacts).performClick();
        // AlertDialog here is an activity started through an intent, so it is built from that
        // intent to read its message.
        Intent alert = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlertDialog.class.getName(), alert.getComponent().getClassName());
        AlertDialog dialog = Robolectric.buildActivity(AlertDialog.class, alert).setup().get();
        assertEquals("此用户已是你的好友", text(dialog, R.id.tv_msg));
    }

    @Test
    public void patientWhoIsNoContactIsAdded() throws Exception {
        TestSupport.signIn("00000002", "2", "李华");
        chatLogin("doctor_00000002");
        // patient_00000003 is not in doctor 00000002's contacts, so the add-contact row is shown.
        PatientInfoActivity activity = open("patient_00000003", null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_patient_contact).getVisibility());
        assertEquals("添加联系人", text(activity, R.id.tv_patient_addfriend));
        activity.findViewById(R.id.patient_data_add_contacts).performClick();
        // The "adding" toast appears as soon as the button is clicked, before the contact shows up
        // in the SDK.
        assertEquals("正在添加好友", ShadowToast.getTextOfLatestToast());
        await(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return EMContactManager.getInstance().getContactUserNames().contains("patient_00000003");
            }
        });
        // Once added, the contact row hides and the blacklist row appears.
        assertEquals(View.GONE, activity.findViewById(R.id.rl_patient_contact).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_patient_blacklist).getVisibility());
    }
}
