/*
 * Opens ChildZoneActivity for the signed-in speaker that SignedInSpeakers provides, with
 * child_mode declared as a capability. The first test stores child mode as on, waits for the
 * switch to be checked, taps it, and reads the message the page wrote to path_child_mode,
 * expecting isChildMode false. The second test checks that the child privacy terms are not yet
 * agreed for the signed-in user. It ticks and confirms them in the page's dialog and expects the
 * agreement to be stored under that user id.
 */
package com.xiaomi.mico.detailpages.childzone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.detailpages.common.DetailPagesMmkvStore;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.resid.ViewIds;
import miuix.slidingwidget.widget.SlidingButton;

import org.robolectric.shadows.ShadowDialog;

/** The child zone page shows whether the speaker is in child mode, and turning it off is written to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class ChildZoneActivityTest extends SignedInSpeakers {
    @Override
    protected String[] capabilities() {
        // Only child_mode is declared for the speaker in these tests.
        return new String[]{"child_mode"};
    }

    @Test
    public void showsAndWritesTheSpeakersChildMode() throws Exception {
        // The page reads from path_child_mode/status but writes to path_child_mode, so the test
        // seeds the first and reads the second.
        cloud.putSetting(SPEAKER, "path_child_mode/status", "{\"isChildMode\":true}");
        ChildZoneActivity page = open(ChildZoneActivity.class);
        SlidingButton childMode = page.findViewById(R.id.switchChildMode);
        // The switch is set only after the status loads, so the test polls until it is checked.
        waitFor(childMode::isChecked);

        childMode.performClick();
        waitFor(() -> cloud.setting(SPEAKER, "path_child_mode") != null);
        // The new state arrives as JSON text inside the message field, so the test checks it by
        // substring.
        String written = cloud.setting(SPEAKER, "path_child_mode").getAsJsonObject().get("message").getAsString();
        assertTrue(written, written.contains("\"isChildMode\":false"));
    }

    /** The child privacy terms the page asks for are agreed for the signed-in account (another account is asked again). */
    @Test
    public void theChildPrivacyTermsAreAgreedForTheSignedInAccount() throws Exception {
        String userId = LoginManager.getInstance().getUserId();
        assertFalse(DetailPagesMmkvStore.INSTANCE.isChildPrivacyAgreed(userId));
        open(ChildZoneActivity.class);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog terms = ShadowDialog.getLatestDialog();
        terms.findViewById(ViewIds.checkPrivacy).performClick();
        // Confirming after the box is ticked records the agreement under the user id read earlier.
        terms.findViewById(ViewIds.btnConfirm).performClick();
        assertTrue(DetailPagesMmkvStore.INSTANCE.isChildPrivacyAgreed(userId));
    }
}
