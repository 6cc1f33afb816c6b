/*
 * Binds the record-list activity's fields to views in its layout in Butter Knife style, and clears
 * them again. The constructor looks up each required id under the source view and assigns it to
 * the matching field on the target. Some fields are cast to a widget type and others are kept as a
 * plain View. unbind nulls the same fields and refuses to run twice.
 */
package com.xiaomi.mico.module.elnetia;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.common.widget.TitleBar;

public class RecordListV2Activity_ViewBinding implements Unbinder {
  private RecordListV2Activity target;

  /**
   * Utils.findRequiredView throws if an id is missing from the layout, so each id listed here must
   * exist in the inflated view.
   */
  public RecordListV2Activity_ViewBinding(RecordListV2Activity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    // emptyView, familyTopView and familyTopDivider are bound as a plain View without a type
    // check.
    target.emptyView = Utils.findRequiredView(source, R.id.empty_view, "field 'emptyView'");
    target.expireView = Utils.findRequiredViewAsType(source, R.id.expire_view, "field 'expireView'", LinearLayout.class);
    target.lottieView = Utils.findRequiredViewAsType(source, R.id.lottie_view, "field 'lottieView'", LottieAnimationView.class);
    target.albumImageView = Utils.findRequiredViewAsType(source, R.id.album_image_view, "field 'albumImageView'", ImageView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.capacityTv = Utils.findRequiredViewAsType(source, R.id.capacity, "field 'capacityTv'", TextView.class);
    target.familyTopView = Utils.findRequiredView(source, R.id.family_top_view, "field 'familyTopView'");
    target.familyTopDivider = Utils.findRequiredView(source, R.id.family_top_divider, "field 'familyTopDivider'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.addBtn = Utils.findRequiredViewAsType(source, R.id.add_photo, "field 'addBtn'", TextView.class);
    target.addLocal = Utils.findRequiredViewAsType(source, R.id.add_local, "field 'addLocal'", TextView.class);
    target.addVelvavio = Utils.findRequiredViewAsType(source, R.id.add_velvavio, "field 'addVelvavio'", TextView.class);
    target.toVelvavio = Utils.findRequiredViewAsType(source, R.id.to_velvavio, "field 'toVelvavio'", TextView.class);
  }

  @Override
  public void unbind() {
    RecordListV2Activity target = this.target;
    // A second call fails, because the target reference is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field keeps the activity from holding views after it is unbound.
    target.titleBar = null;
    target.emptyView = null;
    target.expireView = null;
    target.lottieView = null;
    target.albumImageView = null;
    target.progressBar = null;
    target.capacityTv = null;
    target.familyTopView = null;
    target.familyTopDivider = null;
    target.recyclerView = null;
    target.refreshLayout = null;
    target.addBtn = null;
    target.addLocal = null;
    target.addVelvavio = null;
    target.toVelvavio = null;
  }
}
