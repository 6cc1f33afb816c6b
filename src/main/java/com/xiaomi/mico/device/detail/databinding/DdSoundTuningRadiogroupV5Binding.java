/*
 * Binds the dd_sound_tuning_radiogroup_v5 layout, whose FrameLayout root holds a single required
 * NestedRecyclerView. inflate inflates the layout and hands its root to bind, which finds that
 * child by id or throws naming the missing id.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.device.detail.AppResources;
import com.xiaomi.mico.device.detail.widget.NestedRecyclerView;

public final class DdSoundTuningRadiogroupV5Binding implements ViewBinding {
  /**
   * The root is typed as FrameLayout, unlike the LinearLayout-rooted cards; bind casts to it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedRecyclerView soundTuningRecyclerView;

  private DdSoundTuningRadiogroupV5Binding(@NonNull FrameLayout rootView,
      @NonNull NestedRecyclerView soundTuningRecyclerView) {
    this.rootView = rootView;
    this.soundTuningRecyclerView = soundTuningRecyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DdSoundTuningRadiogroupV5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DdSoundTuningRadiogroupV5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false so the layout root, not parent, is returned and bound.
    View root = inflater.inflate(AppResources.layout.dd_sound_tuning_radiogroup_v5, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DdSoundTuningRadiogroupV5Binding bind(@NonNull View rootView) {
    // A missing required child ends in the exception below.
    int id;
    missingId: {
      id = AppResources.Id.sound_tuning_recyclerView;
      // Must be a NestedRecyclerView or a subclass of it, or the cast fails.
      NestedRecyclerView soundTuningRecyclerView = (NestedRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (soundTuningRecyclerView == null) {
        break missingId;
      }

      // ClassCastException if rootView is not a FrameLayout.
      return new DdSoundTuningRadiogroupV5Binding((FrameLayout) rootView,
          soundTuningRecyclerView);
    }
    // Reached only when the recycler view was absent; the message carries
    // sound_tuning_recyclerView's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
