/*
 * Builds HuaweiMessageActivity from a tapped-notification intent and checks that it hands off and
 * closes. With an act extra, the screen starts the app's own launch activity with a channel_source
 * query and finishes. With no extras at all, it still finishes. Each test initialises AppContext
 * with the Robolectric application first.
 */
package com.xiaomi.mico.module.push.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xiaomi.mico.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A tapped Huawei notification starts the app, which then routes the pushed link, and the message screen closes. */
@RunWith(RobolectricTestRunner.class)
public class HuaweiMessageActivityTest {

    @Test
    public void aNotificationStartsTheAppFromThePushChannel() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), HuaweiMessageActivity.class)
                .putExtra("act", "mico://soundbox.com/openpage?page_id=1");
        HuaweiMessageActivity activity = Robolectric.buildActivity(HuaweiMessageActivity.class, tapped).setup().get();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("micoApp_push_huawei", started.getData().getQueryParameter("channel_source"));
        // The started component must equal the one the package manager returns for the app's
        // launch intent, so the push opens the app's normal entry screen.
        assertEquals(RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.xiaomi.mico").getComponent(), started.getComponent());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aNotificationWithoutExtrasClosesTheMessageScreen() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        Intent tapped = new Intent(RuntimeEnvironment.getApplication(), HuaweiMessageActivity.class);
        // The intent carries no extras, so the test checks only that the screen still finishes.
        HuaweiMessageActivity activity = Robolectric.buildActivity(HuaweiMessageActivity.class, tapped).setup().get();

        assertTrue(activity.isFinishing());
    }
}
