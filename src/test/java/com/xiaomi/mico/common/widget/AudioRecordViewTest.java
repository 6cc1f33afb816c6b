/*
 * Drives AudioRecordView through its buttons inside a Robolectric activity and reads the hint text
 * to see which action the view offers next. Each click runs the main looper, so posted work
 * settles before the hint is read. One test records, taps the timer area and taps record again,
 * and expects the hint to go back from stop to record. The other taps the timer before any
 * recording and expects the record hint to stay.
 */
package com.xiaomi.mico.common.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.xiaomi.mico.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.nio.file.Files;

/** The record view of the web pages' "audiorecord" action: record, play back, upload or cancel. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordViewTest {
    private Activity activity;
    private AudioRecordView view;

    @Before
    public void setUp() throws Exception {
        // ButterKnife lets one click through per main-loop turn.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The layout's root must be an AudioRecordView, or this cast fails. It is inflated without
        // a parent and attached by setContentView.
        view = (AudioRecordView) LayoutInflater.from(activity).inflate(R.layout.audio_record_view, null);
        activity.setContentView(view);
    }

    private void click(int id) {
        view.findViewById(id).performClick();
        // Idling the main looper runs whatever the click posted, including the debouncer's
        // re-enable, so the next click is accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String hint() {
        return ((TextView) view.findViewById(R.id.hint)).getText().toString();
    }

    @Test
    public void tappingTheTimerWhileRecordingLeavesTheRecordButtonStoppingTheRecording() throws Exception {
        // The file being recorded already holds what the microphone took so far.
        File file = new File(activity.getCacheDir(), "record.m4a");
        // The view receives this path through getSavePath below.
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        // Every media source reports a 5000 ms duration, so player calls on the recording succeed
        // under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
        view.setListener(new AudioRecordView.AudioRecordListener() {
            @Override
            public String getSavePath() {
                return file.getPath();
            }

            @Override
            public void onRecordSaved(File saved, long recordDuration) {
            }

            @Override
            public void onRecordCancelled() {
            }
        });

        // The first tap starts recording, which the stop hint confirms.
        click(R.id.record_btn);
        assertEquals(activity.getString(R.string.audio_record_click_stop), hint());
        // The timer tap during recording must leave the record button's next action unchanged: the
        // following tap stops, and the hint returns to record.
        click(R.id.time_container);
        click(R.id.record_btn);
        assertEquals(activity.getString(R.string.audio_record_click_record), hint());
    }

    @Test
    public void tappingTheTimerBeforeAnyRecordingDoesNothing() {
        // No listener is set in this test, so the timer tap must be handled without one.
        click(R.id.time_container);
        assertEquals(activity.getString(R.string.audio_record_click_record), hint());
    }
}
