/*
 * Fills in MiAuthWebActivity's three view fields and clears them again. ButterKnife.bind(activity)
 * uses the first constructor, which searches the window's decor view. Each lookup throws if the id
 * is missing or the view has the wrong type, and the thrown message names the field.
 */
package com.xiaomi.mico.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MiAuthWebActivity_ViewBinding implements Unbinder {
  private MiAuthWebActivity target;

  @UiThread
  public MiAuthWebActivity_ViewBinding(MiAuthWebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MiAuthWebActivity_ViewBinding(MiAuthWebActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MiAuthWebActivity target = this.target;
    // unbind works once only. Clearing target first makes a second call throw instead of nulling
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mProgress = null;
    target.mContainer = null;
  }
}
