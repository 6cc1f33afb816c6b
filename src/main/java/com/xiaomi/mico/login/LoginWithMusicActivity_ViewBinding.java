/*
 * Binds LoginWithMusicActivity's views and clicks. The constructor looks up each required view and
 * assigns it to the activity's fields. It sends clicks on both buttons to onClick through
 * debouncing listeners and keeps the button views so unbind can detach them. unbind clears all of
 * this and may run only once.
 */
package com.xiaomi.mico.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class LoginWithMusicActivity_ViewBinding implements Unbinder {
  private LoginWithMusicActivity target;

  private View viewLoginStartButton;

  private View viewLoginRegistButton;

  @UiThread
  public LoginWithMusicActivity_ViewBinding(LoginWithMusicActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginWithMusicActivity_ViewBinding(final LoginWithMusicActivity target, View source) {
    this.target = target;

    View view;
    // A required view missing from the layout makes the lookup throw. The quoted text names the
    // field in that error.
    target.protocol = Utils.findRequiredViewAsType(source, R.id.login_start_protocol, "field 'protocol'", TextView.class);
    target.loginCk = Utils.findRequiredViewAsType(source, R.id.login_ck_protocol, "field 'loginCk'", CheckBox.class);
    target.miRecyclerView = Utils.findRequiredViewAsType(source, R.id.mi_recycler_view, "field 'miRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.login_start_button, "method 'onClick'");
    viewLoginStartButton = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_regist_button, "method 'onClick'");
    viewLoginRegistButton = view;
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
    LoginWithMusicActivity target = this.target;
    // A second unbind throws, because the target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.protocol = null;
    target.loginCk = null;
    target.miRecyclerView = null;

    // Removing the listeners drops the anonymous classes' reference to the activity.
    viewLoginStartButton.setOnClickListener(null);
    viewLoginStartButton = null;
    viewLoginRegistButton.setOnClickListener(null);
    viewLoginRegistButton = null;
  }
}
