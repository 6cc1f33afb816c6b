/*
 * Adds fixed space on both sides of each item along one axis and draws nothing. It reuses
 * DividerDecoration's orientation constants, and items the filter excludes get the base class's
 * zero offsets.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class MarginDecoration extends RecyclerView.ItemDecoration {
    private int orientation;
    private int top;
    private int bottom;
    private ItemFilter filter;

    /**
     * Orientation must be DividerDecoration.HORIZONTAL or VERTICAL, otherwise the constructor
     * throws before assigning any field.
     */
    public MarginDecoration(int orientation, int top, int bottom, ItemFilter filter) {
        if (orientation == DividerDecoration.HORIZONTAL || orientation == DividerDecoration.VERTICAL) {
            this.orientation = orientation;
            this.top = top;
            this.bottom = bottom;
            this.filter = filter;
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // May be RecyclerView.NO_POSITION (-1) for a view being removed; the filter gets it
        // unchanged.
        int position = parent.getChildAdapterPosition(view);
        if (filter != null && filter.isExcluded(position, parent.getChildViewHolder(view).getItemViewType())) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        // For VERTICAL, top and bottom are used as vertical margins. For HORIZONTAL they are reused
        // as left and right.
        if (orientation == DividerDecoration.VERTICAL) {
            outRect.set(0, top, 0, bottom);
        } else {
            outRect.set(top, 0, bottom, 0);
        }
    }
}
