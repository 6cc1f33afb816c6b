/*
 * Binds the item_k03_section_header layout, whose top-level element is itself a single TextView.
 * Because there are no children to look up, bind only checks for null and casts the root.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xiaomi.mico.k03.Resources2;

public final class ItemK03SectionHeaderBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView tvHeader;

  private ItemK03SectionHeaderBinding(TextView rootView, TextView tvHeader) {
    this.rootView = rootView;
    this.tvHeader = tvHeader;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static ItemK03SectionHeaderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemK03SectionHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(Resources2.layout.item_k03_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemK03SectionHeaderBinding bind(View rootView) {
    if (rootView == null) {
      // This explicit check stands in for the per-child lookups the other bindings use to fail
      // early on a null root.
      throw new NullPointerException("rootView");
    }

    // tvHeader is the root view itself, so getRoot and tvHeader return the same object; a root
    // that is not a TextView throws ClassCastException.
    TextView tvHeader = (TextView) rootView;

    return new ItemK03SectionHeaderBinding((TextView) rootView, tvHeader);
  }
}
