/*
 * Fills the activity's title bar and recycler view fields from a view tree and clears them again
 * on unbind. The one-argument constructor searches the window's decor view.
 */
package com.xiaomi.mico.music.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SectionDetailActivity_ViewBinding implements Unbinder {
  private SectionDetailActivity target;

  @UiThread
  public SectionDetailActivity_ViewBinding(SectionDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SectionDetailActivity_ViewBinding(SectionDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and puts
    // the quoted field name in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.detail_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.linear_recycle_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SectionDetailActivity target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
  }
}
