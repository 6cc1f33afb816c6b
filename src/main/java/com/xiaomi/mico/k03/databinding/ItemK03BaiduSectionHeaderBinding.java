/*
 * Holds the views of a section header row that offers multi-select controls: a select-all checkbox
 * inside its own LinearLayout, plus title, multi-select, done and select-all text views. Every
 * path to an instance goes through bind, which checks the six children in declaration order before
 * building the object. Callers can attach the row themselves or through inflate's attachToParent
 * flag. Apart from the root and these views the instance holds nothing.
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

public final class ItemK03BaiduSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelectAll;

  @NonNull
  public final LinearLayout layoutSelectAll;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvMultiSelect;

  @NonNull
  public final TextView tvSectionTitle;

  @NonNull
  public final TextView tvSelectAll;

  /**
   * Private so that only bind can build an instance, which ensures every field has been found
   * under the same root.
   */
  private ItemK03BaiduSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbSelectAll, @NonNull LinearLayout layoutSelectAll,
      @NonNull TextView tvDone, @NonNull TextView tvMultiSelect, @NonNull TextView tvSectionTitle,
      @NonNull TextView tvSelectAll) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.layoutSelectAll = layoutSelectAll;
    this.tvDone = tvDone;
    this.tvMultiSelect = tvMultiSelect;
    this.tvSectionTitle = tvSectionTitle;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemK03BaiduSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used for layout params only, since false is always passed to the inflater. The
   * row is then attached manually when asked, which requires a non-null parent.
   */
  @NonNull
  public static ItemK03BaiduSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_baidu_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemK03BaiduSectionHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = Resources2.ViewId.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      // The local variable's type makes this assignment cast the found view. A view with this id
      // that is not a LinearLayout throws ClassCastException, not the missing-view message.
      id = Resources2.ViewId.layoutSelectAll;
      LinearLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvDone;
      TextView tvDone = ViewBindings.findChildViewById(rootView, id);
      if (tvDone == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvMultiSelect;
      TextView tvMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiSelect == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvSectionTitle;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The root itself must be a
      // LinearLayout for the cast to succeed.
      return new ItemK03BaiduSectionHeaderBinding((LinearLayout) rootView, cbSelectAll,
          layoutSelectAll, tvDone, tvMultiSelect, tvSectionTitle, tvSelectAll);
    }
    // Example: if tvDone and tvSelectAll are both missing, the loop of checks stops at tvDone, the
    // third lookup, so the message names tvDone and never reaches tvSelectAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
