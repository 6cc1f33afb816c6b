/*
 * Connects MusicFragmentV2's view fields and click handler to views in its layout, and undoes that
 * in unbind. The constructor looks up each id in source and assigns the fragment's fields. It
 * gives the four clickable views a DebouncingOnClickListener that forwards to target.onClick, and
 * keeps those views so unbind can detach the listeners. unbind nulls every field and can run once;
 * a second call throws.
 */
package com.xiaomi.mico.music;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.music.player.PlayerControler;

public class MusicFragmentV2_ViewBinding implements Unbinder {
  private MusicFragmentV2 target;

  private View menuView;
  private View chartLogView;
  private View searchEntranceView;
  /**
   * search_entrance has no fragment field; it is kept here only so unbind can clear its listener.
   */
  private View searchButton;

  @UiThread
  public  MusicFragmentV2_ViewBinding(final MusicFragmentV2 target,
      View source) {
    this.target = target;
    // findRequiredViewAsType throws an exception naming the field if the id is missing or the view
    // has another type.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.music_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mToolBar = Utils.findRequiredViewAsType(source, R.id.music_tool_bar, "field 'mToolBar'", Toolbar.class);
    View view;
    view = Utils.findRequiredView(source, R.id.music_menu, "field 'mMenu' and method 'onClick'");
    target.mMenu = Utils.castView(view, R.id.music_menu, "field 'mMenu'", TextView.class);
    menuView = view;
    // The debouncing listener drops clicks that arrive while a previous click is still being
    // handled, so rapid taps do not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPlayerControler = Utils.findRequiredViewAsType(source, R.id.music_control_view, "field 'mPlayerControler'", PlayerControler.class);
    target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'smartTabLayout'", SmartTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.music_view_pager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.chart_log, "field 'chartLog' and method 'onClick'");
    target.chartLog = view;
    chartLogView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_entrance_tw, "field 'searchEntrance' and method 'onClick'");
    target.searchEntrance = view;
    searchEntranceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRatioBanner = Utils.findRequiredViewAsType(source, R.id.music_banner, "field 'mRatioBanner'", RatioBanner.class);
    target.tabLeftSpace = Utils.findRequiredView(source, R.id.tab_left_space, "field 'tabLeftSpace'");
    view = Utils.findRequiredView(source, R.id.search_entrance, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicFragmentV2 target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target first makes a second unbind fail at the check above.
    this.target = null;

    target.mCoordinatorLayout = null;
    target.mAppBarLayout = null;
    target.mToolBar = null;
    target.mMenu = null;
    target.mPlayerControler = null;
    target.smartTabLayout = null;
    target.mViewPager = null;
    target.chartLog = null;
    target.searchEntrance = null;
    target.mRatioBanner = null;
    target.tabLeftSpace = null;

    // Detaching the listeners removes the views' references to the fragment through the forwarding
    // listeners.
    menuView.setOnClickListener(null);
    menuView = null;
    chartLogView.setOnClickListener(null);
    chartLogView = null;
    searchEntranceView.setOnClickListener(null);
    searchEntranceView = null;
    searchButton.setOnClickListener(null);
    searchButton = null;
  }
}
