/*
 * Connects a SkillFragment.BannerViewHolder to its item view. The constructor finds the banner
 * carousel and the search text by id, casts them and stores them in the holder, and unbind clears
 * those fields again. A missing or wrongly typed view makes the lookup throw.
 */
package com.xiaomi.mico.tool;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RatioBanner;

public class SkillFragment$BannerViewHolder_ViewBinding implements Unbinder {
  private SkillFragment.BannerViewHolder target;

  @UiThread
  public SkillFragment$BannerViewHolder_ViewBinding(SkillFragment.BannerViewHolder target,
      View source) {
    this.target = target;

    target.mBanner = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_section_banner, "field 'mBanner'", RatioBanner.class);
    target.mSeachView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tool_section_seacher, "field 'mSeachView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkillFragment.BannerViewHolder target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.mSeachView = null;
  }
}
