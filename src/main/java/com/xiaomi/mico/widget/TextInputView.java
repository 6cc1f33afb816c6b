package com.xiaomi.mico.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A one-line text field in a rounded box: an EditText whose changes reach one listener as plain
 * text, and whose box turns to the error colour while an error is shown.
 */
public class TextInputView extends FrameLayout {

    /** Told the whole text after each change. */
    public interface TextChangeListener {
        void onTextChanged(TextInputView view, String text);
    }

    private final EditText editText;
    private final GradientDrawable box = new GradientDrawable();
    private final int strokeWidth;
    private int errorColor = Color.parseColor("#F24A3D");
    private TextChangeListener textChangeListener;

    public TextInputView(Context context) {
        this(context, null);
    }

    public TextInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        strokeWidth = Math.round(density);
        box.setCornerRadius(12 * density);
        box.setColor(Color.parseColor("#0F000000"));
        setBackground(box);
        editText = new EditText(context);
        editText.setSingleLine(true);
        editText.setBackground(null);
        editText.setGravity(Gravity.CENTER_VERTICAL);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int padding = Math.round(16 * density);
        editText.setPadding(padding, padding / 2, padding, padding / 2);
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (textChangeListener != null) {
                    textChangeListener.onTextChanged(TextInputView.this, s.toString());
                }
            }
        });
    }

    public void setOnTextChangeListener(TextChangeListener listener) {
        textChangeListener = listener;
    }

    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        editText.setOnEditorActionListener(listener);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    public void setSelection(int index) {
        editText.setSelection(Math.min(index, editText.length()));
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public InputFilter[] getFilters() {
        return editText.getFilters();
    }

    public void setFilters(InputFilter[] filters) {
        editText.setFilters(filters);
    }

    /** Focuses the text so that the keyboard can be shown for it. */
    public void requestEditFocus() {
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
    }

    /** Drops the focus and hides the keyboard. */
    public void clearEditFocus() {
        editText.clearFocus();
        InputMethodManager imm = getContext().getSystemService(InputMethodManager.class);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public void setErrorColor(int color) {
        errorColor = color;
    }

    /** Draws the box's outline in the error colour, or none. */
    public void setErrorStrokeVisible(boolean visible) {
        box.setStroke(visible ? strokeWidth : 0, errorColor);
    }

    public void clearError() {
        setErrorStrokeVisible(false);
    }
}
