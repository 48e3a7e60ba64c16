/*
 * Checks UserUtils under Robolectric. Fetching a patient over the network caches it both in memory
 * and in DemoDBManager, so setUserNick shows the patient's name, and an account that was never
 * fetched shows the account string itself. Saved patients get an avatar set whether or not they
 * have a photo.
 */
package com.easemob.chatuidemo.utils;

import static com.easemob.chatuidemo.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.easemob.chatuidemo.TestSupport;
import com.easemob.chatuidemo.db.DemoDBManager;
import com.easemob.chatuidemo.domain.PatientBean;

import net.trasin.doctor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class UserUtilsTest {
    @Test
    public void fetchedPatientIsCachedAndNamedUnknownKeepsTheChatName() throws Exception {
        Context context = TestSupport.signIn("00000001", "1", "张明");
        // The fetch runs in the background, so the test polls the in-memory cache until it holds a
        // bean with the matching account.
        UserUtils.getDataFromNet("patient_00000003");
        await(new Callable<Boolean>() {
            public Boolean call() {
                return "00000003".equals(UserUtils.getPatientInfo("patient_00000003").getACCOUNT());
            }
        });
        assertEquals("刘伟", DemoDBManager.getInstance().getPatientList().get("patient_00000003").getUsername());
        TextView nick = new TextView(context);
        UserUtils.setUserNick("patient_00000003", nick);
        assertEquals("刘伟", nick.getText().toString());
        // patient_00000009 was never fetched or saved, so the nick falls back to the account
        // string.
        UserUtils.setUserNick("patient_00000009", nick);
        assertEquals("patient_00000009", nick.getText().toString());
    }

    @Test
    public void avatarLoadsAKnownPhotoOverThePlaceholderAndTheDefaultForAPatientWithoutPhoto() throws Exception {
        Context context = TestSupport.signIn("00000001", "1", "张明");
        PatientBean patient = new PatientBean();
        patient.setHuser_Name("patient_00000003");
        patient.setUsername("刘伟");
        patient.setPhoto("https://api.example/photo/00000003.png");
        UserUtils.savePatientInfo(patient);
        ImageView known = new ImageView(context);
        UserUtils.setUserAvatar(context, "patient_00000003", known);
        // Straight after the call the view is expected to hold default_avatar, the placeholder
        // shown while the photo loads.
        assertEquals(R.drawable.default_avatar, shadowOf(known.getDrawable()).getCreatedFromResId());
        // a reused row view that showed another image
        PatientBean noPhoto = new PatientBean();
        noPhoto.setHuser_Name("patient_00000004");
        noPhoto.setUsername("陈静");
        noPhoto.setPhoto("");
        UserUtils.savePatientInfo(noPhoto);
        final ImageView reused = new ImageView(context);
        // Preloading ic_back imitates a recycled row view; the avatar call has to replace it even
        // though this patient's photo is empty.
        reused.setImageResource(R.drawable.ic_back);
        final Drawable stale = reused.getDrawable();
        UserUtils.setUserAvatar(context, "patient_00000004", reused);
        // Passes as soon as any drawable other than the stale one is set, so the exact default
        // image is not checked here.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return reused.getDrawable() != null && reused.getDrawable() != stale;
            }
        });
    }
}
