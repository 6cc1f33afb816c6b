/*
 * Shows a row of tag labels: setTags removes the old children and inflates one TextView per
 * string, each with the same right margin taken from a dimension resource. An empty list leaves
 * the row empty.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class HorizontalTagView extends LinearLayout {

    public HorizontalTagView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public HorizontalTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public HorizontalTagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    public void setTags(ArrayList<String> tags) {
        removeAllViews();
        for (String tag : tags) {
            TextView tv = (TextView) LayoutInflater.from(getContext()).inflate(2131558941, null);
            tv.setText(tag);
            // Inflating with a null root leaves the view without layout params; addView assigns
            // LinearLayout params, so the cast and the margin change below must come after it.
            addView(tv);
            LinearLayout.LayoutParams lp = (LayoutParams) tv.getLayoutParams();
            // The margin is applied through setLayoutParams, which requests a new layout for the
            // already-added view.
            lp.rightMargin = getContext().getResources().getDimensionPixelOffset(2131167553);
            tv.setLayoutParams(lp);
        }
    }
}
