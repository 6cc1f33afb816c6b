/*
 * Holds typed references to the views of one selectable audio row: a checkbox, two LinearLayout
 * containers and two text views. Both inflate overloads end in bind, and bind can also be called
 * directly on a root that already exists. bind looks up every child by id, in a fixed order, and
 * stops with an exception at the first one that is absent. After construction the instance only
 * hands out the views it found, so a holder can keep it and skip repeated findViewById calls.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03BaiduAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final LinearLayout layoutExpand;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final TextView tvAudioName;

  @NonNull
  public final TextView tvDownloadSize;

  private ItemK03BaiduAudioBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull LinearLayout layoutExpand, @NonNull LinearLayout layoutMain,
      @NonNull TextView tvAudioName, @NonNull TextView tvDownloadSize) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.layoutExpand = layoutExpand;
    this.layoutMain = layoutMain;
    this.tvAudioName = tvAudioName;
    this.tvDownloadSize = tvDownloadSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so layout params that depend on a container are not resolved while the row
   * is inflated.
   */
  @NonNull
  public static ItemK03BaiduAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater only so that its layout params apply, and attachment is
   * always done by hand afterwards. With attachToParent true, parent must be non-null, or addView
   * throws NullPointerException.
   */
  @NonNull
  public static ItemK03BaiduAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_baidu_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cbSelect id constant is shared with other row bindings, but each lookup searches only
   * under the rootView given here.
   */
  @NonNull
  public static ItemK03BaiduAudioBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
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

      id = Resources2.ViewId.tvAudioName;
      TextView tvAudioName = ViewBindings.findChildViewById(rootView, id);
      if (tvAudioName == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvDownloadSize;
      TextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSize == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout. Any other root type throws
      // ClassCastException here instead of the missing-view message.
      return new ItemK03BaiduAudioBinding((LinearLayout) rootView, cbSelect, layoutExpand,
          layoutMain, tvAudioName, tvDownloadSize);
    }
    // Example: if both layoutExpand and tvDownloadSize are absent, id still holds layoutExpand's
    // value because that view is checked first, so only its resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
