/*
 * Binds a LinearLayout of device options: five CardView entries and one FrameLayout entry for
 * disbanding. Only bind is offered; it checks the six option IDs in alphabetical order and throws
 * naming the first that is missing. Callers get each option as a public final field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.miui.support.cardview.CardView;

import app.res.IdRes;

public final class DeviceOptionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView optionAdjustChannel;

  @NonNull
  public final CardView optionChangeMaster;

  @NonNull
  public final CardView optionCreateComboPlay;

  /**
   * Typed as FrameLayout rather than CardView, so without a cast callers have only FrameLayout
   * methods on it.
   */
  @NonNull
  public final FrameLayout optionDisband;

  @NonNull
  public final CardView optionManageExtension;

  @NonNull
  public final CardView optionUpgradeSurround;

  /**
   * Parameters follow the field order exactly, and bind passes them in the same order.
   */
  private DeviceOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull CardView optionAdjustChannel, @NonNull CardView optionChangeMaster,
      @NonNull CardView optionCreateComboPlay, @NonNull FrameLayout optionDisband,
      @NonNull CardView optionManageExtension, @NonNull CardView optionUpgradeSurround) {
    this.rootView = rootView;
    this.optionAdjustChannel = optionAdjustChannel;
    this.optionChangeMaster = optionChangeMaster;
    this.optionCreateComboPlay = optionCreateComboPlay;
    this.optionDisband = optionDisband;
    this.optionManageExtension = optionManageExtension;
    this.optionUpgradeSurround = optionUpgradeSurround;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeviceOptionsBinding bind(@NonNull View rootView) {
    // Example: if option_disband is absent, the first three lookups pass and id is left at
    // IdRes.option_disband when the break happens. The exception names that ID, and the later
    // options are never looked up.
    int id;
    missingId: {
      id = IdRes.option_adjust_channel;
      CardView optionAdjustChannel = ViewBindings.findChildViewById(rootView, id);
      if (optionAdjustChannel == null) {
        break missingId;
      }

      id = IdRes.option_change_master;
      CardView optionChangeMaster = ViewBindings.findChildViewById(rootView, id);
      if (optionChangeMaster == null) {
        break missingId;
      }

      id = IdRes.option_create_combo_play;
      CardView optionCreateComboPlay = ViewBindings.findChildViewById(rootView, id);
      if (optionCreateComboPlay == null) {
        break missingId;
      }

      id = IdRes.option_disband;
      FrameLayout optionDisband = ViewBindings.findChildViewById(rootView, id);
      if (optionDisband == null) {
        break missingId;
      }

      id = IdRes.option_manage_extension;
      CardView optionManageExtension = ViewBindings.findChildViewById(rootView, id);
      if (optionManageExtension == null) {
        break missingId;
      }

      id = IdRes.option_upgrade_surround;
      CardView optionUpgradeSurround = ViewBindings.findChildViewById(rootView, id);
      if (optionUpgradeSurround == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new DeviceOptionsBinding((LinearLayout) rootView, optionAdjustChannel,
          optionChangeMaster, optionCreateComboPlay, optionDisband, optionManageExtension,
          optionUpgradeSurround);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
