/*
 * Binds the view_k03_multi_select_bar layout into one object with typed fields. The layout is a
 * LinearLayout holding a done button, a multi-select button, a play-all-device button, a
 * select-all checkbox and label, and a multi-select container. Both inflate paths end in bind,
 * which resolves six children by id in order and throws, naming the first missing one.
 * layoutMultiSelectBar is not looked up; it is the root itself, so the binding exposes the root
 * through two members.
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

public final class ViewK03MultiSelectBarBinding implements ViewBinding {
  /**
   * Same LinearLayout as layoutMultiSelectBar; getRoot returns it.
   */
  private final LinearLayout rootView;

  public final TextView btnDone;

  public final LinearLayout btnMultiSelect;

  public final TextView btnPlayAllDevice;

  public final CheckBox cbSelectAll;

  public final LinearLayout layoutMultiSelect;

  /**
   * Holds the root view rather than a child, set in bind without any lookup.
   */
  public final LinearLayout layoutMultiSelectBar;

  public final TextView tvSelectAll;

  private ViewK03MultiSelectBarBinding(LinearLayout rootView, TextView btnDone,
      LinearLayout btnMultiSelect, TextView btnPlayAllDevice,
      CheckBox cbSelectAll, LinearLayout layoutMultiSelect,
      LinearLayout layoutMultiSelectBar, TextView tvSelectAll) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.btnMultiSelect = btnMultiSelect;
    this.btnPlayAllDevice = btnPlayAllDevice;
    this.cbSelectAll = cbSelectAll;
    this.layoutMultiSelect = layoutMultiSelect;
    this.layoutMultiSelectBar = layoutMultiSelectBar;
    this.tvSelectAll = tvSelectAll;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ViewK03MultiSelectBarBinding inflate(LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  public static ViewK03MultiSelectBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and addView attaches it afterwards only when attachToParent
    // is true, so a non-null parent is needed in that case.
    View root = inflater.inflate(Resources2.layout.view_k03_multi_select_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ViewK03MultiSelectBarBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order decides the error message: the first missing view in this sequence is the
      // one named.
      id = Resources2.ViewId.btnDone;
      TextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnMultiSelect;
      LinearLayout btnMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnMultiSelect == null) {
        break missingId;
      }

      id = Resources2.ViewId.btnPlayAllDevice;
      TextView btnPlayAllDevice = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayAllDevice == null) {
        break missingId;
      }

      id = Resources2.ViewId.cbSelectAll;
      CheckBox cbSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (cbSelectAll == null) {
        break missingId;
      }

      id = Resources2.ViewId.layoutMultiSelect;
      LinearLayout layoutMultiSelect = ViewBindings.findChildViewById(rootView, id);
      if (layoutMultiSelect == null) {
        break missingId;
      }

      // No lookup is needed because this field is the root cast to LinearLayout. id keeps the
      // layoutMultiSelect value until tvSelectAll overwrites it, which is harmless because no
      // break happens in between.
      LinearLayout layoutMultiSelectBar = (LinearLayout) rootView;

      id = Resources2.ViewId.tvSelectAll;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      return new ViewK03MultiSelectBarBinding((LinearLayout) rootView, btnDone, btnMultiSelect,
          btnPlayAllDevice, cbSelectAll, layoutMultiSelect, layoutMultiSelectBar, tvSelectAll);
    }
    // For example, with the first four children present but layoutMultiSelect absent, the message
    // names layoutMultiSelect's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
