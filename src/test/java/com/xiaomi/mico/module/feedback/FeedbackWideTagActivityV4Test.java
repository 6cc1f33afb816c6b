/*
 * Opens the wide-tag page through the router, as the form does, from a plain FragmentActivity, and
 * builds the page from the intent that was queued. The first test uses two wide tags placed in the
 * shared feedbackContext and a recommendation record placed in the cloud. It waits for the
 * suggested tag to show, taps it, and checks the indexes written back into feedbackContext. The
 * second test clears feedbackContext and lets FeedbackTagViewModel load the tags from the cloud.
 * It then reads the group headers and wide tags from the list and follows one wide tag to its tag
 * list page.
 */
package com.xiaomi.mico.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.api.model.ThirdPartyResponse;
import com.xiaomi.mico.cloud.CloudStandIn;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.module.feedback.vm.FeedbackTagViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.router.uri.RouterUriKt;
import app.ui.binding2.ListPanelBinding;
import feedback.FeedbackTagSelector;
import feedback.FeedbackUtils;

/**
 * The problem-tag page, opened as the feedback form's submit opens it (FEEDBACK_CONTENT and the
 * excluded prime name), shows the tag the service suggests for the typed text; tapping it selects
 * that tag for the form and closes the page. With the service's tags, it lists them in the bundled
 * groups, and a tapped wide tag opens the tag list page with that wide tag's tags.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackWideTagActivityV4Test {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = SignedInCloud.start();
        // The tags the form loaded (FeedbackInputActivityV3.loadTags).
        List<ThirdPartyResponse.WideTag> tags = GsonUtil.getGson().fromJson(
                "[{\"wideTag\":\"Alarm\",\"wideTagId\":1600,\"tags\":[{\"tagContent\":\"Does not ring\",\"tagId\":7001}]},"
                        + "{\"wideTag\":\"Music\",\"wideTagId\":1601,\"tags\":[{\"tagContent\":\"Stops\",\"tagId\":7101},"
                        + "{\"tagContent\":\"Too quiet\",\"tagId\":7102}]}]",
                new TypeToken<List<ThirdPartyResponse.WideTag>>() { }.getType());
        FeedbackUtils.feedbackContext = new FeedbackTagSelector(tags);
        // The recommend record names tag 7102, which the JSON above gives as "Too quiet" under
        // "Music"; the page is expected to show that tag.
        cloud.putRecord("feedback/recommend", "{\"tagRecommend\":\"7102\"}");
    }

    @After
    public void tearDown() throws Exception {
        FeedbackUtils.feedbackContext = null;
        SignedInCloud.stop(cloud);
    }

    @Test
    public void theSuggestedTagIsShownAndChosen() throws Exception {
        FragmentActivity form = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterUriKt.openUriForResult(form, "mico://common/feed_back_wide_tag_v4", Map.of(
                "is_init_feedback", false,
                "FEEDBACK_CONTENT", "the music is too quiet",
                "EXTRA_PRIME_NAME_EXCLUDE", form.getString(R.string.model_v2)), 3131, null);
        // The router started the page from the form activity, so the intent is read from the
        // form's shadow.
        Intent opened = shadowOf(form).getNextStartedActivity();
        FeedbackWideTagActivityV4 page = Robolectric.buildActivity(FeedbackWideTagActivityV4.class, opened).setup().get();
        ListPanelBinding binding = page.getBinding();

        // The suggestion arrives from the cloud asynchronously, so the test waits for the tag text
        // before checking that the frame around it is visible.
        SignedInCloud.waitFor(() -> "Too quiet".contentEquals(binding.tv.getText()));
        assertEquals(View.VISIBLE, binding.frame.getVisibility());
        binding.tv.performClick();
        SignedInCloud.waitFor(page::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The tags are [Alarm, Music], so Music is wide tag index 1. Music's tags are [Stops, Too
        // quiet], so Too quiet is tag index 1.
        assertEquals(1, FeedbackUtils.feedbackContext.wideTagIndex);
        assertEquals(1, FeedbackUtils.feedbackContext.tagIndex);
    }

    @Test
    @Config(qualifiers = "h1000dp") // tall enough to show every group
    public void theServedTagsAreGroupedAndAWideTagOpensItsTagList() throws Exception {
        // The form's own load of the service's tags (FeedbackInputActivityV3.initViews).
        FeedbackUtils.feedbackContext = null;
        // feedbackContext was nulled just above so that this wait passes only on the value this
        // load writes, not on the one setUp installed.
        new FeedbackTagViewModel().loadFeedbackTags(false, 0);
        SignedInCloud.waitFor(() -> FeedbackUtils.feedbackContext != null);
        FragmentActivity form = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RouterUriKt.openUriForResult(form, "mico://common/feed_back_wide_tag_v4", Map.of(
                "is_init_feedback", false,
                "FEEDBACK_CONTENT", "two speakers",
                "EXTRA_PRIME_NAME_EXCLUDE", form.getString(R.string.model_v2)), 3131, null);
        FeedbackWideTagActivityV4 page = Robolectric.buildActivity(FeedbackWideTagActivityV4.class,
                shadowOf(form).getNextStartedActivity()).setup().get();
        RecyclerView groups = page.getBinding().list;

        // The wait is for all four headers, since rows attach as the list lays out; the tall
        // screen from @Config leaves room for every row.
        SignedInCloud.waitFor(() -> texts(groups, R.id.tagTitle).size() == 4);
        assertEquals(List.of("Speaker can't be used", "Voice", "Content", "Features"), texts(groups, R.id.tagTitle));
        assertEquals(List.of("Setup and activation", "Wake-up", "Music", "Weather and news",
                "Alarms and reminders", "Speaker pairs and groups"), texts(groups, R.id.tagText));
        // Child indexes count header rows as well as tag rows. The list holds ten rows, four
        // headers and six wide tags, and index 6 is the one clicked.
        groups.getChildAt(6).performClick(); // "Weather and news", under the third group's header

        FeedbackTagListActivity tagList = Robolectric.buildActivity(FeedbackTagListActivity.class,
                shadowOf(page).getNextStartedActivity()).setup().get();
        RecyclerView tags = tagList.getBinding().recyclerView;
        SignedInCloud.waitFor(() -> !texts(tags, R.id.textView).isEmpty());
        assertEquals(List.of("Wrong location", "News is out of date"), texts(tags, R.id.textView));
    }

    /**
     * Collects the text of each attached row that has a view with this id and skips the other
     * rows, so the same list gives headers for tagTitle and wide tags for tagText.
     */
    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }
}
