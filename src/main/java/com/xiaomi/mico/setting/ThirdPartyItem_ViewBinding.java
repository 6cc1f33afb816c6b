/*
 * Fills ThirdPartyItem's five view fields by id from the inflated row when ButterKnife.bind runs
 * in initView, and a missing id fails during construction. unbind sets the fields back to null and
 * throws if it is called a second time.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ThirdPartyItem_ViewBinding implements Unbinder {
  private ThirdPartyItem target;

  public ThirdPartyItem_ViewBinding(ThirdPartyItem target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIcon'", ImageView.class);
    target.mtitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mtitle'", TextView.class);
    target.mMore = Utils.findRequiredViewAsType(source, R.id.more, "field 'mMore'", ImageView.class);
    target.mDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDesc'", TextView.class);
    target.mBeta = Utils.findRequiredViewAsType(source, R.id.beta, "field 'mBeta'", TextView.class);
  }

  @Override
  public void unbind() {
    ThirdPartyItem target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Set to null first so that the check above catches a repeated unbind.
    this.target = null;

    target.mIcon = null;
    target.mtitle = null;
    target.mMore = null;
    target.mDesc = null;
    target.mBeta = null;
  }
}
