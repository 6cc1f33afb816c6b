/*
 * Inflates the account-authorization help layout, which has a RelativeLayout root, and holds typed
 * references to its scan button, help image and close icon. Both inflate overloads lead into bind,
 * which resolves each child by id once. Callers then reach the views through the public final
 * fields and getRoot instead of repeated lookups. The constructor is private and is only called
 * from bind, so a returned instance always has every field filled.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class AccountAuthHelpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnScanQr;

  @NonNull
  public final ImageView imageAuthHelp;

  @NonNull
  public final ImageView ivClose;

  private AccountAuthHelpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnScanQr,
      @NonNull ImageView imageAuthHelp, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btnScanQr = btnScanQr;
    this.imageAuthHelp = imageAuthHelp;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountAuthHelpBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the view is inflated without layout params from any
    // container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AccountAuthHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns this layout's own root rather than the
    // parent. The parent, if given, only supplies layout params, and attaching is done by hand
    // below. When attachToParent is true the parent must be non-null, because addView is called on
    // it.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_account_auth_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AccountAuthHelpBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = ProvisioningViewIds.btn_scan_qr;
      Button btnScanQr = ViewBindings.findChildViewById(rootView, id);
      if (btnScanQr == null) {
        break missingId;
      }

      id = ProvisioningViewIds.image_auth_help;
      ImageView imageAuthHelp = ViewBindings.findChildViewById(rootView, id);
      if (imageAuthHelp == null) {
        break missingId;
      }

      id = ProvisioningViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new AccountAuthHelpBinding((RelativeLayout) rootView, btnScanQr, imageAuthHelp,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
