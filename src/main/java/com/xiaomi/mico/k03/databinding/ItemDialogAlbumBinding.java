/*
 * Binds the item_dialog_album layout, whose root is a LinearLayout, to two required views: an
 * ImageView ivAlbumCover and a TextView tvAlbumName. Either inflate overload builds the tree and
 * calls bind, and bind can also be used directly on an already inflated item root. A missing view
 * raises a NullPointerException naming it, so a returned binding always has both fields set.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.k03.Resources2;

public final class ItemDialogAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final TextView tvAlbumName;

  /**
   * Private so both views are known non-null; only bind calls it.
   */
  private ItemDialogAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivAlbumCover, @NonNull TextView tvAlbumName) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
    this.tvAlbumName = tvAlbumName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the item root itself, which bind
    // then casts.
    View root = inflater.inflate(Resources2.layout.item_dialog_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // Checked first, so when both views are absent the exception names ivAlbumCover.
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

      // The cast requires the item root to be a LinearLayout.
      return new ItemDialogAlbumBinding((LinearLayout) rootView, ivAlbumCover, tvAlbumName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
