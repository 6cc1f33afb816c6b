/*
 * Exercises the family album pages by starting each one the way the app does, from a plain opener
 * activity, and then building the activity from the intent that was queued. Photo records are made
 * from JSON with Gson. The grid and viewer tests need no cloud. The two record-list tests sign in
 * to a CloudStandIn, load the speakers and sign out in a finally block, so these static singletons
 * are reset even when an assertion fails.
 */
package com.xiaomi.mico.module.elnetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.api.model.LocalAlbum;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.widget.TitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import rx.android.schedulers.AndroidSchedulers;

/** The family album: a record's photos, the photo viewer and the album kept in the smart home app. */
@RunWith(RobolectricTestRunner.class)
public class FamilyAlbumTest {
    /**
     * This is the same polling wait as in the other tests: it idles the main looper, sleeps 20 ms,
     * stops after 10 seconds, and fails through assertTrue.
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
     * Builds count records, each with only its url field set and the index i in the path, so
     * photos(3) gives files 0, 1 and 2. A count of 0 gives an empty list.
     */
    private static ArrayList<LocalAlbum.UploadObjectDef> photos(int count) {
        ArrayList<LocalAlbum.UploadObjectDef> photos = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // The album's records come as JSON from the cloud.
            photos.add(new Gson().fromJson("{\"url\":\"file:///nonexistent/album/" + i + ".jpg\"}",
                    LocalAlbum.UploadObjectDef.class));
        }
        return photos;
    }

    /** The album's pages are opened from another page; this one stands for it. */
    private Activity opener;

    @Before
    public void setUp() {
        // A fresh opener is built for each test, so the intents read by nextStarted belong only to
        // that test.
        opener = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private Intent nextStarted() {
        // Pops the latest intent the opener started, or returns null if it started none.
        return shadowOf(opener).getNextStartedActivity();
    }

    @Test
    public void aRecordShowsItsPhotosInAGrid() {
        // The page's own start method packs the extras, so the activity built from that intent
        // reads them exactly as it would in the app.
        RecordDetailActivity.start(opener, "Mum", "05-01 10:00", photos(3));
        RecordDetailActivity activity = Robolectric.buildActivity(RecordDetailActivity.class, nextStarted()).setup().get();
        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        // One grid item per record: photos(3) gives 3.
        assertEquals(3, grid.getAdapter().getItemCount());
    }

    @Test
    public void theViewerTitleCountsFromTheChosenPhoto() {
        // Index 1 is the second photo. The title is the index plus one over the count: 1 + 1 = 2
        // of 3, giving "2/3".
        ImageViewPagerActivity.Companion.start(opener, photos(3), 1);
        ImageViewPagerActivity activity = Robolectric.buildActivity(ImageViewPagerActivity.class, nextStarted()).setup().get();
        TitleBar titleBar = activity.findViewById(R.id.title_bar);
        assertEquals("2/3", titleBar.getTitleView().getText().toString());
    }

    /** Signs in the stand-in cloud's account and loads its speakers, as the start does. */
    private static CloudStandIn signInWithSpeakers(Application app) throws Exception {
        // These steps match the feedback form test's setUp. The listener stores true or the
        // ApiError, so the wait ends on failure as well, and the speakers are loaded before any
        // record page opens.
        AppContext.Companion.init(app);
        CloudStandIn cloud = CloudStandIn.start();
        LoginManager.getInstance().init(app, AndroidSchedulers.mainThread(), new Handler(Looper.getMainLooper()));
        ApiManager.getInstance().clearService();
        LoginManager.getInstance().loginByLocalAccount(null).toBlocking().single();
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
        return cloud;
    }

    /**
     * Undoes the sign-in in reverse order. It is called from finally, so singletons are reset and
     * the cloud is stopped even after a failed assertion.
     */
    private static void signOut(CloudStandIn cloud) throws Exception {
        LoginManager.getInstance().logout().toBlocking().single();
        MicoManager.getInstance().reset();
        cloud.stop();
    }

    @Test
    public void aSpeakerWithNoRecordsShowsTheEmptyAlbum() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandIn cloud = signInWithSpeakers(app);
        try {
            Class<?> page = RecordListV2Activity.class;
            // The device is passed only through the deviceId extra; the page builds its request
            // from it.
            Intent intent = new Intent(app, page).putExtra("deviceId", "dev-0001");
            RecordListV2Activity activity = Robolectric.buildActivity(RecordListV2Activity.class, intent).setup().get();
            View empty = activity.findViewById(R.id.empty_view);
            // The empty view turns visible only after the record request comes back, so the test
            // waits for it. The list's refresh layout is then expected to be GONE.
            waitFor(() -> empty.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.smart_refresh_layout).getVisibility());
        } finally {
            signOut(cloud);
        }
    }

    @Test
    public void theSmartHomeAlbumAsksForTheSmartHomeApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CloudStandIn cloud = signInWithSpeakers(app);
        try {
            Class<?> page = RecordListVelvavioActivity.class;
            Intent intent = new Intent(app, page).putExtra("deviceId", "dev-0001");
            RecordListVelvavioActivity activity = Robolectric.buildActivity(RecordListVelvavioActivity.class, intent).setup().get();
            TextView open = activity.findViewById(R.id.add_velvavio);
            open.performClick();
            // The smart home app isn't installed, so its version can't be read and counts as too old.
            assertEquals(app.getString(R.string.must_update_app), ShadowToast.getTextOfLatestToast());
            // No page was started, which assertEquals checks by comparing the popped intent with
            // null.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            signOut(cloud);
        }
    }
}
