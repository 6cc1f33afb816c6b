/*
 * Binds TestActivity's title bar, recycler view and station tab view by id from the activity
 * window's decor view, and clears those fields on unbind.
 */
package com.xiaomi.mico.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.widget.HorizontalScrollStationTabView;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(TestActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a wrong view type throws, and the message names
    // the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.stationView = Utils.findRequiredViewAsType(source, R.id.stations, "field 'stationView'", HorizontalScrollStationTabView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call hit the exception above, and it drops the
    // reference to the activity.
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.stationView = null;
  }
}
