package com.xiaomi.mico.mine.usagehelp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;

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
        UsageHelpActivity activity = Robolectric.buildActivity(UsageHelpActivity.class).setup().visible().get();
        RecyclerView list = activity.findViewById(R.id.deviceRecycler);
        SignedInCloud.waitFor(() -> list.getChildCount() >= 2);
        View first = list.getChildAt(0);
        assertEquals("Living room speaker", ((TextView) first.findViewById(R.id.deviceName)).getText().toString());

        first.performClick();
        Intent manual = shadowOf(activity).getNextStartedActivity();
        assertEquals("Living room speaker", manual.getStringExtra("common_web_title"));
        assertEquals(UsageHelpUrls.INSTANCE.getManualUrl("LX06"), manual.getStringExtra("common_web_url"));
    }
}
