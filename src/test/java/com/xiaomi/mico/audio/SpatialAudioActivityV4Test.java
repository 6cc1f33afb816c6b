package com.xiaomi.mico.audio;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Spatial audio walks through its guide and then asks the speaker to check and start its calibration. */
@RunWith(RobolectricTestRunner.class)
public class SpatialAudioActivityV4Test extends SignedInSpeakers {
    @Test
    public void theGuideLeadsToTheSpeakersCalibration() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        SpatialAudioActivityV4 page = open(SpatialAudioActivityV4.class);
        // The entry page, then the three guide pages, each with its button.
        for (int i = 0; i < 4; i++) {
            View next = page.findViewById(R.id.spatial_step_primary);
            next.performClick();
            waitFor(() -> page.findViewById(R.id.spatial_step_primary) != next || !next.isAttachedToWindow());
        }
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.contains("pre_check")));
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.contains("\"start\"")));
    }
}
