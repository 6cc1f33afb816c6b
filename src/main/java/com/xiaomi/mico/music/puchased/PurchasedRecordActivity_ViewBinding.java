/*
 * Fills the activity's four annotated view fields from the given root view, looking each one up by
 * id and checking its type through ButterKnife's Utils; a missing view or a wrong type fails
 * during construction. unbind clears the same fields and can run only once.
 */
package com.xiaomi.mico.music.puchased;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerControler;

public class PurchasedRecordActivity_ViewBinding implements Unbinder {
  private PurchasedRecordActivity target;

  public PurchasedRecordActivity_ViewBinding(PurchasedRecordActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titleBar'", TitleBar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", PagingViewPager.class);
    target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.playercontroller, "field 'mPlayerControler'", PlayerControler.class);
  }

  @Override
  public void unbind() {
    PurchasedRecordActivity target = this.target;
    // target is set to null right after this check, so a second unbind call throws here instead of
    // clearing fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.tabLayout = null;
    target.viewPager = null;
    target.mPlayerControler = null;
  }
}
