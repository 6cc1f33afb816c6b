/*
 * Checks how each vendor's push entry point hands a tapped message to the app. Each test feeds a
 * payload in the form its entry point reads, either an intent extra or a message made by Gson. It
 * then checks the channel_source query on the launch intent started from the application.
 * assertOpensLink also processes the pending message on a plain activity and expects the feedback
 * tag list page to start. PushManager is a singleton, so tearDown clears its pending message and
 * alias.
 */
package com.xiaomi.mico.module.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.module.feedback.FeedbackTagListActivity;
import com.xiaomi.mico.module.push.mi.MicoMessageReceiver;
import com.xiaomi.mico.module.push.oppo.OppoMessageActivity;
import com.xiaomi.mico.module.push.vivo.MicoMessageVivoReceiver;
import com.xiaomi.mico.module.push.vivo.VivoMessageActivity;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.push3.PushManager;
import vivomessage.VivoNotification;

/**
 * A tapped push (the vendors' message screens and receivers) starts the app from its channel and
 * leaves its link for the app to open; an upgrade push is kept for the update page.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * The router resolves this link to FeedbackTagListActivity, which assertOpensLink checks by
     * class name.
     */
    private static final String LINK = "mico://common/feed_back_tag_list";
    private CloudStandIn cloud;
    private Application app;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        PushManager.getInstance().setPendingMessage(null);
        PushManager.getInstance().setPushAlias(null);
        SignedInCloud.stop(cloud);
    }

    /** The app was started from the channel; opening the pending push then opens its link. */
    private void assertOpensLink(String channel) {
        // The launch is started from the application context, so the intent is read from the
        // application's shadow rather than the screen's.
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(channel, launched.getData().getQueryParameter("channel_source"));
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // The pending message stays in PushManager until processed. Processing it here starts the
        // link's page from this activity.
        PushManager.getInstance().processPendingMessage(home);
        assertEquals(FeedbackTagListActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vivoMessageScreenOpensItsLink() {
        // The screen reads the link from a JSON string in the data extra, under act.
        Intent tapped = new Intent(app, VivoMessageActivity.class).putExtra("data", "{\"act\":\"" + LINK + "\"}");
        VivoMessageActivity screen = Robolectric.buildActivity(VivoMessageActivity.class, tapped).setup().get();
        // The message screen only hands the message on, so it has already finished when setup
        // returns.
        assertTrue(screen.isFinishing());
        assertOpensLink("micoApp_push_vivo");
    }

    @Test
    public void oppoUpgradePushIsKeptForTheUpdatePage() {
        // The act extra holds the link, and decs becomes the push alias, as the assertion on
        // getPushAlias shows.
        Intent tapped = new Intent(app, OppoMessageActivity.class)
                .putExtra("act", "mico://homepage/upgrade?status=upgrading").putExtra("decs", "Living room speaker");
        OppoMessageActivity screen = Robolectric.buildActivity(OppoMessageActivity.class, tapped).setup().get();
        assertTrue(screen.isFinishing());
        assertEquals("mico://homepage/upgrade?status=upgrading", PushManager.getInstance().getPendingMessage().get("act"));
        assertEquals("Living room speaker", PushManager.getInstance().getPushAlias());
        assertEquals("micoApp_push_oppo", shadowOf(app).getNextStartedActivity().getData().getQueryParameter("channel_source"));
    }

    @Test
    public void miNotificationTapOpensItsLink() {
        // Gson fills the message's extra map from JSON, which is where the receiver reads act.
        MiPushMessage message = new Gson().fromJson("{\"extra\":{\"act\":\"" + LINK + "\"}}", MiPushMessage.class);
        new MicoMessageReceiver().onNotificationMessageClicked(app, message);
        assertOpensLink("micoApp_push_xiaomi");
    }

    @Test
    public void vivoNotificationTapOpensItsLink() {
        VivoNotification message = new Gson().fromJson("{\"params\":{\"act\":\"" + LINK + "\"}}", VivoNotification.class);
        new MicoMessageVivoReceiver().onNotificationMessageClicked(app, message);
        // This receiver launches the app with the same channel_source value that
        // MicoMessageReceiver uses.
        assertOpensLink("micoApp_push_xiaomi");
    }
}
