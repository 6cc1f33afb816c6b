/*
 * A settings row view that inflates its own layout, binds its root container, icon, title and
 * subtitle through ButterKnife, and applies optional XML attributes once at construction. Both
 * constructors end in applyAttributes, so the fields are bound before any setter runs, and
 * setSubTitle also forces the subtitle visible.
 */
package com.xiaomi.mico.main.widget;

import com.xiaomi.mico.R;
import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class DeviceSettingItem extends FrameLayout {
    @BindView(R.id.root_view)
    RelativeLayout rootView;
    @BindView(R.id.item_icon)
    ImageView itemIcon;
    @BindView(R.id.item_sub_title)
    TextView itemSubTitle;
    @BindView(R.id.item_title)
    TextView itemTitle;


    public DeviceSettingItem(Context context) {
        this(context, null);
    }

    public DeviceSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        // Inflating with this as the root attaches the children immediately, and bind must come
        // after it so the four fields are set before attribute values are applied.
        LayoutInflater.from(context).inflate(2131559533, this);
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.DeviceSettingItem);

            // The indices are positions in the styleable array: 0 is the background, 1 the icon, 3
            // the title and 2 the subtitle. -1 marks an attribute that was left unset.
            int rootViewBackground = ta.getResourceId(0, -1);
            int iconSrc = ta.getResourceId(1, -1);
            String titleStr = ta.getString(3);
            String subTitleStr = ta.getString(2);

            ta.recycle();

            if (rootViewBackground != -1) {
                rootView.setBackgroundResource(rootViewBackground);
            }
            if (iconSrc != -1) {
                itemIcon.setImageResource(iconSrc);
            }
            // A missing title or subtitle attribute gives null, which clears the text. With the
            // one-argument constructor attrs is null, so the layout's default texts stay.
            itemTitle.setText(titleStr);
            itemSubTitle.setText(subTitleStr);
        }
    }

    public void setSubTitle(String text) {
        itemSubTitle.setVisibility(VISIBLE);
        itemSubTitle.setText(text);
    }

    public void setTitle(String text) {
        itemTitle.setText(text);
    }
}
