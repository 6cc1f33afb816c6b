/*
 * Radio-style row with a title, an optional description and a RadioButton, laid out by an inflated
 * view binding. Tapping the row or checking the button goes through onCheckStateChanged, which
 * checks the row and passes its view id to the listener, at most once per move from unchecked to
 * checked. Unchecking happens only through setChecked and notifies no one, so callers uncheck rows
 * themselves.
 */
package com.xiaomi.mico.common.widget;

import app.res2.StyleableIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mico.common.util.ClickUtil;

import app.ui.binding2.RadioItemBinding;

public class RadioItemTitleDescView extends ConstraintLayout {

    public void setOnRadioCheckedListener(OnRadioCheckedListener onRadioCheckedListener) {
        this.onRadioCheckedListener = onRadioCheckedListener;
    }

    public RadioItemTitleDescView(Context context) {
        // Both shorter constructors end in the three-argument one, with defStyle 0.
        this(context, null);
    }

    public RadioItemTitleDescView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** Told the row's id when a tap checks the row. */
    public interface OnRadioCheckedListener {
        void onRadioChecked(int checkId);
    }

    private OnRadioCheckedListener onRadioCheckedListener;
    private boolean checked;
    private String title;
    private String desc;
    private final RadioItemBinding binding;

    public RadioItemTitleDescView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Attributes are read by index position in the styleable: 0 is checked, 1 is the
        // description and 2 is the title.
        TypedArray tArray = context.obtainStyledAttributes(attrs, StyleableIds.RadioItemTitleDescView);
        binding = RadioItemBinding.inflate(LayoutInflater.from(context), this, true);
        checked = tArray.getBoolean(0, false);
        this.title = tArray.getString(2);
        this.desc = tArray.getString(1);
        tArray.recycle();
        // The initial state is set before the change listener is attached, so it does not notify.
        binding.radioButton.setChecked(checked);
        setDesc(desc);
        binding.titleText.setText(title);
        binding.getRoot().setOnClickListener(this::onRootClick);
        binding.radioButton.setOnCheckedChangeListener(this::onRadioCheckedChanged);
    }

    private void onRootClick(final View v) {
        onCheckStateChanged();
    }

    /**
     * A tap on an unchecked row checks it and tells the listener; a second tap in quick succession
     * is dropped.
     */
    private void onCheckStateChanged() {
        // The field is set before the button is checked, so the change callback this fires sees
        // checked as true and returns. For example, a tap on the row checks it, fires
        // onRadioCheckedChanged, and that call ends at once, giving a single notification.
        if (!checked && !ClickUtil.isQuickClick()) {
            setChecked(true);
            if (onRadioCheckedListener != null) {
                onRadioCheckedListener.onRadioChecked(getId());
            }
        }
    }

    private void onRadioCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Moves to unchecked are ignored here; only becoming checked is forwarded.
        if (isChecked) {
            onCheckStateChanged();
        }
    }

    public RadioButton getRadioButton() {
        return binding.radioButton;
    }

    public void setChecked(boolean checked) {
        // Passing the current value does nothing, so the button is touched only on an actual
        // change.
        if (this.checked != checked) {
            this.checked = checked;
            binding.radioButton.setChecked(checked);
        }
    }

    public String getTitle() {
        // A null title reads as an empty string.
        return this.title == null ? "" : title;
    }

    public String getDesc() {
        return this.desc == null ? "" : desc;
    }

    public void setTitle(String title) {
        this.title = title;
        binding.titleText.setText(title);
    }

    public void setDesc(String desc) {
        this.desc = desc;
        // A null or empty description hides its text view.
        binding.tabsText.setVisibility(TextUtils.isEmpty(desc) ? GONE : VISIBLE);
        binding.tabsText.setText(desc);
    }

    /**
     * Static form that forwards to the instance setChecked.
     */
    public static void setChecked(RadioItemTitleDescView view, boolean checked) {
        view.setChecked(checked);
    }
}
