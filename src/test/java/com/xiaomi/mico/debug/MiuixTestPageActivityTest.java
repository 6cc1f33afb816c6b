/*
 * Opens MiuixTestPageActivity and checks the label of the eleventh row in its item container.
 * Clicking that row must start MiuixNavigatorTestActivity, which the test reads from the next
 * intent recorded by the shadow.
 */
package com.xiaomi.mico.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The MIUIX test entry page lists its test pages; a row opens its page. */
@RunWith(RobolectricTestRunner.class)
public class MiuixTestPageActivityTest {

    @Test
    public void aRowOpensItsTestPage() {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        MiuixTestPageActivity activity = Robolectric.buildActivity(MiuixTestPageActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(DebugViewIds.debug_test_item_container);
        // Index 10 is the eleventh child, matching the 11. prefix on its label.
        ViewGroup navigatorRow = (ViewGroup) rows.getChildAt(10);
        assertEquals("11. MiuixNavigator", ((TextView) navigatorRow.findViewById(DebugViewIds.tvTestItem)).getText().toString());

        // Robolectric records the started intent instead of launching the activity, so
        // getNextStartedActivity returns it for the check.
        navigatorRow.performClick();
        assertEquals(MiuixNavigatorTestActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
