package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The set-up success screen, started through its launch helper, shows the finish hint; its button closes it. */
@RunWith(RobolectricTestRunner.class)
public class InitSuccessActivityTest {
    @Test
    public void showsTheFinishHint() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        InitSuccessActivity.launch(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        InitSuccessActivity activity = Robolectric.buildActivity(InitSuccessActivity.class, started).setup().get();

        TextView hint = activity.findViewById(R.id.hint);
        assertEquals(activity.getString(R.string.step_finish_hint2), hint.getText().toString());
        // Its one button closes it.
        activity.findViewById(R.id.continue_btn).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's click debouncing is process-wide: let it switch clicks back on for later tests.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
