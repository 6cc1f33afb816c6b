/*
 * Stores the speaker's alarm volume as 50, opens AlarmVolumeActivity and waits for its slider to
 * show that value. It then moves the inner SeekBar and ends the touch, so the page writes the new
 * volume back. The test polls the cloud setting until it holds volume 70 with media app_android.
 */
package com.xiaomi.mico.detailpages.reminder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.SeekBar;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.widget.SliderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The alarm volume page shows the speaker's alarm volume and writes a new one back to it. */
@RunWith(RobolectricTestRunner.class)
public class AlarmVolumeActivityTest extends SignedInSpeakers {
    @Test
    public void showsAndWritesTheSpeakersAlarmVolume() throws Exception {
        cloud.putSetting(SPEAKER, "alarm/alarm_volume", "{\"volume\":50}");
        AlarmVolumeActivity page = open(AlarmVolumeActivity.class);
        SliderView slider = page.findViewById(R.id.seekBarVolume);
        // The slider starts at the lowest alarm volume, 8.
        waitFor(() -> slider.getProgress() == 50 - 8);

        // The slider is searched for its SeekBar, so the progress can be set and the touch ended
        // there.
        SeekBar bar = findSeekBar(slider);
        // Progress 62 plus the offset of 8 gives volume 70, the value the write must contain.
        bar.setProgress(62);
        // setProgress alone fires no stop-tracking event. Calling the registered listener's
        // onStopTrackingTouch directly is what makes the page write the volume.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        waitFor(() -> cloud.setting(SPEAKER, "alarm/alarm_volume") != null
                && cloud.setting(SPEAKER, "alarm/alarm_volume").getAsJsonObject().get("volume").getAsInt() == 70);
        assertEquals("app_android", cloud.setting(SPEAKER, "alarm/alarm_volume").getAsJsonObject().get("media").getAsString());
    }

    /**
     * Depth-first search for the first SeekBar in the tree, or null if there is none. It works
     * whether the view passed in is a SeekBar itself or contains one.
     */
    private static SeekBar findSeekBar(android.view.View view) {
        if (view instanceof SeekBar) {
            return (SeekBar) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                SeekBar found = findSeekBar(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
