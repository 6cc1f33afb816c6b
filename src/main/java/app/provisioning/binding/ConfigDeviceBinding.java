/*
 * Binds the device-configuration screen: a FrameLayout root with a back icon, a FrameLayout that
 * holds fragments, and a success background view. inflate creates the view tree and hands its root
 * to bind. bind looks up each child and, only if all three are present, builds the binding through
 * the private constructor.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.provisioning.view.ProvisioningSuccessBackgroundView;

public final class ConfigDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final ProvisioningSuccessBackgroundView successBackground;

  private ConfigDeviceBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton,
      @NonNull FrameLayout fragmentContainer,
      @NonNull ProvisioningSuccessBackgroundView successBackground) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.fragmentContainer = fragmentContainer;
    this.successBackground = successBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ProvisioningLayouts.provisioning_activity_config_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigDeviceBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below, with id still
    // holding the id that failed. Control can leave the block normally only through its final
    // return.
    missingId: {
      id = ProvisioningViewIds.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ProvisioningViewIds.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ProvisioningViewIds.success_background;
      ProvisioningSuccessBackgroundView successBackground = ViewBindings.findChildViewById(rootView, id);
      if (successBackground == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a FrameLayout. A root of any other type fails here
      // with ClassCastException, after all child lookups have passed.
      return new ConfigDeviceBinding((FrameLayout) rootView, backButton, fragmentContainer,
          successBackground);
    }
    // Turns the numeric id into its qualified resource name, in package:id/name form, so the
    // message names the missing view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
