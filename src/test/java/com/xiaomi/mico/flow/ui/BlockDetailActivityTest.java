/*
 * Signs in on its own the same way the voice page test does, then opens a music block's page from
 * its initialUrl extra and waits for the song "Slow Tide" to render. It clicks the song's row and
 * polls the current speaker's player status through a remote call until the speaker reports
 * playing, then checks the song title.
 */
package com.xiaomi.mico.flow.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A music block's page, opened as the music tab's /channel link opens it, shows the block's items from the
 * stand-in's catalogue; a song tapped there plays on the current speaker. Native graphics: the flow measures
 * its title lines with StaticLayout.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BlockDetailActivityTest {
    private CloudStandIn cloud;

    /**
     * Up to ten seconds of checks, with the main looper idled and a 20 ms sleep between them so
     * network callbacks and posted work can finish.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for the first TextView whose text equals the string, in child order; null
     * when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.Companion.init(app);
        cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // True on success or the ApiError on failure, so the assertEquals below shows the error if
        // the load failed.
        AtomicReference<Object> loaded = new AtomicReference<>();
        MicoManager.getInstance().getMicoList(new IncompleteApiListener() {
            @Override
            public void onSuccess() {
                loaded.set(true);
            }

            @Override
            public void onFailure(ApiError error) {
                loaded.set(error);
            }
        }, true);
        waitFor(() -> loaded.get() != null);
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void showsTheBlocksSongsAndPlaysOneOnTheSpeaker() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BlockDetailActivity.class)
                .putExtra("initialUrl", "info/app/flow?block=b1");
        BlockDetailActivity activity = Robolectric.buildActivity(BlockDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Slow Tide") != null);

        View item = find(root, "Slow Tide");
        // The title is nested inside the item's clickable layout, so the walk climbs to the first
        // ancestor with a click listener.
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        item.performClick();

        // The speaker that is current after the list load is the one the tapped song is expected
        // to play on.
        String speaker = MicoManager.getInstance().getCurrentMicoID();
        AtomicReference<PlayerStatus> status = new AtomicReference<>();
        // The speaker's status, read again each time the last read has come back.
        java.util.concurrent.atomic.AtomicBoolean reading = new java.util.concurrent.atomic.AtomicBoolean();
        waitFor(() -> {
            // Done once a reply with the play status has arrived; a reply with any other status is
            // kept, and the next read replaces it.
            if (status.get() != null && status.get().status == PlayerStatus.PLAYER_STATUS_PLAY) return true;
            // getAndSet marks a read as sent and reports whether one already was, so polls made
            // while a read is outstanding return false without a new call.
            if (reading.getAndSet(true)) return false;
            ApiHelper.remote(speaker, "mediaplayer", "player_get_play_status", "{}", new ApiRequest.Listener<PlayerStatus>() {
                @Override
                public void onSuccess(PlayerStatus result) {
                    status.set(result);
                    reading.set(false);
                }

                @Override
                public void onFailure(ApiError error) {
                    reading.set(false);
                }
            }, PlayerStatus.class);
            // The reply arrives asynchronously, so the poll that sends a read always reports not
            // yet; a later poll sees the stored status.
            return false;
        });
        // Reached only once status holds a playing reply, so the title is read from that same
        // reply.
        assertEquals("Slow Tide", status.get().play_song_detail.title);
    }
}
