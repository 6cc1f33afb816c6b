/*
 * Binds the fragment_select_devices layout: seven child views and four included sub-layouts become
 * fields of one object rooted at a NestedScrollView. The empty-state view is wrapped by
 * EmptyHintBinding.bind, and each of the four slot views by DeviceSlotBinding.bind, so those
 * fields are bindings rather than raw views. bind walks the ids in constructor order, builds each
 * nested binding as soon as its view is found, and throws on the first id with no match. inflate
 * simply inflates detached, optionally attaches, then calls bind.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.IdRes;
import app.res.LayoutRes;

public final class FragmentSelectDevicesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final TextView btnRefresh;

  /**
   * Typed as a binding, not a View, so callers reach the views inside the included empty-hint
   * layout through its own fields.
   */
  @NonNull
  public final EmptyHintBinding emptyAvailableDevices;

  @NonNull
  public final FrameLayout flPositionArea;

  @NonNull
  public final ImageView iv3dBackground;

  @NonNull
  public final LinearLayout llDeviceHeader;

  @NonNull
  public final RecyclerView rvAvailableDevices;

  /**
   * All four slot fields share the DeviceSlotBinding type, so code written for one position works
   * for the others; only the id used for lookup differs.
   */
  @NonNull
  public final DeviceSlotBinding slotLeft;

  @NonNull
  public final DeviceSlotBinding slotRight;

  @NonNull
  public final DeviceSlotBinding slotSurroundLeft;

  @NonNull
  public final DeviceSlotBinding slotSurroundRight;

  @NonNull
  public final TextView tvHint;

  private FragmentSelectDevicesBinding(@NonNull NestedScrollView root, @NonNull TextView btnRefresh,
      @NonNull EmptyHintBinding emptyAvailableDevices, @NonNull FrameLayout flPositionArea,
      @NonNull ImageView iv3dBackground, @NonNull LinearLayout llDeviceHeader,
      @NonNull RecyclerView rvAvailableDevices, @NonNull DeviceSlotBinding slotLeft,
      @NonNull DeviceSlotBinding slotRight, @NonNull DeviceSlotBinding slotSurroundLeft,
      @NonNull DeviceSlotBinding slotSurroundRight, @NonNull TextView tvHint) {
    this.root = root;
    this.btnRefresh = btnRefresh;
    this.emptyAvailableDevices = emptyAvailableDevices;
    this.flPositionArea = flPositionArea;
    this.iv3dBackground = iv3dBackground;
    this.llDeviceHeader = llDeviceHeader;
    this.rvAvailableDevices = rvAvailableDevices;
    this.slotLeft = slotLeft;
    this.slotRight = slotRight;
    this.slotSurroundLeft = slotSurroundLeft;
    this.slotSurroundRight = slotSurroundRight;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return root;
  }

  @NonNull
  public static FragmentSelectDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that attachment, when requested, happens only through the
    // explicit addView below.
    View root = inflater.inflate(LayoutRes.fragment_select_devices, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectDevicesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = IdRes.btn_refresh;
      TextView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = IdRes.empty_available_devices;
      // Looked up as a plain View because only the nested binding needs its concrete type.
      View emptyAvailableDevices = ViewBindings.findChildViewById(rootView, id);
      if (emptyAvailableDevices == null) {
        break missingId;
      }
      // The nested bind runs before later ids are checked, so any exception it raises propagates
      // ahead of this method's own missing-view error for views further down the list.
      EmptyHintBinding binding_emptyAvailableDevices = EmptyHintBinding.bind(emptyAvailableDevices);

      id = IdRes.fl_position_area;
      FrameLayout flPositionArea = ViewBindings.findChildViewById(rootView, id);
      if (flPositionArea == null) {
        break missingId;
      }

      id = IdRes.iv_3d_background;
      ImageView iv3dBackground = ViewBindings.findChildViewById(rootView, id);
      if (iv3dBackground == null) {
        break missingId;
      }

      id = IdRes.ll_device_header;
      LinearLayout llDeviceHeader = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceHeader == null) {
        break missingId;
      }

      id = IdRes.rv_available_devices;
      RecyclerView rvAvailableDevices = ViewBindings.findChildViewById(rootView, id);
      if (rvAvailableDevices == null) {
        break missingId;
      }

      id = IdRes.slot_left;
      View slotLeft = ViewBindings.findChildViewById(rootView, id);
      if (slotLeft == null) {
        break missingId;
      }
      // Each slot gets its own DeviceSlotBinding instance over its own subtree, so views with the
      // same inner ids in different slots stay distinct.
      DeviceSlotBinding binding_slotLeft = DeviceSlotBinding.bind(slotLeft);

      id = IdRes.slot_right;
      View slotRight = ViewBindings.findChildViewById(rootView, id);
      if (slotRight == null) {
        break missingId;
      }
      DeviceSlotBinding binding_slotRight = DeviceSlotBinding.bind(slotRight);

      id = IdRes.slot_surround_left;
      View slotSurroundLeft = ViewBindings.findChildViewById(rootView, id);
      if (slotSurroundLeft == null) {
        break missingId;
      }
      DeviceSlotBinding binding_slotSurroundLeft = DeviceSlotBinding.bind(slotSurroundLeft);

      id = IdRes.slot_surround_right;
      View slotSurroundRight = ViewBindings.findChildViewById(rootView, id);
      if (slotSurroundRight == null) {
        break missingId;
      }
      DeviceSlotBinding binding_slotSurroundRight = DeviceSlotBinding.bind(slotSurroundRight);

      id = IdRes.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a NestedScrollView; otherwise
      // ClassCastException is thrown here, after all lookups have passed.
      return new FragmentSelectDevicesBinding((NestedScrollView) rootView, btnRefresh,
          binding_emptyAvailableDevices, flPositionArea, iv3dBackground, llDeviceHeader,
          rvAvailableDevices, binding_slotLeft, binding_slotRight, binding_slotSurroundLeft,
          binding_slotSurroundRight, tvHint);
    }
    // Resolves the failed id to its resource name for the message; if rootView is missing
    // btn_refresh, that is the name reported, since it is tried first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
