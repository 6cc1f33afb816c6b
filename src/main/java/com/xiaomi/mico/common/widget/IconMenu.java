/*
 * A menu entry with an icon and a label. The constructor inflates an inner container into this
 * FrameLayout, binds the icon and text views, and fills them from XML attributes when any are
 * given. Clicks and the enabled state go to the inner container rather than to this frame.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class IconMenu extends FrameLayout {
    private View container;
    @BindView(2131362966)
    ImageView mIcon;

    @BindView(2131364169)
    TextView mText;

    public IconMenu(Context context) {
        this(context, null);
    }

    public IconMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflated against this for its layout params but attached by addView; ButterKnife binds
        // after that, since it finds the icon and text among this view's children.
        this.container = LayoutInflater.from(context).inflate(2131559700, this, false);
        this.addView(this.container);
        ButterKnife.bind(this);
        if(attrs != null) {
            TypedArray t = context.obtainStyledAttributes(attrs, StyleableIds.IconMenu);
            // -1 marks a missing icon attribute, which leaves the layout's own image in place.
            int icon = t.getResourceId(0, -1);
            String text = t.getString(1);
            t.recycle();
            if(icon != -1) {
                this.mIcon.setImageResource(icon);
            }

            // Set even when the attribute is absent; TextView shows a null text as empty.
            this.mText.setText(text);
        }

    }

    public void setOnClickListener(OnClickListener listener) {
        this.container.setOnClickListener(listener);
    }

    public void setText(String text) {
        this.mText.setText(text);
    }

    public void setIcon(int icon) {
        this.mIcon.setImageResource(icon);
    }

    /**
     * This view's own enabled flag is left unchanged; only the container changes.
     */
    public void setEnabled(boolean enable) {
        this.container.setEnabled(enable);
    }
}
