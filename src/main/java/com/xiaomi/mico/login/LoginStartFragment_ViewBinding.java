/*
 * ButterKnife binding for LoginStartFragment. It looks up the protocol text and checkbox, and
 * routes clicks on the checkbox and the login button to the fragment's single onClick through
 * debouncing listeners. The stored views exist so unbind can remove those listeners; unbind clears
 * everything and works only once.
 */
package com.xiaomi.mico.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class LoginStartFragment_ViewBinding implements Unbinder {
  private LoginStartFragment target;

  private View loginCkView;

  private View loginBtnView;

  public LoginStartFragment_ViewBinding(final LoginStartFragment target, View source) {
    this.target = target;

    View view;
    target.protocol = Utils.findRequiredViewAsType(source, R.id.protocol, "field 'protocol'", TextView.class);
    // One lookup serves both the loginCk field and its click listener.
    view = Utils.findRequiredView(source, R.id.login_ck, "field 'loginCk' and method 'onClick'");
    target.loginCk = Utils.castView(view, R.id.login_ck, "field 'loginCk'", CheckBox.class);
    loginCkView = view;
    // Debouncing drops rapid repeat clicks before they reach onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The login button has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onClick'");
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginStartFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.protocol = null;
    target.loginCk = null;

    // Listeners are removed because each captures target, which would otherwise stay reachable
    // from the views.
    loginCkView.setOnClickListener(null);
    loginCkView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
  }
}
