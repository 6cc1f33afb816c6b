/*
 * Binds the item_k03_preset_song layout, a LinearLayout with duration, index and name labels, into
 * one object with typed fields. Both inflate overloads route through bind, which finds the three
 * labels by id in declaration order and throws, naming the first one absent, so any returned
 * binding holds three non-null labels.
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

public final class ItemK03PresetSongBinding implements ViewBinding {
  /**
   * LinearLayout root of the row, exposed through getRoot.
   */
  private final LinearLayout rootView;

  public final TextView tvDuration;

  public final TextView tvIndex;

  public final TextView tvName;

  private ItemK03PresetSongBinding(LinearLayout rootView, TextView tvDuration,
      TextView tvIndex, TextView tvName) {
    this.rootView = rootView;
    this.tvDuration = tvDuration;
    this.tvIndex = tvIndex;
    this.tvName = tvName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemK03PresetSongBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemK03PresetSongBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding the view afterwards keeps parent layout params
    // while letting attachToParent decide attachment.
    View root = inflater.inflate(Resources2.layout.item_k03_preset_song, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03PresetSongBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The order here fixes which id appears in the error when more than one label is missing:
      // tvDuration is reported first, then tvIndex, then tvName.
      id = Resources2.ViewId.tvDuration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvIndex;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemK03PresetSongBinding((LinearLayout) rootView, tvDuration, tvIndex, tvName);
    }
    // For example, a row with tvDuration present but tvIndex missing stops at the second check,
    // and the message names tvIndex's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
