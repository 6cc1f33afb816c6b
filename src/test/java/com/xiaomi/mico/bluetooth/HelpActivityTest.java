/*
 * Opens the help activity with a HELP_TYPE extra and checks that it stays open and titles its
 * topic view with the matching string resource.
 */
package com.xiaomi.mico.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The help screen, opened as the Tencent sign-in step opens it, shows the topic its extra names. */
@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Test
    public void showsTheTopicItsOpenerNames() {
        // Key and value are plain strings, so they must match exactly what the activity reads from
        // its intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class)
                .putExtra("HELP_TYPE", "HELP_DEVICE_COLOR_NOT_ORANGE");
        HelpActivity activity = Robolectric.buildActivity(HelpActivity.class, intent).setup().get();

        // Checked first so a finished activity fails here rather than at the text comparison.
        assertFalse(activity.isFinishing());
        TextView topic = activity.findViewById(R.id.topic);
        // The title is compared as plain text, so styling spans on the view do not matter.
        assertEquals(activity.getString(R.string.help_device_light_color_not_orange_title), topic.getText().toString());
    }
}
