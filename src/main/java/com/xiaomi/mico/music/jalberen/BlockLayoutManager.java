/*
 * Lays out RecyclerView children on a fixed grid of columns and unit rows. Each child's column,
 * row and spans come from its LayoutParams. The usable width is split into column edges, with the
 * remainder spread among the columns, and a unit row's height follows from the column width and
 * the aspect ratio. setConfig must supply the grid before the first layout pass. onLayoutChildren
 * then adds every item in adapter order, so a child index equals its adapter position. The
 * position queries and the gap computation rely on that through findViewByPosition.
 */
package com.xiaomi.mico.music.jalberen;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

class BlockLayoutManager extends RecyclerView.LayoutManager {

    /**
     * A single Rect is reused to receive each child's decoration insets during measuring.
     */
    private final Rect decorRect = new Rect();

    private int rows;
    private int columns;
    /**
     * The width-to-height ratio of one grid cell; computeRowHeight divides the column width by it.
     */
    private float aspectRatio;
    private int gap;

    /**
     * Set by reset, from setConfig or an adapter swap, and cleared on each layout pass.
     */
    private boolean needsLayout = true;
    private int unitHeight;
    /**
     * Holds columns+1 x coordinates. Column c spans from columnEdges[c] to columnEdges[c+1], so a
     * span of n columns is the difference between the edges n apart.
     */
    private int[] columnEdges;

    /**
     * Auto-measure lets RecyclerView size itself through the layout pass when it wraps its
     * content.
     */
    BlockLayoutManager() {
        setAutoMeasureEnabled(true);
        setItemPrefetchEnabled(false);
    }

    /**
     * Columns must be above zero before layout runs, because computeRowHeight and
     * computeColumnEdges divide by it. Rows is used only by endsAtBottom.
     */
    void setConfig(int columns, int rows, float aspectRatio, int gap) {
        this.columns = columns;
        this.rows = rows;
        this.aspectRatio = aspectRatio;
        this.gap = gap;
        reset();
    }

    /**
     * Each position query below needs the position to be an attached child, since
     * findViewByPosition returns null for any other index.
     */
    boolean isStartOfRow(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        return (lp.column == 0);
    }

    /**
     * Walks back past earlier items that share this item's start column, then checks whether the
     * nearest item with a different start begins at column 0 and ends exactly where this one
     * starts. Example: A at column 0 with span 2, then B and C at column 2. For C the walk passes
     * B, stops at A, and finds 0 + 2 == 2, so the result is true.
     */
    boolean isStartOfGroup(int position) {
        int start = getColumnStart(position);
        if (start == 0 || position == 0) {
            return false;
        }
        int prevStart = -1, continueFrom;
        for (continueFrom = position - 1; continueFrom >= 0; --continueFrom) {
            prevStart = getColumnStart(continueFrom);
            if (prevStart != start) {
                break;
            }
        }
        int prevSpan = getColumnSpan(continueFrom);
        return prevStart == 0 && start == prevStart+prevSpan;
    }

    boolean isNearRightEdge(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        // True when the item ends one column short of the right edge; with 4 columns, an item at
        // column 1 with span 2 gives 3 == 3.
        return lp.column + lp.columnSpan == columns - 1;
    }

    boolean endsAtRightEdge(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        return lp.column + lp.columnSpan == columns;
    }

    /**
     * Decides by summing the spans of earlier items in order, without reading row. With 4 columns
     * and spans 2, 1, 1: position 2 sums to 3 and is in the first row, while position 3 reaches 4
     * and is not.
     */
    boolean isInFirstRow(int position) {
        if (position >= columns) {
            return false;
        }
        int columnCount = 0;
        for (int i = 0; i < position; ++i) {
            columnCount += getColumnSpan(i);
            if (columnCount >= columns) {
                return false;
            }
        }
        return true;
    }

    boolean endsAtBottom(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        // Uses >= so an item whose rows run past the configured row count still counts as ending
        // at the bottom.
        return lp.row + lp.rowSpan >= rows;
    }

    private int getColumnStart(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        return lp.column;
    }

    private int getColumnSpan(int position) {
        LayoutParams lp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        return lp.columnSpan;
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // Swapping adapters drops the cached row height and column edges.
        reset();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return createLayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return createLayoutParams(lp);
    }

    public LayoutParams createLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    /**
     * Margins survive conversion when the source params carry them; other params keep only width
     * and height.
     */
    public LayoutParams createLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        // Returning false for foreign params makes RecyclerView convert them through
        // generateLayoutParams, so the casts elsewhere hold.
        return lp instanceof LayoutParams;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        needsLayout = false;

        // All current views go back to the recycler first, so the loop below re-adds them from
        // index 0 and child indexes line up with adapter positions.
        detachAndScrapAttachedViews(recycler);

        // An empty adapter leaves nothing laid out.
        int itemCount = state.getItemCount();
        if (itemCount == 0) {
            return;
        }

        // The row height and column edges are recomputed on every pass, so width or padding
        // changes take effect immediately.
        computeRowHeight();
        computeColumnEdges();

        int top = getPaddingTop();
        for (int i = 0; i < itemCount; i++) {
            View child = recycler.getViewForPosition(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // The child is added before computeGapOffset runs, since that method looks up this
            // position and every earlier one by child index.
            addView(child);
            // Items whose span runs past the last column are attached but given no space.
            if (lp.column + lp.columnSpan > columns) {
                layoutDecorated(child, 0, 0, 0, 0);
                continue;
            }

            // With edges 0, 2, 5, 7, 10, an item at column 1 with span 2 gets width 7 - 2 = 5.
            final int cw = columnEdges[lp.column + lp.columnSpan] - columnEdges[lp.column];
            final int widthSpec = getChildMeasureSpec(cw, View.MeasureSpec.EXACTLY, 0,
                    lp.width, false);
            // The height covers rowSpan unit rows plus one gap. For example, unitHeight 160,
            // rowSpan 2 and gap 8 give 328 before margins and decorations.
            final int heightSpec = getChildMeasureSpec(unitHeight * lp.rowSpan + gap,
                    View.MeasureSpec.EXACTLY, 0, lp.height, false);
            measureChildWithDecor(child, widthSpec, heightSpec);

            final int left = columnEdges[lp.column] + lp.leftMargin;
            final int right = left + getDecoratedMeasuredWidth(child);
            // The vertical position is the row times unitHeight, plus at most one gap from
            // computeGapOffset.
            final int tt = top + computeGapOffset(i) + lp.row * unitHeight;
            final int ct = tt + lp.topMargin;
            final int bottom = ct + getDecoratedMeasuredHeight(child);
            layoutDecorated(child, left, ct, right, bottom);
        }
    }

    @Override
    public View findViewByPosition(int index) {
        // Treats a position as a child index, which only matches adapter positions after
        // onLayoutChildren has added every item in order.
        return index < 0 || index >= getChildCount()
                ? null : getChildAt(index);
    }

    private void reset() {
        needsLayout = true;
        unitHeight = 0;
        columnEdges = null;
    }

    private void computeRowHeight() {
        // Uses integer division of the usable width by columns, then scales by the inverse ratio
        // and floors. For example, width 1000 with padding 20 on each side gives 960 / 4 = 240,
        // and ratio 1.5 gives 160.
        unitHeight = (int) Math.floor((int) Math.floor((getWidth() - getPaddingLeft() - getPaddingRight()) / columns) * (1.0F / aspectRatio));
    }

    private void computeColumnEdges() {
        columnEdges = new int[columns+1];

        int usableWdith = getWidth() - getPaddingLeft() - getPaddingRight();
        int leftOffset = getPaddingLeft();

        columnEdges[0] = leftOffset;
        // The leftover pixels are spread by an accumulator rather than all given to the last
        // column. For usable width 10 and 4 columns, quotient 2 and leftOver 2 give edges 0, 2, 5,
        // 7, 10 (plus left padding), so the column widths are 2, 3, 2, 3.
        int quotient = usableWdith/columns;
        int leftOver = usableWdith%columns;
        int rightDelta = 0;
        int leftDelta = 0;
        for (int i = 1; i <= columns; ++i) {
            rightDelta += leftOver;
            // Adds an extra pixel to this column when the running total reaches the column count,
            // then carries the rest forward.
            if (rightDelta > 0 && (columns-rightDelta < leftOver)) {
                rightDelta -= columns;
                leftDelta++;
            }
            leftOffset += quotient + leftDelta;
            columnEdges[i] = leftOffset;
            leftDelta = 0;
        }
    }

    /**
     * Returns either 0 or one gap. The only key ever stored is the current row, so after the first
     * match every later item is skipped.
     */
    private int computeGapOffset(int position) {
        if (position == 0 || gap <= 0) {
            return 0;
        }
        SparseBooleanArray gaps = new SparseBooleanArray(position);
        LayoutParams curLp = (LayoutParams) findViewByPosition(position).getLayoutParams();
        int gapsTooHigh = 0;
        for (int j = 0; j < position; ++j) {
            LayoutParams lp = (LayoutParams) findViewByPosition(j).getLayoutParams();
            // Only earlier items in a higher row whose column ranges overlap this item's range
            // count. Example: the current item at column 1 with span 2 overlaps an item at column
            // 2 with span 1.
            if (gaps.get(curLp.row) || lp.row >= curLp.row) {
                continue;
            }
            if ((lp.column >= curLp.column && lp.column < curLp.column + curLp.columnSpan)
                    || (curLp.column >= lp.column && curLp.column < lp.column + lp.columnSpan)) {
                gaps.put(curLp.row, true);
                gapsTooHigh++;
            }
        }
        return gapsTooHigh*gap;
    }

    /**
     * Margins and decoration insets come off the spec first, so the measured size plus insets fits
     * the cell that layoutDecorated fills.
     */
    private void measureChildWithDecor(View child, int widthSpec, int heightSpec) {
        calculateItemDecorationsForChild(child, decorRect);

        RecyclerView.LayoutParams lp =
                (RecyclerView.LayoutParams) child.getLayoutParams();

        widthSpec = shrinkMeasureSpec(widthSpec, lp.leftMargin + decorRect.left,
                lp.rightMargin + decorRect.right);
        heightSpec = shrinkMeasureSpec(heightSpec, lp.topMargin + decorRect.top,
                lp.bottomMargin + decorRect.bottom);

        child.measure(widthSpec, heightSpec);
    }

    private int shrinkMeasureSpec(int spec, int before, int after) {
        if (before == 0 && after == 0) {
            // If the decor is empty there is no point in doing this.
            return spec;
        }
        // Only bounded modes shrink. For example, EXACTLY 300 with 8 before and 8 after gives
        // EXACTLY 284, while an UNSPECIFIED spec is returned unchanged.
        final int mode = View.MeasureSpec.getMode(spec);
        if (mode == View.MeasureSpec.AT_MOST || mode == View.MeasureSpec.EXACTLY) {
            return View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(spec) - before - after,
                    mode);
        }
        return spec;
    }

    static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * The fields are grid coordinates in cell units, all 0 until BlockAdapter copies them from
         * each item's pos while binding.
         */
        int column;
        int row;
        int columnSpan;
        int rowSpan;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        public LayoutParams(RecyclerView.LayoutParams source) {
            super((ViewGroup.LayoutParams) source);
        }
    }
}
