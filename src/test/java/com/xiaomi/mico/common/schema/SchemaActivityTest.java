package com.xiaomi.mico.common.schema;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A mico:// link from outside the app opens the page it names, and the schema screen closes. */
@RunWith(RobolectricTestRunner.class)
public class SchemaActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        // SignedInCloud.start returns the running cloud, kept so tearDown can stop it through the
        // same helper.
        cloud = SignedInCloud.start();
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void aLinkOpensItsPage() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("mico://common/feed_back_tag_list"));
        SchemaActivity activity = Robolectric.buildActivity(SchemaActivity.class, link).setup().get();
        // Takes the first intent the schema activity started; the target is compared by its full
        // class name.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.xiaomi.mico.module.feedback.FeedbackTagListActivity", started.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
