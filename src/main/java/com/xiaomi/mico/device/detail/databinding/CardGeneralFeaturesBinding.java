/*
 * Binds the general-features card, a LinearLayout root with one required LinearLayout child,
 * featureContainer. inflate builds the view tree from the layout resource and hands it to bind,
 * which looks the child up by id and throws, naming the id, if it is absent.
 */
package com.xiaomi.mico.device.detail.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.xiaomi.mico.device.detail.AppResources;

public final class CardGeneralFeaturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout featureContainer;

  private CardGeneralFeaturesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout featureContainer) {
    this.rootView = rootView;
    this.featureContainer = featureContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardGeneralFeaturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardGeneralFeaturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation uses parent for layout params but returns the root itself, so bind gets the right
    // view. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(AppResources.layout.card_general_features, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardGeneralFeaturesBinding bind(@NonNull View rootView) {
    // On a missing child, break out and report its ID.
    int id;
    missingId: {
      id = AppResources.Id.feature_container;
      LinearLayout featureContainer = ViewBindings.findChildViewById(rootView, id);
      if (featureContainer == null) {
        break missingId;
      }

      return new CardGeneralFeaturesBinding((LinearLayout) rootView, featureContainer);
    }
    // id is still the featureContainer identifier here, so the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
