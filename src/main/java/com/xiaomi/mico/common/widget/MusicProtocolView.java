/*
 * A LinearLayout that inflates music_protocol_layout into itself, fills a title and two protocol
 * text views from its XML attributes, and lets callers attach a URL to each protocol text that
 * opens in CommonWebActivity when tapped.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

public class MusicProtocolView extends LinearLayout {
    private CheckBox checkBox;
    private TextView titleView;
    private TextView protocol1View;
    private TextView protocol2View;

    /**
     * This is the only constructor, so the view is meant to be inflated from XML with an attribute
     * set.
     */
    public MusicProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.music_protocol_layout, this, true);
        this.checkBox = findViewById(R.id.checkbox);
        this.titleView = findViewById(R.id.music_protocol_title);
        this.protocol1View = findViewById(R.id.music_protocol1);
        this.protocol2View = findViewById(R.id.music_protocol2);
        // The indexes 0, 1 and 2 read below follow the order of the attributes in
        // StyleableIds.MusicProtocolView: title, protocol 1, protocol 2.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableIds.MusicProtocolView, 0, 0);
        try {
            this.titleView.setText(a.getString(0));
            this.protocol1View.setText(a.getString(1));
            this.protocol2View.setText(a.getString(2));
        } finally {
            // Recycling in finally gives the TypedArray back even when one of the setText calls
            // throws.
            a.recycle();
        }
    }

    public void setProtocol1OnClickListener(final Context context, final String url) {
        // Each call replaces the previous listener; the context and url are captured and used when
        // the view is tapped.
        this.protocol1View.setOnClickListener(view -> CommonWebActivity.launch(context, "", url, false));
    }

    public void setProtocol2OnClickListener(final Context context, final String url) {
        this.protocol2View.setOnClickListener(view -> CommonWebActivity.launch(context, "", url, false));
    }
}
