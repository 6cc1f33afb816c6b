/*
 * Seeds a brightness level of 40, opens the screen page and waits for the slider to show it, then
 * flips the auto-brightness switch and waits for a matching ubus call to reach the speaker.
 */
package com.xiaomi.mico.detailpages.screensetting;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.widget.SliderView;
import com.xiaomi.mico.widget.SwitchItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen page shows the speaker's screen brightness; switching auto brightness is written to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSettingActivityTest extends SignedInSpeakers {
    @Test
    public void showsTheSpeakersBrightnessAndWritesAutoBrightness() throws Exception {
        cloud.putSetting(SPEAKER, "display/brightness", "{\"level\":40}");
        ScreenSettingActivity page = open(ScreenSettingActivity.class);
        SliderView brightness = page.findViewById(R.id.sliderBrightness);
        waitFor(() -> brightness.getProgress() == 40);

        SwitchItemView auto = page.findViewById(R.id.autoBrightnessSwitch);
        // The switch is flipped from whatever state the page loaded, so the expected mode follows
        // from that: on means auto, off means manual.
        boolean on = !auto.isItemChecked();
        auto.setChecked(on);
        String mode = on ? "\"mode\":\"auto\"" : "\"mode\":\"manual\"";
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.startsWith("ask_als set_mode") && call.contains(mode)));
    }
}
