/*
 * Gives typed access to the device-detail activity layout, whose root is a single FrameLayout.
 * Both inflate overloads end in bind, which wraps that root, and detailContainer is the same view
 * object as the root.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.mico.device.detail.AppResources;

public final class ActivityDeviceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout detailContainer;

  private ActivityDeviceDetailBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout detailContainer) {
    this.rootView = rootView;
    this.detailContainer = detailContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // false so the call returns the layout root rather than the parent, and the optional add
    // happens afterwards. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(AppResources.layout.activity_device_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceDetailBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    FrameLayout detailContainer = (FrameLayout) rootView;

    return new ActivityDeviceDetailBinding((FrameLayout) rootView, detailContainer);
  }
}
