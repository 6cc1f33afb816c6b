/*
 * Wraps a folder row whose only required child is the name text view. Both inflate overloads
 * inflate the layout and pass the root to bind, which checks for that one child and casts the root
 * to LinearLayout.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03BaiduFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFolderName;

  private ItemK03BaiduFolderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03BaiduFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets its layout params apply while false keeps the inflater from attaching.
   * Setting attachToParent with a null parent makes addView throw NullPointerException.
   */
  @NonNull
  public static ItemK03BaiduFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_baidu_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03BaiduFolderBinding bind(@NonNull View rootView) {
    // A missing tvFolderName is reported by its resource name in a NullPointerException, so a
    // layout edit that drops or renames the id fails at bind time.
    int id = Resources2.ViewId.tvFolderName;
    TextView tvFolderName = ViewBindings.findChildViewById(rootView, id);
    if (tvFolderName == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException here.
    return new ItemK03BaiduFolderBinding((LinearLayout) rootView, tvFolderName);
  }
}
