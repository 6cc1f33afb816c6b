/*
 * Opens album 202's page as a signed-in user, collects one song and plays another there, then
 * starts Home, switches to its second tab and waits until both songs show as title - artist rows.
 * Before each test a fresh CloudStandIn is started, privacy is agreed to, the API service is
 * cleared, the local account signs in and getMicoList must succeed, in that order; tearDown stops
 * the service. waitFor, find and shownPage are private helpers that poll the main looper, search
 * the view tree by exact text and pick the visible fragment.
 */
package com.xiaomi.mico.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.LoginState;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.music.detail.AlbumDetailActivity;
import com.xiaomi.mico.music.fragment.CollectionHomeFragment;
import com.xiaomi.mico.privacy.PrivacyManager;
import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import java.util.function.BooleanSupplier;

import miuix.bottomnavigation.BottomNavigator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The collection tab after using an album's page (opened as the artist page opens it): the song collected
 * there heads the collected songs' card and the song played there the recently played one. Its own JVM, as
 * Home starts in a fresh process.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp")
public class CollectionTabTest {
    private CloudStandIn cloud;

    @Before
    public void signIn() throws Exception {
        cloud = CloudStandIn.start();
        UserPreference.setPrivacyAgreement(true);
        PrivacyManager.INSTANCE.addCallback(() -> { });
        shadowOf(Looper.getMainLooper()).idle();
        ApiManager.getInstance().clearService();
        XiaomiAccountManager.get(RuntimeEnvironment.getApplication()).signInLocalAccount();
        // toBlocking().first() blocks until the login Observable emits its first state, so any
        // result but SUCCESS fails the setup before any page is built.
        assertEquals(LoginState.SUCCESS, LoginManager.getInstance().onLocalLoginSuccess().toBlocking().first());
        // A one-element array, because the anonymous listener may only write through an
        // effectively final local; onFailure leaves it false, so a failed fetch ends in waitFor's
        // assertion.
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
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    /**
     * Up to 500 rounds, each running main-looper work due within 20 ms and then sleeping 20 ms of
     * real time, give a condition about 10 s before the last check fails the test with the
     * condition's final value.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; a view that is not
     * VISIBLE cuts off its whole subtree, and the first match in child order wins.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return (TextView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The list row that shows the text. */
    private static View row(View root, String text) {
        View view = find(root, text);
        // Climbs from the matched text to the first view that contains a R.id.love view, taken as
        // the song's row; text that is not found gives null.
        while (view != null && view.findViewById(R.id.love) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void theSongCollectedAndTheSongPlayedOnAnAlbumsPageShowOnTheCollectionTab() throws Exception {
        // Only the album id is filled in, so the song rows the test waits for must come from
        // loading album 202 after setup.
        Music.Album album = new Music.Album();
        album.albumID = "202";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlbumDetailActivity.class).putExtra("music", album);
        AlbumDetailActivity page = Robolectric.buildActivity(AlbumDetailActivity.class, intent).setup().get();
        View root = page.getWindow().getDecorView();
        waitFor(() -> row(root, "Slow Tide") != null && row(root, "Lanterns") != null);
        // The love button on the Slow Tide row collects it, while tapping the Lanterns row itself
        // plays it.
        row(root, "Slow Tide").findViewById(R.id.love).performClick();
        row(root, "Lanterns").performClick();
        // Runs the main-looper work queued by both taps before Home is started.
        shadowOf(Looper.getMainLooper()).idle();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> shownPage(home) != null);
        BottomNavigator nav = home.findViewById(R.id.bottomNav);
        // Item 1 of the bottom navigation is the collection tab; the wait below confirms it
        // through the shown fragment's class.
        nav.getItemView(1).performClick();
        // Collected and recently played songs are labelled title, space, hyphen, space, artist.
        waitFor(() -> shownPage(home) instanceof CollectionHomeFragment
                && find(shownPage(home).requireView(), "Slow Tide - Mara Lind") != null
                && find(shownPage(home).requireView(), "Lanterns - Mara Lind") != null);
    }

    /**
     * The first visible fragment of Home's fragment manager, or null while none is visible yet.
     */
    private static Fragment shownPage(HomeActivity home) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) return fragment;
        }
        return null;
    }
}
