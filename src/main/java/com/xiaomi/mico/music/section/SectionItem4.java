/*
 * A horizontal-or-vertical LinearLayout that inflates a fixed layout into itself and then binds an
 * image and a title child to its fields. Both constructors run the same setup, so the fields are
 * usable right after construction.
 */
package com.xiaomi.mico.music.section;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SectionItem4 extends LinearLayout  {

    @BindView(2131364220)
    ImageView mImage;
    @BindView(2131364221)
    TextView mTitle;

    public SectionItem4(Context context) {
        super(context);
        initView(context,null);
    }

    /**
     * Inflation must come before binding, because the bound ids exist only once the layout is
     * attached under this view.
     */
    private void initView(Context context, AttributeSet attrs){
        // The two-argument inflate with a non-null root attaches the layout as children of this
        // LinearLayout.
        LayoutInflater.from(context).inflate(2131559625,this);
        ButterKnife.bind(this);

    }

    /**
     * Used when the view is declared in XML.
     */
    public SectionItem4(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }


}
