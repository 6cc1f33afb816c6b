/*
 * Stand-in for the maker's UI library list pop-up (miuix.popupwidget.widget.ListPopup), which no
 * served package provides: a platform PopupWindow holding a ListView over the given adapter. It
 * drops down below its anchor, as wide as its widest row (or the width it is given) and no higher
 * than the allowed height; prepareShow measures it and puts the drop-down offset in its bounds,
 * which the caller may shift before showAsDropDown.
 */
package miuix.popupwidget.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

public class ListPopup extends PopupWindow {
    private final Context context;
    private final ListView listView;
    private final Rect popupBounds = new Rect();
    private ListAdapter adapter;
    private View anchorView;
    private int contentWidth;
    private int maxAllowedHeight;

    public ListPopup(Context context) {
        super(context);
        this.context = context;
        listView = new ListView(context);
        listView.setDivider(null);
        setContentView(listView);
        setBackgroundDrawable(new ColorDrawable(resolveColor(android.R.attr.colorBackground, 0xFFFFFFFF)));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    private int resolveColor(int attr, int fallback) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true)
                && value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
            return value.data;
        }
        return fallback;
    }

    /** A shadow under the pop-up (its elevation). */
    public void setHasShadow(boolean hasShadow) {
        setElevation(hasShadow ? 8 * context.getResources().getDisplayMetrics().density : 0f);
    }

    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /** The pop-up's width; 0 sizes it to its widest row. */
    public void setContentWidth(int width) {
        contentWidth = width;
    }

    /** The most height the pop-up takes; 0 allows the screen's height. */
    public void setMaxAllowedHeight(int height) {
        maxAllowedHeight = height;
    }

    public void setAnchorView(View anchor) {
        anchorView = anchor;
    }

    /** The drop-down offset from the anchor (left, top) and the pop-up's size, set by prepareShow. */
    public Rect getPopupBounds() {
        return popupBounds;
    }

    /**
     * Measures the rows and sets the pop-up's size and bounds; false when there is nothing to show
     * or the anchor is not on screen.
     */
    public boolean prepareShow(View anchor) {
        if (anchor != null) {
            anchorView = anchor;
        }
        if (anchorView == null || anchorView.getWindowToken() == null || adapter == null || adapter.getCount() == 0) {
            return false;
        }
        int width = contentWidth > 0 ? contentWidth : measureWidestRow();
        int spec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
        listView.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            row.measure(spec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += row.getMeasuredHeight();
        }
        int limit = maxAllowedHeight > 0 ? maxAllowedHeight : context.getResources().getDisplayMetrics().heightPixels;
        height = Math.min(height, limit);
        setWidth(width);
        setHeight(height);
        popupBounds.set(0, 0, width, height);
        return true;
    }

    private int measureWidestRow() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int widest = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, listView);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(unspecified, unspecified);
            widest = Math.max(widest, row.getMeasuredWidth());
        }
        int minimum = (int) (160 * context.getResources().getDisplayMetrics().density);
        return Math.max(widest, minimum);
    }

    /** Measures the pop-up and drops it down below the anchor. */
    public void show(View anchor) {
        if (prepareShow(anchor)) {
            showAsDropDown(anchor);
        }
    }

    /** Drops down at the offset of the bounds that prepareShow set (and the caller may have shifted). */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor, popupBounds.left, popupBounds.top);
    }
}
