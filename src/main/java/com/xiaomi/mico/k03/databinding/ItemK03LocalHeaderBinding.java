/*
 * Binds a storage header row: a FrameLayout container, a storage text view and two plain views.
 * Their names suggest a background and a progress bar, but the code only requires that they exist.
 * Every instance comes from bind, which looks up the four children in order and throws at the
 * first absent one. The root is cast to LinearLayout and returned by getRoot.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03LocalHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutStorage;

  @NonNull
  public final TextView tvStorage;

  /**
   * Typed only as View, so any widget class with this id satisfies bind. Only its presence is
   * checked.
   */
  @NonNull
  public final View viewStorageBg;

  @NonNull
  public final View viewStorageProgress;

  private ItemK03LocalHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutStorage, @NonNull TextView tvStorage, @NonNull View viewStorageBg,
      @NonNull View viewStorageProgress) {
    this.rootView = rootView;
    this.layoutStorage = layoutStorage;
    this.tvStorage = tvStorage;
    this.viewStorageBg = viewStorageBg;
    this.viewStorageProgress = viewStorageProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03LocalHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Uses the parent for layout params and attaches separately. attachToParent true with a null
   * parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ItemK03LocalHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_local_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03LocalHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = Resources2.ViewId.layoutStorage;
      // layoutStorage's local type makes the found view go through a FrameLayout cast. A view of
      // another type under this id throws ClassCastException.
      FrameLayout layoutStorage = ViewBindings.findChildViewById(rootView, id);
      if (layoutStorage == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvStorage;
      TextView tvStorage = ViewBindings.findChildViewById(rootView, id);
      if (tvStorage == null) {
        break missingId;
      }

      id = Resources2.ViewId.viewStorageBg;
      // Because these locals are plain View, no cast can fail here. Only a null result from the
      // lookup stops bind.
      View viewStorageBg = ViewBindings.findChildViewById(rootView, id);
      if (viewStorageBg == null) {
        break missingId;
      }

      id = Resources2.ViewId.viewStorageProgress;
      View viewStorageProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewStorageProgress == null) {
        break missingId;
      }

      return new ItemK03LocalHeaderBinding((LinearLayout) rootView, layoutStorage, tvStorage,
          viewStorageBg, viewStorageProgress);
    }
    // Example: with only viewStorageProgress missing, the first three checks pass, id ends as that
    // view's value, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
