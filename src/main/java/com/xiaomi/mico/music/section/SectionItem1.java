/*
 * Custom LinearLayout that inflates the section_item_1 layout into itself and binds its image and
 * title views. When created from XML, it reads an optional float attribute and applies it as the
 * image ratio. Both constructors route through init. The code-only constructor passes null
 * attributes, so no attribute is read.
 */
package com.xiaomi.mico.music.section;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RatioImageView;

public class SectionItem1 extends LinearLayout {
    @BindView(R.id.image) RatioImageView mImage;
    @BindView(R.id.title) TextView mTitle;

    public SectionItem1(Context context) {
        super(context);
        init(context, null);
    }

    public SectionItem1(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.section_item_1, this);
        // Binding must follow the inflate, because the bound views exist only after the layout is
        // added.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.SectionItem1);
            // Attribute index 0 defaults to -1 when absent. Only a positive value is applied, so
            // 0, negative or missing values keep the image's own ratio. For example, 1.5 is
            // applied and 0 is ignored.
            float ratio = ta.getFloat(0, -1);
            if (ratio > 0)
                mImage.setRatio(ratio);
            // The TypedArray is recycled after the value is read.
            ta.recycle();
        }
    }
}
