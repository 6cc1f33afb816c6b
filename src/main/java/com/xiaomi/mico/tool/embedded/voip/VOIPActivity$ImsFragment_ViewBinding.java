/*
 * Connects a VOIPActivity.ImsFragment to its layout's views. The constructor runs when the
 * fragment is bound: it fills webView, backView and changeHostView, and sends debounced clicks on
 * the back and change-host views to the fragment's onClick. unbind reverses all of it and may run
 * only once.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class VOIPActivity$ImsFragment_ViewBinding implements Unbinder {
  private VOIPActivity.ImsFragment target;

  private View backViewClickView;

  private View hostViewClickView;

  public VOIPActivity$ImsFragment_ViewBinding(VOIPActivity.ImsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview ,"field 'webView'", WebView.class);

    View view;
    view = Utils.findRequiredView(source, R.id.back_view ,"field 'backView' and method 'onClick'");
    target.backView = Utils.castView(view, R.id.back_view ,"field 'backView'", ImageView.class);
    // The clicked view is kept apart from the target field because unbind detaches its listener
    // after the target's fields are already nulled.
    backViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      };
    });

    view = Utils.findRequiredView(source, R.id.change_host_view ,"field 'changeHostView' and method 'onClick'");
    target.changeHostView = Utils.castView(view, R.id.change_host_view ,"field 'changeHostView'", TextView.class);
    hostViewClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      };
    });
  }

  @Override
  public void unbind() {
    VOIPActivity.ImsFragment target = this.target;
    // target is nulled before anything else, so a second unbind throws rather than clearing the
    // views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.backView = null;
    target.changeHostView = null;

    backViewClickView.setOnClickListener(null);
    backViewClickView = null;
    hostViewClickView.setOnClickListener(null);
    hostViewClickView = null;
  }
}
