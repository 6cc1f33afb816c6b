package com.xiaomi.mico.lockscreen;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.lockscreen.view.CountdownDayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

/** The countdown page, opened from a scanned lock-screen code with the speaker's id, sends the event to it. */
@RunWith(RobolectricTestRunner.class)
public class CountdownDayActivityTest extends SignedInSpeakers {
    @Test
    public void savingSendsTheCountdownToTheSpeaker() throws Exception {
        CountdownDayActivity page = open(CountdownDayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CountdownDayActivity.class).putExtra("did", SPEAKER));
        page.findViewById(R.id.color_dark_rb).performClick();
        page.findViewById(R.id.delete).performClick();
        waitFor(() -> cloud.ubusCalls(SPEAKER).stream().anyMatch(call -> call.startsWith("common notify_update_dial")));
        String call = cloud.ubusCalls(SPEAKER).stream().filter(c -> c.startsWith("common notify_update_dial")).findFirst().get();
        // A countdown (type 0) to today, in dark text (1), saved by the user.
        assertTrue(call, call.contains("\"lockScreenType\":0") && call.contains("\"eventDate\":\"" + LocalDate.now() + "\"")
                && call.contains("\"color\":1") && call.contains("\"isSuccess\":true"));
    }
}
