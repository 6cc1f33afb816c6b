/*
 * Binds the provisioning_dialog_new_device_found layout: an arrow image, a device image, a name
 * row and the name text, under a LinearLayout root. `inflate` inflates the layout and then calls
 * `bind`. `bind` looks them up in the order arrow, device image, name row, name text. The first
 * null ends the block, and its id is turned into the exception message.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;

public final class NewDeviceFoundDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView deviceImage;

  /**
   * deviceNameRow and deviceName come from separate ids, ll_device_name_row and tv_device_name,
   * and both must exist.
   */
  @NonNull
  public final LinearLayout deviceNameRow;

  @NonNull
  public final TextView deviceName;

  /**
   * Called only from bind, once all four views are found.
   */
  private NewDeviceFoundDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull ImageView deviceImage, @NonNull LinearLayout deviceNameRow,
      @NonNull TextView deviceName) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.deviceImage = deviceImage;
    this.deviceNameRow = deviceNameRow;
    this.deviceName = deviceName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDeviceFoundDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params; the attach happens only in the branch below.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_dialog_new_device_found, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDeviceFoundDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ProvisioningViewIds.iv_arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // iv_device_image is searched only under this root, so the same id in other layouts does not
      // clash.
      id = ProvisioningViewIds.iv_device_image;
      ImageView deviceImage = ViewBindings.findChildViewById(rootView, id);
      if (deviceImage == null) {
        break missingId;
      }

      id = ProvisioningViewIds.ll_device_name_row;
      LinearLayout deviceNameRow = ViewBindings.findChildViewById(rootView, id);
      if (deviceNameRow == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_device_name;
      TextView deviceName = ViewBindings.findChildViewById(rootView, id);
      if (deviceName == null) {
        break missingId;
      }

      // The cast requires the dialog root to be a LinearLayout.
      return new NewDeviceFoundDialogBinding((LinearLayout) rootView, arrow, deviceImage,
          deviceNameRow, deviceName);
    }
    // For example, if the first three views exist but tv_device_name does not, the message names
    // tv_device_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
