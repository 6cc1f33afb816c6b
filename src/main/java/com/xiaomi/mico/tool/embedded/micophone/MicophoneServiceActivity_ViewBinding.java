/*
 * Assigns MicophoneServiceActivity's title bar and both RecyclerViews from its content view on
 * construction, and nulls all three on unbind. Every lookup is required, so a layout missing any
 * of these ids, or holding one as another view type, fails when binding.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneServiceActivity_ViewBinding implements Unbinder {
  private MicophoneServiceActivity target;

  public MicophoneServiceActivity_ViewBinding(MicophoneServiceActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.desRecyclerView = Utils.findRequiredViewAsType(source, R.id.desRecyclerView, "field 'desRecyclerView'", RecyclerView.class);
    target.supportRecyclerView = Utils.findRequiredViewAsType(source, R.id.supportRecyclerView, "field 'supportRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MicophoneServiceActivity target = this.target;
    // Guards against a second unbind. target is nulled on the first call, so a repeat throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.desRecyclerView = null;
    target.supportRecyclerView = null;
  }
}
