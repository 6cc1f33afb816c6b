/*
 * Binds a CommonWebActivity's title bar, web view and loading progress bar from an inflated view
 * tree into its fields, and clears those fields again on unbind.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, 2131365242, "field 'mTitleBar'", TitleBar.class);
    target.mWebView = Utils.findRequiredViewAsType(source, 2131362491, "field 'mWebView'", CustomWebView.class);
    target.mWebLoading = Utils.findRequiredViewAsType(source, 2131362490, "field 'mWebLoading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    CommonWebActivity target = this.target;
    // The first unbind sets target to null, so a second call throws here and the fields can be
    // cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mWebView = null;
    target.mWebLoading = null;
  }
}
