/*
 * Checks that the logcat preference in the developer settings starts the Lynx log viewer.
 */
package com.xiaomi.mico.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.github.pedrovgs.lynx.LynxActivity;
import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DevActivityTest {
    @Test
    public void logcatEntryOpensTheLogViewer() {
        DevActivity activity = Robolectric.setupActivity(DevActivity.class);
        // Runs the fragment commit at once, so the lookup below finds the settings fragment
        // instead of null.
        activity.getFragmentManager().executePendingTransactions();
        DevActivity.DevSettingsFragment fragment =
                (DevActivity.DevSettingsFragment) activity.getFragmentManager().findFragmentById(R.id.fragment_container);
        // A true result means the preference click was handled.
        assertTrue(fragment.onPreferenceTreeClick(fragment.getPreferenceScreen(), fragment.findPreference("pref_dev_logcat")));
        // Robolectric records the started intent rather than opening it, so its target class can
        // be read.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LynxActivity.class.getName(), next.getComponent().getClassName());
    }
}
