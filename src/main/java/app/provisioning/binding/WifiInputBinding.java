/*
 * Binds a NestedScrollView holding two TextInputViews, one for a Wi-Fi name and one for a
 * password. Unlike the other bindings here it has no inflate method, so callers must inflate or
 * obtain the view tree themselves and pass its root to bind.
 */
package app.provisioning.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.widget.TextInputView;

public final class WifiInputBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextInputView inputWifiName;

  @NonNull
  public final TextInputView inputWifiPassword;

  private WifiInputBinding(@NonNull NestedScrollView rootView,
      @NonNull TextInputView inputWifiName, @NonNull TextInputView inputWifiPassword) {
    this.rootView = rootView;
    this.inputWifiName = inputWifiName;
    this.inputWifiPassword = inputWifiPassword;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static WifiInputBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The name input is checked before the password input, so a tree missing both reports
    // input_wifi_name.
    missingId: {
      id = ProvisioningViewIds.input_wifi_name;
      TextInputView inputWifiName = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiName == null) {
        break missingId;
      }

      id = ProvisioningViewIds.input_wifi_password;
      TextInputView inputWifiPassword = ViewBindings.findChildViewById(rootView, id);
      if (inputWifiPassword == null) {
        break missingId;
      }

      // Both inputs were found. The cast requires the supplied root to be an androidx
      // NestedScrollView, so passing a child view or a root of another type throws
      // ClassCastException.
      return new WifiInputBinding((NestedScrollView) rootView, inputWifiName, inputWifiPassword);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
