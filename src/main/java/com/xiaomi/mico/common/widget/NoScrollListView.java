/*
 * A ListView that ignores the height its parent offers and measures itself tall enough to show all
 * its rows.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class NoScrollListView extends ListView {
    public NoScrollListView(Context context) {
        super(context);
    }

    public NoScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the parent's height spec with AT_MOST of a very large size, so the measured
        // height is the sum of all rows rather than a scrolled viewport.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0x1fffffff, MeasureSpec.AT_MOST));
    }
}
