package com.xiaomi.mico.lockscreen;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.lockscreen.view.AmbientLightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ambient light page, opened from a scanned lock-screen code with the speaker's id, sends the chosen light to it. */
@RunWith(RobolectricTestRunner.class)
public class AmbientLightActivityTest extends SignedInSpeakers {
    @Test
    public void savingSendsTheLightToTheSpeaker() throws Exception {
        AmbientLightActivity page = open(AmbientLightActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AmbientLightActivity.class).putExtra("did", SPEAKER));
        page.findViewById(R.id.colorGreenRb).performClick();
        page.findViewById(R.id.ambientLightSave).performClick();
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.startsWith("common notify_update_dial")));
        String call = cloud.ubusCalls(SPEAKER).stream().filter(c -> c.startsWith("common notify_update_dial")).findFirst().get();
        // Green light (1) with white text (0), as the page shows it, saved by the user.
        assertTrue(call, call.contains("\"color\":1") && call.contains("\"eventColor\":0") && call.contains("\"isSuccess\":true"));
    }
}
