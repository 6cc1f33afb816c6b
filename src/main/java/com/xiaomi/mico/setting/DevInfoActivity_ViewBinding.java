/*
 * Connects DevInfoActivity's view fields to a view tree. The constructor looks up each ID in
 * source and assigns the result, with findRequiredViewAsType failing when a view is missing or has
 * another type. unbind reverses this, and the cleared target stops it from being run twice.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class DevInfoActivity_ViewBinding implements Unbinder {
  private DevInfoActivity target;

  public DevInfoActivity_ViewBinding(DevInfoActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
    target.headerTv = Utils.findRequiredViewAsType(source, R.id.header_tv, "field 'headerTv'", TextView.class);
    target.uid = Utils.findRequiredViewAsType(source, R.id.uid, "field 'uid'", TextView.class);
    target.serviceToken = Utils.findRequiredViewAsType(source, R.id.service_token, "field 'serviceToken'", TextView.class);
    target.currentMicoInfo = Utils.findRequiredViewAsType(source, R.id.current_mico_info, "field 'currentMicoInfo'", TextView.class);
    target.tvCapability = Utils.findRequiredViewAsType(source, R.id.tv_capability, "field 'tvCapability'", TextView.class);
    target.tvGroupIds = Utils.findRequiredViewAsType(source, R.id.tv_group_ids, "field 'tvGroupIds'", TextView.class);
  }

  @Override
  public void unbind() {
    DevInfoActivity target = this.target;
    // A second unbind fails loudly instead of doing nothing, and clearing target first marks the
    // bindings as gone before the fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.headerTv = null;
    target.uid = null;
    target.serviceToken = null;
    target.currentMicoInfo = null;
    target.tvCapability = null;
    target.tvGroupIds = null;
  }
}
