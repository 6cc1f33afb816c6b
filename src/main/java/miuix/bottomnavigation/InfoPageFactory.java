package miuix.bottomnavigation;

import android.widget.LinearLayout;

import app.window.DimenUtils;

/** Sizes of the bottom navigator's parts. */
final class InfoPageFactory {
    private InfoPageFactory() {
    }

    /** The large icon's size in a bar of the given height: the height less the items' 6dp margins. */
    static int computeIndicatorSize(LinearLayout bar, int barHeight) {
        int margins = 2 * DimenUtils.dpToPx(bar.getContext(), 6);
        return Math.max(0, barHeight - bar.getPaddingTop() - bar.getPaddingBottom() - margins);
    }
}
