/*
 * A centred, untitled dialog offering a positive or negative choice. Clicks on two LinearLayouts
 * report true or false to an optional Listener and then dismiss, while a Button only dismisses.
 * The context comes from the constructor or, when the framework rebuilds the fragment through the
 * no-argument constructor, from requireContext in onCreateDialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

public class ChoiceDialogFragment extends androidx.fragment.app.DialogFragment implements View.OnClickListener {
    /**
     * Optional; while null, clicks only dismiss.
     */
    private Listener listener;
    private final Context context;

    public interface Listener {
        public void onChoice(boolean positive);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public ChoiceDialogFragment(Context context) {
        this.context = context;
    }

    /** Used by the framework to rebuild the dialog after its activity was recreated. */
    public ChoiceDialogFragment() {
        this(null);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The listener is told before the dialog is dismissed.
        if (id == 2131363524) {
            if (this.listener != null) {
                this.listener.onChoice(true);
            }

            this.dismiss();
        } else if (id == 2131363525) {
            if (this.listener != null) {
                this.listener.onChoice(false);
            }

            this.dismiss();
        } else if (id == 2131362198) {
            this.dismiss();
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Context context = this.context;
        if (context == null) {
            // Rebuilt by the framework: the host activity gives the context, and is the listener
            // when it is one, as the callers set it.
            context = requireContext();
            if (this.listener == null && context instanceof Listener) {
                this.listener = (Listener) context;
            }
        }
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();
        // Centred, wrap-content and on a transparent background, so only the layout's own drawing
        // shows.
        if (window != null) {
            WindowManager wm = (WindowManager) context.getSystemService("window");
            if (wm != null) {
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = WindowManager.LayoutParams.WRAP_CONTENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setAttributes(params);
            }

            // requestFeature must run before setContentView below, or Android throws.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // The casts expect LinearLayouts and a Button at these ids. Any other view type throws
        // ClassCastException, and a missing id throws NullPointerException.
        dialog.setContentView(2131558735);
        ((LinearLayout)dialog.findViewById(2131363524)).setOnClickListener(this);
        ((LinearLayout)dialog.findViewById(2131363525)).setOnClickListener(this);
        ((Button)dialog.findViewById(2131362198)).setOnClickListener(this);
        return dialog;
    }
}
