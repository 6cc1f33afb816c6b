/*
 * Wraps the card_sound_effect_three_band layout in a binding whose final fields point at its eight
 * required child views, including a SegmentedControlsView and a MiniButton. inflate creates the
 * tree and forwards its root to bind. bind resolves each child by id, casts it and passes the set
 * to the private constructor, or throws naming the first id it could not find. Callers use getRoot
 * to place the LinearLayout root and the public fields to drive the children.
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
import com.xiaomi.mico.widget.MiniButton;
import com.xiaomi.mico.widget.SegmentedControlsView;

public final class CardSoundEffectThreeBandBinding implements ViewBinding {
  /**
   * Holds the layout root; getRoot exposes it typed as LinearLayout, which bind enforces by
   * casting.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Final and assigned only in the constructor, like every public field here; each refers to the
   * view object bind found.
   */
  @NonNull
  public final MiniButton btnMusicMonitor;

  @NonNull
  public final CardView cardSoundEffectThreeBandRoot;

  @NonNull
  public final LinearLayout layoutMusicMonitor;

  @NonNull
  public final ProgressBar progressLoading;

  /**
   * Typed as SegmentedControlsView, so the view with this id in the layout must be that class or a
   * subclass, or bind fails on the cast.
   */
  @NonNull
  public final SegmentedControlsView segmentSoundEffectMode;

  @NonNull
  public final FrameLayout tabPresetContainer;

  @NonNull
  public final TextView tvMusicMonitorDesc;

  @NonNull
  public final TextView tvSoundEffectTitle;

  /**
   * Reachable only through bind, which has already rejected a null lookup for every argument.
   */
  private CardSoundEffectThreeBandBinding(@NonNull LinearLayout rootView,
      @NonNull MiniButton btnMusicMonitor, @NonNull CardView cardSoundEffectThreeBandRoot,
      @NonNull LinearLayout layoutMusicMonitor, @NonNull ProgressBar progressLoading,
      @NonNull SegmentedControlsView segmentSoundEffectMode,
      @NonNull FrameLayout tabPresetContainer, @NonNull TextView tvMusicMonitorDesc,
      @NonNull TextView tvSoundEffectTitle) {
    this.rootView = rootView;
    this.btnMusicMonitor = btnMusicMonitor;
    this.cardSoundEffectThreeBandRoot = cardSoundEffectThreeBandRoot;
    this.layoutMusicMonitor = layoutMusicMonitor;
    this.progressLoading = progressLoading;
    this.segmentSoundEffectMode = segmentSoundEffectMode;
    this.tabPresetContainer = tabPresetContainer;
    this.tvMusicMonitorDesc = tvMusicMonitorDesc;
    this.tvSoundEffectTitle = tvSoundEffectTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSoundEffectThreeBandBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: nothing is attached, and the root's layout attributes are
    // not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSoundEffectThreeBandBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the inflater returns the layout's own root rather than parent;
    // attaching is done separately below.
    View root = inflater.inflate(AppResources.layout.card_sound_effect_three_band, parent, false);
    // A true attachToParent needs a non-null parent, because parent.addView is called without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSoundEffectThreeBandBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing ends in the exception below.
    int id;
    // Every lookup failure breaks out of this block to the throw with id still set to the child
    // just tried. Success leaves through the return, so the code after the block runs only on
    // failure.
    missingId: {
      id = AppResources.Id.btn_music_monitor;
      MiniButton btnMusicMonitor = (MiniButton) ViewBindings.findChildViewById(rootView, id);
      if (btnMusicMonitor == null) {
        break missingId;
      }

      id = AppResources.Id.card_sound_effect_three_band_root;
      CardView cardSoundEffectThreeBandRoot = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSoundEffectThreeBandRoot == null) {
        break missingId;
      }

      id = AppResources.Id.layout_music_monitor;
      LinearLayout layoutMusicMonitor = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutMusicMonitor == null) {
        break missingId;
      }

      // progress_loading, tab_preset_container and tv_sound_effect_title are the same id names the
      // card_sound_effect binding looks up. The lookup is scoped to this rootView, so each binding
      // finds only views within its own tree.
      id = AppResources.Id.progress_loading;
      ProgressBar progressLoading = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = AppResources.Id.segment_sound_effect_mode;
      SegmentedControlsView segmentSoundEffectMode = (SegmentedControlsView) ViewBindings.findChildViewById(rootView, id);
      if (segmentSoundEffectMode == null) {
        break missingId;
      }

      id = AppResources.Id.tab_preset_container;
      FrameLayout tabPresetContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (tabPresetContainer == null) {
        break missingId;
      }

      id = AppResources.Id.tv_music_monitor_desc;
      TextView tvMusicMonitorDesc = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvMusicMonitorDesc == null) {
        break missingId;
      }

      id = AppResources.Id.tv_sound_effect_title;
      TextView tvSoundEffectTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSoundEffectTitle == null) {
        break missingId;
      }

      // The LinearLayout cast on rootView is the last check; a root of another type throws
      // ClassCastException here even though all eight children were found.
      return new CardSoundEffectThreeBandBinding((LinearLayout) rootView, btnMusicMonitor,
          cardSoundEffectThreeBandRoot, layoutMusicMonitor, progressLoading, segmentSoundEffectMode,
          tabPresetContainer, tvMusicMonitorDesc, tvSoundEffectTitle);
    }
    // The message carries the full resource name from getResourceName, e.g. "Missing required view
    // with ID: <package>:id/btn_music_monitor" when the first lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
