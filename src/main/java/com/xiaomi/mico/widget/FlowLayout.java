/*
 * Places visible children left to right and starts a new row when the next child would pass the
 * width inside the padding, with fixed gaps between columns and rows. onMeasure runs the wrap test
 * to total the row heights and find the widest row. onLayout repeats the same test to place each
 * child, so the two passes must change together. GONE children take no space in either pass.
 */
package com.xiaomi.mico.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        this(context, null);
    }

    /**
     * Pixel gaps read from styled attributes in the constructor and changed only by the setters
     * below.
     */
    private int horizontalSpacing;
    private int verticalSpacing;

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Absent attributes leave both gaps at 0, and the array is recycled once it has been read.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(StyleableIds.FlowLayout_flowHorizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelSize(StyleableIds.FlowLayout_flowVerticalSpacing, 0);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int availableWidth = r - l - getPaddingLeft() - getPaddingRight();
        int currentLeft = getPaddingLeft(), currentTop = getPaddingTop();
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int childWidth = child.getMeasuredWidth(), childHeight = child.getMeasuredHeight();
            // A child wraps only when it would overflow and the row is not empty, so a child wider
            // than the row still gets a row to itself. Example: with width 100, gap 10 and
            // children 60 and 50, the second test is 70 + 50 = 120 > 100, so the second child
            // moves down.
            if ((currentLeft - getPaddingLeft() + childWidth) > availableWidth && currentLeft > getPaddingLeft()) {
                currentLeft = getPaddingLeft();
                currentTop += lineHeight + verticalSpacing;
                lineHeight = 0;
            }
            child.layout(currentLeft, currentTop, currentLeft + childWidth, currentTop + childHeight);
            currentLeft += childWidth + horizontalSpacing;
            lineHeight = Math.max(lineHeight, childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMeasureSize = MeasureSpec.getSize(widthMeasureSpec);
        int measuredWidthMode = MeasureSpec.getMode(widthMeasureSpec);
        int availableWidth = widthMeasureSize - getPaddingLeft() - getPaddingRight();

        int maxLineWidth = 0, maxHeight = 0, currentLineWidth = 0, currentLineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childWidth = child.getMeasuredWidth(), childHeight = child.getMeasuredHeight();

            if (currentLineWidth + childWidth > availableWidth && currentLineWidth > 0) {
                maxHeight += currentLineHeight + verticalSpacing;
                // Each child adds its width plus a gap, so the row's trailing gap is removed here:
                // children 30 and 40 with gap 10 give 90 - 10 = 80.
                maxLineWidth = Math.max(maxLineWidth, currentLineWidth - horizontalSpacing);
                currentLineWidth = currentLineHeight = 0;
            }

            currentLineWidth += childWidth + horizontalSpacing;
            currentLineHeight = Math.max(currentLineHeight, childHeight);
        }
        maxHeight += currentLineHeight;
        maxLineWidth = Math.max(maxLineWidth, currentLineWidth - horizontalSpacing);

        // Only an EXACTLY width is kept as given; the other modes use the widest row plus padding.
        int finalWidth = measuredWidthMode != MeasureSpec.EXACTLY ? maxLineWidth + getPaddingLeft() + getPaddingRight() : widthMeasureSize;
        int finalHeight = maxHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(finalWidth, resolveSize(finalHeight, heightMeasureSpec));
    }

    /**
     * Takes pixels; requestLayout reruns both passes with the new gap.
     */
    public void setHorizontalSpacing(int horizontalSpacing) {
        this.horizontalSpacing = horizontalSpacing;
        requestLayout();
    }

    public void setVerticalSpacing(int verticalSpacing) {
        this.verticalSpacing = verticalSpacing;
        requestLayout();
    }
}
