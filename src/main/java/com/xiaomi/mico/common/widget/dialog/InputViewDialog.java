/*
 * Collects settings through chained setters that only store fields, then show builds an EditText
 * with an error line under it inside a CommonAlertDialog whose buttons are wired through
 * AlertController.AlertParams. Views, filters, hint, input type and button texts are read once
 * when show runs. minLength, the patterns, their tips and both listeners are read again on each
 * confirm click, so changing them after show still takes effect. The confirm listener runs check
 * on the trimmed text: a non-null reason keeps the dialog open, otherwise onConfirmListener and
 * then inputCallback get the same text and the dialog is dismissed.
 */
package com.xiaomi.mico.common.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A dialog asking for one line of text: a title, the field (with a hint and the current text),
 * and cancel and confirm buttons. Confirming checks the trimmed text against the length limits
 * and the patterns (showing the pattern's tip when one fails) and then hands it to the listeners;
 * the dialog stays open while the text is refused.
 */
public class InputViewDialog {

    public interface InputCallback {
        void onInput(String text);
    }

    /**
     * Called before inputCallback with the same trimmed text; either one, both or neither may be
     * set.
     */
    public interface OnConfirmListener {
        void onConfirm(String text);
    }

    private final Context context;
    private CharSequence title;
    private CharSequence hint;
    private CharSequence defaultText;
    /**
     * Integer.MAX_VALUE means show adds no LengthFilter.
     */
    private int maxLength = Integer.MAX_VALUE;
    /**
     * Compared with the trimmed length on confirm; the default 1 refuses empty or all-blank text.
     */
    private int minLength = 1;
    /**
     * Every setInputFilter call appends here; show copies the list before adding its length
     * filter.
     */
    private final List<InputFilter> filters = new ArrayList<>();
    /**
     * -1 here and in softInputMode leaves the EditText's input type and the window's mode as they
     * are; show applies only values of 0 or more.
     */
    private int inputType = -1;
    private int softInputMode = -1;
    /**
     * 0 or less keeps the EditText's own line count.
     */
    private int lines;
    private String[] regexes;
    private String[] regexErrorTips;
    private CharSequence positiveText;
    private CharSequence negativeText;
    private OnConfirmListener onConfirmListener;
    private InputCallback inputCallback;

    public InputViewDialog(Context context) {
        this.context = context;
        // Buttons read the platform OK and Cancel strings unless setPositiveText or
        // setNegativeText replaces them.
        this.positiveText = context.getText(android.R.string.ok);
        this.negativeText = context.getText(android.R.string.cancel);
    }

    public InputViewDialog setTitle(int titleId) {
        this.title = context.getText(titleId);
        return this;
    }

    public InputViewDialog setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    public InputViewDialog setHint(int hintId) {
        this.hint = context.getText(hintId);
        return this;
    }

    public InputViewDialog setHint(CharSequence hint) {
        this.hint = hint;
        return this;
    }

    public InputViewDialog setDefaultText(CharSequence text) {
        this.defaultText = text;
        return this;
    }

    public InputViewDialog setMaxLength(int maxLength) {
        this.maxLength = maxLength;
        return this;
    }

    public InputViewDialog setMinLength(int minLength) {
        this.minLength = minLength;
        return this;
    }

    public InputViewDialog setInputFilter(InputFilter filter) {
        this.filters.add(filter);
        return this;
    }

    public InputViewDialog setInputType(int inputType) {
        this.inputType = inputType;
        return this;
    }

    /** The window's soft input mode (WindowManager.LayoutParams.SOFT_INPUT_*). */
    public InputViewDialog setInputMode(int softInputMode) {
        this.softInputMode = softInputMode;
        return this;
    }

    public InputViewDialog setLines(int lines) {
        this.lines = lines;
        return this;
    }

    /** Patterns the whole text must match; the tip of the same index is shown when one fails. */
    public InputViewDialog setRegexes(String[] regexes) {
        this.regexes = regexes;
        return this;
    }

    public InputViewDialog setRegexErrorTips(String[] tips) {
        this.regexErrorTips = tips;
        return this;
    }

    public InputViewDialog setPositiveText(int textId) {
        this.positiveText = context.getText(textId);
        return this;
    }

    public InputViewDialog setNegativeText(int textId) {
        this.negativeText = context.getText(textId);
        return this;
    }

    public InputViewDialog setOnConfirmListener(OnConfirmListener listener) {
        this.onConfirmListener = listener;
        return this;
    }

    public InputViewDialog setInputCallback(InputCallback callback) {
        this.inputCallback = callback;
        return this;
    }

    public CommonAlertDialog show() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 24 dp of side padding turned into pixels: at density 3.0 this is 72 px.
        int side = (int) (24 * density);
        content.setPadding(side, 0, side, 0);
        EditText editText = new EditText(context);
        editText.setHint(hint);
        if (inputType >= 0) editText.setInputType(inputType);
        if (lines > 0) editText.setLines(lines);
        // A fresh copy, so calling show twice does not stack a second LengthFilter onto filters.
        List<InputFilter> all = new ArrayList<>(filters);
        // The limit counts raw typed characters, spaces included, while minLength is checked after
        // trimming: with maxLength 5, "  ab " fills the field yet counts as 2.
        if (maxLength != Integer.MAX_VALUE) all.add(new InputFilter.LengthFilter(maxLength));
        editText.setFilters(all.toArray(new InputFilter[0]));
        if (defaultText != null) {
            editText.setText(defaultText);
            // Puts the cursor after the default text so typing appends to it.
            editText.setSelection(editText.getText().length());
        }
        content.addView(editText);
        TextView errorView = new TextView(context);
        errorView.setTextColor(Color.RED);
        // Hidden until a refused confirm gives a non-empty reason.
        errorView.setVisibility(View.GONE);
        content.addView(errorView);

        CommonAlertDialog dialog = new CommonAlertDialog(context);
        AlertController.AlertParams params = new AlertController.AlertParams(context);
        params.mTitle = title;
        params.mView = content;
        params.mNegativeButtonText = negativeText;
        params.mNegativeButtonListener = (d, which) -> d.dismiss();
        params.mPositiveButtonText = positiveText;
        params.mPositiveButtonListener = (d, which) -> {
            // Leading and trailing spaces go before the check and before the listeners see the
            // text: "  Den " becomes "Den".
            String text = editText.getText().toString().trim();
            String error = check(text);
            if (error != null) {
                errorView.setText(error);
                // An empty reason, as returned for too-short text or a failed pattern without a
                // tip, refuses the text but hides the line, so nothing appears under the field.
                errorView.setVisibility(TextUtils.isEmpty(error) ? View.GONE : View.VISIBLE);
                return;
            }
            if (onConfirmListener != null) onConfirmListener.onConfirm(text);
            if (inputCallback != null) inputCallback.onInput(text);
            // Reached only on acceptance; a refused text returns above without dismissing.
            d.dismiss();
        };
        AlertController controller = CommonAlertDialog.getController(dialog);
        params.apply(controller);
        // Set after apply so a button click does not close the dialog by itself; each listener
        // dismisses explicitly, which lets a refused text keep the dialog open.
        controller.setDismissOnClick(false);
        dialog.show();
        // Applied after show, and only when the dialog has a window.
        if (softInputMode >= 0 && dialog.getWindow() != null) {
            dialog.getWindow().setSoftInputMode(softInputMode);
        }
        return dialog;
    }

    /** Null when the text is accepted, else the reason shown under the field. */
    private String check(String text) {
        // Length is tested first, then each pattern in order, and the first failure decides: with
        // minLength 2 and the single pattern [0-9]+, "7" gives "", "7a" gives tip 0 (or "" when
        // there is none), and "71" is accepted.
        if (text.length() < minLength) {
            return "";
        }
        if (regexes != null) {
            for (int i = 0; i < regexes.length; i++) {
                // String.matches needs the whole text to match, not just a part of it.
                if (!text.matches(regexes[i])) {
                    return regexErrorTips != null && i < regexErrorTips.length ? regexErrorTips[i] : "";
                }
            }
        }
        return null;
    }
}
