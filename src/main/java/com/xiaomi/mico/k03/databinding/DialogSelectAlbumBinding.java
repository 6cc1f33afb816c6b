/*
 * Binds the dialog_select_album layout, whose root is a LinearLayout, to its two required views:
 * the RecyclerView rvAlbums and the TextView tvCreateAlbum. The inflate overloads create the tree
 * and call bind. bind checks rvAlbums first and then tvCreateAlbum, throwing at the first one
 * absent.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.k03.Resources2;

public final class DialogSelectAlbumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAlbums;

  @NonNull
  public final TextView tvCreateAlbum;

  private DialogSelectAlbumBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAlbums, @NonNull TextView tvCreateAlbum) {
    this.rootView = rootView;
    this.rvAlbums = rvAlbums;
    this.tvCreateAlbum = tvCreateAlbum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument overload with a null parent and attachToParent false.
   */
  @NonNull
  public static DialogSelectAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so root is the layout's own LinearLayout root; attaching, if asked,
    // follows through addView on a non-null parent.
    View root = inflater.inflate(Resources2.layout.dialog_select_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = Resources2.ViewId.rvAlbums;
      RecyclerView rvAlbums = ViewBindings.findChildViewById(rootView, id);
      if (rvAlbums == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvCreateAlbum;
      TextView tvCreateAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateAlbum == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; any other root type fails this cast.
      return new DialogSelectAlbumBinding((LinearLayout) rootView, rvAlbums, tvCreateAlbum);
    }
    // If rvAlbums is missing, tvCreateAlbum is never looked up and the message names rvAlbums.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
