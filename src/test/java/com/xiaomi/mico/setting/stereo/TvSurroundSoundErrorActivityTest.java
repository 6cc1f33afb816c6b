/*
 * Opens the surround sound error screen once per error type and checks the description it shows
 * against the app's strings.
 */
package com.xiaomi.mico.setting.stereo;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.AppContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The surround-sound error screen names what is missing for the error type it is started with. */
@RunWith(RobolectricTestRunner.class)
public class TvSurroundSoundErrorActivityTest {
    @Before
    public void initAppContext() {
        // Sets the app context before each test, ahead of any activity the test builds.
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Builds and sets up a fresh activity for one error type and returns the description's text;
     * each call is independent of the last.
     */
    private String shownFor(int errorType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TvSurroundSoundErrorActivity.class)
                .putExtra("errorType", errorType);
        TvSurroundSoundErrorActivity activity =
                Robolectric.buildActivity(TvSurroundSoundErrorActivity.class, intent).setup().get();
        return ((TextView) activity.findViewById(R.id.tv_error_desc)).getText().toString();
    }

    @Test
    public void showsTheMissingDeviceOfTheErrorTypeAndNoDeviceForUnknownTypes() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.surround_sound_error_only_one_speaker), shownFor(1));
        assertEquals(context.getString(R.string.surround_sound_error_lack_one_tv), shownFor(4));
        // Seven is one of the unknown types the test name speaks of, and falls to the no-device
        // text.
        assertEquals(context.getString(R.string.surround_sound_error_no_device), shownFor(7));
    }
}
