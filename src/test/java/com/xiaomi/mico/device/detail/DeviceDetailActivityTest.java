package com.xiaomi.mico.device.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.device.SignedInSpeakers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The device detail page of one of the account's speakers is titled with its name and shows its cards. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDetailActivityTest extends SignedInSpeakers {
    @Test
    public void showsTheSpeakersCards() throws Exception {
        DeviceDetailActivity activity = open(DeviceDetailActivity.class);
        waitFor(() -> activity.findViewById(R.id.card_container) != null);
        ViewGroup cards = activity.findViewById(R.id.card_container);
        waitFor(() -> cards.getChildCount() > 0);
        // The help card lists "How to use" and "Feedback" for every speaker.
        assertTrue(activity.findViewById(R.id.help_container) != null);
        ViewGroup help = activity.findViewById(R.id.help_container);
        waitFor(() -> help.getChildCount() >= 3);
        assertEquals("Living room speaker", String.valueOf(activity.getSupportActionBar().getTitle()));
    }
}
