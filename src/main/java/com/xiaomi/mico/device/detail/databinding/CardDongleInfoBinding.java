/*
 * Wraps the dongle-info card layout, whose LinearLayout root has no id-bound children, so the
 * binding exposes only getRoot. inflate builds the view tree from the layout resource and hands it
 * to bind.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardDongleInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CardDongleInfoBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardDongleInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardDongleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.layout.card_dongle_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardDongleInfoBinding bind(@NonNull View rootView) {
    // No child lookup happens here, so this explicit check is the only guard against a null root.
    // A root that is not a LinearLayout fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CardDongleInfoBinding((LinearLayout) rootView);
  }
}
