/*
 * Binds the device nav-bar card, a LinearLayout root with eleven required children: two plain
 * Views, two ImageViews, three nested layouts and four TextViews. inflate creates the view tree
 * from the layout resource and defers to bind, which resolves each child by id in a fixed order
 * and stops at the first one that is absent. The resulting object only holds references and sets
 * no text, visibility or listeners itself.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardDeviceNavBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so any widget type may carry this id in the layout without breaking bind.
   */
  @NonNull
  public final View dividerRoomBattery;

  @NonNull
  public final View dividerStatusRoom;

  @NonNull
  public final ImageView dotOnline;

  @NonNull
  public final ImageView ivBattery;

  @NonNull
  public final LinearLayout layoutCapabilityTags;

  /**
   * Because the lookup result is assigned to this type, a view with this id that is not a
   * ConstraintLayout makes bind throw ClassCastException.
   */
  @NonNull
  public final ConstraintLayout layoutInfoRow;

  @NonNull
  public final LinearLayout layoutTail;

  @NonNull
  public final TextView tvBattery;

  @NonNull
  public final TextView tvHomeRoom;

  @NonNull
  public final TextView tvSn;

  @NonNull
  public final TextView tvStatus;

  private CardDeviceNavBarBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerRoomBattery, @NonNull View dividerStatusRoom,
      @NonNull ImageView dotOnline, @NonNull ImageView ivBattery,
      @NonNull LinearLayout layoutCapabilityTags, @NonNull ConstraintLayout layoutInfoRow,
      @NonNull LinearLayout layoutTail, @NonNull TextView tvBattery, @NonNull TextView tvHomeRoom,
      @NonNull TextView tvSn, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.dividerRoomBattery = dividerRoomBattery;
    this.dividerStatusRoom = dividerStatusRoom;
    this.dotOnline = dotOnline;
    this.ivBattery = ivBattery;
    this.layoutCapabilityTags = layoutCapabilityTags;
    this.layoutInfoRow = layoutInfoRow;
    this.layoutTail = layoutTail;
    this.tvBattery = tvBattery;
    this.tvHomeRoom = tvHomeRoom;
    this.tvSn = tvSn;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceNavBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceNavBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only for layout params, with attachment false, so inflate returns the
    // layout root for bind. The later addView requires a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(AppResources.layout.card_device_nav_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceNavBarBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its ID.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several ids are absent only the first in this
      // sequence is reported.
      id = AppResources.Id.divider_room_battery;
      View dividerRoomBattery = ViewBindings.findChildViewById(rootView, id);
      if (dividerRoomBattery == null) {
        break missingId;
      }

      id = AppResources.Id.divider_status_room;
      View dividerStatusRoom = ViewBindings.findChildViewById(rootView, id);
      if (dividerStatusRoom == null) {
        break missingId;
      }

      id = AppResources.Id.dot_online;
      ImageView dotOnline = ViewBindings.findChildViewById(rootView, id);
      if (dotOnline == null) {
        break missingId;
      }

      id = AppResources.Id.iv_battery;
      ImageView ivBattery = ViewBindings.findChildViewById(rootView, id);
      if (ivBattery == null) {
        break missingId;
      }

      id = AppResources.Id.layout_capability_tags;
      LinearLayout layoutCapabilityTags = ViewBindings.findChildViewById(rootView, id);
      if (layoutCapabilityTags == null) {
        break missingId;
      }

      id = AppResources.Id.layout_info_row;
      ConstraintLayout layoutInfoRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutInfoRow == null) {
        break missingId;
      }

      id = AppResources.Id.layout_tail;
      LinearLayout layoutTail = ViewBindings.findChildViewById(rootView, id);
      if (layoutTail == null) {
        break missingId;
      }

      id = AppResources.Id.tv_battery;
      TextView tvBattery = ViewBindings.findChildViewById(rootView, id);
      if (tvBattery == null) {
        break missingId;
      }

      id = AppResources.Id.tv_home_room;
      TextView tvHomeRoom = ViewBindings.findChildViewById(rootView, id);
      if (tvHomeRoom == null) {
        break missingId;
      }

      id = AppResources.Id.tv_sn;
      TextView tvSn = ViewBindings.findChildViewById(rootView, id);
      if (tvSn == null) {
        break missingId;
      }

      id = AppResources.Id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a root that is not a LinearLayout
      // throws ClassCastException here instead of the missing-id error.
      return new CardDeviceNavBarBinding((LinearLayout) rootView, dividerRoomBattery, dividerStatusRoom, dotOnline, ivBattery, layoutCapabilityTags, layoutInfoRow, layoutTail, tvBattery, tvHomeRoom, tvSn, tvStatus);
    }
    // id is reassigned before each lookup, so here it names exactly the child whose lookup
    // returned null. getResourceName turns it into package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
