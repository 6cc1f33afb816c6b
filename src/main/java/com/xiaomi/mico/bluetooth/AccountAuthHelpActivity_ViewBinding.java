/*
 * Wires AccountAuthHelpActivity's views: the constructor looks up the title bar and the scan
 * button under the given root, failing if either is missing, and forwards scan clicks to the
 * activity's onClick through a debouncing listener. unbind reverses both by clearing the field and
 * the listener; it works once, and a second call throws because the target reference is already
 * null.
 */
package com.xiaomi.mico.bluetooth;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class AccountAuthHelpActivity_ViewBinding implements Unbinder {
  private AccountAuthHelpActivity target;
  private View scanQrView;

  @UiThread
  public AccountAuthHelpActivity_ViewBinding(AccountAuthHelpActivity target) {
    // Searches the whole window by using its decor view as the root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountAuthHelpActivity_ViewBinding(final AccountAuthHelpActivity target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.scan_qr, "method 'onClick'");
    scanQrView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAuthHelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;

    scanQrView.setOnClickListener(null);
    scanQrView = null;
  }
}
