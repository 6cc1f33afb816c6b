/*
 * Gives typed access to the six child views of the provisioning_fragment_complete_success layout,
 * whose root must be a LinearLayout. `inflate` builds the view tree without attaching it, adds it
 * to the parent if asked, and hands it to `bind`. `bind` looks up each id in a fixed order and
 * either wraps all six views in a new instance or throws, naming the first id it did not find.
 * Every field is assigned once in the private constructor, so an instance exists only when all six
 * views were present.
 */
package app.provisioning.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.provisioning.ProvisioningLayouts;
import com.xiaomi.mico.provisioning.ProvisioningViewIds;
import com.xiaomi.mico.provisioning.view.ProvisioningGradientTextView;

public final class CompleteSuccessBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and returned only by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView picture;

  @NonNull
  public final FrameLayout singleDevicePicture;

  @NonNull
  public final LinearLayout successDeviceList;

  @NonNull
  public final FrameLayout successDeviceListArea;

  @NonNull
  public final TextView description;

  @NonNull
  public final ProvisioningGradientTextView title;

  private CompleteSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView picture,
      @NonNull FrameLayout singleDevicePicture, @NonNull LinearLayout successDeviceList,
      @NonNull FrameLayout successDeviceListArea, @NonNull TextView description,
      @NonNull ProvisioningGradientTextView title) {
    this.rootView = rootView;
    this.picture = picture;
    this.singleDevicePicture = singleDevicePicture;
    this.successDeviceList = successDeviceList;
    this.successDeviceListArea = successDeviceListArea;
    this.description = description;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompleteSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // parent without attaching it; attaching is done by hand below.
    View root = inflater.inflate(ProvisioningLayouts.provisioning_fragment_complete_success, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompleteSuccessBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // id is assigned before each lookup so that it still names the sought view after a break; if
      // picture and singleDevicePicture are found but successDeviceList is not, id ends as
      // layout_success_device_list.
      id = ProvisioningViewIds.iv_pic;
      ImageView picture = ViewBindings.findChildViewById(rootView, id);
      if (picture == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_single_device_picture;
      FrameLayout singleDevicePicture = ViewBindings.findChildViewById(rootView, id);
      if (singleDevicePicture == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_success_device_list;
      LinearLayout successDeviceList = ViewBindings.findChildViewById(rootView, id);
      if (successDeviceList == null) {
        break missingId;
      }

      id = ProvisioningViewIds.layout_success_device_list_area;
      FrameLayout successDeviceListArea = ViewBindings.findChildViewById(rootView, id);
      if (successDeviceListArea == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ProvisioningViewIds.tv_title;
      ProvisioningGradientTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; it is reached
      // only after all six lookups succeed.
      return new CompleteSuccessBinding((LinearLayout) rootView, picture, singleDevicePicture,
          successDeviceList, successDeviceListArea, description, title);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
