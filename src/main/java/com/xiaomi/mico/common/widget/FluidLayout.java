/*
 * Lays children out left to right and wraps to a new row when the next child, with its horizontal
 * margins, would pass the width inside the padding. onMeasure walks the visible children to find
 * the widest row and the sum of the row heights. onLayout groups the children into rows again,
 * keeping them in rows and rowHeights, then places each row below the one before. Within a row,
 * the gravity attribute picks the vertical alignment: 0 centres, 1 aligns to the bottom, and any
 * other value aligns to the top. Children must carry MarginLayoutParams, which the generate
 * methods supply and both passes cast to.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 自适应布局 将子控件宽度累加，超过父布局宽度时需要换行
 * 1,metrix测量
 * 2,根据横向测量值再layout相应子控件
 */
public class FluidLayout extends ViewGroup {

    /**
     * Read from the first attribute of the styleable; the default -1 means top alignment.
     */
    private int gravity = -1;

    /**
     * Parallel lists: rows.get(i) holds the views of row i and rowHeights.get(i) its tallest child
     * plus vertical margins; both are rebuilt on each layout.
     */
    private List<List<View>> rows = new ArrayList<List<View>>();
    private List<Integer> rowHeights = new ArrayList<Integer>();

    public FluidLayout(Context context) {
        this(context, null);
    }

    public FluidLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FluidLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.FluidLayout);
        gravity = a.getInt(0, -1);
        a.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        rows.clear();
        rowHeights.clear();

        int width = getWidth();

        List<View> row = new ArrayList<View>();
        int lineH = 0, lineW = 0;

        int childCount = getChildCount();
        // GONE children are grouped into rows here too and are only skipped when placed below.
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();

            // 累加子控件宽度，超过父布局宽度 换行
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // If the first child is already wider than the space, lineW is 0 and this still fires,
            // so an empty row of height 0 goes in first; it shifts nothing.
            if (childWidth + lineW + lp.leftMargin + lp.rightMargin > width - getPaddingLeft() - getPaddingRight()) {
                rowHeights.add(lineH);
                rows.add(row);

                lineH = lp.topMargin + childHeight + lp.bottomMargin;
                row = new ArrayList<View>();
                lineW = 0;
            }
            lineW += childWidth + lp.leftMargin + lp.rightMargin;
            lineH = Math.max(lineH, childHeight + lp.topMargin + lp.bottomMargin);
            row.add(child);
        }
        // Closes the row in progress; with no children this adds one empty row of height 0.
        rowHeights.add(lineH);
        rows.add(row);

        int left = getPaddingLeft();
        int top = getPaddingTop();

        int rowCount = rows.size();

        for (int i = 0; i < rowCount; i++) {
            // 每一行所有的View
            row = rows.get(i);
            lineH = rowHeights.get(i);

            int col = row.size();
            for (int j = 0; j < col; j++) {
                View child = row.get(j);
                if (child.getVisibility() == View.GONE)
                    continue;

                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int cl = left + lp.leftMargin;
                int ct = 0;
                // Example with lineH 40, child height 20 and no margins: centre gives top + 10,
                // bottom gives top + 20, and the default gives top.
                if (gravity == 0) {
                    ct = (lineH - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight()) / 2 + top + lp.topMargin;
                } else if (gravity == 1) {
                    ct = top + lineH - lp.topMargin - lp.bottomMargin - child.getMeasuredHeight() + lp.topMargin;
                } else {
                    ct = top + lp.topMargin;
                }
                int cr = cl + child.getMeasuredWidth();
                int cb = ct + child.getMeasuredHeight();

                child.layout(cl, ct, cr, cb);
                // Advances by the child's width plus both margins, the same amount used to split
                // the rows above.
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            left = getPaddingLeft();
            top += lineH;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Under UNSPECIFIED the size may be 0, and then every child with any width wraps to its
        // own row.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        int width = 0;
        int height = 0;

        int lineW = 0, lineH = 0;

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.GONE)
                continue;

            // measureChild accounts for this layout's padding but not the child's margins, which
            // are added below instead.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);

            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();

            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;

            // 累计宽度超过父控件宽度，
            // 纵向累加之前一行的高度
            // 从下一行起重新累计该行高度和宽度
            if (lineW + childWidth > widthSize - getPaddingLeft() - getPaddingRight()) {
                // Example with 100 px inside the padding: widths 60 then 50 give 110 > 100, so the
                // first row closes at 60 and the second starts at 50; the final width is max(50,
                // 60) = 60.
                width = Math.max(width, lineW);
                height += lineH;

                // new line
                lineW = childWidth;
                lineH = childHeight;
            } else {
                // not over the widthSize
                // 高度只累计最大子View的高度
                lineW += childWidth;
                lineH = Math.max(lineH, childHeight);
            }

        }

        // lastChild
        width = Math.max(lineW, width);
        height += lineH;

        // EXACTLY keeps the parent's size; AT_MOST and UNSPECIFIED report the content size plus
        // padding.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? widthSize : width + getPaddingLeft() + getPaddingRight(),
                heightMode == MeasureSpec.EXACTLY ? heightSize : height + getPaddingTop() + getPaddingBottom());
    }


    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Children added without params get MarginLayoutParams, so the casts in both passes hold.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Builds the params from XML attributes, so layout margins set there take effect.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
