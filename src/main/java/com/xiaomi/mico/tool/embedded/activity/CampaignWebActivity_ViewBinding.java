/*
 * Binds CampaignWebActivity's views. The constructor finds the web view and close icon in source
 * and stores them on the target. It also attaches a debounced click listener that calls
 * onViewClicked. unbind clears those fields and the listener.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.CustomWebView;

public class CampaignWebActivity_ViewBinding implements Unbinder {
  private CampaignWebActivity target;

  private View adCloseView;

  public CampaignWebActivity_ViewBinding(CampaignWebActivity target, View source) {
    this.target = target;

    View view;
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", CustomWebView.class);
    view = Utils.findRequiredView(source, R.id.ad_close, "field 'adCloseIv' and method 'onViewClicked'");
    target.adCloseIv = Utils.castView(view, R.id.ad_close, "field 'adCloseIv'", ImageView.class);
    adCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CampaignWebActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.adCloseIv = null;

    // Removing the listener drops the close view's reference to this binding and, through it, the
    // activity.
    adCloseView.setOnClickListener(null);
    adCloseView = null;
  }
}
