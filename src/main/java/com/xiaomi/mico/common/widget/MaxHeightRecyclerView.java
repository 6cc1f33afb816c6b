/*
 * A RecyclerView whose measured height can be capped through setMaxHeight; with the default
 * Integer.MAX_VALUE it measures exactly like a plain RecyclerView.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        // With maxHeight 600: a parent spec of EXACTLY 800 or UNSPECIFIED becomes AT_MOST 600,
        // while AT_MOST 400 stays as it is because it is already below the cap.
        if (maxHeight != Integer.MAX_VALUE && (heightMode == MeasureSpec.UNSPECIFIED || heightSize > maxHeight)) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        // Forces a new measure pass so that the new cap is applied at once.
        requestLayout();
    }
}
