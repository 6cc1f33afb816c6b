/*
 * Wires RecordListActivity's view fields to the views of an inflated layout, then clears them
 * again. The constructor looks up each of the nine views by id under the given root, casts it to
 * the field's declared type and stores it on the activity, so the activity can use those fields as
 * soon as construction returns. unbind() reverses this by nulling every field and dropping its own
 * reference to the activity. Each binding object can be unbound only once.
 */
package com.xiaomi.mico.module.elnetia;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.common.widget.TitleBar;

public class RecordListActivity_ViewBinding implements Unbinder {
  private RecordListActivity target;

  /**
   * Every lookup is a required one, so the error message string names the field that could not be
   * bound. This lets a missing id or a wrong view type be traced to the field quickly.
   */
  public RecordListActivity_ViewBinding(RecordListActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.layout_no_content, "field 'emptyView'", LinearLayout.class);
    target.expireView = Utils.findRequiredViewAsType(source, R.id.layout_content_expire, "field 'expireView'", LinearLayout.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.capacityTv = Utils.findRequiredViewAsType(source, R.id.capacity_tv, "field 'capacityTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_btn, "field 'addBtn'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordListActivity target = this.target;
    // The target is cleared before the fields are nulled, so any later call fails here instead of
    // touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.emptyView = null;
    target.expireView = null;
    target.lottieView = null;
    target.progressBar = null;
    target.capacityTv = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.addBtn = null;
  }
}
