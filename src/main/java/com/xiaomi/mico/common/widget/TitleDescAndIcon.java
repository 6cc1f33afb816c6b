/*
 * Compound view with an icon, a title, a description and a "more" icon, inflated into itself and
 * filled from XML attributes when attributes are given. Its setters can be called at any time
 * after construction.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * Layout with an icon, a title and a description.
 */
public class TitleDescAndIcon extends FrameLayout{

    @BindView(2131363128)
    ImageView mIcon;

    @BindView(2131365231)
    TextView mTitle;

    @BindView(2131362640)
    TextView mDescription;

    @BindView(2131363857)
    ImageView more;

    public TitleDescAndIcon(Context context) {
        this(context, null);
    }

    public TitleDescAndIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attached directly to this view, so ButterKnife.bind(this) can find the children beneath
        // it.
        inflater.inflate(2131559717, this, true);

        ButterKnife.bind(this);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleDescAndIcon);
            // A value of -1 marks a missing icon attribute, so in that case the layout's icon
            // stays unchanged.
            int resId = typedArray.getResourceId(1, -1);

            String title = typedArray.getString(3);
            String desc = typedArray.getString(0);
            boolean showMore = typedArray.getBoolean(2, false);

            // Recycled once all values are read, before the setters run.
            typedArray.recycle();

            if (resId != -1) {
                setIcon(resId);
            }
            setTitle(title);
            setDescription(desc);
            // With no attrs this step is skipped and the more icon keeps the visibility set in the
            // layout. With attrs, the icon is hidden unless the attribute says otherwise.
            more.setVisibility(showMore ? View.VISIBLE : View.GONE);
        }
    }

    public void setDescription(CharSequence des) {
        if (TextUtils.isEmpty(des))
            mDescription.setVisibility(GONE);
        else {
            mDescription.setVisibility(VISIBLE);
            mDescription.setText(des);
        }

    }

    public void setIcon(int resIcon) {
        mIcon.setImageResource(resIcon);
    }

    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

}
