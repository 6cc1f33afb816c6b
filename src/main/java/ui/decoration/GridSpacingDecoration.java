/*
 * Spaces the columns of a GridLayoutManager so that every cell ends up the same width. Any other
 * layout manager gets the base class's zero offsets. Each cell must give up offset pixels, shared
 * between its left and right sides so that neighbouring sides add up to spacing. Every item gets
 * bottomSpacing below it and no space above.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;
    private int bottomSpacing;

    public GridSpacingDecoration(int spacing, int bottomSpacing) {
        this.spacing = spacing;
        this.bottomSpacing = bottomSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        if (!(parent.getLayoutManager() instanceof GridLayoutManager)) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Computed in int arithmetic and only then stored as a float, so childWidth is truncated.
        float spanWidth = (parent.getWidth() - ((spanCount - 1) * spacing));
        int childWidth = (int) (spanWidth / spanCount);
        // Example: width 1080, 3 spans, spacing 30 gives childWidth 340 and offset 20. The columns
        // get 0/20, 10/10 and 20/0, so each cell is 340 wide and each gap is 30.
        int offset = parent.getWidth() / spanCount - childWidth;
        int index = parent.getChildAdapterPosition(view);
        // Spreads the spacing over the left and right sides so that every column keeps the same width.
        if (index % spanCount == 0) {
            outRect.left = 0;
            outRect.right = offset;
        } else if ((index + 1) % spanCount == 0) {
            outRect.right = 0;
            outRect.left = offset;
        } else if (index % spanCount == 1) {
            outRect.left = spacing - offset;
            if ((index + 2) % spanCount == 0) {
                outRect.right = spacing - offset;
            } else {
                outRect.right = spacing / 2;
            }
        } else if ((index + 2) % spanCount == 0) {
            outRect.left = spacing / 2;
            outRect.right = spacing - offset;
        } else {
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
        }
        // Every item, including the last row, gets bottomSpacing below it.
        outRect.top = 0;
        outRect.bottom = bottomSpacing;
    }
}
