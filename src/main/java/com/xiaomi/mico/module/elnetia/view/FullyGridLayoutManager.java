/*
 * Measures a grid RecyclerView to the full size of all its items, not just the visible area.
 * onMeasure calls measureChild for every adapter position. measureChild writes each item's size
 * plus margins into the shared childSize array. onMeasure then adds one item size per row when
 * vertical, or per column when horizontal. An EXACTLY spec from the parent replaces the computed
 * size on that axis.
 */
package com.xiaomi.mico.module.elnetia.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * GridLayoutManager，按全部条目测量出自身的完整尺寸
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Reused output buffer: index 0 holds the last measured width and index 1 the height, both
     * including margins. If a measurement throws, it keeps the previous item's values.
     */
    private int[] childSize;

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        childSize = new int[2];
    }

    /**
     * Gets the view for a position from the recycler and measures it against the given specs minus
     * this manager's padding. It stores the size in measuredSize and then hands the view back to
     * the recycler. Positions at or past the item count are ignored.
     */
    private void measureChild(RecyclerView.Recycler recycler, int index, int widthSize, int heightSize, int[] measuredSize) {
        if(index >= getItemCount()){
            return;
        }
        try {
            View view = recycler.getViewForPosition(index);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSize, getPaddingLeft() + getPaddingRight(), p.width);
                int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSize, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                measuredSize[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredSize[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                recycler.recycleView(view);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state,
                          int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count =  getItemCount();
        int spans = getSpanCount();
        // The specs are UNSPECIFIED so each item reports its natural size. Only the first item of
        // each span group adds to the stacking axis, and only item 0 sets the cross axis, so every
        // item is treated as the size of the one measured there. Example: 7 vertical items with 3
        // spans, each 100 high, start rows at i = 0, 3 and 6, giving a height of 300.
        for (int i = 0; i < count; i++) {
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(widthSize,
                            View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(heightSize,
                            View.MeasureSpec.UNSPECIFIED),
                    childSize);

            if (getOrientation() == RecyclerView.HORIZONTAL) {
                if (i % spans == 0) {
                    width = width + childSize[0];
                }
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                if (i % spans == 0) {
                    height = height + childSize[1];
                }
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // Under AT_MOST or UNSPECIFIED the summed size is used as is, without clamping it to the
        // parent's limit.
        width =  widthMode == View.MeasureSpec.EXACTLY ? widthSize : width;
        height = heightMode == View.MeasureSpec.EXACTLY ? heightSize : height;
        setMeasuredDimension(width, height);
    }
}
