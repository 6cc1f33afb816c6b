package com.xiaomi.mico.setting.about;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.xiaomi.mico.R;
import com.xiaomi.mico.setting.SignedInCloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The app settings screen, with the stand-in's account signed in. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {
    private SignedInCloud signedIn;

    @Before
    public void setUp() throws Exception {
        signedIn = new SignedInCloud();
    }

    @After
    public void tearDown() throws Exception {
        signedIn.stop();
    }

    @Test
    public void withdrawConsentAsksAboutWithdrawingConsent() {
        AppSettingsActivity page = SignedInCloud.open(AppSettingsActivity.class);
        page.findViewById(R.id.revoke_protocol).performClick();
        // Idling the main looper runs whatever the click posted before ShadowDialog's latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        assertTrue(SignedInCloud.shows(confirm.getWindow().getDecorView(), page.getString(R.string.mico_revoke_protocol_hint)));
    }
}
