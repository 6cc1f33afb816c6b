/*
 * Opens OtherTestPageActivity, lays out its RecyclerView, checks that the second row is the Lottie
 * entry and clicks it. The intent that click starts is used to build a LottieAssetTestActivity,
 * which is made visible. The test then polls that activity's status text until it shows the
 * expected loaded message.
 */
package com.xiaomi.mico.debug;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.SignedInCloud;
import com.xiaomi.mico.base.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The other-tests page lists its pages; its Lottie row opens the Lottie preview, which loads and shows its first case. */
@RunWith(RobolectricTestRunner.class)
public class OtherTestPageActivityTest {

    @Test
    public void theLottieRowOpensAPreviewThatLoads() throws Exception {
        AppContext.Companion.init(RuntimeEnvironment.getApplication());
        OtherTestPageActivity other = Robolectric.buildActivity(OtherTestPageActivity.class).setup().get();
        RecyclerView rows = other.findViewById(DebugViewIds.recyclerView);
        // A RecyclerView creates no row views until it is measured and laid out. A fixed 1080 by
        // 1920 pass gives it room for the row read below.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // Child index 1 is the second row, matching the 2. prefix on its label.
        View lottieRow = rows.getChildAt(1);
        assertEquals("2. Lottie Assets", ((TextView) lottieRow.findViewById(DebugViewIds.tvTestItem)).getText().toString());

        lottieRow.performClick();
        Intent opened = shadowOf(other).getNextStartedActivity();
        assertEquals(LottieAssetTestActivity.class.getName(), opened.getComponent().getClassName());
        // Building the activity from the captured intent gives the preview the same extras that
        // the row click put in.
        LottieAssetTestActivity preview = Robolectric.buildActivity(LottieAssetTestActivity.class, opened).setup().visible().get();
        TextView status = preview.findViewById(DebugViewIds.debug_lottie_status);
        // Loading finishes asynchronously, so the status is polled rather than asserted once.
        SignedInCloud.waitFor(() -> "LX04 loaded".contentEquals(status.getText()));
    }
}
