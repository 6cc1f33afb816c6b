/*
 * Builds a vertical column in code: a title text view filled from the styled attributes, then a
 * tags container that setTags refills with one styled text view per word. Each word view has its
 * own click callback, which reads the listener field at click time, so a listener set after
 * setTags still gets the taps. Within this class only setTags adds or removes word views, so
 * changing the words means calling it again with the whole list.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res2.StyleableIds;

import com.xiaomi.mico.R;

import java.util.List;

/**
 * The hot searches under a search bar: a title (the hot_title attribute) over the words, laid out
 * in rows; a tapped word goes to the listener. With no words the view hides.
 */
public class SearchTagsView extends LinearLayout {

    public interface OnTagClickListener {
        void onTagClick(String tag);
    }

    private final FluidLayout tags;
    private OnTagClickListener listener;

    public SearchTagsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The array is read and then recycled before anything else uses it; a missing hot_title
        // gives a null string, which leaves the title empty.
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.SearchTagsView);
        TextView title = new TextView(context);
        title.setText(a.getString(StyleableIds.SearchTagsView_hot_title));
        a.recycle();
        int margin = getResources().getDimensionPixelSize(R.dimen.music_hot_key_margin);
        title.setPadding(0, margin, 0, margin);
        addView(title);
        tags = new FluidLayout(context);
        addView(tags);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }

    /** Replaces the words shown; a null or empty list hides the view. */
    public void setTags(List<String> items) {
        // Old word views are removed first, so repeated calls never stack words; an empty list
        // leaves the container empty and the view gone.
        tags.removeAllViews();
        setVisibility(items == null || items.isEmpty() ? GONE : VISIBLE);
        if (items == null) {
            return;
        }
        // The sizes are read once for each call, not once for each word; every word gets this
        // fixed height, and its width wraps its text.
        int height = getResources().getDimensionPixelSize(R.dimen.music_hot_key_height);
        int margin = getResources().getDimensionPixelSize(R.dimen.music_hot_key_margin);
        int padding = getResources().getDimensionPixelSize(R.dimen.music_hot_key_padding);
        for (String item : items) {
            TextView tag = new TextView(getContext());
            tag.setGravity(Gravity.CENTER_VERTICAL);
            tag.setPadding(padding, 0, padding, 0);
            tag.setText(item);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.prompt_text_size));
            tag.setTextColor(getResources().getColor(R.color.major_text_color));
            tag.setBackgroundResource(R.drawable.city_hot_tag_bg);
            // The lambda captures this word, so each view reports its own text.
            tag.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTagClick(item);
                }
            });
            MarginLayoutParams lp = new MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            // Only right and bottom margins are set, spacing each word from the next word and from
            // the row below.
            lp.setMargins(0, 0, margin, margin);
            tags.addView(tag, lp);
        }
    }
}
