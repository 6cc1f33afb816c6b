/*
 * Binds a MusicFragmentV2K03's view fields to views found under a root view, wires two click
 * listeners, and undoes all of it on unbind. The constructor looks up each view by resource id and
 * assigns it to the fragment's field. For the search entrance and the search bar it also installs
 * listeners that forward clicks to target.onClick and target.onClickView. unbind may succeed only
 * once after construction; it clears every field it set and detaches both listeners.
 */
package com.xiaomi.mico.music;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;

public class MusicFragmentV2K03_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled; it is null after unbind, which is how a second unbind is
     * detected.
     */
    private MusicFragmentV2K03 target;

    /**
     * Kept apart from target.searchEntrance so that unbind can still detach the listener after the
     * fragment's field has been cleared.
     */
    private View viewSearchEntrance;

    /**
     * Same role as viewSearchEntrance, for the search bar view.
     */
    private View viewSearchBar;

    public MusicFragmentV2K03_ViewBinding(final MusicFragmentV2K03 target, View source) {
        this.target = target;

        View view;
        // If the id is missing under source, each lookup throws an exception whose message
        // includes the quoted description. The typed variant also throws if the view is not of the
        // given class.
        target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.music_coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
        target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.music_v2_app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
        target.mToolBar = Utils.findRequiredViewAsType(source, R.id.music_v2_toolbar, "field 'mToolBar'", Toolbar.class);
        target.smartTabLayout = Utils.findRequiredViewAsType(source, R.id.music_tab_layout, "field 'smartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.music_view_page, "field 'mViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.toolbar_search, "field 'searchEntrance' and method 'onClick'");
        target.searchEntrance = view;
        viewSearchEntrance = view;
        // The debouncing wrapper drops clicks that arrive in quick succession before it forwards
        // the view to the fragment's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mRatioBanner = Utils.findRequiredViewAsType(source, R.id.music_banner, "field 'mRatioBanner'", RatioBanner.class);
        target.layoutBanner = Utils.findRequiredViewAsType(source, R.id.layout_banner, "field 'layoutBanner'", CardView.class);
        target.tabLeftSpace = Utils.findRequiredView(source, R.id.tab_left_space, "field 'tabLeftSpace'");
        target.mainMenuRecycleView = Utils.findRequiredViewAsType(source, R.id.music_main_menu_recycle_view, "field 'mainMenuRecycleView'", RecyclerView.class);
        target.musicTabHelpView = Utils.findRequiredView(source, R.id.music_tab_help, "field 'musicTabHelpView'");
        view = Utils.findRequiredView(source, R.id.search_bar, "field 'searchBar' and method 'onClickView'");
        target.searchBar = view;
        viewSearchBar = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickView(v);
            }
        });
        target.searchWitcher = Utils.findRequiredViewAsType(source, R.id.search_witcher, "field 'searchWitcher'", CustomTextSwitcher.class);
    }

    @Override
    public void unbind() {
        MusicFragmentV2K03 target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a second unbind finds null above and throws instead of
        // touching the fragment again.
        this.target = null;

        target.mCoordinatorLayout = null;
        target.mAppBarLayout = null;
        target.mToolBar = null;
        target.smartTabLayout = null;
        target.mViewPager = null;
        target.searchEntrance = null;
        target.mRatioBanner = null;
        target.layoutBanner = null;
        target.tabLeftSpace = null;
        target.mainMenuRecycleView = null;
        target.musicTabHelpView = null;
        target.searchBar = null;
        target.searchWitcher = null;

        // Listeners are detached through the saved views because the fragment's own references are
        // already null at this point.
        viewSearchEntrance.setOnClickListener(null);
        viewSearchEntrance = null;
        viewSearchBar.setOnClickListener(null);
        viewSearchBar = null;
    }
}
