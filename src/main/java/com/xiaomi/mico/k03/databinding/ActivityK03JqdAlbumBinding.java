/*
 * Holds typed references to the views of the activity_k03_jqd_album layout, so callers use fields
 * instead of repeated ID lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind looks up the eighteen required child views by ID in field order, throws at the first
 * one that is absent, and otherwise passes all of them to the private constructor. Every field is
 * final and set once, and getRoot returns the root, which must be a FrameLayout.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.k03.Resources2;

/**
 * Implementing ViewBinding lets code that accepts any binding call getRoot without knowing this
 * layout.
 */
public final class ActivityK03JqdAlbumBinding implements ViewBinding {
  /**
   * Private and typed as FrameLayout; bind casts the given root to this type, so a layout with a
   * different root view fails there with a ClassCastException rather than at later use.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout btnBabySchedule;

  @NonNull
  public final LinearLayout btnDelete;

  /**
   * A TextView despite its btn prefix, so only TextView methods are available on it.
   */
  @NonNull
  public final TextView btnEdit;

  @NonNull
  public final LinearLayout btnMoveDown;

  @NonNull
  public final LinearLayout btnMoveUp;

  @NonNull
  public final LinearLayout btnPlayAll;

  @NonNull
  public final Button btnRetry;

  /**
   * Typed as CheckBox, so its checked state can be read and set directly without a cast.
   */
  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final LinearLayout layoutEditBar;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final FrameLayout playerBarContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so instances come only from bind, after every lookup succeeded; the parameter order
   * must match the argument order in bind's final call, so adding or removing a view means
   * changing both together.
   */
  private ActivityK03JqdAlbumBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout btnBabySchedule, @NonNull LinearLayout btnDelete,
      @NonNull TextView btnEdit, @NonNull LinearLayout btnMoveDown,
      @NonNull LinearLayout btnMoveUp, @NonNull LinearLayout btnPlayAll, @NonNull Button btnRetry,
      @NonNull CheckBox cbSelectAll, @NonNull ImageView ivAlbumCover,
      @NonNull LinearLayout layoutEditBar, @NonNull LinearLayout layoutEmpty,
      @NonNull LinearLayout layoutError, @NonNull LinearLayout layoutLoading,
      @NonNull LinearLayout layoutSelectAll, @NonNull FrameLayout playerBarContainer,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAlbumName,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnBabySchedule = btnBabySchedule;
    this.btnDelete = btnDelete;
    this.btnEdit = btnEdit;
    this.btnMoveDown = btnMoveDown;
    this.btnMoveUp = btnMoveUp;
    this.btnPlayAll = btnPlayAll;
    this.btnRetry = btnRetry;
    this.cbSelectAll = cbSelectAll;
    this.ivAlbumCover = ivAlbumCover;
    this.layoutEditBar = layoutEditBar;
    this.layoutEmpty = layoutEmpty;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutSelectAll = layoutSelectAll;
    this.playerBarContainer = playerBarContainer;
    this.recyclerView = recyclerView;
    this.tvAlbumName = tvAlbumName;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; use the
   * three-argument overload when the view goes into a ViewGroup.
   */
  @NonNull
  public static ActivityK03JqdAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityK03JqdAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the root, while false keeps the
    // result the layout's own root rather than parent, which is what bind must receive.
    View root = inflater.inflate(Resources2.layout.activity_k03_jqd_album, parent, false);
    // A true attachToParent needs a non-null parent, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a tree that already exists as well as on one just inflated; each lookup searches only
   * the views below rootView, so rootView itself is never matched by ID.
   */
  @NonNull
  public static ActivityK03JqdAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = Resources2.ViewId.btnBabySchedule;
      LinearLayout btnBabySchedule = ViewBindings.findChildViewById(rootView, id);
      if (btnBabySchedule == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnEdit;
      TextView btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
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

      id = Resources2.ViewId.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.ivAlbumCover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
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

      id = Resources2.ViewId.layoutSelectAll;
      LinearLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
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

      id = Resources2.ViewId.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups found their views; the cast requires rootView to
      // be a FrameLayout.
      return new ActivityK03JqdAlbumBinding((FrameLayout) rootView, btnBabySchedule, btnDelete,
          btnEdit, btnMoveDown, btnMoveUp, btnPlayAll, btnRetry, cbSelectAll, ivAlbumCover,
          layoutEditBar, layoutEmpty, layoutError, layoutLoading, layoutSelectAll,
          playerBarContainer, recyclerView, tvAlbumName, tvSelectAll);
    }
    // Converts the numeric ID to its full resource name for the message; for example, if every
    // view but tvSelectAll is present, id still holds Resources2.ViewId.tvSelectAll and that
    // view's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding is returned partly filled: either all fields are set or the caller gets this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
