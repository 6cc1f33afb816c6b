/*
 * A vertically centered LinearLayout row for an alarm setting. It inflates its own child layout
 * into itself, binds the title, description, arrow, divider and seek bar, and then applies the XML
 * attributes through the same public setters that callers use later. The getters read the current
 * state of the bound children.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

public class AlarmSettingItem extends LinearLayout {
    @BindView(2131362722)
    View divider;

    @BindView(2131365231)
    TextView titleView;
    @BindView(2131362640)
    TextView descriptionView;
    @BindView(2131364518)
    SeekBar progressBar;

    @BindView(2131363857)
    ImageView more;

    public AlarmSettingItem(Context context) {
        super(context);
    }

    public AlarmSettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public AlarmSettingItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        // With attachToRoot set to true, the inflated children are added under this row, so
        // ButterKnife.bind on the next line can find them by id. Swapping these two lines would
        // leave nothing to bind.
        LayoutInflater.from(context).inflate(2131559694, this, true);
        ButterKnife.bind(this);

        if (attrs != null) {
            // The attributes are read by index into the styleable array. Each boolean defaults to
            // false when it is absent from the XML.
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.AlarmSettingItem);
            String title = array.getString(4);
            String description = array.getString(0);
            boolean mMore = array.getBoolean(2, false);
            boolean mDivider = array.getBoolean(1, false);
            boolean mProgress = array.getBoolean(3, false);
            // Recycle runs only after all five values have been read, because the TypedArray must
            // not be used after it.
            array.recycle();

            // A missing or empty title or description leaves whatever text the inflated layout
            // already holds.
            if (!TextUtils.isEmpty(title)) setTitle(title);
            if (!TextUtils.isEmpty(description)) setDescription(description);
            // These three flags are applied even when they are absent. So a row declared without
            // them hides its divider and seek bar and collapses its arrow.
            setMore(mMore);
            setDivider(mDivider);
            setProgressBar(mProgress);
        }

        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitle(int stringRes) {
        titleView.setText(stringRes);
    }

    /**
     * Returns the text currently shown, which may have been set from XML or by setDescription.
     */
    public String getDescription() {
        return descriptionView.getText().toString();
    }

    public void setDescription(String description) {
        descriptionView.setText(description);
    }

    public int getProgress() {
        return progressBar.getProgress();
    }
    public SeekBar getSeekBar(){
        return progressBar;
    }

    public void setDivider(boolean divider) {
        this.divider.setVisibility(divider ? VISIBLE : GONE);
    }

    /**
     * The arrow is hidden by setting its width to 0 rather than changing its visibility. The right
     * margin switches between two dimension resources, so hiding the arrow still leaves a margin.
     */
    public void setMore(boolean more) {
        // The cast requires the arrow's parent in the inflated layout to be a RelativeLayout.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.more.getLayoutParams();
        params.width = more ? RelativeLayout.LayoutParams.WRAP_CONTENT : 0;
        Resources resources = this.more.getContext().getResources();
        params.rightMargin = more ? resources.getDimensionPixelSize(2131165791) : resources.getDimensionPixelSize(2131167502);
        this.more.setLayoutParams(params);
    }

    public void setProgress(int progress) {
        // The SeekBar clamps the value to its own range.
        progressBar.setProgress(progress);
    }

    public void setProgressBar(boolean visible) {
        progressBar.setVisibility(visible ? VISIBLE : GONE);
    }
}
