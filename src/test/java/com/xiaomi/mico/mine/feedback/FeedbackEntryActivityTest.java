/*
 * Builds FeedbackEntryActivity with cloud running but no speaker signed in. It lays out its list
 * by hand, gathers every row's text in order and expects three entries. It then posts a
 * FeedbackSubmittedEvent on the default EventBus and expects the page to finish.
 */
package com.xiaomi.mico.mine.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.model.event.FeedbackSubmittedEvent;
import com.xiaomi.mico.cloud.CloudStandIn;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Help and feedback: with no speaker the page offers the app-problem and all-devices entries, and a sent feedback closes it. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackEntryActivityTest {
    private CloudStandIn cloud;

    @Before
    public void setUp() throws Exception {
        cloud = CloudStandIn.start();
    }

    @After
    public void tearDown() throws Exception {
        cloud.stop();
    }

    @Test
    public void listsTheOtherEntriesAndClosesWhenFeedbackIsSent() {
        FeedbackEntryActivity activity = Robolectric.buildActivity(FeedbackEntryActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The binding's root view is the list itself.
        RecyclerView list = (RecyclerView) activity.getBinding().getRoot();
        // A fixed 1080×1920 measure and layout make the RecyclerView create its rows; without it
        // the list has no children and no text.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            collectTexts(list.getChildAt(i), texts);
        }
        assertEquals(3, list.getAdapter().getItemCount());
        // Order counts: the text is gathered row by row, depth-first within each row.
        assertEquals(List.of("Other", "App problem", "All devices"), texts);

        assertFalse(activity.isFinishing());
        // The page must be listening on the default bus for this event.
        EventBus.getDefault().post(new FeedbackSubmittedEvent());
        // Runs any handling the event posted to the main thread before checking.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /**
     * Unlike the shown-only walk in the menu test, this collects every TextView, whether or not it
     * is visible.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
