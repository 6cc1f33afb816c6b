/*
 * Extends the platform scroll view so that one registered listener hears every scroll change.
 * onScrollChanged runs the base handling first, then forwards the new and old offsets along with
 * the view itself.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class CustomScrollView extends ScrollView {

    public CustomScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context) {
        super(context);
    }

    /**
     * Only one listener is kept: setting another replaces it, and setting null stops forwarding.
     */
    private OnScrollListener scrollListener;

    public void setOnScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // With no listener set, a scroll only updates the base view.
        if (scrollListener != null) {
            scrollListener.onScroll(this, l, t, oldl, oldt);
        }
    }

    /** Told each scroll change, with the new and the old position. */
    public interface OnScrollListener {
        void onScroll(CustomScrollView view, int l, int t, int oldl, int oldt);
    }
}
