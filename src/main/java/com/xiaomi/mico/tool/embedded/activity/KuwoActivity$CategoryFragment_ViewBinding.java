/*
 * Looks up the category fragment's ListView in an inflated view by R.id.list and assigns it to the
 * fragment, and clears it again on unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class KuwoActivity$CategoryFragment_ViewBinding implements Unbinder {
  private KuwoActivity.CategoryFragment target;

  public KuwoActivity$CategoryFragment_ViewBinding(KuwoActivity.CategoryFragment target,
      View source) {
    this.target = target;

    // Throws if the layout lacks a ListView with id list, so any layout this fragment inflates
    // must provide one.
    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    KuwoActivity.CategoryFragment target = this.target;
    // A second unbind finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
