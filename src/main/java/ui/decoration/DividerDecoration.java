/*
 * Reserves a strip of spacing pixels after each RecyclerView item and fills it with a solid color.
 * getItemOffsets and onDraw must agree: in VERTICAL mode the offset is added below each item, and
 * drawVertical fills a rectangle starting at the child's bottom edge plus its bottom margin.
 * HORIZONTAL mode does the same to the right of each item. The ItemFilter is checked in both
 * steps, so excluded items get neither space nor paint. In VERTICAL mode the last adapter item
 * also reserves the bottom navigation bar inset, held in a static field shared by all instances.
 */
package ui.decoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    public final static int HORIZONTAL = 1;
    public final static int VERTICAL = 0;
    /**
     * Static, so all instances share it for the life of the process. 0 means not read yet, so a
     * device whose inset really is 0 repeats the lookup each time.
     */
    private static int mCachedNavBarHeight;
    private int orientation;
    private int spacing;

    private int insetStart;
    private int insetEnd;

    private Paint paint;

    private ItemFilter filter;

    /**
     * @param orientation RecyclerView的方向
     * @param color       divider的色值
     * @param spacing     divider的size，横向滚动的话，表示width，纵向滚动的话表示height
     * @param insetStart  横向滚动时表示topInset，纵向滚动时表示startInset
     * @param insetEnd    横向滚动时表示bottomInset，纵向滚动时表示endInset
     * @param filter      item过滤
     */
    public DividerDecoration(int orientation, int color, int spacing, int insetStart, int insetEnd, ItemFilter filter) {
        // Only 0 or 1 is accepted, and fields are assigned only after the check passes.
        if (orientation == HORIZONTAL || orientation == VERTICAL) {
            this.orientation = orientation;
            this.spacing = spacing;
            this.insetStart = insetStart;
            this.insetEnd = insetEnd;
            this.filter = filter;

            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(color);
            paint.setStyle(Paint.Style.FILL);
        } else {
            throw new IllegalArgumentException("invalid orientation");
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {//画横线, item的上下
        // The horizontal extent is the same for every child: with width 1080, no padding,
        // insetStart 48 and insetEnd 0, each divider spans x 48 to 1080.
        final int left = parent.getPaddingLeft() + insetStart;
        final int right = parent.getWidth() - parent.getPaddingRight() - insetEnd;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // For a view being removed this can be RecyclerView.NO_POSITION (-1), which is passed
            // to the filter unchanged.
            int position = parent.getChildAdapterPosition(child);
            if (filter != null && filter.isExcluded(position, parent.getChildViewHolder(child).getItemViewType())) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Starts where the space from getItemOffsets begins, so the strip fills exactly the
            // spacing pixels added below the child.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + spacing;

            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {//画竖线，即item的左右
        final int top = parent.getPaddingTop() + insetStart;
        final int bottom = parent.getHeight() - parent.getPaddingBottom() - insetEnd;

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (filter != null && filter.isExcluded(position, parent.getChildViewHolder(child).getItemViewType())) {
                continue;
            }

            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Mirrors drawVertical: the strip starts at the child's right edge plus its right
            // margin and is spacing pixels wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + spacing;
            if (paint != null) {
                canvas.drawRect(left, top, right, bottom, paint);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Excluded items fall back to the base class, which gives zero offsets.
        int position = parent.getChildAdapterPosition(view);
        if (filter != null && filter.isExcluded(position, parent.getChildViewHolder(view).getItemViewType())) {
            super.getItemOffsets(outRect, view, parent, state);
            return;
        }
        if (orientation == VERTICAL) {
            int bottom;
            // The last item also reserves room for the bottom window inset, which is read once and cached.
            if (parent.getChildAdapterPosition(view) == (parent.getLayoutManager().getItemCount() - 1)) {
                // getRootWindowInsets returns null while the view is not attached; then nothing is
                // cached and a later call tries again.
                if (mCachedNavBarHeight ==0){
                    WindowInsetsCompat insetsCompat = ViewCompat.getRootWindowInsets(view);
                    if (insetsCompat!=null){
                        int navBarHeight = insetsCompat.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom;
                         mCachedNavBarHeight = navBarHeight;
                    }
                }
                // Example: with 10 items, position 9 gets spacing 1 plus a cached inset of 126, so
                // a bottom offset of 127.
                bottom = spacing + mCachedNavBarHeight;
            } else {
                bottom = spacing;
            }
            outRect.set(0, 0, 0, bottom);
        } else {
            // Horizontal mode adds no navigation bar inset, only spacing on the right.
            outRect.set(0, 0, spacing, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // onDraw paints before the item views are drawn, so dividers lie under the children.
        if (orientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }
}
