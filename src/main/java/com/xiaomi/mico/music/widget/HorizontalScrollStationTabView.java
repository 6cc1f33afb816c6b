package com.xiaomi.mico.music.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of station category tabs that scrolls sideways. Tapping a tab selects it and tells the
 * listener; selectTab selects one from code (as the station list scrolls) without telling it.
 */
public class HorizontalScrollStationTabView extends HorizontalScrollView {

    /** A category of stations: its name and how many stations it holds. */
    public static class StationTab {
        final String name;
        final int count;

        public StationTab(String name, int count) {
            this.name = name;
            this.count = count;
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int previousPosition);
    }

    private final LinearLayout tabContainer;
    private final List<StationTab> stations = new ArrayList<>();
    private OnTabSelectedListener listener;
    private int selectedPosition = -1;

    public HorizontalScrollStationTabView(Context context) {
        this(context, null);
    }

    public HorizontalScrollStationTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    /** Replaces the tabs; the first one (if any) is selected. */
    public void setStations(List<StationTab> tabs) {
        stations.clear();
        stations.addAll(tabs);
        tabContainer.removeAllViews();
        int padding = DensityUtils.dpToPx(getContext(), 12f);
        for (int i = 0; i < stations.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(stations.get(i).name);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, 0, padding, 0);
            tab.setOnClickListener(v -> {
                int previous = selectedPosition;
                selectTab(position);
                if (listener != null) {
                    listener.onTabSelected(position, previous);
                }
            });
            tabContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        selectedPosition = -1;
        if (!stations.isEmpty()) {
            selectTab(0);
        }
    }

    /** Marks the tab at position selected and scrolls it into view; out-of-range positions are ignored. */
    public void selectTab(int position) {
        if (position < 0 || position >= tabContainer.getChildCount() || position == selectedPosition) {
            return;
        }
        selectedPosition = position;
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setSelected(i == position);
            tab.setTypeface(Typeface.defaultFromStyle(i == position ? Typeface.BOLD : Typeface.NORMAL));
        }
        TextView selected = (TextView) tabContainer.getChildAt(position);
        smoothScrollTo(Math.max(0, selected.getLeft() - (getWidth() - selected.getWidth()) / 2), 0);
    }

    /** The length of the name on the tab at position, 0 when there is none. */
    public int getTabTextLength(int position) {
        if (position < 0 || position >= stations.size() || stations.get(position).name == null) {
            return 0;
        }
        return stations.get(position).name.length();
    }

    /** How many stations the selected tab holds, 0 when none is selected. */
    public int getSelectedTabCount() {
        return selectedPosition < 0 ? 0 : stations.get(selectedPosition).count;
    }
}
