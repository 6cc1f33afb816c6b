/*
 * Binds the device-image card layout, a FrameLayout root holding one required ImageView. inflate
 * builds the view tree from the layout resource and passes it to bind, which looks the image up by
 * id and throws if the layout lacks it.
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
import android.widget.ImageView;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardDeviceImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDevice;

  private CardDeviceImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDevice) {
    this.rootView = rootView;
    this.ivDevice = ivDevice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDeviceImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDeviceImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and adding happens separately, so a true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.card_device_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDeviceImageBinding bind(@NonNull View rootView) {
    // On a missing child, break out and report its ID.
    int id;
    missingId: {
      id = AppResources.Id.iv_device;
      // The lookup searches under rootView, so a root that is not a FrameLayout fails only later,
      // at the cast.
      ImageView ivDevice = ViewBindings.findChildViewById(rootView, id);
      if (ivDevice == null) {
        break missingId;
      }

      return new CardDeviceImageBinding((FrameLayout) rootView, ivDevice);
    }
    // id still holds the identifier that was not found, so the message carries its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
