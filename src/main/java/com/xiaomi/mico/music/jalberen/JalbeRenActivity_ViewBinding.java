/*
 * Sets and clears JalbeRenActivity's title bar field for ButterKnife. The one-argument constructor
 * searches the window's decor view, so it must run after setContentView. unbind nulls target, so a
 * second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class JalbeRenActivity_ViewBinding implements Unbinder {
  private JalbeRenActivity target;

  @UiThread
  public JalbeRenActivity_ViewBinding(JalbeRenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JalbeRenActivity_ViewBinding(JalbeRenActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", 
        TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JalbeRenActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
  }
}
