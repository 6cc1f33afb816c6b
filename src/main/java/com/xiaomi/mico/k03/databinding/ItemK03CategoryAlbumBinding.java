/*
 * Binds an album card row whose root is a CardView and whose children are a selection checkbox, an
 * icon image and four text views. Inflation and direct binding both end in bind. bind looks up the
 * six children in a fixed order and throws as soon as one is missing. The public fields are final
 * and set once, so the binding gives stable references for the life of the inflated view.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.miui.support.cardview.CardView;
import com.xiaomi.mico.k03.Resources2;

/**
 * Unlike the LinearLayout rows, this root is a CardView, and getRoot returns that narrower type.
 */
public final class ItemK03CategoryAlbumBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final ImageView ivAlbumIcon;

  @NonNull
  public final TextView tvAlbumCount;

  @NonNull
  public final TextView tvAlbumName;

  @NonNull
  public final TextView tvAlbumSource;

  @NonNull
  public final TextView tvArrow;

  private ItemK03CategoryAlbumBinding(@NonNull CardView rootView, @NonNull CheckBox cbSelect,
      @NonNull ImageView ivAlbumIcon, @NonNull TextView tvAlbumCount,
      @NonNull TextView tvAlbumName, @NonNull TextView tvAlbumSource, @NonNull TextView tvArrow) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.ivAlbumIcon = ivAlbumIcon;
    this.tvAlbumCount = tvAlbumCount;
    this.tvAlbumName = tvAlbumName;
    this.tvAlbumSource = tvAlbumSource;
    this.tvArrow = tvArrow;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03CategoryAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with the parent only for layout params and never lets the inflater attach. An
   * explicit addView follows when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemK03CategoryAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_category_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03CategoryAlbumBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = Resources2.ViewId.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      // ivAlbumIcon must be an ImageView. A view of another type under this id fails with
      // ClassCastException at this assignment.
      id = Resources2.ViewId.ivAlbumIcon;
      ImageView ivAlbumIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumIcon == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvAlbumCount;
      TextView tvAlbumCount = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumCount == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvAlbumName;
      TextView tvAlbumName = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumName == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvAlbumSource;
      TextView tvAlbumSource = ViewBindings.findChildViewById(rootView, id);
      if (tvAlbumSource == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvArrow;
      TextView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a CardView of this exact type. A root of another
      // class throws ClassCastException.
      return new ItemK03CategoryAlbumBinding((CardView) rootView, cbSelect, ivAlbumIcon,
          tvAlbumCount, tvAlbumName, tvAlbumSource, tvArrow);
    }
    // Example: a layout missing only tvArrow passes the first five checks, so id ends as tvArrow's
    // value and the message reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
