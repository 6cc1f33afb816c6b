/*
 * Fills a list row holder's four views, one icon, a title, a description and an arrow, by id from
 * a row view, and nulls them on unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class KuwoActivity$ViewHolder_ViewBinding implements Unbinder {
  private KuwoActivity.ViewHolder target;

  public KuwoActivity$ViewHolder_ViewBinding(KuwoActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has another view type, so item_kuwo_list must
    // hold ImageViews icon and go and TextViews title and desc.
    target.icon = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.title = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.desc = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.go = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.go, "field 'go'", ImageView.class);
  }

  @Override
  public void unbind() {
    KuwoActivity.ViewHolder target = this.target;
    // A holder can be unbound only once; the second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.title = null;
    target.desc = null;
    target.go = null;
  }
}
