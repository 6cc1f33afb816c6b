package com.xiaomi.mico.music.detail;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.music.MusicHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.android.schedulers.AndroidSchedulers;

/**
 * The day's recommended songs, opened by the page's own start(): the source's daily list is shown. A song sheet's
 * page, opened as a list row opens it (MusicHelper.openDetail): the sheet's songs are shown.
 */
@RunWith(RobolectricTestRunner.class)
public class DailyRecommendDetailActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        // Answers reach the page on the main thread, as in the app.
        LoginManager.getInstance().init(RuntimeEnvironment.getApplication(), AndroidSchedulers.mainThread(),
                new Handler(Looper.getMainLooper()));
    }

    @After
    public void tearDown() throws Exception {
        SignedInCloud.stop(cloud);
    }

    @Test
    public void showsTheDailyList() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The page builds its own intent here, so the test checks the extras it really sends.
        DailyRecommendDetailActivity.start(from, "xiaoai", "Daily", "", "flow", "");
        Intent intent = shadowOf(from).getNextStartedActivity();
        DailyRecommendDetailActivity activity = Robolectric.buildActivity(DailyRecommendDetailActivity.class, intent)
                .setup().get();
        View root = activity.getWindow().getDecorView();
        // Uses the helper to wait until the list answer has been shown as a row containing the
        // title.
        waitFor(() -> find(root, "Paper Boats") != null);
    }

    @Test
    public void showsTheSheetsSongs() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Music.Sheet sheet = new Music.Sheet();
        sheet.sheetID = 401;
        sheet.name = "Easy Morning";
        // For a sheet, the started intent is built into SheetDetailActivity below.
        MusicHelper.openDetail(from, sheet);
        Intent intent = shadowOf(from).getNextStartedActivity();
        SheetDetailActivity activity = Robolectric.buildActivity(SheetDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        waitFor(() -> find(root, "Morning Light") != null);
    }
}
