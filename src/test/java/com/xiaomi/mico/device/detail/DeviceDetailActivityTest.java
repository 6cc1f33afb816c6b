/*
 * Turns on three capabilities for the speaker before sign-in and opens its detail page. The first
 * test checks that cards are built, that the help card has at least three children and that the
 * action bar shows the speaker's name. The second clicks four card rows by their titles and checks
 * that each starts the expected page with the speaker's deviceId.
 */
package com.xiaomi.mico.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;
import com.xiaomi.mico.setting.AuxInDescActivity;
import com.xiaomi.mico.setting.DormancyActivity;
import com.xiaomi.mico.setting.NightModeSettingActivityV2;
import com.xiaomi.mico.setting.ShakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device detail page of one of the account's speakers is titled with its name and shows its cards. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest extends SignedInSpeakers {
    @Override
    protected String[] capabilities() {
        // Set on dev-0001 before the speaker list loads; the second test expects rows for night
        // mode, sleep mode and shake.
        return new String[]{"night_mode_v2", "dormancy", "soundbox_shake"};
    }

    @Test
    public void showsTheSpeakersCards() throws Exception {
        DeviceDetailActivity activity = open(DeviceDetailActivity.class);
        // The card container may appear only after setup returns, so its presence is waited for
        // before its children.
        waitFor(() -> activity.findViewById(R.id.card_container) != null);
        ViewGroup cards = activity.findViewById(R.id.card_container);
        waitFor(() -> cards.getChildCount() > 0);
        // The help card lists "How to use" and "Feedback" for every speaker.
        assertTrue(activity.findViewById(R.id.help_container) != null);
        ViewGroup help = activity.findViewById(R.id.help_container);
        waitFor(() -> help.getChildCount() >= 3);
        assertEquals("Living room speaker", String.valueOf(activity.getSupportActionBar().getTitle()));
    }

    /** The settings and help cards' rows (their titles) open their pages for the speaker through the router. */
    @Test
    public void cardRowsOpenTheirPages() throws Exception {
        DeviceDetailActivity activity = open(DeviceDetailActivity.class);
        String[] rows = {"Night mode", "Sleep mode", "Shake to control", "AUX-in help"};
        Class<?>[] pages = {NightModeSettingActivityV2.class, DormancyActivity.class, ShakeActivity.class,
                AuxInDescActivity.class};
        // rows and pages are parallel arrays, with index i pairing a title with the activity it
        // should start, so edit both together.
        for (int i = 0; i < rows.length; i++) {
            String row = rows[i];
            waitFor(() -> find(activity.getWindow().getDecorView(), row) != null);
            View card = find(activity.getWindow().getDecorView(), row);
            while (!card.hasOnClickListeners()) card = (View) card.getParent();
            card.performClick();
            // Reading the next started intent takes it off the record, so each pass of the loop
            // sees only the activity its own click started.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertNotNull(row, started);
            assertEquals(pages[i].getName(), started.getComponent().getClassName());
            assertEquals(SPEAKER, started.getStringExtra("deviceId"));
        }
    }

    /**
     * Matches only views with id tv_title, so the same text elsewhere on the page is ignored; the
     * cast assumes any view with that id is a TextView.
     */
    private static TextView find(View view, String text) {
        if (view.getId() == R.id.tv_title && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
