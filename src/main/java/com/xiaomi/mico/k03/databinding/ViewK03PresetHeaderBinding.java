/*
 * Binds the view_k03_preset_header layout into one object with typed fields. The layout is a
 * LinearLayout holding a baby-course button, an album cover image, and album and cp name labels.
 * Both inflate overloads create the view and pass it to bind, which checks the four children in
 * field order and throws, naming the first one absent. A binding exists only when every child was
 * found, and its final fields keep those references for its lifetime.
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

public final class ViewK03PresetHeaderBinding implements ViewBinding {
  /**
   * LinearLayout root returned by getRoot; all four public fields lie below it.
   */
  private final LinearLayout rootView;

  public final LinearLayout btnBabyCourse;

  public final ImageView ivAlbumCover;

  public final TextView tvAlbumName;

  public final TextView tvCpName;

  private ViewK03PresetHeaderBinding(LinearLayout rootView,
      LinearLayout btnBabyCourse, ImageView ivAlbumCover,
      TextView tvAlbumName, TextView tvCpName) {
    this.rootView = rootView;
    this.btnBabyCourse = btnBabyCourse;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
    this.tvCpName = tvCpName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewK03PresetHeaderBinding inflate(LayoutInflater inflater) {
    // No parent is given, so the view is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  public static ViewK03PresetHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below, which runs only for attachToParent true and
    // then needs a non-null parent.
    View root = inflater.inflate(Resources2.layout.view_k03_preset_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewK03PresetHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Setting id before each lookup means a break always leaves the id of the view that was not
      // found.
      id = Resources2.ViewId.btnBabyCourse;
      LinearLayout btnBabyCourse = ViewBindings.findChildViewById(rootView, id);
      if (btnBabyCourse == null) {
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

      // The root is cast rather than looked up, so a non-LinearLayout top element fails with
      // ClassCastException here.
      return new ViewK03PresetHeaderBinding((LinearLayout) rootView, btnBabyCourse, ivAlbumCover,
          tvAlbumName, tvCpName);
    }
    // For example, if btnBabyCourse is found but ivAlbumCover is not, the exception message names
    // ivAlbumCover's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
