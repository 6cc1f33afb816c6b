/*
 * Assigns PagerFragmet's ListView from the inflated view by R.id.list when constructed, and nulls
 * it on unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class KuwoActivity$PagerFragmet_ViewBinding implements Unbinder {
  private KuwoActivity.PagerFragmet target;

  public KuwoActivity$PagerFragmet_ViewBinding(KuwoActivity.PagerFragmet target, View source) {
    this.target = target;

    // Any layout inflated for PagerFragmet or its subclasses needs a ListView with id list, or
    // this lookup throws.
    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  public void unbind() {
    KuwoActivity.PagerFragmet target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.list = null;
  }
}
