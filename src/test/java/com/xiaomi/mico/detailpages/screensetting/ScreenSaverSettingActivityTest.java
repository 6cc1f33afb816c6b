/*
 * Seeds the cloud with one screen-saver theme holding one resource plus an idle mode, then opens
 * the page through the SignedInSpeakers base. It waits for the theme's title, clicks the
 * resource's row and waits until the speaker's idle-mode setting holds that resource's code. Views
 * are found by their shown text, so the test is tied to the seeded names.
 */
package com.xiaomi.mico.detailpages.screensetting;

import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The screen saver page lists the service's screen savers for the speaker; choosing one is written to the speaker. */
@RunWith(RobolectricTestRunner.class)
public class ScreenSaverSettingActivityTest extends SignedInSpeakers {
    @Test
    public void listsTheScreenSaversAndWritesTheChosenOne() throws Exception {
        // Resource r1 belongs to theme t1 here, and the final wait looks for r1, so the two
        // strings must stay in step.
        cloud.putRecord("pictorial/data/list", "[{\"themeCode\":\"t1\",\"name\":\"Landscapes\","
                + "\"resources\":[{\"resourceCode\":\"r1\",\"name\":\"Mountains\",\"updatedAt\":5}]}]");
        cloud.putSetting(SPEAKER, "display/idle_mode", "{\"mode\":\"normal\"}");
        ScreenSaverSettingActivity page = open(ScreenSaverSettingActivity.class);
        ViewGroup groups = page.findViewById(R.id.groupContainer);
        waitFor(() -> find(groups, "Landscapes") != null);

        // The matched text view sits inside the clickable row, so the click goes to its parent.
        View mountains = (View) find(groups, "Mountains").getParent();
        mountains.performClick();
        waitFor(() -> String.valueOf(cloud.setting(SPEAKER, "display/idle_mode")).contains("\"resourceCode\":\"r1\""));
    }

    /** The last text view under the view that shows the text. */
    private static TextView find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Later matching children overwrite earlier ones, so the last match in child order wins at
        // each level; the result is null when nothing matches.
        TextView found = null;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView inChild = find(((ViewGroup) view).getChildAt(i), text);
                found = inChild != null ? inChild : found;
            }
        }
        return found;
    }
}
