package miuix.bottomnavigation;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * The extra view a bottom navigator may show beside its items (a large button at the end). It is
 * added to the navigator's container frame, keeps the items clear of it, and stays vertically
 * centred on them. Its layout mode is the width in dp the item layout reserves for it (0: its own
 * measured width).
 */
class CustomViewHelper {
    private View customView;
    private int layoutMode;
    private boolean multiLine;

    View getCustomView() {
        return customView;
    }

    int getLayoutMode() {
        return layoutMode;
    }

    void setMultiLine(boolean multiLine) {
        this.multiLine = multiLine;
    }

    void setCustomView(BottomNavigator navigator, FrameLayout frame, LinearLayout items, View view,
                       boolean isNavigatorGone, Runnable onChanged) {
        setCustomViewWithMode(navigator, frame, items, view, 0, onChanged);
        items.setVisibility(isNavigatorGone ? View.GONE : View.VISIBLE);
    }

    void setCustomViewWithMode(BottomNavigator navigator, FrameLayout frame, LinearLayout items, View view,
                               int mode, Runnable onChanged) {
        if (customView != null && customView != view && customView.getParent() == frame) {
            frame.removeView(customView);
        }
        customView = view;
        layoutMode = mode;
        if (view.getParent() instanceof ViewGroup && view.getParent() != frame) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (view.getParent() == null) {
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
        }
        if (onChanged != null) {
            onChanged.run();
        }
    }

    /** Back to the view's own size and place. */
    void resetLayout() {
        if (customView == null) {
            return;
        }
        customView.setTranslationX(0f);
        customView.setTranslationY(0f);
        ViewGroup.LayoutParams lp = customView.getLayoutParams();
        if (lp != null) {
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            customView.setLayoutParams(lp);
        }
    }

    /** With multi-line titles the view is as wide as the item row is high, so it stays square. */
    void adjustForItems(LinearLayout items, boolean multiLine) {
        this.multiLine = multiLine;
        if (customView == null || customView.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams lp = customView.getLayoutParams();
        int width = multiLine && items.getHeight() > 0 ? items.getHeight() : ViewGroup.LayoutParams.WRAP_CONTENT;
        if (lp.width != width) {
            lp.width = width;
            customView.setLayoutParams(lp);
        }
    }

    /** Centres the view on the item row, at the frame's end. */
    void updatePosition(BottomNavigator navigator, FrameLayout frame, LinearLayout items) {
        if (customView == null) {
            return;
        }
        int rowCentre = items.getTop() + items.getHeight() / 2;
        int viewCentre = customView.getTop() + customView.getHeight() / 2;
        customView.setTranslationY(items.getVisibility() == View.GONE ? 0f : rowCentre - viewCentre);
    }
}
