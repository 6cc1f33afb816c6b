/*
 * Binds the content of a connection-error dialog: a LinearLayout root holding three LinearLayout
 * tip groups (android12ErrorTip, android12ErrorView and normalErrorTip) plus message, solution and
 * DNS-solution texts. The binding only holds the views; showing or hiding the alternative tip
 * groups is left to its caller. bind requires every one of the six children, so a layout lacking
 * any of them cannot be bound.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class ConnectErrorDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout android12ErrorTip;

  @NonNull
  public final LinearLayout android12ErrorView;

  @NonNull
  public final TextView errorMsg;

  @NonNull
  public final TextView errorSolution;

  @NonNull
  public final TextView errorSolutionDns;

  @NonNull
  public final LinearLayout normalErrorTip;

  private ConnectErrorDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout android12ErrorTip, @NonNull LinearLayout android12ErrorView,
      @NonNull TextView errorMsg, @NonNull TextView errorSolution,
      @NonNull TextView errorSolutionDns, @NonNull LinearLayout normalErrorTip) {
    this.rootView = rootView;
    this.android12ErrorTip = android12ErrorTip;
    this.android12ErrorView = android12ErrorView;
    this.errorMsg = errorMsg;
    this.errorSolution = errorSolution;
    this.errorSolutionDns = errorSolutionDns;
    this.normalErrorTip = normalErrorTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConnectErrorDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attaching; the caller must place getRoot into a
    // window or container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConnectErrorDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so inflate returns the dialog's own root, which bind
    // expects. Passing true would return the parent instead.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_connect_error_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConnectErrorDialogBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups follow the field order. The first absent id ends the block and is the only one
      // reported, even if later ids are also missing.
      id = ProvisioningViewIds.android12_error_tip;
      LinearLayout android12ErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (android12ErrorTip == null) {
        break missingId;
      }

      id = ProvisioningViewIds.android12_error_view;
      LinearLayout android12ErrorView = ViewBindings.findChildViewById(rootView, id);
      if (android12ErrorView == null) {
        break missingId;
      }

      id = ProvisioningViewIds.error_msg;
      TextView errorMsg = ViewBindings.findChildViewById(rootView, id);
      if (errorMsg == null) {
        break missingId;
      }

      id = ProvisioningViewIds.error_solution;
      TextView errorSolution = ViewBindings.findChildViewById(rootView, id);
      if (errorSolution == null) {
        break missingId;
      }

      id = ProvisioningViewIds.error_solution_dns;
      TextView errorSolutionDns = ViewBindings.findChildViewById(rootView, id);
      if (errorSolutionDns == null) {
        break missingId;
      }

      id = ProvisioningViewIds.normal_error_tip;
      LinearLayout normalErrorTip = ViewBindings.findChildViewById(rootView, id);
      if (normalErrorTip == null) {
        break missingId;
      }

      return new ConnectErrorDialogBinding((LinearLayout) rootView, android12ErrorTip,
          android12ErrorView, errorMsg, errorSolution, errorSolutionDns, normalErrorTip);
    }
    // getResourceName yields the qualified package:id/name form, so the NullPointerException
    // message points to the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
