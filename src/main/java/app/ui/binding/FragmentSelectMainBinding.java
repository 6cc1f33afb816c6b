/*
 * Binds the fragment_select_main layout, rooted at a ConstraintLayout, to a device-area frame, a
 * background image, two hint texts and four included slot layouts. Each slot view is wrapped by
 * DeviceCardBinding.bind, so the slot fields expose that nested binding rather than a raw View.
 * bind checks ids in constructor order and throws, naming the id, at the first one with no
 * matching child. inflate inflates detached, attaches only on request, then delegates to bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class FragmentSelectMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final FrameLayout flDeviceArea;

  @NonNull
  public final ImageView iv3dBackground;

  /**
   * Uses the same slot ids as the select-devices layout but a different nested binding type,
   * DeviceCardBinding, so code should not assume the two screens' slot fields are interchangeable.
   */
  @NonNull
  public final DeviceCardBinding slotLeft;

  @NonNull
  public final DeviceCardBinding slotRight;

  @NonNull
  public final DeviceCardBinding slotSurroundLeft;

  @NonNull
  public final DeviceCardBinding slotSurroundRight;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvHintSub;

  private FragmentSelectMainBinding(@NonNull ConstraintLayout root,
      @NonNull FrameLayout flDeviceArea, @NonNull ImageView iv3dBackground,
      @NonNull DeviceCardBinding slotLeft, @NonNull DeviceCardBinding slotRight,
      @NonNull DeviceCardBinding slotSurroundLeft, @NonNull DeviceCardBinding slotSurroundRight,
      @NonNull TextView tvHint, @NonNull TextView tvHintSub) {
    this.root = root;
    this.flDeviceArea = flDeviceArea;
    this.iv3dBackground = iv3dBackground;
    this.slotLeft = slotLeft;
    this.slotRight = slotRight;
    this.slotSurroundLeft = slotSurroundLeft;
    this.slotSurroundRight = slotSurroundRight;
    this.tvHint = tvHint;
    this.tvHintSub = tvHintSub;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSelectMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, parent may be null; with true it must be non-null, because
    // addView is called on it.
    View root = inflater.inflate(LayoutRes.fragment_select_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdRes.fl_device_area;
      FrameLayout flDeviceArea = ViewBindings.findChildViewById(rootView, id);
      if (flDeviceArea == null) {
        break missingId;
      }

      id = IdRes.iv_3d_background;
      ImageView iv3dBackground = ViewBindings.findChildViewById(rootView, id);
      if (iv3dBackground == null) {
        break missingId;
      }

      // Slot views are found as plain View and wrapped right away, so a failure inside the nested
      // bind surfaces before tv_hint and tv_hint_sub are checked.
      id = IdRes.slot_left;
      View slotLeft = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft == null) {
        break missingId;
      }
      // Each call creates a separate DeviceCardBinding over one slot's subtree, keeping the four
      // slots' inner views apart even if they share inner ids.
      DeviceCardBinding binding_slotLeft = DeviceCardBinding.bind(slotLeft);

      id = IdRes.slot_right;
      View slotRight = ViewBindings.findChildViewById(rootView, id);
      if (slotRight == null) {
        break missingId;
      }
      DeviceCardBinding binding_slotRight = DeviceCardBinding.bind(slotRight);

      id = IdRes.slot_surround_left;
      View slotSurroundLeft = ViewBindings.findChildViewById(rootView, id);
      if (slotSurroundLeft == null) {
        break missingId;
      }
      DeviceCardBinding binding_slotSurroundLeft = DeviceCardBinding.bind(slotSurroundLeft);

      id = IdRes.slot_surround_right;
      View slotSurroundRight = ViewBindings.findChildViewById(rootView, id);
      if (slotSurroundRight == null) {
        break missingId;
      }
      DeviceCardBinding binding_slotSurroundRight = DeviceCardBinding.bind(slotSurroundRight);

      id = IdRes.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = IdRes.tv_hint_sub;
      TextView tvHintSub = ViewBindings.findChildViewById(rootView, id);
      if (tvHintSub == null) {
        break missingId;
      }

      // Requires the top element to be a ConstraintLayout, which the getRoot return type relies
      // on; any other root class throws ClassCastException here.
      return new FragmentSelectMainBinding((ConstraintLayout) rootView, flDeviceArea, iv3dBackground,
          binding_slotLeft, binding_slotRight, binding_slotSurroundLeft, binding_slotSurroundRight,
          tvHint, tvHintSub);
    }
    // The message carries the full resource name of the first missing id; for example, a layout
    // lacking only tv_hint_sub reports that name, because every earlier lookup succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
