/*
 * Builds a SettingTitleView inside a plain Robolectric activity, gives it a speaker name, and
 * checks that clicking the name view is handled without throwing.
 */
package com.xiaomi.mico.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The speaker name header of the settings title views. */
@RunWith(RobolectricTestRunner.class)
public class MicoSelectViewTest {
    @Test
    public void tappingTheSpeakerNameKeepsTheScreen() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SettingTitleView title = new SettingTitleView(activity);
        activity.setContentView(title);
        title.setName("Living room speaker");

        // performClick returns true only when a click listener is attached, so the assertion also
        // requires the name view to have one.
        View name = title.findViewById(R.id.mico_name_tv);
        // the tap used to throw a NullPointerException
        assertTrue(name.performClick());
    }
}
