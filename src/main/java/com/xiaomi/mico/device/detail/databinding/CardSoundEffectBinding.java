/*
 * Binds the views of the card_sound_effect layout to typed, final fields so callers reach them
 * without their own lookups. inflate builds the view tree from that layout and hands its root to
 * bind. bind finds each of the ten required children by id, casts it to its declared widget type
 * and passes them all to the private constructor. Either entry point yields a binding whose
 * getRoot is the layout's LinearLayout root. bind throws as soon as any required child is absent,
 * so a returned binding never holds a null field.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.AppResources;
import com.xiaomi.mico.widget.SmallButton;

public final class CardSoundEffectBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot; bind casts the view it is given to
   * LinearLayout, so the layout root must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is final and set once by the constructor; each holds the view object bind
   * found at bind time.
   */
  @NonNull
  public final SmallButton btnEditCustomSoundEffect;

  @NonNull
  public final FrameLayout cardCustomSoundEffect;

  @NonNull
  public final CardView cardSoundEffectRoot;

  @NonNull
  public final ProgressBar progressLoading;

  @NonNull
  public final FrameLayout tabPresetContainer;

  @NonNull
  public final TextView tvCustomSoundEffectSubtitle;

  @NonNull
  public final TextView tvCustomSoundEffectTitle;

  @NonNull
  public final TextView tvEffectDescription;

  @NonNull
  public final TextView tvPresetTitle;

  @NonNull
  public final TextView tvSoundEffectTitle;

  /**
   * Private so that bind is the only way in, which means every argument has already passed its
   * null check.
   */
  private CardSoundEffectBinding(@NonNull LinearLayout rootView,
      @NonNull SmallButton btnEditCustomSoundEffect, @NonNull FrameLayout cardCustomSoundEffect,
      @NonNull CardView cardSoundEffectRoot, @NonNull ProgressBar progressLoading,
      @NonNull FrameLayout tabPresetContainer, @NonNull TextView tvCustomSoundEffectSubtitle,
      @NonNull TextView tvCustomSoundEffectTitle, @NonNull TextView tvEffectDescription,
      @NonNull TextView tvPresetTitle, @NonNull TextView tvSoundEffectTitle) {
    this.rootView = rootView;
    this.btnEditCustomSoundEffect = btnEditCustomSoundEffect;
    this.cardCustomSoundEffect = cardCustomSoundEffect;
    this.cardSoundEffectRoot = cardSoundEffectRoot;
    this.progressLoading = progressLoading;
    this.tabPresetContainer = tabPresetContainer;
    this.tvCustomSoundEffectSubtitle = tvCustomSoundEffectSubtitle;
    this.tvCustomSoundEffectTitle = tvCustomSoundEffectTitle;
    this.tvEffectDescription = tvEffectDescription;
    this.tvPresetTitle = tvPresetTitle;
    this.tvSoundEffectTitle = tvSoundEffectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is attached nowhere and its layout attributes get no
   * matching layout params.
   */
  @NonNull
  public static CardSoundEffectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSoundEffectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because with true LayoutInflater would return the
    // parent rather than the layout's own root, and bind needs the latter. Passing parent still
    // lets the inflater build layout params from the root's layout attributes.
    View root = inflater.inflate(AppResources.layout.card_sound_effect, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSoundEffectBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw with id still holding
    // the id just tried. Because the block's last statement returns, control falls past it only
    // through a break.
    missingId: {
      // Lookups run in this fixed order, so when several children are missing only the first is
      // reported. For example, with both progress_loading and tv_preset_title absent, the message
      // names progress_loading.
      id = AppResources.Id.btn_edit_custom_sound_effect;
      SmallButton btnEditCustomSoundEffect = (SmallButton) ViewBindings.findChildViewById(rootView, id);
      if (btnEditCustomSoundEffect == null) {
        break missingId;
      }

      id = AppResources.Id.card_custom_sound_effect;
      FrameLayout cardCustomSoundEffect = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (cardCustomSoundEffect == null) {
        break missingId;
      }

      id = AppResources.Id.card_sound_effect_root;
      CardView cardSoundEffectRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSoundEffectRoot == null) {
        break missingId;
      }

      id = AppResources.Id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = AppResources.Id.tab_preset_container;
      FrameLayout tabPresetContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabPresetContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tv_custom_sound_effect_subtitle;
      TextView tvCustomSoundEffectSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSoundEffectSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_custom_sound_effect_title;
      TextView tvCustomSoundEffectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCustomSoundEffectTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_effect_description;
      TextView tvEffectDescription = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvEffectDescription == null) {
        break missingId;
      }

      id = AppResources.Id.tv_preset_title;
      TextView tvPresetTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvPresetTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_sound_effect_title;
      TextView tvSoundEffectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSoundEffectTitle == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new CardSoundEffectBinding((LinearLayout) rootView, btnEditCustomSoundEffect,
          cardCustomSoundEffect, cardSoundEffectRoot, progressLoading, tabPresetContainer,
          tvCustomSoundEffectSubtitle, tvCustomSoundEffectTitle, tvEffectDescription,
          tvPresetTitle, tvSoundEffectTitle);
    }
    // getResourceName turns the numeric id into its "package:type/entry" form, so the message
    // reads like "Missing required view with ID: <package>:id/tab_preset_container".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
