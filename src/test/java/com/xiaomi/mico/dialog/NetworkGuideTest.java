/*
 * Starts a signed-in cloud through SignedInCloud, removes both speakers from the service and
 * fetches the speaker list again, so the app sees an empty home. It then opens a block's page and
 * asks it to start the asset import page. No activity should start; a guide dialog appears
 * instead, and its add button should start the speaker scan.
 */
package com.xiaomi.mico.dialog;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;
import com.xiaomi.mico.provisioning.ScanDeviceActivity;

import app.flutter.route.ContentRouteIntents;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * An account whose home holds no speaker: content that a page opens (here the import page, from a block's page)
 * gives way to the add-a-speaker guide, whose button opens the speaker scan.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NetworkGuideTest {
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
    public void withNoSpeakerContentGivesWayToTheAddASpeakerGuide() throws Exception {
        // Both speakers unbound on another phone; the app fetches the account's speakers again.
        cloud.removeSpeaker("dev-0001");
        cloud.removeSpeaker("dev-0002");
        // A one-element array lets the anonymous listener set the flag; a failure leaves it false,
        // so the wait times out and fails.
        boolean[] fetched = {false};
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                fetched[0] = true;
            }

            @Override
            public void onFailure(ApiError error) {
            }
        }, true);
        waitFor(() -> fetched[0]);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class)
                .putExtra("initialUrl", "info/app/flow?block=b1");
        BlockDetailActivity page = Robolectric.buildActivity(BlockDetailActivity.class, intent).setup().get();
        page.startActivity(ContentRouteIntents.createAssetImportIntent(page));
        // Null shows the import intent was held back rather than started.
        assertNull(shadowOf(page).getNextStartedActivity());
        // Taken right after the start call, so the guide dialog must already exist by then; the
        // wait only covers it showing and rendering its text.
        Dialog guide = ShadowDialog.getLatestDialog();
        waitFor(() -> guide.isShowing() && find(guide.getWindow().getDecorView(), "No speaker in this home yet") != null);

        find(guide.getWindow().getDecorView(), "Add a speaker").performClick();
        // The scan page is the next started activity because the import intent was never recorded.
        assertEquals(ScanDeviceActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
