/*
 * Computes item offsets for a grid. Full-width rows get only optional edge padding, while column
 * cells share the horizontal spacing by span index and get bottom spacing unless they sit in the
 * last row before a full-width item or the end. Span data comes from the GridLayoutManager when
 * there is one, with pos % spanCount as the fallback.
 */
package com.xiaomi.mico.music.all;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final int bottomSpacing;
    private final int edgeSpacing;
    private final boolean includeEdge;

    /**
     * Constructor with grid-specific parameters
     *
     * @param spanCount   Number of columns in the grid
     * @param spacing     General spacing between items (left/right)
     * @param bottomSpacing Spacing below a row
     * @param edgeSpacing Spacing at the edges of the grid
     * @param includeEdge Whether to include spacing at edges
     */
    public GridSpacingDecoration(int spanCount, int spacing, int bottomSpacing,
                                 int edgeSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
        this.edgeSpacing = edgeSpacing;
        this.includeEdge = includeEdge;
    }

    private GridLayoutManager getGridLayoutManager(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        if (lm instanceof GridLayoutManager) {
            return (GridLayoutManager) lm;
        }
        return null;
    }

    /**
     * A position is full-span when its span size reaches the manager's span count; it is false
     * without a grid manager, without an adapter, or out of range.
     */
    private boolean isFullSpan(RecyclerView parent, int pos) {
        GridLayoutManager lm = getGridLayoutManager(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        return lm != null && adapter != null &&
                0 <= pos && pos < adapter.getItemCount() &&
                lm.getSpanSizeLookup().getSpanSize(pos) >= lm.getSpanCount();
    }

    /**
     * Scans forward: a full-span item or the list end means this row is last in its block, and an
     * item at column 0 means another row follows. With three columns, a cell at column 0 followed
     * by columns 1 and 2 and then a header gets no bottom spacing.
     */
    private boolean isLastRow(RecyclerView parent, int pos) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null)
            return false;
        for (int i = pos + 1; i < adapter.getItemCount(); i++) {
            if (isFullSpan(parent, i))
                return true;
            if (getSpanIndex(parent, i) == 0)
                return false;
        }
        return true;
    }

    private int getSpanIndex(RecyclerView parent, int pos) {
        GridLayoutManager lm = getGridLayoutManager(parent);
        if (lm == null) {
            return pos % spanCount;
        } else {
            return lm.getSpanSizeLookup().getSpanIndex(pos, lm.getSpanCount());
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int pos = parent.getChildAdapterPosition(view);
        // Views with no adapter position, such as ones being removed, keep the rect as passed in.
        if (pos == RecyclerView.NO_POSITION)
            return;
        // Full-span rows get no bottom spacing.
        if (isFullSpan(parent, pos)) {
            outRect.left = includeEdge ? edgeSpacing : 0;
            outRect.right = includeEdge ? edgeSpacing : 0;
        } else {
            int column = getSpanIndex(parent, pos);
            if (includeEdge) {
                // With edges, outer columns get edgeSpacing and inner sides get half the spacing.
                outRect.left = column == 0 ? edgeSpacing : spacing / 2;
                outRect.right = column == spanCount - 1 ? edgeSpacing : spacing / 2;
            } else {
                // Adjacent cells together always add up to spacing, and the outer sides get zero.
                // With spacing 30 and three columns, left/right are 0/20, 10/10 and 20/0.
                outRect.left = column * spacing / spanCount;
                outRect.right = spacing - (column + 1) * spacing / spanCount;
            }
            outRect.bottom = isLastRow(parent, pos) ? 0 : bottomSpacing;
        }
    }
}
