/*
 * Binds the card_sound_tuning layout: a LinearLayout root with five required children, among them
 * the effectContainer FrameLayout and a SwitchCustomWidth toggle. inflate inflates the layout and
 * passes its root to bind. bind looks each child up by id, casts it and builds the binding, or
 * throws naming the first missing id.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.device.detail.AppResources;

public final class CardSoundTuningBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardSoundTuningRoot;

  /**
   * A plain FrameLayout slot; this binding only exposes it and adds nothing to it.
   */
  @NonNull
  public final FrameLayout effectContainer;

  /**
   * Requires the view at switch_voice_adaptive to be a SwitchCustomWidth, or bind fails on the
   * cast.
   */
  @NonNull
  public final SwitchCustomWidth switchVoiceAdaptive;

  @NonNull
  public final TextView tvSoundTuningTitle;

  @NonNull
  public final LinearLayout voiceAdaptiveRow;

  /**
   * Private; bind is the only caller, so every argument has already passed its null check.
   */
  private CardSoundTuningBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardSoundTuningRoot, @NonNull FrameLayout effectContainer,
      @NonNull SwitchCustomWidth switchVoiceAdaptive, @NonNull TextView tvSoundTuningTitle,
      @NonNull LinearLayout voiceAdaptiveRow) {
    this.rootView = rootView;
    this.cardSoundTuningRoot = cardSoundTuningRoot;
    this.effectContainer = effectContainer;
    this.switchVoiceAdaptive = switchVoiceAdaptive;
    this.tvSoundTuningTitle = tvSoundTuningTitle;
    this.voiceAdaptiveRow = voiceAdaptiveRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSoundTuningBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSoundTuningBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind expects, not
    // parent.
    View root = inflater.inflate(AppResources.layout.card_sound_tuning, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSoundTuningBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // On any failed lookup, break leaves the block with id holding the failing id; the code after
    // the block runs only on that path.
    missingId: {
      id = AppResources.Id.card_sound_tuning_root;
      CardView cardSoundTuningRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSoundTuningRoot == null) {
        break missingId;
      }

      id = AppResources.Id.effect_container;
      FrameLayout effectContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (effectContainer == null) {
        break missingId;
      }

      id = AppResources.Id.switch_voice_adaptive;
      SwitchCustomWidth switchVoiceAdaptive = (SwitchCustomWidth) ViewBindings.findChildViewById(rootView, id);
      if (switchVoiceAdaptive == null) {
        break missingId;
      }

      id = AppResources.Id.tv_sound_tuning_title;
      TextView tvSoundTuningTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSoundTuningTitle == null) {
        break missingId;
      }

      // voice_adaptive_row is checked last, so it is reported only if the other four children were
      // all found.
      id = AppResources.Id.voice_adaptive_row;
      LinearLayout voiceAdaptiveRow = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (voiceAdaptiveRow == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; otherwise this cast throws ClassCastException.
      return new CardSoundTuningBinding((LinearLayout) rootView, cardSoundTuningRoot,
          effectContainer, switchVoiceAdaptive, tvSoundTuningTitle, voiceAdaptiveRow);
    }
    // For example, with effect_container missing, the message ends with that id's full name as
    // returned by getResourceName, in "package:type/entry" form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
