/*
 * Reserves a spacing gap around RecyclerView items and, when a color is given, paints those gaps
 * with a ColorDrawable. getItemOffsets sets per-item insets from the layout type (horizontal list,
 * vertical list or grid) and edgeFlags. onDraw then fills strips of the same thickness beside each
 * visible child. The layout type is checked once in the constructor and is not changed afterwards.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    /**
     * Only these three layout type values pass setLayoutType; any other value makes the
     * constructor throw.
     */
    private static final int LAYOUT_TYPE_HORIZONTAL = 0;

    private static final int LAYOUT_TYPE_VERTICAL = 1;

    private static final int LAYOUT_TYPE_GRID = 2;

    /**
     * Stays null when the constructor received Integer.MIN_VALUE as color, and onDraw then paints
     * nothing.
     */
    private Drawable divider;

    /**
     * Gap size used both for the item offsets and for the thickness of the drawn strips.
     */
    private int spacing;

    private int layoutType;

    // 3 adds spacing after the last item, 2 adds leading spacing to the other items, 4 does both.
    private final int edgeFlags;

    /**
     * Uses edgeFlags 3: a gap follows every item, the last one included, and no item gets a
     * leading gap.
     */
    public SpacingDecoration(int layoutType, int color, int spacing) {
        this(layoutType, color, spacing, 3);
    }

    public SpacingDecoration(
            int layoutType, int color, int spacing, int edgeFlags) {
        // Integer.MIN_VALUE serves as "no color": the gaps are still reserved but stay unpainted.
        if (color != Integer.MIN_VALUE)
            divider = new ColorDrawable(color);
        this.spacing = spacing;
        this.edgeFlags = edgeFlags;
        // Validating here makes an unsupported layout type fail at construction rather than fall
        // through the switches later.
        setLayoutType(layoutType);
    }

    /**
     * For each visible child, paints a strip below it and a strip to its right. Both are spacing
     * thick, and unlike the list variants they ignore child margins.
     */
    private void drawGridDividers(Canvas canvas, RecyclerView recyclerView) {
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = recyclerView.getChildAt(i);
            // The bottom strip runs from the child's left edge to spacing past its right edge, so
            // it fills the corner below-right where it meets the right strip.
            int left = childAt.getLeft();
            int right = left + childAt.getWidth() + this.spacing;
            int bottom = childAt.getBottom();
            this.divider.setBounds(left, bottom, right, bottom + this.spacing);
            this.divider.draw(canvas);
            // Strip right of the child, lengthened by spacing in the same way.
            int childRight = childAt.getRight();
            int stripRight = childRight + this.spacing;
            int top = childAt.getTop();
            int stripBottom = top + childAt.getHeight() + this.spacing;
            this.divider.setBounds(childRight, top, stripRight, stripBottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Paints a child-wide strip of height spacing just under each visible child, past its bottom
     * margin, over the rect.bottom gap from getItemOffsets.
     */
    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft();
            final int right = left + child.getWidth();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + this.spacing;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    /**
     * Mirrors the vertical case: a strip spacing wide, right of each child past its right margin,
     * as tall as the child.
     */
    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params =
                    (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop();
            final int bottom = top + child.getHeight();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + this.spacing;
            this.divider.setBounds(left, top, right, bottom);
            this.divider.draw(canvas);
        }
    }

    private void setLayoutType(int layoutType) {
        if ((layoutType != LAYOUT_TYPE_HORIZONTAL) && (layoutType != LAYOUT_TYPE_VERTICAL) &&
                (layoutType != LAYOUT_TYPE_GRID)) {
            throw new IllegalArgumentException("invalid layout type");
        }
        this.layoutType = layoutType;
    }

    /**
     * Only assigns the sides each case needs and leaves the others untouched. Nothing is set when
     * the RecyclerView has no layout manager.
     */
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State
            state) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager != null) {
            final int itemCount = layoutManager.getItemCount();
            // The adapter position is compared with the layout manager's item count to find the
            // last item.
            final int adapterPosition = layoutManager.getPosition(view);
            switch (this.layoutType) {
                case LAYOUT_TYPE_VERTICAL:
                    // The last item gets a trailing gap only for edgeFlags 3 or 4. It returns
                    // early, so it never gets the leading gap of flag 2.
                    if (adapterPosition == itemCount - 1) {
                        if ((this.edgeFlags == 4) || (this.edgeFlags == 3)) {
                            rect.bottom = this.spacing;
                        }
                        return;
                    }
                    // Every other item gets a trailing gap. Flags 2 and 4 add a leading gap too,
                    // so neighbours then sit 2 * spacing apart.
                    rect.bottom = this.spacing;
                    if ((this.edgeFlags == 4) || (this.edgeFlags == 2))
                        rect.top = this.spacing;
                    break;
                // Same rules as the vertical case, applied to the right and left sides.
                case LAYOUT_TYPE_HORIZONTAL:
                    if (adapterPosition == itemCount - 1) {
                        if ((this.edgeFlags == 4) || (this.edgeFlags == 3)) {
                            rect.right = this.spacing;
                        }
                        return;
                    }
                    rect.right = this.spacing;
                    if ((this.edgeFlags == 4) || (this.edgeFlags == 2))
                        rect.left = this.spacing;
                    break;
                case LAYOUT_TYPE_GRID:
                    // The grid type requires a GridLayoutManager; any other manager throws
                    // ClassCastException here.
                    GridLayoutManager gLayoutManager = (GridLayoutManager) layoutManager;
                    final int spanCount = gLayoutManager.getSpanCount();
                    // The column is derived from the position alone, which holds only while every
                    // item spans one column.
                    final int spanIndex = adapterPosition % spanCount;
                    // Splits spacing so each column's right inset plus the next column's left
                    // inset equal spacing, keeping columns equal in width. With spacing 12 and 3
                    // columns: column 0 gets left 0, right 8; column 1 gets 4, 4; column 2 gets 8,
                    // 0.
                    rect.left = this.spacing * spanIndex / spanCount;
                    rect.right = this.spacing - ((spanIndex + 1) * this.spacing / spanCount);
                    // Ceiling of itemCount / spanCount. For example, 7 items in 3 columns give 3
                    // rows, and only position 6, in the last row, gets no bottom gap.
                    final int rowCount = (itemCount / spanCount) + ((itemCount % spanCount) > 0 ? 1 : 0);
                    if (adapterPosition / spanCount + 1 != rowCount)
                        rect.bottom = this.spacing;
                    break;
            }
        }
    }

    /**
     * Paints beneath the item views, since onDraw runs before children are drawn. Nothing is
     * painted without a divider.
     */
    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (divider == null)
            return;
        switch (layoutType) {
            case LAYOUT_TYPE_HORIZONTAL:
                drawHorizontalDividers(canvas, parent);
                break;
            case LAYOUT_TYPE_VERTICAL:
                drawVerticalDividers(canvas, parent);
                break;
            case LAYOUT_TYPE_GRID:
                drawGridDividers(canvas, parent);
                break;
        }
    }
}
