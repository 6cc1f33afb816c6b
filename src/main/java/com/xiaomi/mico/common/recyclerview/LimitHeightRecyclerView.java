/*
 * Caps the measured height of a RecyclerView. onMeasure swaps the parent's height spec for an
 * AT_MOST spec at maxHeight, so the list can be shorter than the cap but never taller. The cap
 * comes from the first styleable attribute, from setMaxHeight, or from a 600-pixel default.
 */
package com.xiaomi.mico.common.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.StyleableIds;

/**
 * RecyclerView with limited height.
 */
public class LimitHeightRecyclerView extends RecyclerView {

    private int maxHeight = 600;

    public LimitHeightRecyclerView(Context context) {
        this(context, null);
    }

    public LimitHeightRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LimitHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.LimitHeightRecyclerView);
            // Index 0 of the styleable array; if the attribute is absent, the 600 px default
            // stays.
            maxHeight = a.getDimensionPixelSize(0, 600);
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Zero or negative disables the cap and passes the parent's spec through; otherwise even
        // an EXACTLY spec from the parent is replaced, e.g. a cap of 600 measures at most 600 px
        // however tall the content is.
        if (maxHeight > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // An equal value returns early, so no relayout is requested.
        if (this.maxHeight == maxHeight) {
            return;
        }
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
