/*
 * Gives callers typed, non-null references to the card_quick_toggle layout: four row items, their
 * icons and their toggle containers for bluetooth, light, mic and sleep. inflate creates the
 * layout and delegates to bind. bind resolves each of the twelve child ids in a fixed order and
 * fails with a NullPointerException naming the first id it cannot find. The root must be a
 * LinearLayout, since bind casts it to that type.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardQuickToggleBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. Its LinearLayout type matches the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemBluetooth;

  @NonNull
  public final LinearLayout itemLight;

  @NonNull
  public final LinearLayout itemMic;

  @NonNull
  public final LinearLayout itemSleep;

  @NonNull
  public final ImageView ivBluetooth;

  @NonNull
  public final ImageView ivLight;

  @NonNull
  public final ImageView ivMic;

  @NonNull
  public final ImageView ivSleep;

  /**
   * The toggle containers are FrameLayouts, separate from the item rows and icons. Each of the
   * three groups is looked up on its own, and any one missing fails the whole bind.
   */
  @NonNull
  public final FrameLayout toggleBluetooth;

  @NonNull
  public final FrameLayout toggleLight;

  @NonNull
  public final FrameLayout toggleMic;

  @NonNull
  public final FrameLayout toggleSleep;

  /**
   * Reachable only from bind, after all twelve views have been found. The fields are final and
   * never reassigned.
   */
  private CardQuickToggleBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout itemBluetooth, @NonNull LinearLayout itemLight,
      @NonNull LinearLayout itemMic, @NonNull LinearLayout itemSleep,
      @NonNull ImageView ivBluetooth, @NonNull ImageView ivLight, @NonNull ImageView ivMic,
      @NonNull ImageView ivSleep, @NonNull FrameLayout toggleBluetooth,
      @NonNull FrameLayout toggleLight, @NonNull FrameLayout toggleMic,
      @NonNull FrameLayout toggleSleep) {
    this.rootView = rootView;
    this.itemBluetooth = itemBluetooth;
    this.itemLight = itemLight;
    this.itemMic = itemMic;
    this.itemSleep = itemSleep;
    this.ivBluetooth = ivBluetooth;
    this.ivLight = ivLight;
    this.ivMic = ivMic;
    this.ivSleep = ivSleep;
    this.toggleBluetooth = toggleBluetooth;
    this.toggleLight = toggleLight;
    this.toggleMic = toggleMic;
    this.toggleSleep = toggleSleep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardQuickToggleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching. The caller places getRoot() into a container
    // afterwards.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardQuickToggleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns this layout's root; parent only
    // provides layout params here. With attachToParent true, parent must be non-null, or addView
    // throws NullPointerException.
    View root = inflater.inflate(AppResources.layout.card_quick_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardQuickToggleBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // Control leaves this block only by the return below or by a break. After a break, id is the
    // first id in the order below whose view was not found.
    missingId: {
      id = AppResources.Id.item_bluetooth;
      LinearLayout itemBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (itemBluetooth == null) {
        break missingId;
      }

      id = AppResources.Id.item_light;
      LinearLayout itemLight = ViewBindings.findChildViewById(rootView, id);
      if (itemLight == null) {
        break missingId;
      }

      id = AppResources.Id.item_mic;
      LinearLayout itemMic = ViewBindings.findChildViewById(rootView, id);
      if (itemMic == null) {
        break missingId;
      }

      id = AppResources.Id.item_sleep;
      LinearLayout itemSleep = ViewBindings.findChildViewById(rootView, id);
      if (itemSleep == null) {
        break missingId;
      }

      id = AppResources.Id.iv_bluetooth;
      ImageView ivBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetooth == null) {
        break missingId;
      }

      id = AppResources.Id.iv_light;
      ImageView ivLight = ViewBindings.findChildViewById(rootView, id);
      if (ivLight == null) {
        break missingId;
      }

      id = AppResources.Id.iv_mic;
      ImageView ivMic = ViewBindings.findChildViewById(rootView, id);
      if (ivMic == null) {
        break missingId;
      }

      id = AppResources.Id.iv_sleep;
      ImageView ivSleep = ViewBindings.findChildViewById(rootView, id);
      if (ivSleep == null) {
        break missingId;
      }

      // The toggle lookups run last. A layout that lacks both an icon and a toggle therefore
      // reports the icon's id.
      id = AppResources.Id.toggle_bluetooth;
      FrameLayout toggleBluetooth = ViewBindings.findChildViewById(rootView, id);
      if (toggleBluetooth == null) {
        break missingId;
      }

      id = AppResources.Id.toggle_light;
      FrameLayout toggleLight = ViewBindings.findChildViewById(rootView, id);
      if (toggleLight == null) {
        break missingId;
      }

      id = AppResources.Id.toggle_mic;
      FrameLayout toggleMic = ViewBindings.findChildViewById(rootView, id);
      if (toggleMic == null) {
        break missingId;
      }

      id = AppResources.Id.toggle_sleep;
      FrameLayout toggleSleep = ViewBindings.findChildViewById(rootView, id);
      if (toggleSleep == null) {
        break missingId;
      }

      // Reached only when all twelve views exist. Casting the root throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new CardQuickToggleBinding((LinearLayout) rootView, itemBluetooth, itemLight, itemMic,
          itemSleep, ivBluetooth, ivLight, ivMic, ivSleep, toggleBluetooth, toggleLight, toggleMic,
          toggleSleep);
    }
    // The message uses the full resource name, e.g. one ending in id/toggle_sleep, not the raw
    // integer. getResourceName itself throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
