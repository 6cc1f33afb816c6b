/*
 * Compound row view that inflates a title, a description and a "more" icon into itself, fills them
 * from XML attributes at construction, and lets callers change the texts later. All three
 * constructors go through init, which must run before any setter because the setters use the bound
 * fields. A flag records whether a caller has set the description after construction. When the
 * view is attached, the inner layout takes this view's height.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class TitleDesAndMore extends FrameLayout {

    @BindView(2131365231)
    TextView titleView;

    @BindView(2131362640)
    TextView descriptionView;

    @BindView(2131363857)
    ImageView more;

    private View innerView;
    private boolean descriptionSet;

    public TitleDesAndMore(Context context) {
        super(context);
        init(context, null, 0);
    }

    public TitleDesAndMore(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public TitleDesAndMore(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without attaching, so the view can be added explicitly and then bound with
        // innerView as the lookup root.
        innerView = inflater.inflate(2131559718, this, false);
        addView(innerView);
        ButterKnife.bind(this, innerView);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.TitleDesAndMore, defStyleAttr, 0);
        CharSequence title = typedArray.getText(3);
        CharSequence des = typedArray.getText(0);
        boolean showMore = typedArray.getBoolean(2, true);
        setTitle(title);
        setDescription(des);

        int descriptionColor = typedArray.getColor(1, Color.WHITE);
        // White is also the fallback value, so an explicit white attribute cannot be told apart
        // from a missing one and leaves the layout's own color.
        if (descriptionColor != Color.WHITE)
            descriptionView.setTextColor(descriptionColor);

        // Reset after init's own setDescription call so that isDescriptionSet reports only calls
        // made after construction.
        descriptionSet = false;

        more.setVisibility(showMore ? View.VISIBLE : View.GONE);

        typedArray.recycle();
    }

    public boolean isDescriptionSet() {
        return descriptionSet;
    }

    public String getDescription() {
        return descriptionView.getText().toString();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        ViewGroup.LayoutParams myParams = innerView.getLayoutParams();
        // If the inner view has no params yet, it gets new ones built from this view's width and
        // height. Otherwise only the height is copied, so an outer height of 48 becomes an inner
        // height of 48.
        if (myParams == null)
            myParams = new RelativeLayout.LayoutParams(layoutParams.width, layoutParams.height);
        else
            myParams.height = layoutParams.height;
        innerView.setLayoutParams(myParams);
    }

    public void setDescription(CharSequence des) {

        if (TextUtils.isEmpty(des))
            descriptionView.setVisibility(GONE);
        else
            descriptionView.setVisibility(VISIBLE);

        descriptionView.setText(des);
        descriptionSet = true;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }
}
