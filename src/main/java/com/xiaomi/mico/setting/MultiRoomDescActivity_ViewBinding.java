/*
 * Binds MultiRoomDescActivity's single title bar field from the view tree and clears it again on
 * unbind. The one-argument constructor searches the window's decor view, and the lookup throws if
 * R.id.title_bar is absent or is not a TitleBar.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MultiRoomDescActivity_ViewBinding implements Unbinder {
  private MultiRoomDescActivity target;

  @UiThread
  public MultiRoomDescActivity_ViewBinding(MultiRoomDescActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MultiRoomDescActivity_ViewBinding(MultiRoomDescActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiRoomDescActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
