/*
 * Drives the problem-tag search page with a FeedbackTagSelector holding three wide tags, placed in
 * the static FeedbackUtils.feedbackContext and filtered before any page opens. The test types a
 * search, waits for the matching wide tag row, and clicks it. It builds the tag list page from the
 * intent that click started and picks a tag there. It then hands the tag list's result back to the
 * search page by hand. The assertions read the chosen wide tag and tag back from the shared
 * feedbackContext, which tearDown clears.
 */
package com.xiaomi.mico.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import app.ui.binding2.SearchListBinding;
import feedback.FeedbackTagSelector;
import feedback.FeedbackUtils;

/**
 * The problem-tag search page: a searched wide tag opens the tag list page with its tags, and the
 * tag picked there becomes the form's tag.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTagSearchActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        // The service's tags; "Music" is only for the L05B, so the form's LX06 doesn't offer it.
        List<ThirdPartyResponse.WideTag> tags = GsonUtil.getGson().fromJson(
                "[{\"wideTag\":\"Setup and activation\",\"wideTagId\":1521,\"tags\":[{\"tagContent\":\"Setup doesn't finish\",\"tagId\":11820}]},"
                        + "{\"wideTag\":\"Music\",\"wideTagId\":1525,\"customInfo\":{\"supportedHardwares\":[\"L05B\"]},"
                        + "\"tags\":[{\"tagContent\":\"Song stops playing\",\"tagId\":7520}]},"
                        + "{\"wideTag\":\"Weather and news\",\"wideTagId\":1530,\"tags\":[{\"tagContent\":\"Wrong location\",\"tagId\":10432},"
                        + "{\"tagContent\":\"News is out of date\",\"tagId\":10433}]}]",
                new TypeToken<List<ThirdPartyResponse.WideTag>>() { }.getType());
        // feedbackContext is a static field read by every feedback page, so it is set before the
        // page is built and cleared again in tearDown.
        FeedbackUtils.feedbackContext = new FeedbackTagSelector(tags);
        // The filter runs once, on the shared context, before the search page is built, so the
        // search only sees the tags that remain after filtering.
        FeedbackUtils.filterWideTags(false, true);
    }

    @After
    public void tearDown() throws Exception {
        FeedbackUtils.feedbackContext = null;
        SignedInCloud.stop(cloud);
    }

    @Test
    public void aTagPickedFromASearchedWideTagIsChosen() throws Exception {
        Intent opened = new Intent().putExtra("EXTRA_PRIME_NAME_EXCLUDE", "");
        FeedbackTagSearchActivity search = Robolectric.buildActivity(FeedbackTagSearchActivity.class, opened).setup().get();
        SearchListBinding binding = search.getBinding();
        binding.editText.setText("weather");
        // Advancing the paused looper's clock by 300 ms runs any search task posted with a delay
        // of up to that long after the text change.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        SignedInCloud.waitFor(() -> find(binding.recyclerView, R.id.tagText, "Weather and news") != null);
        // find returns the whole row rather than the TextView, so the click reaches the row's
        // click listener.
        find(binding.recyclerView, R.id.tagText, "Weather and news").performClick();

        Intent tagListIntent = shadowOf(search).getNextStartedActivity();
        FeedbackTagListActivity tagList = Robolectric.buildActivity(FeedbackTagListActivity.class, tagListIntent).setup().get();
        RecyclerView tags = tagList.getBinding().recyclerView;
        SignedInCloud.waitFor(() -> find(tags, R.id.textView, "Wrong location") != null);
        find(tags, R.id.textView, "Wrong location").performClick();
        // Robolectric does not deliver results between activities on its own. This passes the tag
        // list's result code and intent to the search page's onActivityResult, as the platform
        // would when the tag list finishes, and the search page then finishes with RESULT_OK.
        shadowOf(search).receiveResult(tagListIntent, shadowOf(tagList).getResultCode(), shadowOf(tagList).getResultIntent());

        assertTrue(search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        assertEquals("Weather and news", FeedbackUtils.feedbackContext.getSelectedWideTag().wideTag);
        assertEquals("Wrong location", FeedbackUtils.feedbackContext.getSelectedTag().tagContent);
    }

    /**
     * Scans only the list's attached children, the rows that are laid out, not every adapter item.
     * It returns null when no row's TextView with this id matches the text, which lets waitFor
     * poll it.
     */
    private static View find(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
