/*
 * Hosts SegmentTestFragment in TestFragmentContainerActivity, passing the fragment's class name
 * and a title as extras. It checks two segment bars: the five-option bar has five children, and
 * the two-option bar starts with its first option selected. Clicking the second option selects it,
 * and the latest toast must match the expected text.
 */
package com.xiaomi.mico.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;

import com.xiaomi.mico.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The segment test page: each bar gets its options, and a tapped option is named in a toast with its bar's label. */
@RunWith(RobolectricTestRunner.class)
public class SegmentTestFragmentTest {
    @Test
    public void tappedOptionIsToastedWithItsBarsLabel() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestFragmentContainerActivity.class)
                .putExtra("fragment_class", SegmentTestFragment.class.getName())
                .putExtra("title", "Segments");
        TestFragmentContainerActivity activity =
                Robolectric.buildActivity(TestFragmentContainerActivity.class, intent).setup().get();
        // Idling lets the fragment transaction and its view creation finish before views are
        // looked up.
        ShadowLooper.idleMainLooper();

        ViewGroup five = activity.findViewById(R.id.segment_five);
        assertEquals(5, five.getChildCount());
        ViewGroup two = activity.findViewById(R.id.segment_two);
        // Only one option is selected at first, and it is the first one.
        assertTrue(two.getChildAt(0).isSelected());

        two.getChildAt(1).performClick();
        assertTrue(two.getChildAt(1).isSelected());
        // The toast text is compared exactly, so any change to the label or option wording breaks
        // this check.
        assertEquals("2项: [1] 未选", ShadowToast.getTextOfLatestToast());
    }
}
