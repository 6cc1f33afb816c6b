/*
 * Checks the usage help page against a cloud that SignedInCloud starts already signed in. Both
 * tests wait for the asynchronously loaded device list to show at least two rows. The first test
 * then reads and clicks the first row, and checks the title and manual URL extras of the intent
 * that the click starts. The second test switches to the all-devices tab and checks which views
 * are shown.
 */
package com.xiaomi.mico.mine.usagehelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.music.search.SearchActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Usage help lists the account's speakers; a speaker opens its manual under its name. */
@RunWith(RobolectricTestRunner.class)
public class UsageHelpActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void aSpeakerOpensItsManual() throws Exception {
        // visible() attaches the activity's window. Without it, isShown() in the second test would
        // be false for every view.
        UsageHelpActivity activity = Robolectric.buildActivity(UsageHelpActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.deviceRecycler);
        // Rows only appear after the speaker list loads in the background, so the test waits for
        // them before reading child 0.
        SignedInCloud.waitFor(() -> list.getChildCount() >= 2);
        View first = list.getChildAt(0);
        assertEquals("Living room speaker", ((TextView) first.findViewById(R.id.deviceName)).getText().toString());

        first.performClick();
        // getNextStartedActivity returns, and removes, the latest intent this activity passed to
        // startActivity, or null if it started none.
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals("Living room speaker", manual.getStringExtra("common_web_title"));
        // The expected URL comes from the same UsageHelpUrls call for hardware LX06, so this
        // checks which hardware the row passes, not how the URL is built.
        assertEquals(UsageHelpUrls.INSTANCE.getManualUrl("LX06"), manual.getStringExtra("common_web_url"));
    }

    /** The all-devices tab shows the help page and the service line in place of the speakers' list. */
    @Test
    public void theAllDevicesTabShowsTheHelpPageInPlaceOfTheList() throws Exception {
        UsageHelpActivity activity = Robolectric.buildActivity(UsageHelpActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.deviceRecycler);
        SignedInCloud.waitFor(() -> list.getChildCount() >= 2);
        // isShown() is true only when the view and all of its ancestors are visible, so the
        // service line counts as hidden while the device tab is active.
        assertFalse(activity.findViewById(R.id.serviceLine).isShown());

        // SearchActivityTest.find locates a view by its text under the given parent; here it finds
        // the tab to click.
        SearchActivityTest.find(activity.findViewById(R.id.segmentTabs), "All devices").performClick();
        assertFalse(list.isShown());
        assertTrue(activity.findViewById(R.id.allDeviceWebView).isShown());
        assertNotNull(SearchActivityTest.find(activity.findViewById(R.id.serviceLine), "Service hotline"));
    }
}
