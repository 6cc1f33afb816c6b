/*
 * Gives typed access to the views of the activity_k03_local_category layout, whose root is a
 * LinearLayout. Both inflate overloads funnel into bind, which finds the nine required children by
 * ID in the order the fields are declared. Any absent view stops binding with a
 * NullPointerException that names it. Otherwise the private constructor stores all nine in final
 * fields that stay fixed for the binding's life.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.k03.Resources2;

public final class ActivityK03LocalCategoryBinding implements ViewBinding {
  /**
   * Typed as LinearLayout because bind casts the supplied root to it; getRoot returns this same
   * view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnMoveDown;

  @NonNull
  public final LinearLayout btnMoveUp;

  /**
   * The only field typed as Button; the other btn fields are LinearLayouts.
   */
  @NonNull
  public final Button btnRetry;

  @NonNull
  public final LinearLayout layoutEditBar;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private so every instance carries non-null views; keep the parameter order in step with the
   * constructor call at the end of bind.
   */
  private ActivityK03LocalCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnMoveDown,
      @NonNull LinearLayout btnMoveUp, @NonNull Button btnRetry,
      @NonNull LinearLayout layoutEditBar, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutLoading,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMoveDown = btnMoveDown;
    this.btnMoveUp = btnMoveUp;
    this.btnRetry = btnRetry;
    this.layoutEditBar = layoutEditBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to the three-argument overload with no parent and no attaching.
   */
  @NonNull
  public static ActivityK03LocalCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityK03LocalCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself; passing attachToParent here instead
    // would make inflate return parent, and bind would then search and cast the wrong view.
    View root = inflater.inflate(Resources2.layout.activity_k03_local_category, parent, false);
    // Attaching afterwards requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and search only below rootView; the first failure wins, so a layout
   * missing both btnMoveUp and recyclerView reports btnMoveUp.
   */
  @NonNull
  public static ActivityK03LocalCategoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = Resources2.ViewId.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnMoveDown;
      LinearLayout btnMoveDown = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveDown == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnMoveUp;
      LinearLayout btnMoveUp = ViewBindings.findChildViewById(rootView, id);
      if (btnMoveUp == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutEditBar;
      LinearLayout layoutEditBar = ViewBindings.findChildViewById(rootView, id);
      if (layoutEditBar == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutEmpty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = Resources2.ViewId.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new ActivityK03LocalCategoryBinding((LinearLayout) rootView, btnDelete, btnMoveDown,
          btnMoveUp, btnRetry, layoutEditBar, layoutEmpty, layoutError, layoutLoading, recyclerView);
    }
    // getResourceName yields the ID's full resource name, so the message identifies the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
