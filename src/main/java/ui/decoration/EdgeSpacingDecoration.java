/*
 * Sets grid spacing from each item's column, taken as adapter position modulo spanCount, so it
 * assumes every item fills one span. Left and right offsets are chosen so that neighbouring cells
 * add up to spacing. Vertical spacing goes below every item and above the first row only.
 */
package ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class EdgeSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;
    private final int edgeSpacing;
    private final int verticalSpacing;

    public EdgeSpacingDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = spacing;
        this.verticalSpacing = spacing;
        this.includeEdge = includeEdge;
    }

    /**
     * Unlike the other constructor, verticalSpacing is halved here: passing 20 gives 10 below
     * every item and above the first row, so rows are 10 apart.
     */
    public EdgeSpacingDecoration(int spanCount, int spacing, int verticalSpacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.edgeSpacing = spacing;
        this.verticalSpacing = verticalSpacing / 2;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // spanCount must be positive, or the modulo throws ArithmeticException.
        int column = position % spanCount;

        // With edges, outer columns get full spacing on their outer side and half inside: spacing
        // 16 with 3 columns gives 16/8, 8/8, 8/16. With spanCount 1, both sides get edgeSpacing.
        if (includeEdge) {
            int left, right;
            if (column == 0) {
                left = edgeSpacing;
            } else {
                left = spacing / 2;
            }
            if (column == spanCount - 1) {
                right = edgeSpacing;
            } else {
                right = spacing / 2;
            }
            outRect.left = left;
            outRect.right = right;
        } else {
            // Without edges, outer sides get 0 and each gap still adds to spacing: spacing 16 with
            // 3 columns gives 0/11, 5/6, 10/0, so both gaps are 11+5 and 6+10.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
        }
        // Only the first row gets a top offset, so the space between rows is just the bottom
        // offset.
        if (position < spanCount) {
            outRect.top = verticalSpacing;
        }
        outRect.bottom = verticalSpacing;
    }
}
