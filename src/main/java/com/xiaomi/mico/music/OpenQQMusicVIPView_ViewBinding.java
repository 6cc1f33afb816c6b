/*
 * ButterKnife binder that looks up the three views of an OpenQQMusicVIPView by id inside the
 * source view and assigns them to its fields; unbind clears them again.
 */
package com.xiaomi.mico.music;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class OpenQQMusicVIPView_ViewBinding implements Unbinder {
  private OpenQQMusicVIPView target;

  public OpenQQMusicVIPView_ViewBinding(OpenQQMusicVIPView target, View source) {
    this.target = target;

    // The lookup fails when the id is missing or the view has another type; the quoted string
    // names the field in that error.
    target.tvOpenVipDes = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_des, "field 'tvOpenVipDes'", TextView.class);
    target.tvToOpen = Utils.findRequiredViewAsType(source, R.id.tv_to_open, "field 'tvToOpen'", TextView.class);
    target.tvOpenVipIcon = Utils.findRequiredViewAsType(source, R.id.tv_open_vip_icon, "field 'tvOpenVipIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    OpenQQMusicVIPView target = this.target;
    // A null target means unbind already ran, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvOpenVipDes = null;
    target.tvToOpen = null;
    target.tvOpenVipIcon = null;
  }
}
