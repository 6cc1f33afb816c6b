/*
 * Binds the activity_k03_light layout, whose root must be a NestedScrollView, to one required
 * SlidingButton field. Both inflate overloads build the tree and call bind, which looks up
 * switchLight below the root. bind then either constructs the binding or throws a
 * NullPointerException carrying the missing view's resource name.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.k03.Resources2;

import miuix.slidingwidget.widget.SlidingButton;

public final class ActivityK03LightBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final SlidingButton switchLight;

  /**
   * Private, so a binding exists only after bind has found switchLight.
   */
  private ActivityK03LightBinding(@NonNull NestedScrollView rootView,
      @NonNull SlidingButton switchLight) {
    this.rootView = rootView;
    this.switchLight = switchLight;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityK03LightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityK03LightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens separately so root stays the
    // layout's own root for bind.
    View root = inflater.inflate(Resources2.layout.activity_k03_light, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityK03LightBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = Resources2.ViewId.switchLight;
      SlidingButton switchLight = ViewBindings.findChildViewById(rootView, id);
      if (switchLight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a NestedScrollView.
      return new ActivityK03LightBinding((NestedScrollView) rootView, switchLight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
