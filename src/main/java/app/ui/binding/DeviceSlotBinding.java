/*
 * Looks up each view of a speaker slot under a given root once and keeps typed references to them,
 * so slot code reads fields instead of searching the view tree again. bind checks the ten child
 * views in a fixed order, fails on the first one that is missing, and requires the root itself to
 * be a LinearLayout. Every public field is therefore non-null once a binding exists.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import com.xiaomi.mico.R;

/**
 * Binding for one speaker slot of the device selection page (left, right and the two surround
 * positions): the empty state to tap, or the chosen speaker with its image, name, position, play
 * button and remove button. Each slot is an included layout, so there is only bind.
 */
public final class DeviceSlotBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDeviceContainer;

  @NonNull
  public final ImageView ivDeviceImage;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final ImageView ivRemove;

  @NonNull
  public final LinearLayout llEmptyState;

  @NonNull
  public final LinearLayout llPlayButton;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvPositionLabel;

  @NonNull
  public final View vCircleBg;

  /**
   * Private, so bind is the only way to build an instance, and it only calls this constructor
   * after every view has been found.
   */
  private DeviceSlotBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flDeviceContainer, @NonNull ImageView ivDeviceImage, @NonNull ImageView ivPlayIcon, @NonNull ImageView ivRemove, @NonNull LinearLayout llEmptyState, @NonNull LinearLayout llPlayButton, @NonNull TextView tvDeviceName, @NonNull TextView tvPosition, @NonNull TextView tvPositionLabel, @NonNull View vCircleBg) {
    this.rootView = rootView;
    this.flDeviceContainer = flDeviceContainer;
    this.ivDeviceImage = ivDeviceImage;
    this.ivPlayIcon = ivPlayIcon;
    this.ivRemove = ivRemove;
    this.llEmptyState = llEmptyState;
    this.llPlayButton = llPlayButton;
    this.tvDeviceName = tvDeviceName;
    this.tvPosition = tvPosition;
    this.tvPositionLabel = tvPositionLabel;
    this.vCircleBg = vCircleBg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceSlotBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id of the
    // view that was not found.
    int id;
    // The labelled block gives a single exit: any missing view breaks out to the error path below
    // and skips construction.
    missingId: {
      id = R.id.fl_device_container;
      FrameLayout flDeviceContainer = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceContainer == null) {
        break missingId;
      }

      id = R.id.iv_device_image;
      ImageView ivDeviceImage = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceImage == null) {
        break missingId;
      }

      // This id and several that follow come from IdRes instead of R.id; the lookup under rootView
      // is the same either way.
      id = IdRes.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = IdRes.iv_remove;
      ImageView ivRemove = ViewBindings.findChildViewById(rootView, id);
      if (ivRemove == null) {
        break missingId;
      }

      id = IdRes.ll_empty_state;
      LinearLayout llEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyState == null) {
        break missingId;
      }

      id = IdRes.ll_play_button;
      LinearLayout llPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (llPlayButton == null) {
        break missingId;
      }

      id = IdRes.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.tv_position;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tv_position_label;
      TextView tvPositionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionLabel == null) {
        break missingId;
      }

      id = R.id.v_circle_bg;
      View vCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (vCircleBg == null) {
        break missingId;
      }

      // All ten views were found by this point; the cast still throws ClassCastException if the
      // slot root is not a LinearLayout.
      return new DeviceSlotBinding((LinearLayout) rootView, flDeviceContainer, ivDeviceImage, ivPlayIcon, ivRemove, llEmptyState, llPlayButton, tvDeviceName, tvPosition, tvPositionLabel, vCircleBg);
    }
    // getResourceName turns the id into the package:type/entry form for the message, for example
    // ending in id/tv_position when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns a partial binding, so a layout that lacks any one of the views ends here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
