/*
 * Binds the card_spatial_sound_field layout to five typed child fields: a card container, an icon,
 * a switch and two text views. inflate builds the tree and passes its root to bind. bind checks
 * each child by id in a fixed order, casts it and constructs the binding, throwing for the first
 * id it cannot find. The card field uses the CardView imported from com.miui.support.cardview, not
 * the androidx one.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.device.detail.AppResources;

public final class CardSpatialSoundFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be the CardView class imported above; a view of the androidx CardView type at this id
   * would fail the cast in bind.
   */
  @NonNull
  public final CardView cardSpatialSoundFieldRoot;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Final and set once by the constructor, like the other public fields.
   */
  @NonNull
  public final SwitchCustomWidth switchToggle;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvTitle;

  private CardSpatialSoundFieldBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardSpatialSoundFieldRoot, @NonNull ImageView ivIcon,
      @NonNull SwitchCustomWidth switchToggle, @NonNull TextView tvDescription,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cardSpatialSoundFieldRoot = cardSpatialSoundFieldRoot;
    this.ivIcon = ivIcon;
    this.switchToggle = switchToggle;
    this.tvDescription = tvDescription;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSpatialSoundFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and its layout attributes get no matching layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSpatialSoundFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the return value is this layout's root, which bind
    // needs; the parent only supplies layout params.
    View root = inflater.inflate(AppResources.layout.card_spatial_sound_field, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSpatialSoundFieldBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // A failed lookup breaks from here to the throw with id still naming that child; on success
    // the method returns from inside the block.
    missingId: {
      id = AppResources.Id.card_spatial_sound_field_root;
      CardView cardSpatialSoundFieldRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSpatialSoundFieldRoot == null) {
        break missingId;
      }

      id = AppResources.Id.iv_icon;
      ImageView ivIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = AppResources.Id.switch_toggle;
      SwitchCustomWidth switchToggle = (SwitchCustomWidth) ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_description;
      TextView tvDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a LinearLayout, even after all five children were
      // found.
      return new CardSpatialSoundFieldBinding((LinearLayout) rootView, cardSpatialSoundFieldRoot,
          ivIcon, switchToggle, tvDescription, tvTitle);
    }
    // Builds the message from the full resource name of the failed id, e.g. ending in
    // ":id/switch_toggle" if that child was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
