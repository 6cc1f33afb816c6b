package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays out items as blocks on a fixed column grid.
 */
public class BlockLayoutManager extends RecyclerView.LayoutManager {

    private int columnCount;
    private int spacing;
    private int rowCount;

    private float aspectRatio;

    /**
     * Offset of each column from the left side of the RecyclerView
     */
    private int[] columnOffsets;

    /**
     * The height of a single small cell
     */
    private int cellHeight;

    private boolean needsLayout = true;

    /**
     * Temporary to avoid allocations.
     */
    private final Rect tempRect = new Rect();

    public BlockLayoutManager() {
        setAutoMeasureEnabled(true);
        setItemPrefetchEnabled(false);
    }

    /**
     * Populates {@link #columnOffsets} based on current config and viewport size.
     */
    private void computeColumnOffsets() {
        // The array has one more entry than columns, so that the right edge of the last column can
        // be read as an offset.
        columnOffsets = new int[columnCount + 1];
        final int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int columnStart = 0;

        columnOffsets[columnStart++] = getPaddingLeft();
        final int baseWidth = width / columnCount;
        final int extraWidth = width % columnCount;
        int columnExtra = 0;

        // Spreads the width % columnCount leftover pixels over the columns so the offsets always
        // sum to the full width. With a width of 10 and 3 columns, the widths are 3, 3 and 4,
        // giving offsets of +0, +3, +6 and +10.
        for (int i = 1; i <= columnCount; i++) {
            int columnWidth = baseWidth;
            columnExtra += extraWidth;
            if (columnExtra > 0 && (columnCount - columnExtra) < extraWidth) {
                columnWidth += 1;
                columnExtra -= columnCount;
            }
            columnOffsets[columnStart] = columnOffsets[columnStart - 1] + columnWidth;
            columnStart++;
        }
    }

    private void computeCellHeight() {
        // The width is divided by columnCount in integers before the floor. A width of 1080 with 4
        // columns gives 270, and an aspectRatio of 1.5 then gives a cellHeight of 180. columnCount
        // must be non-zero, or the division throws.
        final int extent = (int) Math.floor((getWidth() - getPaddingLeft() - getPaddingRight()) / columnCount);
        cellHeight = (int) Math.floor(extent * (1.0f / aspectRatio));
    }

    /**
     * Adds one spacing for each distinct earlier row that holds an item sharing at least one
     * column with this item. For example, with spacing 8 and overlaps in rows 0 and 1, the offset
     * is 16. It only sees views already found by index, so during layout it must run after the
     * view at this position has been added.
     */
    private int getOverlapOffset(int position) {
        if (position == 0 || spacing <= 0) {
            //首行不需要计算偏移
            return 0;
        }
        int overlap = 0;
        final SparseBooleanArray overlapRows = new SparseBooleanArray(position);
        final View viewByPosition = findViewByPosition(position);
        if (viewByPosition == null) {
            return 0;
        }
        final LayoutParams layoutParams = (LayoutParams) viewByPosition.getLayoutParams();
        for (int i = 0; i < position; i++) {
            final View view = findViewByPosition(i);
            if (view == null) {
                continue;
            }
            final LayoutParams tempLayoutParams = (LayoutParams) view.getLayoutParams();
            if (overlapRows.get(tempLayoutParams.rowIndex)) {
                //该行已计算过，不需要后面的
                continue;
            }
            if (tempLayoutParams.rowIndex >= layoutParams.rowIndex) {
                //不需要后面的
                continue;
            }
            boolean overlapHead = tempLayoutParams.columnIndex >= layoutParams.columnIndex && tempLayoutParams.columnIndex < layoutParams.columnIndex + layoutParams.columnSpan;
            boolean overlapTail = layoutParams.columnIndex >= tempLayoutParams.columnIndex && layoutParams.columnIndex < tempLayoutParams.columnIndex + tempLayoutParams.columnSpan;
            if (overlapHead || overlapTail) {
                // Marks the row so further overlapping items in the same row add no more spacing.
                overlapRows.put(tempLayoutParams.rowIndex, true);
                //这两个矩形有交叉
                overlap++;
            }
        }
        return overlap * spacing;
    }

    private int getColumnStart(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return 0;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return layoutParams.columnIndex;
    }

    private int getColumnSpan(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return 0;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return layoutParams.columnSpan;
    }

    /**
     * The margins and the insets in tempRect are removed from both specs before measuring.
     */
    private void measureBlock(View view, int usedWidth, int usedHeight) {
        calculateItemDecorationsForChild(view, tempRect);
        final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        final int widthSpec = shrinkMeasureSpec(usedWidth, layoutParams.leftMargin + tempRect.left, layoutParams.rightMargin + tempRect.right);
        final int heightSpec = shrinkMeasureSpec(usedHeight, layoutParams.topMargin + tempRect.top, layoutParams.bottomMargin + tempRect.bottom);
        view.measure(widthSpec, heightSpec);
    }

    /**
     * Clear all layout info so it can be recomputed.
     */
    private void reset() {
        needsLayout = true;
        cellHeight = 0;
        columnOffsets = null;
    }

    /**
     * Subtracts the given insets from an AT_MOST or EXACTLY measure spec.
     */
    private int shrinkMeasureSpec(int widthSpec, int left, int right) {
        // UNSPECIFIED specs, and zero insets, pass through unchanged.
        if (left == 0 && right == 0) {
            return widthSpec;
        }
        final int mode = View.MeasureSpec.getMode(widthSpec);
        if (mode != View.MeasureSpec.AT_MOST && mode != View.MeasureSpec.EXACTLY) {
            return widthSpec;
        }
        final int originalSize = View.MeasureSpec.getSize(widthSpec);
        final int shrunkSize = originalSize - left - right;
        return View.MeasureSpec.makeMeasureSpec(shrunkSize, mode);
    }

    @Override
    public View findViewByPosition(int position) {
        if (position < 0 || position >= getChildCount()) {
            return null;
        }
        return getChildAt(position);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAdapterChanged(RecyclerView.Adapter oldAdapter, RecyclerView.Adapter newAdapter) {
        // A new adapter clears the computed grid, so the next pass lays everything out again.
        reset();
    }

    @Override
    public LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof LayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
        } else {
            return new LayoutParams(lp);
        }
    }

    /**
     * Whether this is the right-most view
     *
     * @param position position to test
     * @return true if this is the last cell in the row
     */
    public boolean isLastColumn(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return false;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // The item counts as last when its span ends exactly at the grid's right edge.
        return layoutParams.columnIndex + layoutParams.columnSpan == columnCount;
    }

    public boolean isPenultimateColumn(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return false;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // The item's span ends one column before the right edge.
        return layoutParams.columnIndex + layoutParams.columnSpan == columnCount - 1;
    }

    /**
     * Whether this is the left-most view
     *
     * @param position position to test
     * @return true if this is the first cell in the row
     */
    public boolean isFirstColumn(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return false;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        return layoutParams.columnIndex == 0;
    }

    /**
     * Whether this cell occupies the last row or rows of the grid.
     *
     * @param position position to test
     * @return true if this is the cell occupies the last row or rows of the grid.
     */
    public boolean isInLastRows(int position) {
        final View view = findViewByPosition(position);
        if (view == null) {
            return false;
        }
        final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
        // rowCount comes from configure(). Items whose span reaches or passes it count as being in
        // the last rows.
        return layoutParams.rowIndex + layoutParams.rowSpan >= rowCount;
    }

    public boolean isSegmentStart(int position) {

        final int columnStart = getColumnStart(position);
        // Items at column 0, and the first item, never start a segment.
        if (columnStart == 0 || position == 0) {
            return false;
        }
        int line = -1;
        int before = position - 1;
        // Walks back past the items that share this start column. If every earlier item shares it,
        // line keeps that non-zero column and the result is false.
        for (; before >= 0; before--) {
            line = getColumnStart(before);
            if (line != columnStart) {
                break;
            }
        }
        // True when the preceding run starts at column 0 and ends exactly where this one starts
        final int columnSpan = getColumnSpan(before);
        return line == 0 && columnStart == line + columnSpan;
    }

    /**
     * An item is in the first row while the spans of the items before it stay below columnCount.
     * With 4 columns and spans 2, 1, 1, the item at position 3 sees a total of 4 and is not in the
     * first row. Views that are not found add 0.
     */
    public boolean isInFirstRow(int position) {
        if (position >= columnCount) {
            return false;
        }
        int span = 0;
        for (int i = 0; i < position; i++) {
            span += getColumnSpan(i);
            if (span >= columnCount) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass lays the items out again, so data and width changes are placed.
        needsLayout = false;

        detachAndScrapAttachedViews(recycler);
        final int childCount = state.getItemCount();

        if (childCount == 0) {
            // Nothing to draw.
            return;
        }

        computeCellHeight();
        computeColumnOffsets();

        int y = getPaddingTop();

        for (int i = 0; i < childCount; i++) {
            final View view = recycler.getViewForPosition(i);
            final LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();

            addView(view);

            // Items that extend past the last column are attached but given no space, so child
            // indexes keep matching positions. This also keeps the columnOffsets lookup below
            // within its columnCount + 1 entries.
            if (layoutParams.columnIndex+layoutParams.columnSpan > columnCount) {
                //超出最大，不应该展现
                layoutDecorated(view, 0, 0, 0, 0);
                continue;
            }

            final int usedWidth = columnOffsets[layoutParams.columnIndex + layoutParams.columnSpan] - columnOffsets[layoutParams.columnIndex];
            // The height given to the child is rowSpan cells plus one spacing.
            measureBlock(view, RecyclerView.LayoutManager.getChildMeasureSpec(usedWidth, View.MeasureSpec.EXACTLY, 0, layoutParams.width, false),
                    RecyclerView.LayoutManager.getChildMeasureSpec(cellHeight * layoutParams.rowSpan + spacing, View.MeasureSpec.EXACTLY, 0, layoutParams.height, false));

            int l = columnOffsets[layoutParams.columnIndex] + layoutParams.leftMargin;
            // The top is the padding, plus rowIndex full cells, plus the spacing from overlapping
            // rows above, plus the top margin.
            int t = getOverlapOffset(i)+cellHeight * layoutParams.rowIndex + y + layoutParams.topMargin;
            int r = l + getDecoratedMeasuredWidth(view);
            int b = t + getDecoratedMeasuredHeight(view);

            layoutDecorated(view, l, t, r, b);
        }
    }

    /**
     * Sets the grid configuration; views are laid out again on the next
     * {@link #onLayoutChildren(RecyclerView.Recycler, RecyclerView.State) layout pass}.
     */
    public void configure(int columnCount,int rowCount, float aspectRatio, int spacing) {
        this.columnCount = columnCount;
        this.rowCount = rowCount;
        this.aspectRatio = aspectRatio;
        this.spacing = spacing;
        reset();
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {

        /**
         * The index of the row that the child's top edge is attached to.
         * Starts at 0.
         */
        public int rowIndex;
        /**
         * The index of the column that the child's start edge is attached to.
         * Starts at 0.
         */
        public int columnIndex;

        /**
         * The number of rows that this child covers.
         */
        public int rowSpan;

        /**
         * The number of columns that this child covers.
         */
        public int columnSpan;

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
    }
}
