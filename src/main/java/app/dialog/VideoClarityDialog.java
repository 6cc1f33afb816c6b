/*
 * Presents a bottom sheet with three video clarity choices (auto, smooth and HD) and reports the
 * chosen value to a listener. onCreateDialog builds a full-width dialog anchored to the bottom of
 * the screen, finds the three rows with their labels and check marks, and highlights the value
 * passed to the constructor. Tapping a row re-highlights it, passes that row's constant to the
 * listener if one is set, and dismisses the sheet. updateClarityView works on views found in
 * onCreateDialog, so calling it any earlier meets null fields.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.xiaomi.mico.R;

public class VideoClarityDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Values passed to onClaritySelected and accepted by updateClarityView. Any value that matches
     * neither smoothClarity nor hdClarity is shown as auto.
     */
    public static int autoClarity = 0;
    public static int smoothClarity = 1;
    public static int hdClarity = 6;
    /**
     * Kept from the constructor and used, instead of the fragment's own context, to build the
     * dialog and to read the screen width.
     */
    private final Context context;
    private int selectedClarity;
    private ClaritySelectListener listener;
    private RelativeLayout autoRow, smoothRow, hdRow;
    private TextView autoText, smoothText, hdText;
    private ImageView autoCheck, smoothCheck, hdCheck;

    public VideoClarityDialog(Context context, int selectedClarity) {
        this.context = context;
        this.selectedClarity = selectedClarity;
    }

    /**
     * Highlights exactly one row with a theme background, white text and a visible check mark. The
     * other two rows get a transparent background, black text and a hidden check mark. For
     * example, 6 selects the HD row, while an unknown value such as 3 falls through to auto.
     */
    public void updateClarityView(int clarity) {
        if (clarity == smoothClarity) {
            autoRow.setBackgroundColor(Color.TRANSPARENT);
            smoothRow.setBackgroundColor(getResources().getColor(R.color.theme));
            hdRow.setBackgroundColor(Color.TRANSPARENT);
            autoText.setTextColor(getResources().getColor(R.color.mj_color_black));
            smoothText.setTextColor(getResources().getColor(R.color.white));
            hdText.setTextColor(getResources().getColor(R.color.mj_color_black));
            autoCheck.setVisibility(View.GONE);
            smoothCheck.setVisibility(View.VISIBLE);
            hdCheck.setVisibility(View.GONE);
        } else if (clarity == hdClarity) {
            autoRow.setBackgroundColor(Color.TRANSPARENT);
            smoothRow.setBackgroundColor(Color.TRANSPARENT);
            hdRow.setBackgroundColor(getResources().getColor(R.color.theme));
            autoText.setTextColor(getResources().getColor(R.color.mj_color_black));
            smoothText.setTextColor(getResources().getColor(R.color.mj_color_black));
            hdText.setTextColor(getResources().getColor(R.color.white));
            autoCheck.setVisibility(View.GONE);
            smoothCheck.setVisibility(View.GONE);
            hdCheck.setVisibility(View.VISIBLE);
        } else {
            // 自动清晰度为默认清晰度
            autoRow.setBackgroundColor(getResources().getColor(R.color.theme));
            smoothRow.setBackgroundColor(Color.TRANSPARENT);
            hdRow.setBackgroundColor(Color.TRANSPARENT);
            autoText.setTextColor(getResources().getColor(R.color.white));
            smoothText.setTextColor(getResources().getColor(R.color.mj_color_black));
            hdText.setTextColor(getResources().getColor(R.color.mj_color_black));
            autoCheck.setVisibility(View.VISIBLE);
            smoothCheck.setVisibility(View.GONE);
            hdCheck.setVisibility(View.GONE);
        }
    }

    public void setListener(ClaritySelectListener l) {
        listener = l;
    }

    @Override
    public void onClick(View v) {
        // Only the three row ids trigger a selection; clicks from any other view do nothing. The
        // highlight is updated just before the sheet is dismissed.
        int id = v.getId();
        if (id == R.id.clarity_auto) {
            updateClarityView(autoClarity);
            // The listener is optional; without one, the choice is only shown and the sheet
            // closes.
            if (listener != null) {
                listener.onClaritySelected(autoClarity);
            }
            dismiss();
        } else if (id == R.id.clarity_smooth) {
            updateClarityView(smoothClarity);
            if (listener != null) {
                listener.onClaritySelected(smoothClarity);
            }
            dismiss();
        } else if (id == R.id.clarity_hd) {
            updateClarityView(hdClarity);
            if (listener != null) {
                listener.onClaritySelected(hdClarity);
            }
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.camera_clarity_dialog);
        Window dialogWindow = dialog.getWindow();
        if (null != dialogWindow) {
            final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                // The width comes from the default display, so the sheet spans the whole screen
                // width.
                int width = wm.getDefaultDisplay().getWidth();
                final WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = width;
                Drawable drawable = ContextCompat.getDrawable(context, R.drawable.menu_list_background);
                if (drawable != null) {
                    dialogWindow.setBackgroundDrawable(drawable);
                }
                // Attributes are written back only when both the window and the WindowManager
                // exist; otherwise the dialog keeps its default size and position.
                dialogWindow.setAttributes(lp);
            }
        }
        // The row views are also the click targets, and their ids are the ones onClick compares
        // against.
        autoRow = dialog.findViewById(R.id.clarity_auto);
        autoRow.setOnClickListener(this);
        smoothRow = dialog.findViewById(R.id.clarity_smooth);
        smoothRow.setOnClickListener(this);
        hdRow = dialog.findViewById(R.id.clarity_hd);
        hdRow.setOnClickListener(this);
        autoText = dialog.findViewById(R.id.text_clarity_auto);
        smoothText = dialog.findViewById(R.id.text_clarity_smooth);
        hdText = dialog.findViewById(R.id.text_clarity_hd);
        autoCheck = dialog.findViewById(R.id.image_clarity_check_auto);
        smoothCheck = dialog.findViewById(R.id.image_clarity_check_smooth);
        hdCheck = dialog.findViewById(R.id.image_clarity_check_hd);
        // The initial highlight must come after all nine views are found, because
        // updateClarityView touches each of them.
        updateClarityView(this.selectedClarity);
        return dialog;
    }

    public interface ClaritySelectListener {
        void onClaritySelected(int clarity);
    }
}
