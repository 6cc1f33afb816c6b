/*
 * Assigns the nine views of MicoSelectView from its inflated layout and sets them back to null in
 * unbind. No click handling is wired here: the name's click listener is set by hand in
 * MicoSelectView.init.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MicoSelectView_ViewBinding implements Unbinder {
  private MicoSelectView target;

  public MicoSelectView_ViewBinding(MicoSelectView target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field if the id is missing or the
    // view has another type.
    target.micoHomeTv = Utils.findRequiredViewAsType(source, R.id.mico_home_tv, "field 'micoHomeTv'", TextView.class);
    target.micoNameTv = Utils.findRequiredViewAsType(source, R.id.mico_name_tv, "field 'micoNameTv'", TextView.class);
    target.micoHomeBottomTv = Utils.findRequiredViewAsType(source, R.id.mico_home_bottom_tv, "field 'micoHomeBottomTv'", TextView.class);
    target.moreIv = Utils.findRequiredViewAsType(source, R.id.more_iv, "field 'moreIv'", ImageView.class);
    // powerAndHomeLayout and powerRatio are declared as plain View, so they need no cast check.
    target.powerAndHomeLayout = Utils.findRequiredView(source, R.id.powerAndHomeLayout, "field 'powerAndHomeLayout'");
    target.powerLayout = Utils.findRequiredViewAsType(source, R.id.power_layout, "field 'powerLayout'", FrameLayout.class);
    target.powerRatio = Utils.findRequiredView(source, R.id.power_ratio, "field 'powerRatio'");
    target.powerIv = Utils.findRequiredViewAsType(source, R.id.power_iv, "field 'powerIv'", ImageView.class);
    target.capacityTv = Utils.findRequiredViewAsType(source, R.id.capacity_tv, "field 'capacityTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MicoSelectView target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.micoHomeTv = null;
    target.micoNameTv = null;
    target.micoHomeBottomTv = null;
    target.moreIv = null;
    target.powerAndHomeLayout = null;
    target.powerLayout = null;
    target.powerRatio = null;
    target.powerIv = null;
    target.capacityTv = null;
  }
}
