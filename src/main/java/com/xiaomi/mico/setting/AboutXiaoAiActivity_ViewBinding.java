/*
 * Binds AboutXiaoAiActivity's title bar, version text and revoke row. It also wires the revoke,
 * user-agreement and privacy-agreement views to the activity's onClick through debouncing
 * listeners. The three clickable views are kept in fields so that unbind can detach their
 * listeners and drop both the view references and the activity's fields.
 */
package com.xiaomi.mico.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class AboutXiaoAiActivity_ViewBinding implements Unbinder {
  private AboutXiaoAiActivity target;

  /**
   * These references exist only so unbind can remove the click listeners it set.
   */
  private View revokeProtocolView;

  private View userProtocolView;

  private View privacyProtocolView;

  @UiThread
  public AboutXiaoAiActivity_ViewBinding(AboutXiaoAiActivity target) {
    // The activity form binds against the window's decor view, so it must run after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutXiaoAiActivity_ViewBinding(final AboutXiaoAiActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAppVersion = Utils.findRequiredViewAsType(source, R.id.setting_app_version, "field 'mAppVersion'", TextView.class);
    View view;
    // The revoke row is both a field and a click source, so it is looked up once and then cast to
    // TextView.
    view = Utils.findRequiredView(source, R.id.revoke_protocol, "field 'revokeProtocol' and method 'onClick'");
    target.revokeProtocol = Utils.castView(view, R.id.revoke_protocol, "field 'revokeProtocol'", TextView.class);
    revokeProtocolView = view;
    // DebouncingOnClickListener passes clicks on to onClick, where the view id picks the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_protocol, "method 'onClick'");
    userProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy_protocol, "method 'onClick'");
    privacyProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutXiaoAiActivity target = this.target;
    // The target is nulled next, so a second unbind throws here rather than clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mAppVersion = null;
    target.revokeProtocol = null;

    // The listeners are detached before the references are dropped, so the views no longer call
    // back into the finished activity.
    revokeProtocolView.setOnClickListener(null);
    revokeProtocolView = null;
    userProtocolView.setOnClickListener(null);
    userProtocolView = null;
    privacyProtocolView.setOnClickListener(null);
    privacyProtocolView = null;
  }
}
