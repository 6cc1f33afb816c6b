/*
 * ButterKnife binding for LoginSystemFragment. It assigns the title bar, avatar and account views,
 * and sends clicks on the switch-account and other-login views to the fragment's onClick, which
 * tells them apart by view id. The two clickable views are stored only so unbind can detach their
 * listeners later. unbind clears all fields and may run only once.
 */
package com.xiaomi.mico.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class LoginSystemFragment_ViewBinding implements Unbinder {
  private LoginSystemFragment target;

  private View switchAccountView;

  private View otherLoginView;

  public LoginSystemFragment_ViewBinding(final LoginSystemFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", TextView.class);
    // This view has no field in the fragment; only its click is bound, through a listener that
    // ignores rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.switch_account, "method 'onClick'");
    switchAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the other-login view; both listeners call the same onClick, so the id
    // carried by p0 decides the action.
    view = Utils.findRequiredView(source, R.id.other_login, "method 'onClick'");
    otherLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginSystemFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Clearing the view fields stops the fragment from holding views after unbinding.
    target.mTitleBar = null;
    target.mAvatar = null;
    target.mAccount = null;

    // Listeners are removed because each captures target, which would otherwise stay reachable
    // from these views.
    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
