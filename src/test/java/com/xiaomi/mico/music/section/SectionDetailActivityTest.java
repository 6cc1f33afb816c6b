/*
 * Opens SectionDetailActivity for section 1 against a signed-in cloud, waits for its entries, taps
 * one, and checks that the activity started is BlockDetailActivity.
 */
package com.xiaomi.mico.music.section;

import static com.xiaomi.mico.SignedInCloud.waitFor;
import static com.xiaomi.mico.music.search.SearchActivityTest.find;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicReference;

import rx.android.schedulers.AndroidSchedulers;

/**
 * A discovery section's page, opened as its header's "more" opens it: lists the section's entries from the
 * stand-in; an entry tapped opens the page its link names.
 */
@RunWith(RobolectricTestRunner.class)
public class SectionDetailActivityTest {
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
    public void listsTheSectionsEntriesAndOpensOne() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SectionDetailActivity.class)
                .putExtra("section_id", 1L).putExtra("section_title", "Albums and playlists");
        SectionDetailActivity activity = Robolectric.buildActivity(SectionDetailActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        // One entry showing means the section's list has loaded.
        waitFor(() -> find(root, "Easy Morning") != null);

        // find returns the title's text view; the click listener sits on an ancestor, so the loop
        // climbs the parents to the first view that has one.
        View entry = find(root, "First Light");
        while (!entry.hasOnClickListeners()) {
            entry = (View) entry.getParent();
        }
        entry.performClick();
        // getNextStartedActivity hands each started intent out once, so updateAndGet keeps the
        // first non-null one across polls instead of losing it.
        AtomicReference<Intent> opened = new AtomicReference<>();
        waitFor(() -> opened.updateAndGet(i -> i != null ? i : shadowOf(activity).getNextStartedActivity()) != null);
        // The started intent's component names the page that the tapped entry leads to.
        assertEquals(BlockDetailActivity.class.getName(), opened.get().getComponent().getClassName());
    }
}
