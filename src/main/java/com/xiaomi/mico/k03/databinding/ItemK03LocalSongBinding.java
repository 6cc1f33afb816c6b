/*
 * Binds the item_k03_local_song layout, a LinearLayout row, into one object with typed fields. The
 * row holds delete and device-play buttons, a selection checkbox, expand and main areas, and song
 * name and status text. Both inflate overloads create the view and hand it to bind, which resolves
 * seven children in a fixed order and throws, naming the first one missing. A returned binding
 * therefore has every field non-null, and because the fields are final and set once in the private
 * constructor, it refers to the same views for its whole lifetime.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03LocalSongBinding implements ViewBinding {
  /**
   * Top-level LinearLayout of the row; getRoot exposes it so callers can add it to a list or
   * parent.
   */
  private final LinearLayout rootView;

  public final LinearLayout btnDelete;

  public final LinearLayout btnDevicePlay;

  public final CheckBox cbSelect;

  public final LinearLayout layoutExpand;

  public final LinearLayout layoutMain;

  public final TextView tvSongName;

  public final TextView tvStatus;

  private ItemK03LocalSongBinding(LinearLayout rootView, LinearLayout btnDelete,
      LinearLayout btnDevicePlay, CheckBox cbSelect,
      LinearLayout layoutExpand, LinearLayout layoutMain,
      TextView tvSongName, TextView tvStatus) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnDevicePlay = btnDevicePlay;
    this.cbSelect = cbSelect;
    this.layoutExpand = layoutExpand;
    this.layoutMain = layoutMain;
    this.tvSongName = tvSongName;
    this.tvStatus = tvStatus;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemK03LocalSongBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root is sized without any parent's
    // layout params.
    return inflate(inflater, null, false);
  }

  public static ItemK03LocalSongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view itself; attachToParent is applied afterwards by addView,
    // so parent has to be non-null whenever it is true.
    View root = inflater.inflate(Resources2.layout.item_k03_local_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03LocalSongBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, so when several views are missing the
      // error always names the earliest of them in this sequence.
      id = Resources2.ViewId.btnDelete;
      LinearLayout btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnDevicePlay;
      LinearLayout btnDevicePlay = ViewBindings.findChildViewById(rootView, id);
      if (btnDevicePlay == null) {
        break missingId;
      }

      id = Resources2.ViewId.cbSelect;
      CheckBox cbSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbSelect == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutExpand;
      LinearLayout layoutExpand = ViewBindings.findChildViewById(rootView, id);
      if (layoutExpand == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvSongName;
      TextView tvSongName = ViewBindings.findChildViewById(rootView, id);
      if (tvSongName == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a layout whose top element is not a
      // LinearLayout fails here with ClassCastException instead of the missing-view error.
      return new ItemK03LocalSongBinding((LinearLayout) rootView, btnDelete, btnDevicePlay,
          cbSelect, layoutExpand, layoutMain, tvSongName, tvStatus);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and it
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
