/*
 * Connects FavouriteActivityV2's three @BindView fields to the views with the matching ids, and
 * clears them again. The one-argument constructor finds the views in the activity window's decor
 * view. Utils.findRequiredViewAsType checks that each id is present and has the expected type.
 * unbind nulls both the fields and the stored target.
 */
package com.xiaomi.mico.music.favourite;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;

public class FavouriteActivityV2_ViewBinding implements Unbinder {
  private FavouriteActivityV2 target;

  @UiThread
  public FavouriteActivityV2_ViewBinding(FavouriteActivityV2 target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FavouriteActivityV2_ViewBinding(FavouriteActivityV2 target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.favourite_title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.favourite_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.favourite_view_pager, "field 'mViewPager'", PagingViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavouriteActivityV2 target = this.target;
    // Because target is nulled below, calling unbind a second time reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTabLayout = null;
    target.mViewPager = null;
  }
}
