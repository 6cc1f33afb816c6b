/*
 * Custom row view for the third-party settings list, made of an icon, a title, a description, a
 * more arrow and a beta label, inflated from view_third_party_item. Construction inflates the
 * layout, binds the fields through ThirdPartyItem_ViewBinding, and then reads the icon, title and
 * description from XML attributes when they are present. Afterwards callers change only the
 * description and the arrow and label pair.
 */
package com.xiaomi.mico.setting;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class ThirdPartyItem extends FrameLayout {

    @BindView(R.id.icon)
    ImageView mIcon;
    @BindView(R.id.title)
    TextView mtitle;
    @BindView(R.id.more)
    ImageView mMore;
    @BindView(R.id.desc)
    TextView mDesc;
    @BindView(R.id.beta)
    TextView mBeta;

    public ThirdPartyItem(Context context) {
        this(context, null);
    }

    public ThirdPartyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    protected void initView(Context context, AttributeSet attrs) {
        LayoutInflater.from(context).inflate(R.layout.view_third_party_item, this);
        // Must follow inflate, because the bound ids live in the inflated layout; the Unbinder is
        // not kept, so the fields stay bound for the life of the view.
        ButterKnife.bind(this);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.ThirdPartyItem);
            applyAttributes(typedArray);
            typedArray.recycle();
        }
    }

    protected void applyAttributes(TypedArray typedArray) {
        // The indices follow StyleableIds.ThirdPartyItem: 0 is the icon, 1 the description and 2
        // the title.
        int iconRes = typedArray.getResourceId(0, -1);
        String title = typedArray.getString(2);
        String desc = typedArray.getString(1);
        mIcon.setImageResource(iconRes);
        mtitle.setText(title);
        mDesc.setText(desc);
    }

    public void setDescription(CharSequence charSequence) {
        this.mDesc.setText(charSequence);
    }

    public void setMoreVisibility(Boolean visible) {
        // The arrow and the beta label are always shown opposite each other; visible must not be
        // null, because it is unboxed.
        this.mMore.setVisibility(visible ? VISIBLE : GONE);
        this.mBeta.setVisibility(visible ? GONE : VISIBLE);
    }
}
