/*
 * Each test signs in with the local account, loads the account's speaker list through MicoManager
 * and waits for it, then opens one K03 page the way its caller would. The page's static start
 * method is called on a plain host activity, and the intent it started is taken from the host's
 * shadow and built into the real activity. Records put into cloud before a page opens decide what
 * the page loads, and records read back after a tap show what the page sent. Pages load
 * asynchronously, so checks idle the main looper until the expected text appears. tearDown undoes
 * sign-in, the speaker list and cloud, so every test starts from the same state.
 */
package com.xiaomi.mico.k03;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.k03.category.K03AlbumActivity;
import com.xiaomi.mico.k03.category.K03CategoryActivity;
import com.xiaomi.mico.k03.local.K03LocalCategoryActivity;
import com.xiaomi.mico.k03.settings.K03LightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import miuix.appcompat.app.AlertDialog;

import rx.android.schedulers.AndroidSchedulers;

/** The K03 speaker's settings pages, opened as its device page opens them for one of the account's speakers. */
@RunWith(RobolectricTestRunner.class)
public class K03PagesTest {
    /**
     * Started fresh in setUp and stopped in tearDown; tests seed it with putRecord and read
     * requests back with getRecord.
     */
    private CloudStandIn cloud;
    private Application app;

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper so results posted there run,
     * then sleeps 20 ms. The final assert checks once more, so a condition that turns true right
     * at the deadline still passes.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Must run before the managers below, which take the application context from AppContext.
        AppContext.Companion.init(app);
        // Started before sign-in, because the login and speaker-list calls go to it.
        cloud = CloudStandIn.start();
        // Callbacks are delivered on the main looper, which is why waitFor idles that looper.
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        // Drops any API services already built, so the ones built next reach the cloud started
        // above.
        ApiManager.getInstance().clearService();
        // Blocks until sign-in completes, so the speaker list below is requested for a signed-in
        // account.
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
        // Holds true on success or the ApiError on failure; null means no answer yet.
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
        // Comparing with true rather than only checking non-null makes a failed load fail setUp
        // and show the ApiError.
        assertEquals(true, loaded.get());
    }

    @After
    public void tearDown() throws Exception {
        // Logs out first, while cloud still answers the request.
        LoginManager.getInstance().logout().toBlocking().single();
        // MicoManager is a singleton, so without a reset the loaded speakers would carry into the
        // next test.
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void theLightPageStaysOpenForTheSpeaker() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Under Robolectric this only records the intent on the host; nothing opens until it is
        // built below.
        K03LightActivity.start(host, "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(K03LightActivity.class, started).setup().get();
        // Lets work the page posted during setup run before its state is checked.
        shadowOf(Looper.getMainLooper()).idle();
        // The page must not have closed itself after its first pass of the main looper.
        assertTrue(!activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(Resources2.ViewId.switchLight).getVisibility());
    }

    @Test
    public void aCategoryPageListsTheSpeakersAlbumsOfThatCategory() throws Exception {
        // The album-list response for the category, with one album whose name the page must show.
        cloud.putRecord("jiqid/online_list/list_details",
                "{\"albums\":[{\"id\":\"a1\",\"name\":\"Bedtime stories\",\"resourceCount\":12}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the music menu opens a category (1: stories) for the speaker
        K03CategoryActivity.start(host, 1, "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(K03CategoryActivity.class, started).setup().get();
        // findViewsWithText matches views whose text contains the string, ignoring case, anywhere
        // under the window.
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "Bedtime stories", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anAlbumPageListsTheAlbumsSongs() throws Exception {
        // The song-list response wrapped in an object under "songs".
        cloud.putRecord("jiqid/jiqid_album/song_details",
                "{\"songs\":[{\"audioId\":\"s1\",\"songName\":\"The little star\",\"albumName\":\"Bedtime stories\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the category page opens one of its albums for the speaker
        K03AlbumActivity.start(host, "a1", "Bedtime stories", 1, "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(K03AlbumActivity.class, started).setup().get();
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "The little star", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void anAlbumPageListsTheSongsTheSpeakerSendsAsAPlainList() throws Exception {
        // The same song sent as a bare JSON array with no "songs" wrapper; the test passes only if
        // the page reads this shape too.
        cloud.putRecord("jiqid/jiqid_album/song_details",
                "[{\"audioId\":\"s1\",\"songName\":\"The little star\",\"albumName\":\"Bedtime stories\"}]");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        K03AlbumActivity.start(host, "a1", "Bedtime stories", 1, "dev-0001");
        Intent started = shadowOf(host).getNextStartedActivity();
        Activity activity = Robolectric.buildActivity(K03AlbumActivity.class, started).setup().get();
        waitFor(() -> {
            ArrayList<View> found = new ArrayList<>();
            activity.getWindow().getDecorView().findViewsWithText(found, "The little star", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        });
    }

    @Test
    public void theLocalPagesAddIconCreatesANetworkDiskAlbumOfTheNameTyped() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // as the music menu opens the speaker's local albums
        K03LocalCategoryActivity.start(host, "dev-0001");
        K03LocalCategoryActivity activity = Robolectric.buildActivity(K03LocalCategoryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The action bar's end view is the add icon; tapping it shows the album-name dialog.
        activity.getAppCompatActionBar().getEndView().performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The latest dialog shown by any view in this test, cast to the miuix AlertDialog the page
        // uses.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        EditText editor = dialog.findViewById(com.xiaomi.mico.R.id.editor);
        // The hint must be the album-name prompt from resources.
        assertEquals(app.getString(com.xiaomi.mico.R.string.k03_input_album_name), editor.getHint().toString());
        editor.setText("Nursery");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The record appears only once the page's create-album request has reached cloud.
        waitFor(() -> cloud.getRecord("jiqid/network_disk/create_album") != null);
        assertTrue(cloud.getRecord("jiqid/network_disk/create_album").contains("\"name\":\"Nursery\""));
        // Confirming closes the dialog as well as sending the request.
        assertTrue(!dialog.isShowing());
    }
}
