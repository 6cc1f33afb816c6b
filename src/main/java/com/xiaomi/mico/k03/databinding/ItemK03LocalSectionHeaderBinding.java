/*
 * Binds the item_k03_local_section_header layout into one object with typed fields. The layout's
 * LinearLayout root holds a select-all checkbox, its container, an edit label, a title and a
 * select-all label. Callers either inflate the layout through one of the two inflate methods,
 * which both end in bind, or pass an already inflated view straight to bind. bind looks up each
 * child by id and stops at the first one that is absent, so a binding is only built when all five
 * children exist.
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

public final class ItemK03LocalSectionHeaderBinding implements ViewBinding {
  /**
   * Root of the inflated row, returned by getRoot; every public field below is found under it.
   */
  private final LinearLayout rootView;

  public final CheckBox cbSelectAll;

  public final LinearLayout layoutSelectAll;

  public final TextView tvEdit;

  public final TextView tvSectionTitle;

  public final TextView tvSelectAll;

  private ItemK03LocalSectionHeaderBinding(LinearLayout rootView,
      CheckBox cbSelectAll, LinearLayout layoutSelectAll,
      TextView tvEdit, TextView tvSectionTitle, TextView tvSelectAll) {
    this.rootView = rootView;
    this.cbSelectAll = cbSelectAll;
    this.layoutSelectAll = layoutSelectAll;
    this.tvEdit = tvEdit;
    this.tvSectionTitle = tvSectionTitle;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemK03LocalSectionHeaderBinding inflate(LayoutInflater inflater) {
    // Shorthand with no parent: the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  public static ItemK03LocalSectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false here and adding the view afterwards lets the parent supply layout params,
    // while attaching stays under this method's control through attachToParent.
    View root = inflater.inflate(Resources2.layout.item_k03_local_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03LocalSectionHeaderBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = Resources2.ViewId.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutSelectAll;
      LinearLayout layoutSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.tvEdit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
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

      // The cast requires the layout's top-level element to be a LinearLayout; any other root type
      // throws ClassCastException here.
      return new ItemK03LocalSectionHeaderBinding((LinearLayout) rootView, cbSelectAll,
          layoutSelectAll, tvEdit, tvSectionTitle, tvSelectAll);
    }
    // id still holds the value set just before the failed lookup. For example, if cbSelectAll and
    // layoutSelectAll are found but tvEdit is absent, the message names tvEdit's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
