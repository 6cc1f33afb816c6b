/*
 * Binds the item_k03_song layout, a LinearLayout row with detail, index and title labels, into one
 * object with typed fields. The inflate overloads create the view and delegate to bind, which
 * resolves the three labels by id in order and throws, naming the first missing one. A successful
 * bind returns a binding whose final fields all point at views inside the given root.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03SongBinding implements ViewBinding {
  /**
   * Row root returned by getRoot; the three labels are descendants of it.
   */
  private final LinearLayout rootView;

  public final TextView tvDetail;

  public final TextView tvIndex;

  public final TextView tvTitle;

  private ItemK03SongBinding(LinearLayout rootView, TextView tvDetail,
      TextView tvIndex, TextView tvTitle) {
    this.rootView = rootView;
    this.tvDetail = tvDetail;
    this.tvIndex = tvIndex;
    this.tvTitle = tvTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemK03SongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemK03SongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attach is always false here; attachment happens only through addView when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(Resources2.layout.item_k03_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03SongBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is recorded before its lookup so the error below names the label that failed, not
      // one found earlier.
      id = Resources2.ViewId.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout top element; otherwise this throws
      // ClassCastException.
      return new ItemK03SongBinding((LinearLayout) rootView, tvDetail, tvIndex, tvTitle);
    }
    // For example, if tvDetail and tvIndex resolve but tvTitle does not, id holds tvTitle's id and
    // the message names its resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
