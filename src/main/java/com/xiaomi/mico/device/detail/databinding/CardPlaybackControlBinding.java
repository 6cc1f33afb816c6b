/*
 * Gives callers typed, non-null references to the views of the card_playback_control layout: the
 * play/pause and next buttons, the song text, the favorite icon and the volume controls. Both
 * inflate overloads inflate the layout and pass its root to bind. bind looks up each child by id
 * and throws on the first one that is absent. If all are found, bind builds an instance through
 * the private constructor. The root is cast to CardView, so the layout's top element must be a
 * CardView. Instances hold only final view references and no other state.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.xiaomi.mico.device.detail.AppResources;
import com.xiaomi.mico.device.detail.widget.PressExpandableSeekBar;

public final class CardPlaybackControlBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, typed as CardView because bind casts the root to that
   * type before storing it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout btnNext;

  @NonNull
  public final FrameLayout btnPlayPause;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivNext;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final ImageView ivVolumeLow;

  @NonNull
  public final LinearLayout songInfoLayout;

  @NonNull
  public final TextView tvArtist;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvVolumePercent;

  /**
   * The custom seek bar class is part of the lookup contract. If the view with this id is some
   * other class, the generic lookup's assignment throws ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final PressExpandableSeekBar volumeSeekBar;

  private CardPlaybackControlBinding(@NonNull CardView rootView, @NonNull FrameLayout btnNext,
      @NonNull FrameLayout btnPlayPause, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivNext, @NonNull ImageView ivPlayPause, @NonNull ImageView ivVolumeLow,
      @NonNull LinearLayout songInfoLayout, @NonNull TextView tvArtist, @NonNull TextView tvTitle,
      @NonNull TextView tvVolumePercent, @NonNull PressExpandableSeekBar volumeSeekBar) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.ivFavorite = ivFavorite;
    this.ivNext = ivNext;
    this.ivPlayPause = ivPlayPause;
    this.ivVolumeLow = ivVolumeLow;
    this.songInfoLayout = songInfoLayout;
    this.tvArtist = tvArtist;
    this.tvTitle = tvTitle;
    this.tvVolumePercent = tvVolumePercent;
    this.volumeSeekBar = volumeSeekBar;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root is inflated without layout params from any container. The caller
   * must add getRoot() to a parent itself.
   */
  @NonNull
  public static CardPlaybackControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardPlaybackControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout root rather than
    // parent, while parent still supplies the root's layout params. Attaching is then done by
    // hand, which needs a non-null parent when attachToParent is true or addView throws
    // NullPointerException.
    View root = inflater.inflate(AppResources.layout.card_playback_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardPlaybackControlBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out with its id.
    int id;
    // The only normal exit from this block is the return at its end. Reaching the code after it
    // means a lookup failed, and id then holds the first missing id in the order below.
    missingId: {
      id = AppResources.Id.btn_next;
      FrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = AppResources.Id.btn_play_pause;
      FrameLayout btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = AppResources.Id.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = AppResources.Id.iv_next;
      ImageView ivNext = ViewBindings.findChildViewById(rootView, id);
      if (ivNext == null) {
        break missingId;
      }

      id = AppResources.Id.iv_play_pause;
      ImageView ivPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      id = AppResources.Id.iv_volume_low;
      ImageView ivVolumeLow = ViewBindings.findChildViewById(rootView, id);
      if (ivVolumeLow == null) {
        break missingId;
      }

      id = AppResources.Id.song_info_layout;
      LinearLayout songInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (songInfoLayout == null) {
        break missingId;
      }

      id = AppResources.Id.tv_artist;
      TextView tvArtist = ViewBindings.findChildViewById(rootView, id);
      if (tvArtist == null) {
        break missingId;
      }

      id = AppResources.Id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = AppResources.Id.tv_volume_percent;
      TextView tvVolumePercent = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumePercent == null) {
        break missingId;
      }

      id = AppResources.Id.volume_seek_bar;
      PressExpandableSeekBar volumeSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeekBar == null) {
        break missingId;
      }

      // All eleven lookups succeeded. The cast throws ClassCastException if the inflated root is
      // not a CardView.
      return new CardPlaybackControlBinding((CardView) rootView, btnNext, btnPlayPause, ivFavorite,
          ivNext, ivPlayPause, ivVolumeLow, songInfoLayout, tvArtist, tvTitle, tvVolumePercent,
          volumeSeekBar);
    }
    // getResourceName turns the int id into its package:type/entry name. For example, a missing
    // next button is reported with a name ending in id/btn_next. When several views are missing,
    // only the first in lookup order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
