/*
 * Binds the item_k03_preset_header layout into one object with typed fields. The layout is a
 * LinearLayout holding a baby-course button, a play-all button, an album cover image, and album
 * and cp name labels. Each inflate overload produces the view and passes it to bind, which checks
 * the five children in field order and throws, naming the first missing one. Only a fully resolved
 * layout yields a binding, and its final fields keep pointing at those same views.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03PresetHeaderBinding implements ViewBinding {
  /**
   * Row root, also the object getRoot returns; the five public fields are all found below it.
   */
  private final LinearLayout rootView;

  public final LinearLayout btnBabyCourse;

  public final LinearLayout btnPlayAll;

  public final ImageView ivAlbumCover;

  public final TextView tvAlbumName;

  public final TextView tvCpName;

  private ItemK03PresetHeaderBinding(LinearLayout rootView,
      LinearLayout btnBabyCourse, LinearLayout btnPlayAll,
      ImageView ivAlbumCover, TextView tvAlbumName, TextView tvCpName) {
    this.rootView = rootView;
    this.btnBabyCourse = btnBabyCourse;
    this.btnPlayAll = btnPlayAll;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
    this.tvCpName = tvCpName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemK03PresetHeaderBinding inflate(LayoutInflater inflater) {
    // Creates the header with no parent, so no parent layout params are applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  public static ItemK03PresetHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The false argument defers attaching; addView below attaches the view only when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(Resources2.layout.item_k03_preset_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03PresetHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is updated before every lookup so that, on a break, it identifies exactly the view that
      // was not found.
      id = Resources2.ViewId.btnBabyCourse;
      LinearLayout btnBabyCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnBabyCourse == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnPlayAll;
      LinearLayout btnPlayAll = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.ivAlbumCover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvCpName;
      TextView tvCpName = ViewBindings.findChildViewById(rootView, id);
      if (tvCpName == null) {
        break missingId;
      }

      // The root is cast, not found by id, so a non-LinearLayout top element throws
      // ClassCastException at this point.
      return new ItemK03PresetHeaderBinding((LinearLayout) rootView, btnBabyCourse, btnPlayAll,
          ivAlbumCover, tvAlbumName, tvCpName);
    }
    // For example, with btnBabyCourse and btnPlayAll present but ivAlbumCover absent, the
    // exception message names ivAlbumCover's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
