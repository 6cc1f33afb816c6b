package com.xiaomi.mico.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import b2.b_2;
import b2.c_2;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Binds the title bar, avatar and account views. The switch-account and other-login buttons both
 * call the fragment's onClick, which picks the action by view id.
 */
public class LoginSystemFragment_ViewBinding implements Unbinder {
  private LoginSystemFragment target;

  private View switchAccountView;

  private View otherLoginView;

  public LoginSystemFragment_ViewBinding(final LoginSystemFragment target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = c_2.e(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mAvatar = c_2.e(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    target.mAccount = c_2.e(source, R.id.account, "field 'mAccount'", TextView.class);
    view = c_2.d(source, R.id.switch_account, "method 'onClick'");
    switchAccountView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
    view = c_2.d(source, R.id.other_login, "method 'onClick'");
    otherLoginView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void b(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void a() {
    LoginSystemFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mTitleBar = null;
    target.mAvatar = null;
    target.mAccount = null;

    switchAccountView.setOnClickListener(null);
    switchAccountView = null;
    otherLoginView.setOnClickListener(null);
    otherLoginView = null;
  }
}
