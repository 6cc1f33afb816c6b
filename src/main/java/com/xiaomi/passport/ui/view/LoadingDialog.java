/*
 * Shows a dialog with a loading message over a dimmed background, with the dim strength read from
 * a dimension resource. The text is stored before show(), because onCreate runs during the first
 * show and reads the stored text. Later calls set the text view directly, since onCreate does not
 * run again.
 */
package com.xiaomi.passport.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.xiaomi.passport.ui.R;

public class LoadingDialog extends Dialog {
    @NonNull private CharSequence loadingText;

    public LoadingDialog(@NonNull Context context) {
        super(context, R.style.Passport_LoadingDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.passport_layout_loading_dialog);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        TypedValue out = new TypedValue();
        // The resource is read as a float, with references resolved, and becomes the window's dim
        // amount.
        getContext().getResources().getValue(R.dimen.passport_loading_dialog_bg_alpha, out, true);
        params.dimAmount = out.getFloat();
        getWindow().setAttributes(params);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        TextView loadingTextView = findViewById(R.id.tv_loading);
        loadingTextView.setText(loadingText);
    }

    public void show(int resId) {
        show(getContext().getString(resId));
    }

    public void show(@NonNull CharSequence loadingText) {
        // Stored before show() so that onCreate on the first show can read it.
        this.loadingText = loadingText;
        show();
        // On repeat shows onCreate is skipped, so the text must be set here.
        TextView loadingTextView = findViewById(R.id.tv_loading);
        loadingTextView.setText(loadingText);
    }
}
