/*
 * Finds the activity's title bar and RecyclerView by id in the given view and assigns them to the
 * activity, then nulls both on unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class KuwoActivity_ViewBinding implements Unbinder {
  private KuwoActivity target;

  public KuwoActivity_ViewBinding(KuwoActivity target, View source) {
    this.target = target;

    // Throws if activity_kuwo lacks mico_titlebar as a TitleBar or list as a RecyclerView.
    target.titleBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.mico_titlebar, "field 'titleBar'", TitleBar.class);
    target.list = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    KuwoActivity target = this.target;
    // unbind may run only once; it then drops the activity reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.list = null;
  }
}
