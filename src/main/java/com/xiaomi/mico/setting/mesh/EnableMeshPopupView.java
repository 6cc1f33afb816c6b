/*
 * Shows a three-page hint dialog and reports whether the user went through it. show inflates the
 * layout, binds the image, hint and button views, and wraps the view in a centred AlertDialog with
 * a transparent inset background. Each button press moves step forward, and refreshContent loads
 * the image and hint whose resource names end in the step number. The third press calls the
 * listener with true and clears it before dismissing. Because of that, onDetachedFromWindow
 * reports false only when the dialog closed some other way, for example through the back key.
 */
package com.xiaomi.mico.setting.mesh;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.util.DensityUtils;

public class EnableMeshPopupView extends LinearLayout {
    private AlertDialog dialog;
    private PopupListener listener;
    /**
     * Points at the most recently shown popup; onDetachedFromWindow clears it only while it still
     * points at this view, so a newer popup keeps its reference.
     */
    private static EnableMeshPopupView instance;
    private int step = 1;

    private ImageView imageView;
    private TextView hintText;
    private Button actionButton;

    public EnableMeshPopupView(Context context) {
        super(context);
    }

    public EnableMeshPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnableMeshPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initViews() {
        imageView = findViewById(R.id.mimg);
        hintText = findViewById(R.id.content);
        actionButton = findViewById(R.id.action);
        refreshContent();
        actionButton.setOnClickListener(this::onActionClick);
    }

    // Steps through the three hint pages, then confirms and closes the dialog
    private void onActionClick(View v) {
        // The comparison uses the value before the increment: presses on pages 1 and 2 move to
        // pages 2 and 3, and only the press made on page 3 falls through to confirm.
        if (step++ < 3) {
            refreshContent();
            return;
        }
        if (listener != null) {
            listener.onResult(true);
            // Cleared so the detach hook that runs after dismiss does not also report false.
            listener = null;
        }
        if (dialog != null)
            dialog.dismiss();
    }

    private void refreshContent() {
        if (step < 3) {
            // Pages before the last show the step counter, formatted with the current step and the
            // total of 3.
            actionButton.setText(getResources().getString(R.string.setting_mesh_step, step, 3));
        } else {
            actionButton.setText(R.string.setting_mesh_confirmed_got);
        }
        // Both resources are looked up by name at run time, so popup_1 to popup_3 and the matching
        // hint strings must exist; getIdentifier gives 0 for a name it does not find.
        int id = getDrawableId(getContext(), String.format("popup_%d",step));
        imageView.setImageResource(id);
        id = getStringId(getContext(), String.format("setting_mesh_dialog_hint_%d",step));
        hintText.setText(getResources().getString(id));
    }

    public static void show(Context context, PopupListener listener) {
        instance = (EnableMeshPopupView)LayoutInflater.from(context).inflate(R.layout.view_mesh_setting_popup, null);
        instance.initViews();
        instance.setListener(listener);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(instance).create();
        int padding = DensityUtils.dpToPx(context, 16.0F);
        dialog.getWindow().setBackgroundDrawable(new InsetDrawable(new ColorDrawable(Color.TRANSPARENT), padding));
        dialog.setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams attrs = dialog.getWindow().getAttributes();
        // horizontalMargin is a fraction of the screen width, e.g. 16 dp at density 3 is 48 px,
        // and 48 / 1080 gives about 0.044.
        attrs.horizontalMargin = (float) padding / context.getResources().getDisplayMetrics().widthPixels;
        dialog.getWindow().setAttributes(attrs);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Stored before show so onActionClick can dismiss the dialog it lives in.
        instance.setDialog(dialog);
        dialog.show();
    }

    private void setDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    private void setListener(PopupListener listener) {
        this.listener = listener;
    }

    public int getDrawableId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        String res = context.getPackageName();
        return context.getResources().getIdentifier(name, "drawable", res);
    }

    public int getStringId(Context context, String name) {
        if (context == null) {
            return 0;
        }
        String res = context.getPackageName();
        return context.getResources().getIdentifier(name, "string", res);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (instance == this) {
            instance = null;
        }
        // Still set only when the confirming press never happened, so closing the popup any other
        // way counts as declining.
        if (listener != null) {
            listener.onResult(false);
        }
    }

    public interface PopupListener {
        void onResult(boolean enable);
    }
}
