package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.home.ui.HomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The set-up after binding: a speaker that is set up already goes straight to the last step, which opens Home. */
@RunWith(RobolectricTestRunner.class)
public class InitSettingActivityTest {
    @After
    public void forgetDevice() {
        BindDeviceInfo.setInstance(null);
    }

    @Test
    public void setUpSpeakerFinishesIntoHome() {
        // A v2 advertisement with status 2: the speaker is initialized.
        byte[] advertisement = {6, (byte) 0xFF, (byte) 0x8F, 0x03, (byte) 0x92, 0x02, 0x02};
        BindDeviceInfo.setInstance(new BindDeviceInfo("speaker-1A2B", "00:11:22:33:44:55", advertisement));

        InitSettingActivity activity = Robolectric.buildActivity(InitSettingActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.step_finish));
        activity.findViewById(R.id.step_finish_btn).performClick();

        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
