/*
 * Builds the outgoing video call screen for speaker-1. The first test drives it with hang-up
 * events on the default EventBus and checks the toast each reason produces. The second checks that
 * a hang-up click finishes the screen.
 */
package com.xiaomi.mico.tool.embedded.voip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mimc.event.HangupEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/** The video call screen: what it tells the user for each reason the other side gives for hanging up. */
@RunWith(RobolectricTestRunner.class)
public class VideoChatViewActivityTest {

    @Test
    public void theHangupReasonIsShown() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        // the call tones are short sounds that the shadow player plays for 100 ms
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatViewActivity.class)
                .putExtra("key_device", "speaker-1")
                .putExtra("key_calling", true);
        ActivityController<VideoChatViewActivity> controller =
                Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup();
        VideoChatViewActivity activity = controller.get();

        // The first argument matches key_device. The event reaches the screen on the main looper,
        // which the next line runs before the toast is read.
        EventBus.getDefault().post(new HangupEvent("speaker-1", "user_reject", System.currentTimeMillis(), "c1"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.voip_user_reject), ShadowToast.getTextOfLatestToast());

        // A second reason after the first shows the screen still handles events after a reject,
        // and the latest toast changes to the busy text.
        EventBus.getDefault().post(new HangupEvent("speaker-1", "busy", System.currentTimeMillis(), "c1"));
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.voip_user_busy), ShadowToast.getTextOfLatestToast());
        // Destroying the screen ends its lifecycle before the next test.
        controller.destroy();
    }

    @Test
    public void hangingUpClosesTheCallScreen() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoChatViewActivity.class)
                .putExtra("key_device", "speaker-1")
                .putExtra("key_calling", true);
        ActivityController<VideoChatViewActivity> controller =
                Robolectric.buildActivity(VideoChatViewActivity.class, intent).setup();

        // Clicking hang_up alone, with no event from the other side, finishes the screen.
        controller.get().findViewById(R.id.hang_up).performClick();
        assertTrue(controller.get().isFinishing());
        controller.destroy();
    }
}
