package dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

/**
 * A dialog that shows a view the caller built: create() shows it over the activity at once. The
 * view can't be rebuilt, so after the activity is recreated the dialog closes itself.
 */
public class ViewDialogFragment extends DialogFragment {

    private static final String TAG = "ViewDialogFragment";
    private View contentView;

    public static ViewDialogFragment create(Activity activity, View view) {
        ViewDialogFragment fragment = new ViewDialogFragment();
        fragment.contentView = view;
        if (activity instanceof FragmentActivity) {
            fragment.show(((FragmentActivity) activity).getSupportFragmentManager(), TAG);
        }
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        if (contentView == null) {
            dismissAllowingStateLoss();
            return dialog;
        }
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        dialog.setContentView(contentView);
        return dialog;
    }
}
