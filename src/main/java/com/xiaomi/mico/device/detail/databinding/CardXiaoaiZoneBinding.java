/*
 * Binds the card_xiaoai_zone layout to six required children: two rows, their subtitle texts, a
 * divider and the container holding the rows. inflate creates the tree from the layout and passes
 * its root to bind. bind resolves each id in turn, casts it and builds the binding, or throws with
 * the first id it could not find. Callers reach the LinearLayout root through getRoot and the
 * children through the final public fields.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardXiaoaiZoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Kept as a plain View; bind does no cast for it, so any view type at divider_speech_voice
   * satisfies the binding.
   */
  @NonNull
  public final View dividerSpeechVoice;

  @NonNull
  public final LinearLayout rowSpeechRecord;

  @NonNull
  public final LinearLayout rowXiaoaiVoice;

  @NonNull
  public final TextView tvSpeechRecordSubtitle;

  @NonNull
  public final TextView tvXiaoaiSubtitle;

  /**
   * Checked last in bind, so it is reported as missing only when the five other children were all
   * found.
   */
  @NonNull
  public final LinearLayout xiaoaiRowsContainer;

  /**
   * Private; only bind calls it, after every argument has passed its null check.
   */
  private CardXiaoaiZoneBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerSpeechVoice, @NonNull LinearLayout rowSpeechRecord,
      @NonNull LinearLayout rowXiaoaiVoice, @NonNull TextView tvSpeechRecordSubtitle,
      @NonNull TextView tvXiaoaiSubtitle, @NonNull LinearLayout xiaoaiRowsContainer) {
    this.rootView = rootView;
    this.dividerSpeechVoice = dividerSpeechVoice;
    this.rowSpeechRecord = rowSpeechRecord;
    this.rowXiaoaiVoice = rowXiaoaiVoice;
    this.tvSpeechRecordSubtitle = tvSpeechRecordSubtitle;
    this.tvXiaoaiSubtitle = tvXiaoaiSubtitle;
    this.xiaoaiRowsContainer = xiaoaiRowsContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardXiaoaiZoneBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout attributes get no matching layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardXiaoaiZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is this layout's own root, which bind needs,
    // not parent.
    View root = inflater.inflate(AppResources.layout.card_xiaoai_zone, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardXiaoaiZoneBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // Each failed lookup breaks out to the throw with id holding the id just tried; otherwise the
    // block is left only through the return.
    missingId: {
      id = AppResources.Id.divider_speech_voice;
      // The only lookup without a cast, matching the View-typed field.
      View dividerSpeechVoice = ViewBindings.findChildViewById(rootView, id);
      if (dividerSpeechVoice == null) {
        break missingId;
      }

      id = AppResources.Id.row_speech_record;
      LinearLayout rowSpeechRecord = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowSpeechRecord == null) {
        break missingId;
      }

      id = AppResources.Id.row_xiaoai_voice;
      LinearLayout rowXiaoaiVoice = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (rowXiaoaiVoice == null) {
        break missingId;
      }

      id = AppResources.Id.tv_speech_record_subtitle;
      TextView tvSpeechRecordSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSpeechRecordSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_xiaoai_subtitle;
      TextView tvXiaoaiSubtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvXiaoaiSubtitle == null) {
        break missingId;
      }

      id = AppResources.Id.xiaoai_rows_container;
      LinearLayout xiaoaiRowsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (xiaoaiRowsContainer == null) {
        break missingId;
      }

      // ClassCastException here if rootView is not a LinearLayout, even with all six children
      // present.
      return new CardXiaoaiZoneBinding((LinearLayout) rootView, dividerSpeechVoice,
          rowSpeechRecord, rowXiaoaiVoice, tvSpeechRecordSubtitle, tvXiaoaiSubtitle,
          xiaoaiRowsContainer);
    }
    // For example, with row_xiaoai_voice missing, the message ends with that id's full
    // "package:type/entry" name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
