/*
 * Checks TitleBar, built in code inside a Robolectric activity: its title text, its back icon and
 * its right button. When a back listener is set, tapping the left icon calls it and leaves the
 * activity running. With no listener, the same tap finishes the activity. The right button starts
 * hidden, is shown by setSaveButtonVisible(true) and then runs its click listener.
 */
package com.xiaomi.mico.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TitleBarTest {

    /**
     * Each call builds a new activity that is created, started and resumed, so tests share no
     * state.
     */
    private Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void showsTheTitleAndRunsTheBackListener() {
        Activity activity = activity();
        TitleBar bar = new TitleBar(activity);
        activity.setContentView(bar);
        // A one-element array acts as a counter the lambda can change.
        int[] backs = {0};
        // setTitle returns the bar, so the back listener is chained onto it.
        bar.setTitle("Alarms").setOnBackClickListener(() -> backs[0]++);

        assertEquals("Alarms", bar.getTitleView().getText().toString());
        assertEquals(View.VISIBLE, bar.getLeftIcon().getVisibility());
        bar.getLeftIcon().performClick();
        assertEquals(1, backs[0]);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backWithoutListenerFinishesTheActivity() {
        Activity activity = activity();
        TitleBar bar = new TitleBar(activity);
        activity.setContentView(bar);

        bar.getLeftIcon().performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rightButtonShowsOnlyWhenAskedAndRunsItsListener() {
        // This bar is never set as content; its visibility and clicks are checked while it is
        // unattached.
        TitleBar bar = new TitleBar(activity());
        int[] clicks = {0};
        bar.setOnRightButtonClickListener(() -> clicks[0]++);

        assertEquals(View.GONE, bar.getRightButton().getVisibility());
        bar.setSaveButtonVisible(true);
        assertEquals(View.VISIBLE, bar.getRightButton().getVisibility());
        bar.getRightButton().performClick();
        assertEquals(1, clicks[0]);
    }
}
