/*
 * Binds KKBoxAuthPopupView's login button field and routes clicks on the login button and on
 * clickableView to the target's onViewClicked through debouncing listeners. It keeps its own
 * references to both views so unbind can detach the listeners after the target field is cleared.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class KKBoxAuthPopupView_ViewBinding implements Unbinder {
  private KKBoxAuthPopupView target;

  /**
   * Held here because unbind nulls target.loginBtn but still needs the view to remove its
   * listener.
   */
  private View loginBtnView;

  private View clickableView;

  public KKBoxAuthPopupView_ViewBinding(final KKBoxAuthPopupView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.btn_login, "field 'loginBtn'", TextView.class);
    loginBtnView = view;
    // DebouncingOnClickListener ignores further clicks until the current click has been handled,
    // so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clickableView, "method 'onViewClicked'");
    clickableView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    KKBoxAuthPopupView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginBtn = null;

    // Listeners are removed before the references are dropped, so these views no longer call into
    // the unbound target.
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    clickableView.setOnClickListener(null);
    clickableView = null;
  }
}
