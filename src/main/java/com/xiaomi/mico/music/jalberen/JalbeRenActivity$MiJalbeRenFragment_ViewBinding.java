package com.xiaomi.mico.music.jalberen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

/**
 * Sets and clears MiJalbeRenFragment's recycler view field. Because unbind nulls target, a second
 * unbind throws IllegalStateException instead of clearing the fields again.
 */
public class JalbeRenActivity$MiJalbeRenFragment_ViewBinding implements Unbinder {
  private JalbeRenActivity.MiJalbeRenFragment target;

  @UiThread
  public JalbeRenActivity$MiJalbeRenFragment_ViewBinding(
      JalbeRenActivity.MiJalbeRenFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_recycle_view, "field 'mRecyclerView'", 
        RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JalbeRenActivity.MiJalbeRenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
