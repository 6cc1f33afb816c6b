/*
 * Checkable list row with an optional icon, a title, a check indicator and a divider. Each
 * constructor inflates the row layout into this view and binds the children. When XML attributes
 * are present, it also applies the icon, title, initial check state and divider visibility. The
 * check state is held as the selected flag of the indicator image: setChecked writes it and
 * isChecked reads it back.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;

public class RadioItemLinearView extends LinearLayout {

    public RadioItemLinearView(Context context) {
        super(context);
        initView(context, null);
    }

    public RadioItemLinearView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RadioItemLinearView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    @BindView(R.id.img_icon)
    ImageView mIcon;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.checked_state)
    ImageView checkedState;
    @BindView(R.id.divider)
    View divider;

    /**
     * Holds only the initial value read from XML; later setChecked calls do not update it.
     */
    private boolean checked;

    private void initView(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children here, and ButterKnife
        // binds them from that view.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(2131559656, this));
        // A row created from code with no attributes gets no title and keeps the icon and divider
        // as inflated.
        if (null != attrs) {
            TypedArray array = context.obtainStyledAttributes(attrs, StyleableIds.RadioItemLinearView);
            // -1 marks a missing icon attribute, which hides the icon instead of setting an image.
            int icon = array.getResourceId(StyleableIds.RadioItemLinearView_mc_icon, -1);
            checked = array.getBoolean(StyleableIds.RadioItemLinearView_mc_checked, false);
            String titleValue = array.getString(StyleableIds.RadioItemLinearView_mc_title);
            boolean showDivider = array.getBoolean(StyleableIds.RadioItemLinearView_mc_has_divider, true);
            // Values are copied out before recycle, which returns the array for reuse.
            array.recycle();
            if (icon != -1) {
                setIcon(icon);
            } else {
                mIcon.setVisibility(GONE);
            }
            setTitle(titleValue);
            setChecked(checked);
            divider.setVisibility(showDivider ? VISIBLE : GONE);
        }
    }

    /**
     * The guard covers a null indicator field; a null Boolean would fail when unboxed.
     */
    public void setChecked(Boolean checked) {
        if (checkedState != null) {
            checkedState.setSelected(checked);
        }
    }

    public boolean isChecked() {
        // Reads false when the indicator field is null.
        return checkedState != null && checkedState.isSelected();
    }

    public void setIcon(int res) {
        mIcon.setImageResource(res);
    }

    public void setTitle(CharSequence value) {
        mTitle.setText(value);
    }
}
