/*
 * Resizes an activity's content view so it fits above the soft keyboard. assist attaches a
 * global-layout listener to the first child of the android.R.id.content frame. On each layout
 * pass, the listener sets that child's height from the window's visible frame plus the status bar
 * height. The listener holds the only reference to the instance, so the instance lives as long as
 * the view tree.
 */
package com.xiaomi.mico.common.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardResizer {

    private int navigationBarHeight = 0;
    private int statusBarHeight = 0;

    private View contentView;
    private int lastVisibleHeight;
    private FrameLayout.LayoutParams contentLayoutParams;

    private SoftKeyboardResizer(Activity activity) {
        // setContentView must have run first, because child 0 of the content frame has to exist.
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    adjustContentHeight();
                }
            });
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();

        int resourceId =
            contentView.getContext().getResources().getIdentifier("navigation_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            navigationBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }

        resourceId =
            contentView.getContext().getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        if (resourceId > 0) {
            statusBarHeight = activity.getResources().getDimensionPixelSize(resourceId);
        }
    }

    public static void assist(final Activity activity) {
        new SoftKeyboardResizer(activity);
    }

    private int getVisibleHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        return (rect.bottom - rect.top);
    }

    private void adjustContentHeight() {
        int visibleHeight = getVisibleHeight();
        // lastVisibleHeight starts at 0, so the first layout pass always adjusts. Later passes
        // skip unless the visible height changed, which stops requestLayout from re-triggering
        // adjustments endlessly.
        if (visibleHeight != lastVisibleHeight) {
            int height = contentView.getRootView().getHeight();
            int diff = height - visibleHeight;
            // more than a quarter of the screen hidden: treat it as the soft keyboard
            if (diff > (height / 4)) {
                // Example: root 2,000 px, visible 1,200 px and status bar 60 px. The diff of 800
                // exceeds 500, so the height becomes 1,260.
                contentLayoutParams.height = height - diff + statusBarHeight;
            } else {
                contentLayoutParams.height = visibleHeight + statusBarHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }
}
