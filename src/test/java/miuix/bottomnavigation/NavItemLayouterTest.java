/*
 * Checks the item widths that NavItemLayouter sets. The test builds a LinearLayout bar of two
 * FrameLayout items, each holding content at least 100dp wide, and lays them out for two
 * BottomNavItems within 5000 px. It then checks that the first item's width ended up below 120dp.
 */
package miuix.bottomnavigation;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.window.DimenUtils;
import navigator.BottomNavItem;

/** The bottom bar's item widths. */
@RunWith(RobolectricTestRunner.class)
public class NavItemLayouterTest {

    @Test
    public void anItemTooWideForTwoMixedItemsGetsNarrowerSidePadding() {
        Context context = RuntimeEnvironment.getApplication();
        LinearLayout bar = new LinearLayout(context);
        for (int i = 0; i < 2; i++) {
            FrameLayout item = new FrameLayout(context);
            View content = new View(context);
            // The minimum width is what makes the content too wide for the normal side paddings.
            content.setMinimumWidth(DimenUtils.dpToPx(context, 100f));
            item.addView(content);
            bar.addView(item, new LinearLayout.LayoutParams(0, 0));
        }

        // The layout params of each bar child are rewritten here; the test reads the first child's
        // width afterwards.
        new NavItemLayouter(context).layoutItems(bar, new FrameLayout.LayoutParams(0, 0),
                Arrays.asList(new BottomNavItem("Music", null, null, null, 0),
                        new BottomNavItem("Me", null, null, null, 3)), null, 0, 5000);

        // 100dp of content with the bar's 10dp side paddings is 120dp: too wide, so the item is narrower.
        int width = ((LinearLayout.LayoutParams) bar.getChildAt(0).getLayoutParams()).width;
        assertTrue("width " + width, width < DimenUtils.dpToPx(context, 120f));
    }
}
