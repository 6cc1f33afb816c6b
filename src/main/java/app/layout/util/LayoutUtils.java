/*
 * Small layout helpers: a television-feature check on the application's package manager, a
 * dp-to-pixel conversion, and a builder for a list of RelativeLayout parameters. That list holds
 * one full-size entry followed by small boxes pinned near the right edge, 24dp from the top.
 */
package app.layout.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.xiaomi.mico.base.AppContext;

import java.util.ArrayList;

@SuppressWarnings("all")
public abstract class LayoutUtils {
    public static boolean isTelevision() {
        return AppContext.requireApplication().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_TELEVISION);
    }

    public static int dpToPx(final Context context, final float dp) {
        // Adding 0.5 and then truncating rounds positive values to the nearest pixel. With density
        // 2.75, 15dp gives 41.25, plus 0.5 is 41.75, which truncates to 41.
        return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    public static ArrayList createLayoutParams(Context context, int displayWidth, int displayHeight, int number) {
        ArrayList<RelativeLayout.LayoutParams> list = new ArrayList<>();
        RelativeLayout.LayoutParams wrapParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Index 0 always fills the parent. The remaining number - 1 entries are the boxes, so a
        // number of 1 or less yields only this entry.
        list.add(wrapParams);
        int define15 = 15, define24 = 24, define50 = 50;
        int define180 = 180, define134 = 134;
        int defaultWorksHorizontalGap = dpToPx(context, define15);
        int defaultWorksVerticalGap = dpToPx(context, define24);
        int defaultWorkMaxGap = dpToPx(context, define50);
        int defaultReserveWidth = dpToPx(context, define180);
        int defaultReserveHeight = dpToPx(context, define134);

        boolean isTv = isTelevision();
        // This is true in landscape orientation. Television or landscape swaps the box to 134dp
        // wide by 180dp tall, instead of 180dp by 134dp.
        boolean isLongScreen = context.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        if (isTv || isLongScreen) {
            for (int index = 0; index < number - 1; index++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        defaultReserveHeight, defaultReserveWidth);
                // Right-aligns the box, 15dp from the edge. With density 2 and displayWidth 1080,
                // landscape gives 1080 - 30 - 268 = 782, and portrait gives 1080 - 30 - 360 = 690.
                params.leftMargin = displayWidth - defaultWorksHorizontalGap
                        - defaultReserveHeight;
                params.topMargin = defaultWorksVerticalGap;
                list.add(params);
            }
        } else {
            for (int index = 0; index < number - 1; index++) {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        defaultReserveWidth, defaultReserveHeight);

                params.leftMargin = displayWidth - defaultWorksHorizontalGap
                        - defaultReserveWidth;
                params.topMargin = defaultWorksVerticalGap;
                list.add(params);
            }
        }

        return list;
    }
}
