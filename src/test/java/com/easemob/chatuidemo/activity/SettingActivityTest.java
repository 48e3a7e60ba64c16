/*
 * Checks SettingActivity's entries for doctor 00000001, signed in before each test. It covers the
 * version label and the update check, the agreement screen's URL and the page served there, and
 * feedback that is sent, empty or refused by the server. open clicks one entry, checks which
 * activity the entry started and builds that activity from the very same intent.
 */
package com.easemob.chatuidemo.activity;

import static com.easemob.chatuidemo.TestSupport.await;
import static com.easemob.chatuidemo.TestSupport.awaitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.utils.SPUtils;

import net.trasin.doctor.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    private Context context;
    private SettingActivity settings;

    @Before
    public void setUp() {
        context = TestSupport.signIn("00000001", "1", "张明");
        settings = Robolectric.setupActivity(SettingActivity.class);
    }

    /** Clicks an entry of the settings and starts the screen it opens with that very intent. */
    private <T extends android.app.Activity> T open(int id, Class<T> type) {
        settings.findViewById(id).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void showsManifestVersionAndCheckAnswersNoUpdate() throws Exception {
        // The label is read straight after setup, before any check is made.
        assertEquals("版本号V1.0", ((TextView) settings.findViewById(R.id.about_version)).getText().toString());
        settings.findViewById(R.id.rl_update).performClick();
        awaitToast("当前版本为最新版本");
        assertEquals("已为最新版本", ((TextView) settings.findViewById(R.id.tv_setting_update)).getText().toString());
    }

    @Test
    public void agreementLoadsTheServedPage() throws Exception {
        AgreementActivity agreement = open(R.id.about_useragreement_rl, AgreementActivity.class);
        // The shadow WebView only records the last URL it was asked to load, so the page is
        // fetched separately below.
        String url = shadowOf((WebView) agreement.findViewById(R.id.wv_xieyi)).getLastLoadedUrl();
        assertEquals("http://www.app-host.example/MobileApi/xieyi", url);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, connection.getResponseCode());
        InputStream in = connection.getInputStream();
        ByteArrayOutputStream page = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Reads in 4096-byte chunks until read returns -1 at end of stream.
        for (int n; (n = in.read(buffer)) > 0;) {
            page.write(buffer, 0, n);
        }
        in.close();
        assertTrue(page.toString("UTF-8").contains("<h1>用户协议</h1>"));
    }

    private void submit(SuggestActivity suggest, String text) {
        ((EditText) suggest.findViewById(R.id.ed_suggest)).setText(text);
        suggest.findViewById(R.id.btn_submit).performClick();
    }

    @Test
    public void feedbackSentClosesTheScreen() throws Exception {
        final SuggestActivity suggest = open(R.id.rl_setting_suggest, SuggestActivity.class);
        submit(suggest, "希望增加导出功能");
        awaitToast("提交成功！");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return suggest.isFinishing();
            }
        });
    }

    @Test
    public void emptyFeedbackIsRefusedAndServerErrorShown() throws Exception {
        SuggestActivity suggest = open(R.id.rl_setting_suggest, SuggestActivity.class);
        submit(suggest, "");
        // The empty-input refusal needs no request, so idling the looper is enough.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("输入不能为空哦！", ShadowToast.getTextOfLatestToast());
        // Replacing the stored account with one the server does not know makes the same text fail
        // remotely; the screen must stay open with the server's message.
        SPUtils.setString(context, "account", "99999999");
        submit(suggest, "希望增加导出功能");
        awaitToast("账号不存在");
        assertFalse(suggest.isFinishing());
    }
}
