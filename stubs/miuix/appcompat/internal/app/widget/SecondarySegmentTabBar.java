/*
 * Stand-in for the maker's UI library segmented tab bar (miuix SecondarySegmentTabBar), which no
 * served package provides: a row of equal text segments, one per added tab, with one selected.
 * Called members only: v0 removes every tab, r0 adds a tab (selected or not), s0 selects by index.
 * Tapping a segment selects it and calls the tab's select().
 */
package miuix.appcompat.internal.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import java.util.ArrayList;
import java.util.List;

public class SecondarySegmentTabBar extends LinearLayout {
    private final List<ActionBar.Tab> tabs = new ArrayList<>();

    public SecondarySegmentTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /** Removes every tab. */
    public void v0() {
        tabs.clear();
        removeAllViews();
    }

    /** Adds a segment for the tab at the end; setSelected makes it the selected one. */
    public void r0(ActionBar.Tab tab, boolean setSelected) {
        final int position = tabs.size();
        tabs.add(tab);
        TextView segment = new TextView(getContext());
        segment.setText(tab.getText());
        segment.setGravity(Gravity.CENTER);
        segment.setOnClickListener(v -> {
            s0(position);
            tab.select();
        });
        addView(segment, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        if (setSelected) {
            s0(position);
        }
    }

    /** Marks the segment at the index as selected and the others as not; no tab callback runs. */
    public void s0(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == index);
        }
    }
}
