/*
 * Binds FavBaseFragment's RecyclerView from the inflated fragment view and clears it on unbind. A
 * second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.music.favourite;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class FavBaseFragment_ViewBinding implements Unbinder {
  private FavBaseFragment target;

  @UiThread
  public FavBaseFragment_ViewBinding(FavBaseFragment target, View source) {
    this.target = target;

    // The view is required, so a missing id or wrong type makes the constructor throw.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavBaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
