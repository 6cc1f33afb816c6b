/*
 * Binds the item_extension_device_card layout, rooted at a ConstraintLayout, to an action button,
 * a text container, a device icon and name and location texts. inflate inflates without attaching,
 * adds the root to parent only when asked, then calls bind. bind finds the five children in
 * constructor order and returns a fully set binding, or throws at the first id with no match,
 * naming it by resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.xiaomi.mico.widget.SmallButton;

import app.res.IdRes;
import app.res.LayoutRes;

public final class ItemExtensionDeviceCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Typed as the imported SmallButton class, so the view under btn_action must be that class or a
   * subclass; the cast in bind enforces this.
   */
  @NonNull
  public final SmallButton btnAction;

  /**
   * The name and location texts sit inside this container in the layout, but the binding exposes
   * all three separately, so each can be changed without walking the tree.
   */
  @NonNull
  public final LinearLayout deviceTextContainer;

  @NonNull
  public final ImageView ivDeviceIcon;

  @NonNull
  public final TextView tvDeviceName;

  @NonNull
  public final TextView tvLocation;

  private ItemExtensionDeviceCardBinding(@NonNull ConstraintLayout root,
      @NonNull SmallButton btnAction, @NonNull LinearLayout deviceTextContainer,
      @NonNull ImageView ivDeviceIcon, @NonNull TextView tvDeviceName,
      @NonNull TextView tvLocation) {
    this.root = root;
    this.btnAction = btnAction;
    this.deviceTextContainer = deviceTextContainer;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvDeviceName = tvDeviceName;
    this.tvLocation = tvLocation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemExtensionDeviceCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but detached gives the root parent-appropriate layout params while
    // leaving attachment to the caller or the addView below.
    View root = inflater.inflate(LayoutRes.item_extension_device_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExtensionDeviceCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdRes.btn_action;
      // A view with this id but not a SmallButton throws ClassCastException here rather than
      // taking the missing-view branch.
      SmallButton btnAction = ViewBindings.findChildViewById(rootView, id);
      if (btnAction == null) {
        break missingId;
      }

      id = IdRes.device_text_container;
      LinearLayout deviceTextContainer = ViewBindings.findChildViewById(rootView, id);
      if (deviceTextContainer == null) {
        break missingId;
      }

      id = IdRes.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = IdRes.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = IdRes.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children were found, matching the
      // getRoot return type.
      return new ItemExtensionDeviceCardBinding((ConstraintLayout) rootView, btnAction,
          deviceTextContainer, ivDeviceIcon, tvDeviceName, tvLocation);
    }
    // id still holds the lookup that broke out of the block; getResourceName turns it into
    // package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
