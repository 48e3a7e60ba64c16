/*
 * Follows the screens reachable from a patient's details: the life profile, the archive list and
 * MainActivity's patients tab. It reuses open and text from PatientInfoActivityTest. rows flattens
 * a ListView into one string, so that a whole list is compared in a single assertion. loaded signs
 * in doctor 00000001 and waits for the detail title before tapping any entry, so the intent passed
 * on carries the loaded details. The archive is also checked with a record missing its sex code,
 * for an unknown patient, and when opened with a null record.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitText;
import static com.easemob.chatuidemo.activity.PatientInfoActivityTest.open;
import static com.easemob.chatuidemo.activity.PatientInfoActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.domain.PatientInfoBean;
import com.easemob.chatuidemo.utils.UserUtils;

import net.trasin.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {
    /**
     * Each row is built through adapter.getView with no recycled view. A row that has textView1
     * gives "label value;", read from textView1 and textView2. A row without it gives only
     * R.id.name and ";". An archive row 性别/女 becomes "性别 女;", and a roster row becomes "刘伟;".
     */
    private static String rows(ListView list) {
        StringBuilder shown = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            TextView label = (TextView) row.findViewById(R.id.textView1);
            shown.append(label == null ? "" : label.getText() + " ")
                    .append(((TextView) row.findViewById(label == null ? R.id.name : R.id.textView2)).getText()).append(';');
        }
        return shown.toString();
    }

    private static PatientInfoActivity loaded(String userId, String name) throws Exception {
        TestSupport.signIn("00000001", "1", "张明");
        PatientInfoActivity activity = open(userId, null);
        // The title turning into "<name>的详情" marks the details as loaded.
        awaitText((TextView) activity.findViewById(R.id.titlebar_title), name + "的详情");
        return activity;
    }

    @Test
    public void lifeProfileShowsTypeFoodAndSportPlans() throws Exception {
        PatientInfoActivity patient = loaded("patient_00000003", "刘伟");
        patient.findViewById(R.id.patient_data_info).performClick();
        Intent next = shadowOf(patient).getNextStartedActivity();
        // The profile screen is told which patient to show through "patient_account".
        assertEquals("patient_00000003", next.getStringExtra("patient_account"));
        ProfileActivity profile = Robolectric.buildActivity(ProfileActivity.class, next).setup().get();
        awaitText((TextView) profile.findViewById(R.id.tv_tj), "2型糖尿病");
        assertEquals("控制主食，少食多餐", text(profile, R.id.tv_ys));
        assertEquals("每天快走30分钟", text(profile, R.id.tv_yd));
    }

    @Test
    public void archiveShowsSexAgeSizesAndBmi() throws Exception {
        PatientInfoActivity patient = loaded("patient_00000004", "陈静");
        patient.findViewById(R.id.patient_data_userdata).performClick();
        Intent next = shadowOf(patient).getNextStartedActivity();
        UserDataActivity archive = Robolectric.buildActivity(UserDataActivity.class, next).setup().get();
        // The archive lists six rows in fixed order, with sizes and BMI formatted with their
        // units.
        assertEquals("性别 女;年龄 48;身高 160cm;体重 55kg;腰围 70cm;BMI 21.5;",
                rows((ListView) archive.findViewById(R.id.lv_userinfo)));
        // a record without a sex code keeps each later value against its own label
        PatientInfoBean record = (PatientInfoBean) next.getSerializableExtra("patient_baseinfo");
        // Clears SEX in the first row of the first table of the serialized record and rebuilds the
        // archive from the changed intent. Only the sex row may fall back to "暂无信息"; the other
        // rows keep their values.
        record.getResult().getOutTable().get(0).get(0).setSEX("");
        archive = Robolectric.buildActivity(UserDataActivity.class, next.putExtra("patient_baseinfo", record)).setup().get();
        assertEquals("性别 暂无信息;年龄 48;身高 160cm;体重 55kg;腰围 70cm;BMI 21.5;",
                rows((ListView) archive.findViewById(R.id.lv_userinfo)));
    }

    @Test
    public void archiveOfAnUnknownPatientShowsNoInformation() throws Exception {
        TestSupport.signIn("00000001", "1", "张明");
        // Even after the data-error toast the archive entry still opens, and all six rows show the
        // placeholder.
        PatientInfoActivity patient = open("patient_00000009", null);
        TestSupport.awaitToast("数据异常");
        patient.findViewById(R.id.patient_data_userdata).performClick();
        UserDataActivity archive = Robolectric.buildActivity(UserDataActivity.class,
                shadowOf(patient).getNextStartedActivity()).setup().get();
        assertEquals("性别 暂无信息;年龄 暂无信息;身高 暂无信息;体重 暂无信息;腰围 暂无信息;BMI 暂无信息;",
                rows((ListView) archive.findViewById(R.id.lv_userinfo)));
    }

    @Test
    public void archiveOpenedBeforeTheDetailsArriveShowsNoInformation() {
        // What PatientInfoActivity sends when 个人数据 is tapped before getUserInfo has answered.
        Bundle extras = new Bundle();
        extras.putSerializable("patient_baseinfo", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserDataActivity.class).putExtras(extras);
        UserDataActivity archive = Robolectric.buildActivity(UserDataActivity.class, intent).setup().get();
        assertEquals("用户档案", text(archive, R.id.titlebar_title));
        ListView list = (ListView) archive.findViewById(R.id.lv_userinfo);
        assertEquals("性别 暂无信息;年龄 暂无信息;身高 暂无信息;体重 暂无信息;腰围 暂无信息;BMI 暂无信息;",
                list.getAdapter() == null ? "" : rows(list));
    }

    @Test
    public void patientsTabListsTheRosterAndOpensAPatient() throws Exception {
        // A real login as 00000001 is used, and the test waits until both patients' names are
        // stored in UserUtils, from where the patients tab reads its roster.
        TestSupport.signIn("", "", "");
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.login(login, "00000001", "123456");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return login.isFinishing() && "陈静".equals(UserUtils.getPatientInfo("patient_00000004").getUsername())
                        && "刘伟".equals(UserUtils.getPatientInfo("patient_00000003").getUsername());
            }
        });
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity())
                .setup().get();
        main.findViewById(R.id.btn_patients).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("患者", text(main, R.id.titlebar_title));
        ListView list = (ListView) main.findViewById(R.id.list);
        // Both patients are listed, in the order 刘伟 then 陈静.
        assertEquals("刘伟;陈静;", rows(list));
        // Position 1 is the second row, so the intent must name patient_00000004.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PatientInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("patient_00000004", next.getStringExtra("userId"));
    }
}
