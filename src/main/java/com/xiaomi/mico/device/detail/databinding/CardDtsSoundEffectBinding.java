/*
 * Binds the sound-effect card, a LinearLayout root holding a CardView, a FrameLayout container and
 * two TextViews, all required. inflate builds the view tree from the layout resource and passes it
 * to bind, which looks each child up by id in order and throws on the first that is missing.
 * cardDtsSoundEffectRoot is a child found by id, separate from the LinearLayout that getRoot
 * returns.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardDtsSoundEffectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardDtsSoundEffectRoot;

  /**
   * Typed as FrameLayout, so if the layout gives this id another widget type, the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout dtsEffectContainer;

  @NonNull
  public final TextView tvDtsDescription;

  @NonNull
  public final TextView tvDtsTitle;

  private CardDtsSoundEffectBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardDtsSoundEffectRoot, @NonNull FrameLayout dtsEffectContainer,
      @NonNull TextView tvDtsDescription, @NonNull TextView tvDtsTitle) {
    this.rootView = rootView;
    this.cardDtsSoundEffectRoot = cardDtsSoundEffectRoot;
    this.dtsEffectContainer = dtsEffectContainer;
    this.tvDtsDescription = tvDtsDescription;
    this.tvDtsTitle = tvDtsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDtsSoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDtsSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the layout root with layout params from
    // that parent. A true attachToParent needs a non-null parent for the addView.
    View root = inflater.inflate(AppResources.layout.card_dts_sound_effect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDtsSoundEffectBinding bind(@NonNull View rootView) {
    // On the first missing child, break out and report its ID.
    int id;
    missingId: {
      // The lookup order is card, container, description, title, and only the first absent id is
      // reported.
      id = AppResources.Id.card_dts_sound_effect_root;
      CardView cardDtsSoundEffectRoot = ViewBindings.findChildViewById(rootView, id);
      if (cardDtsSoundEffectRoot == null) {
        break missingId;
      }

      id = AppResources.Id.dts_effect_container;
      FrameLayout dtsEffectContainer = ViewBindings.findChildViewById(rootView, id);
      if (dtsEffectContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tv_dts_description;
      TextView tvDtsDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsDescription == null) {
        break missingId;
      }

      id = AppResources.Id.tv_dts_title;
      TextView tvDtsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDtsTitle == null) {
        break missingId;
      }

      return new CardDtsSoundEffectBinding((LinearLayout) rootView, cardDtsSoundEffectRoot,
          dtsEffectContainer, tvDtsDescription, tvDtsTitle);
    }
    // id holds the last identifier tried, which is the missing one once the block is left by
    // break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
