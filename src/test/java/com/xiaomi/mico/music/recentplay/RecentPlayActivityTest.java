/*
 * Makes the current speaker play one song through a remote call, then opens RecentPlayActivity for
 * that speaker and waits for the song's title to appear in its list.
 */
package com.xiaomi.mico.music.recentplay;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;

import android.content.Intent;
import android.view.View;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

/** Recent play, opened as the player's menu opens it: the song the speaker played last is listed. */
@RunWith(RobolectricTestRunner.class)
public class RecentPlayActivityTest {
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
    public void listsTheSongTheSpeakerPlayed() throws Exception {
        // This id is used both for the play call and as the page's device extra, so both refer to
        // the same device.
        String speaker = MicoManager.getInstance().getCurrentMicoID();
        // Set from the listener, which may run off the test thread; AtomicBoolean makes the write
        // visible to waitFor.
        AtomicBoolean played = new AtomicBoolean();
        ApiHelper.remote(speaker, "mediaplayer", "player_play_music", "{\"songs\":[{\"audioID\":\"110\"}],\"index\":0}",
                new ApiRequest.Listener() {
                    @Override
                    public void onSuccess(Object result) {
                        played.set(true);
                    }

                    // A failure leaves played false, so the waitFor below never sees the play.
                    @Override
                    public void onFailure(ApiError error) {
                    }
                });
        // The page is opened only after the play call has succeeded, so it is not read before the
        // speaker accepted the play.
        waitFor(played::get);

        // The device extra is the speaker the song was played on.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentPlayActivity.class)
                .putExtra("page_start_flag", "Recently played").putExtra("extra_k03_device_id", speaker);
        RecentPlayActivity activity = Robolectric.buildActivity(RecentPlayActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "City Lights") != null);
    }
}
