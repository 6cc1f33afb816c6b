/*
 * Binds the activity_k03_preset_album layout, whose root is a FrameLayout, to twelve final view
 * fields. These include two FrameLayouts, headerContainer and playerBarContainer, alongside the
 * RecyclerView and several LinearLayouts. Callers get an instance from either inflate overload,
 * which inflates and delegates, or from bind on an existing tree. bind resolves each ID in field
 * order and either builds the binding with every view present or throws a NullPointerException
 * naming the first missing one.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.k03.Resources2;

public final class ActivityK03PresetAlbumBinding implements ViewBinding {
  /**
   * getRoot returns this view; it is the same object bind received, cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnDelete;

  @NonNull
  public final LinearLayout btnMoveDown;

  @NonNull
  public final LinearLayout btnMoveUp;

  @NonNull
  public final LinearLayout btnPlayAll;

  @NonNull
  public final Button btnRetry;

  /**
   * ActivityK03JqdAlbumBinding also requires playerBarContainer but does not look up
   * headerContainer, so this layout must contain one more FrameLayout.
   */
  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout layoutEditBar;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final FrameLayout playerBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Private; only bind calls it, after finding all twelve views, and its parameters must stay in
   * the same order as that call's arguments.
   */
  private ActivityK03PresetAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnDelete, @NonNull LinearLayout btnMoveDown,
      @NonNull LinearLayout btnMoveUp, @NonNull LinearLayout btnPlayAll, @NonNull Button btnRetry,
      @NonNull FrameLayout headerContainer, @NonNull LinearLayout layoutEditBar,
      @NonNull LinearLayout layoutEmpty, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutLoading, @NonNull FrameLayout playerBarContainer,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnMoveDown = btnMoveDown;
    this.btnMoveUp = btnMoveUp;
    this.btnPlayAll = btnPlayAll;
    this.btnRetry = btnRetry;
    this.headerContainer = headerContainer;
    this.layoutEditBar = layoutEditBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.playerBarContainer = playerBarContainer;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with a null parent and no attachment, so the root has no layout params
   * from a container.
   */
  @NonNull
  public static ActivityK03PresetAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityK03PresetAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater still uses parent to create the root's layout params,
    // but it returns the layout's own root, which bind needs.
    View root = inflater.inflate(Resources2.layout.activity_k03_preset_album, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findChildViewById call searches the descendants of rootView, not rootView itself; the
   * checks stop at the first null, so later views are not looked up.
   */
  @NonNull
  public static ActivityK03PresetAlbumBinding bind(@NonNull View rootView) {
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

      id = Resources2.ViewId.btnPlayAll;
      LinearLayout btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      // Checked after btnRetry and before layoutEditBar, matching the field order; a missing
      // headerContainer is reported only if all earlier views were found.
      id = Resources2.ViewId.headerContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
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

      id = Resources2.ViewId.playerBarContainer;
      FrameLayout playerBarContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerBarContainer == null) {
        break missingId;
      }

      id = Resources2.ViewId.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all twelve views are present; the cast throws ClassCastException unless
      // rootView is a FrameLayout.
      return new ActivityK03PresetAlbumBinding((FrameLayout) rootView, btnDelete, btnMoveDown,
          btnMoveUp, btnPlayAll, btnRetry, headerContainer, layoutEditBar, layoutEmpty, layoutError,
          layoutLoading, playerBarContainer, recyclerView);
    }
    // Turns the int ID into its package:type/entry resource name, so the exception text names the
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
