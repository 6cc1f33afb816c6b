/*
 * Connects MusicFragment's view fields and click handler to its layout, and releases them in
 * unbind. Only the menu and chat-log views get a DebouncingOnClickListener forwarding to
 * target.onClick, and they are kept so unbind can remove it. Every other view is only looked up
 * and assigned. unbind nulls all fields and throws if run twice.
 */
package com.xiaomi.mico.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.MusicSearchView;
import com.xiaomi.mico.music.player.PlayerIndicator;

public class MusicFragment_ViewBinding implements Unbinder {
  private MusicFragment target;

  private View menuView;
  private View chartLogView;

  @UiThread
  public MusicFragment_ViewBinding(final MusicFragment target, View source) {
    this.target = target;
    // mBackground and chartLogTipView are bound as plain View, so no type check is made for them.
    target.mBackground = Utils.findRequiredView(source, R.id.music_gradient_background, "field 'mBackground'");
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.music_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mSay = Utils.findRequiredViewAsType(source, R.id.music_say, "field 'mSay'", TextView.class);
    target.mKnowledge = Utils.findRequiredViewAsType(source, R.id.music_knowledge, "field 'mKnowledge'", TextView.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.music_tool_bar, "field 'mToolBar'", Toolbar.class);
    View view;
    // One lookup serves as both the click source and, after castView confirms it is a TextView,
    // the mMenu field.
    view = Utils.findRequiredView(source, R.id.music_menu, "field 'mMenu' and method 'onClick'");
    target.mMenu = Utils.castView(view, R.id.music_menu, "field 'mMenu'", TextView.class);
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayerIndicator = Utils.findRequiredViewAsType(source, R.id.music_player_indicator, "field 'mPlayerIndicator'", PlayerIndicator.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.music_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.music_view_pager, "field 'mViewPager'", ViewPager.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", MusicSearchView.class);
    view = Utils.findRequiredView(source, R.id.chart_log, "field 'chartLog' and method 'onClick'");
    target.chartLog = view;
    chartLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.chartLogTipView = Utils.findRequiredView(source, R.id.chart_log_tip, "field 'chartLogTipView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mBackground = null;
    target.mAppBarLayout = null;
    target.mSay = null;
    target.mKnowledge = null;
    target.mToolBar = null;
    target.mMenu = null;
    target.mPlayerIndicator = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.searchView = null;
    target.chartLog = null;
    target.chartLogTipView = null;

    // Detaching the forwarding listeners removes the views' references to the fragment.
    menuView.setOnClickListener(null);
    menuView = null;
    chartLogView.setOnClickListener(null);
    chartLogView = null;
  }
}
