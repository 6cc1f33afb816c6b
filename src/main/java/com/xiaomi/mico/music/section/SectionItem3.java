/*
 * Custom LinearLayout that inflates section_item_3 into itself and binds its image and title views
 * by raw resource ids. When created from XML, it reads an optional float attribute and applies it
 * as the image ratio. Both constructors call init. The code-only one passes null attributes, which
 * skips the attribute read.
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

public class SectionItem3 extends LinearLayout {
    @BindView(2131364220) RatioImageView mImage;
    @BindView(2131364221) TextView mTitle;

    public SectionItem3(Context context) {
        super(context);
        init(context, null);
    }

    public SectionItem3(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.section_item_3, this);
        // Must come after the inflate, because the bound views exist only once the layout is
        // attached.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, StyleableIds.SectionItem3);
            // Attribute index 0 defaults to -1 when absent. Only a positive ratio is applied; for
            // example, 0.75 is applied and 0 leaves the image unchanged.
            float ratio = ta.getFloat(0, -1);
            if (ratio > 0)
                mImage.setRatio(ratio);
            // The TypedArray is recycled after the single read.
            ta.recycle();
        }
    }
}
