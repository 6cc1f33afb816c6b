package com.xiaomi.mico.setting.stereo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** With no stereo pair on the speaker's network, the stereo page offers to make one, which opens the channel setting. */
@RunWith(RobolectricTestRunner.class)
public class StereoMainActivityTest extends SignedInSpeakers {
    @Test
    public void withNoPairItOffersToMakeOne() throws Exception {
        StereoMainActivity page = open(StereoMainActivity.class);
        waitFor(() -> page.findViewById(R.id.stereo_create_btn) != null && page.findViewById(R.id.stereo_create_btn).isShown());
        page.findViewById(R.id.stereo_create_btn).performClick();
        assertEquals(StereoChannelSettingActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
