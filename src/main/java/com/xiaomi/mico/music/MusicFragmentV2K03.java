/*
 * Shows a music home page for one device, whose id comes in through the fragment arguments: a
 * banner carousel, a search bar that rotates hot words, a grid of menu icons and a tabbed pager of
 * content pages. Tabs arrive asynchronously from MusicTabLoader into onJalbeRenLoaded, which
 * rebuilds the pager through setupTabs. Exposure statistics start in exposeTab, which walks the
 * visible rows of the current tab through handleJalbeRenChild and reports each album once via
 * recordAlbum. The seen-album set is emptied by resetExposure on tab change, hide and pause.
 * EventBus subscriptions live from onCreateView to onDestroyView and reload tabs or menus when
 * device or source state changes.
 */
package com.xiaomi.mico.music;

import logging.Logger3;

import app.deduct.DeductContractDialogHelper;

import pager.TabPagerAdapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.ogaclejapan.smarttablayout.SmartTabIndicationInterpolator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoEventExt;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GlideUtils;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.main.adapter.MainMenuRecyclerAdapter;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.BaseJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.QQJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.adpter.BlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.DedaoBlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.KidsBlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.QQBlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.QQRankBlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.QQSingerBlockAdapter;
import com.xiaomi.mico.music.jalberen.adpter.QQStationAdapter;
import com.xiaomi.mico.music.jalberen.group.BlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.DedaoBlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.KidsBlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.QQBlockViewHolder;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenRankGroup;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenSingerGroup;
import com.xiaomi.mico.music.jalberen.group.QQJalbeRenStationGroup;
import com.xiaomi.mico.music.player.controller.PlayerSessionPool;
import com.xiaomi.mico.music.search.SearchManager;
import com.xiaomi.mico.opbar.HomeOpFragment;
import com.xiaomi.mico.ui.widget.CustomTextSwitcher;
import com.youth.banner.loader.ImageLoader;

import org.greenrobot.eventbus.Subscribe;

import app.stats2.RecyclerStatsUtilKt;
import app.stats2.StatsReporter;
import app.stats2.VisibleItemHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.Pair;

import app.dialog.SurroundSoundGuide;

import account2.SearchNavigator;

import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;

import app.diagnostics.LogChannels;

import mico.schema.SchemaRouter;

import menu.BaseMainMenu;

public class MusicFragmentV2K03 extends BaseFragment {
    /**
     * Last valid banner passed to updateBanner. The banner page listener and onBannerClick index
     * into its banners list, so it must describe the pages mRatioBanner shows. It stays null until
     * a valid banner arrives.
     */
    Banner banner;

    @BindView(R.id.layout_banner)
    CardView layoutBanner;
    @BindView(R.id.music_v2_app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.music_coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.music_banner)
    RatioBanner mRatioBanner;
    @BindView(R.id.music_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.music_v2_toolbar)
    Toolbar mToolBar;
    @BindView(R.id.music_view_page)
    ViewPager mViewPager;
    @BindView(R.id.music_main_menu_recycle_view)
    RecyclerView mainMenuRecycleView;
    @BindView(R.id.music_tab_help)
    View musicTabHelpView;

    @BindView(R.id.search_bar)
    @SuppressLint("NonConstantResourceId")
    View searchBar;
    @BindView(R.id.search_witcher)
    @SuppressLint("NonConstantResourceId")
    CustomTextSwitcher searchWitcher;
    @BindView(R.id.toolbar_search)
    View searchEntrance;
    @BindView(R.id.tab_left_space)
    View tabLeftSpace;

    /**
     * Set in onAttach by casting the attach context. It is used for the ad exposure tracker, the
     * preference lookup and the surround sound guide.
     */
    private Activity hostActivity;
    /**
     * Replaced by every showMainMenus call; onMicroMenuChanged swaps items on whichever instance
     * is current.
     */
    private MainMenuRecyclerAdapter menuAdapter;

    /**
     * Created in onCreateView, which calls checkDeductContract on it right away.
     */
    private DeductContractDialogHelper hotWordHelper;
    /**
     * Told the current tab key on each page selection, and asked to reload ads for every tab key
     * when tabs are first set up.
     */
    private TabAdController exposureTracker = new TabAdController();
    /**
     * Index of the tab whose content is being exposed. It stays -1 until the selectTab(0) posted
     * by setupTabs runs, and the -1 checks skip stats work before any tab exists.
     */
    private int selectedTab = -1;
    /**
     * Set by onPageSelected when the selected position equals selectedTab; while true, reaching
     * the idle scroll state does not restart exposure stats.
     */
    private boolean tabReselected = false;
    /**
     * Tab list from MusicTabLoader; its indexes line up with pager positions, tab views and
     * selectedTab.
     */
    private List<TabPagerAdapter.TabInfo> tabInfos;
    private TabPagerAdapter tabPagerAdapter;
    /**
     * Set by setupTabs: 13 and 17 when there are more than four tabs, 14 and 18 otherwise. The
     * drag interpolation scales tab text between these two sizes.
     */
    private float normalTextSize;
    private float selectedTextSize;
    /**
     * Album ids already reported in the current exposure session. recordAlbum reports an id only
     * while it is absent, until resetExposure clears the set.
     */
    private final HashSet recordedAlbumIds = new HashSet<>();
    /**
     * Limits the HomeOpFragment bar report to once per exposure session; resetExposure sets it
     * back to false.
     */
    private boolean homeOpReported = false;

    /**
     * Stores the device id under "arg_page_device_id", which getPageDeviceMico and
     * isPageDeviceSelected read back. A null id makes both treat the page as having no device.
     */
    public static MusicFragmentV2K03 newInstance(String pageDeviceId) {
        MusicFragmentV2K03 fragment = new MusicFragmentV2K03();
        Bundle args = new Bundle();
        args.putString("arg_page_device_id", pageDeviceId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns false when there is no adapter yet, when the position is negative (selectedTab still
     * -1), or when a BaseJalbeRenFragment has no RecyclerView yet. Otherwise it returns true,
     * including for pages that are not BaseJalbeRenFragment, where nothing is started.
     */
    private boolean exposeTab(int position) {
        if (tabPagerAdapter == null || position < 0) {
            return false;
        }

        Fragment fragment = tabPagerAdapter.getFragment(position);

        if (fragment instanceof BaseJalbeRenFragment) {
            RecyclerView jalbeRenRecyclerView = ((BaseJalbeRenFragment) fragment)
                    .getRecyclerView();
            if (jalbeRenRecyclerView == null) {
                return false;
            }

            // The callback receives the VisibleItemHandler, which handleJalbeRenChild uses for
            // nested lists, and the child index within the outer list.
            RecyclerStatsUtilKt.startScrollStats(jalbeRenRecyclerView, false, (interceptView, idx) ->
                    handleJalbeRenChild(jalbeRenRecyclerView, fragment, interceptView, idx));
        }
        return true;
    }

    /**
     * Called by setupTabs before the tab layout is bound to the pager again. setupTabs reruns on
     * every tab reload, so listeners left by an earlier setup are dropped here.
     */
    private void clearPageListeners() {
        mViewPager.clearOnPageChangeListeners();
    }

    /**
     * Without a resolvable page device the grid is left as it is; otherwise the menu list is built
     * for that device and shown.
     */
    private void loadMainMenus() {
        Admin.Mico mico = getPageDeviceMico();
        if (mico == null) {
            return;
        }

        List<? extends BaseMainMenu> menuItems = MusicMenuFactory.buildMenuItems(mico);
        showMainMenus(menuItems);
    }

    /**
     * Returns null when there are no arguments, no stored id, or MicoManager has no device for
     * that id.
     */
    private Admin.Mico getPageDeviceMico() {
        String pageDeviceId = getArguments() == null ? null :
                getArguments().getString("arg_page_device_id");
        return pageDeviceId == null ? null :
                MicoManager.getInstance().getMicoFromAllList(pageDeviceId);
    }

    /**
     * Runs the hot-word rotation only when more than 80% of the switcher's height is on screen.
     * For a 100 px switcher, 81 px visible starts the loop; 80 px stops it, since the comparison
     * is strict. A false result from getGlobalVisibleRect (fully off screen) also stops it.
     */
    private void checkSearchVisibility() {
        Rect searchBounds = new Rect();
        boolean visible = searchWitcher.getGlobalVisibleRect(searchBounds) &&
                searchBounds.height() > searchWitcher.getHeight() * 0.8;
        if (visible) {
            searchWitcher.startLoop();
        } else {
            searchWitcher.stopLoop();
        }
    }

    /**
     * Installs the image loader, the click handler and the page listener on the banner in one
     * chain. The listeners read the banner field, so they depend on updateBanner setting it before
     * the banner's pages change.
     */
    private void setupBanner() {
        this.mRatioBanner.setImageLoader(new ImageLoader() {
            private static final long serialVersionUID = -6726642545220538214L;

            public void displayImage(Context context, Object obj, ImageView imageView) {
                Banner.Item selectedItem = (Banner.Item) obj;
                // Items without data or with an empty image address are not loaded into the view.
                if (selectedItem.data != null && !TextUtils.isEmpty(selectedItem.data.image)) {
                    GlideUtils.loadWithMeasuredSize(context, selectedItem.data.image, imageView);
                }
            }
        }).setOnBannerListener((bannerIndex) -> MusicFragmentV2K03.this.onBannerClick(bannerIndex)).setOnPageChangeListener(
                new ViewPager.OnPageChangeListener() {
                    // Kept per listener, so only a repeat of the same position in a row is
                    // suppressed. Cycling through three banners 0, 1, 2, 0 reports every step.
                    int lastPosition = -1;

                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    public void onPageSelected(int position) {
                        // Page selections reported while mRatioBanner.isUpdating() is true are not
                        // counted as banner shows.
                        if (!mRatioBanner.isUpdating()) {
                            if (position != lastPosition) {
                                lastPosition = position;
                                String trackKey = (banner.banners.get(position)).trackKey;
                                // The same show is recorded in both stats systems with the
                                // banner's trackKey.
                                StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BANNER,
                                        "trackKey", trackKey);

                                StatsReporter.showBanner(trackKey);
                            }
                        }
                    }

                    public void onPageScrollStateChanged(int state) {
                    }
                }
        );
    }

    /**
     * Seeds the switcher with SearchManager's current hot tags and then follows later changes
     * through LiveData. It must run after the view exists, because getViewLifecycleOwner throws
     * before that, which is why onViewCreated calls it.
     */
    private void setupSearch() {
        SearchManager sm = SearchManager.INSTANCE;
        Pair<List<String>, List<String>> hotTags = sm.getHotKeyTag();
        this.searchWitcher.setLoopDuration(7000L);
        this.searchWitcher.setDisplayInfoList(hotTags.getFirst(), hotTags.getSecond());
        sm.getHotKeyTagData().observe(this.getViewLifecycleOwner(), this::onHotKeyTagChanged);
        this.searchWitcher.setTextSwitchListener(StatsReporter::showSearchBarSwitch);
        // This is a second offset listener; onAppBarOffset rechecks the search visibility whenever
        // the bar is not fully expanded.
        this.mAppBarLayout.addOnOffsetChangedListener(this::onAppBarOffset);
    }

    /**
     * Picks the tab style from the tab count. For example, five tabs get a scrollable, unevenly
     * spaced strip with 13 and 17 text, while four or fewer are spread evenly with 14 and 18. It
     * then binds a fresh pager adapter and resets to the first tab.
     */
    private void setupTabs() {
        if (this.tabInfos.size() > 4) {
            this.smartTabLayout.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            this.normalTextSize = 13.0F;
            this.selectedTextSize = 17.0F;
            this.smartTabLayout.setDistributeEvenly(false);
            this.smartTabLayout.setCustomTabView(R.layout.item_music_tab_title, R.id.item_title);
        } else {
            this.smartTabLayout.setIndicationInterpolator(SmartTabIndicationInterpolator.SMART);
            this.smartTabLayout.setCustomTabView(R.layout.item_music_tab_title, R.id.item_title);
            this.normalTextSize = 14.0F;
            this.selectedTextSize = 18.0F;
            this.smartTabLayout.setDistributeEvenly(true);
        }

        // A new adapter on the child fragment manager is built on every reload, replacing the
        // previous tab pages.
        this.tabPagerAdapter = new TabPagerAdapter(this.getChildFragmentManager(), this.tabInfos);
        this.mViewPager.setAdapter(this.tabPagerAdapter);
        this.clearPageListeners();
        this.smartTabLayout.setViewPager(this.mViewPager);
        // Keeps one page on each side of the current one in the Taiwan area, and four elsewhere.
        if (ApiConstants.isAreaCodeInTaiWan()) {
            this.mViewPager.setOffscreenPageLimit(1);
        } else {
            this.mViewPager.setOffscreenPageLimit(4);
        }

        // Every setup, including reloads, returns the pager to the first tab.
        this.mViewPager.setCurrentItem(0);

        // Reports the first tab's title directly in both stats systems, reading it from the custom
        // tab view as a TextView.
        View tab = this.smartTabLayout.getTabAt(0);
        if (tab != null) {
            StatManger.INSTANCE.recordCountEvent(StatKey.HOMEPAGE_MUSIC_TAB,
                    "tab", ((TextView) tab).getText().toString());

            StatsReporter.showChannelTab(((TextView) tab).getText().toString());
        }

        // The posted steps run after the current layout pass, in order: scroll the strip to its
        // start, report tab 0 to the ad tracker, then style and mark tab 0 as selected. Starting
        // exposure on tab 0 is delayed 100 ms so it follows them.
        this.smartTabLayout.post(this::scrollTabsToStart);
        this.smartTabLayout.post(() -> this.reportTabExposure(0));
        this.smartTabLayout.post(() -> this.selectTab(0));
        this.smartTabLayout.postDelayed(() -> this.loadTab(0), 100L);
    }

    /**
     * True only when this page's device id equals the device currently selected in
     * PlayerSessionPool. It is false when either value is absent.
     */
    private boolean isPageDeviceSelected() {
        String pageDeviceId = this.getArguments() == null ? null : this.getArguments()
                .getString("arg_page_device_id");
        return pageDeviceId != null && pageDeviceId.equals(PlayerSessionPool.INSTANCE
                .getSelectedDeviceId().getValue());
    }

    private boolean isPageDeviceK03() {
        Admin.Mico mico = this.getPageDeviceMico();
        return mico != null && MicoManager.getInstance().isCurrentMicoK03(mico);
    }

    /**
     * Reads the item at the visible position from the concrete adapter and reports it with a
     * 1-based position, so index 0 is reported as position 1. It returns null to satisfy the
     * Kotlin Unit callback.
     */
    private Unit recordBlockItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((BlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Uses the same 1-based mapping as recordBlockItem. The cast matches the adapter type that
     * handleJalbeRenChild checked before passing this in.
     */
    private Unit recordQQBlockItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((QQBlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Uses the same 1-based reporting as recordBlockItem, for the rank adapter chosen in
     * handleJalbeRenChild.
     */
    private Unit recordQQRankItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((QQRankBlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Uses the same 1-based reporting as recordBlockItem, for the singer adapter chosen in
     * handleJalbeRenChild.
     */
    private Unit recordQQSingerItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((QQSingerBlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Uses the same 1-based reporting as recordBlockItem, for the kids adapter chosen in
     * handleJalbeRenChild.
     */
    private Unit recordKidsItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((KidsBlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Uses the same 1-based reporting as recordBlockItem, for the Dedao adapter chosen in
     * handleJalbeRenChild.
     */
    private Unit recordDedaoItem(JalbeRen.Block block, RecyclerView.Adapter<?> baseAdapter, Integer position) {
        JalbeRen.Item item = (JalbeRen.Item) ((DedaoBlockAdapter) baseAdapter).getItem(position);
        this.recordAlbum(block, item, position + 1);
        return null;
    }

    /**
     * Treats position as an index into the list's currently attached child views, not an adapter
     * position. It records only children whose holder is a StationCategoryViewHolder, reported as
     * position plus one.
     */
    private Unit recordStationItem(RecyclerView recyclerView, JalbeRen.Block block, Integer position) {
        RecyclerView.ViewHolder bindView = recyclerView.getChildViewHolder(recyclerView.getChildAt(position));
        if (bindView instanceof QQStationAdapter.StationCategoryViewHolder) {
            JalbeRen.Item item = ((QQStationAdapter.StationCategoryViewHolder) bindView).getItem();
            this.recordAlbum(block, item, position + 1);
        }

        return null;
    }

    /**
     * For a row laid out as a LinearLayout, takes its last child as the nested station list and
     * reports that list's visible items with the shared block. Other row shapes are skipped.
     */
    private Unit handleRowBlocks(RecyclerView recyclerView, JalbeRen.Block block, VisibleItemHandler visibleHandler, Integer index) {
        View itemView = recyclerView.getChildAt(index);
        if (itemView instanceof LinearLayout) {
            LinearLayout row = (LinearLayout) itemView;
            View linearLayout = row.getChildAt(row.getChildCount() - 1);
            if (linearLayout instanceof RecyclerView) {
                RecyclerView recyclerView2 = (RecyclerView) linearLayout;
                visibleHandler.forEachVisibleItem(recyclerView2, itemPosition -> this.recordStationItem(recyclerView2, block, itemPosition));
            }
        }
        return null;
    }

    /**
     * Handles one visible child of a tab's outer list in one of three ways. A FrameLayout is
     * treated as the HomeOpFragment bar slot. A RecyclerView child gets its items reported through
     * the record helper that matches its adapter. A LinearLayout in a QQJalbeRenFragment is
     * handled as a station row whose nested lists get their own exposure stats.
     */
    private Unit handleJalbeRenChild(RecyclerView recyclerView, Fragment fragment, VisibleItemHandler visibleHandler, Integer idx) {
        View itemView = recyclerView.getChildAt(idx);
        // The index can point past the attached children, for example after views are recycled, so
        // a missing view is ignored.
        if (itemView == null) {
            return null;
        }
        if (itemView instanceof FrameLayout) {
            // getChildFragmentManager throws on a fragment that is not attached, so a detached
            // page is logged and skipped.
            if (!fragment.isAdded()) {
                Logger3.tag(MusicFragmentV2K03.class.getSimpleName())
                        .log("the child Fragment is not attach, do not call getChildFragmentManager");
                return null;
            }
            Fragment childFragment = fragment.getChildFragmentManager().findFragmentByTag("HomeOpFragment");
            // Reports the bar only when the op fragment exists under that tag and is visible, and
            // only once per exposure session.
            if ((childFragment instanceof HomeOpFragment) && ((HomeOpFragment) childFragment).getVisible() && !homeOpReported) {
                StatsReporter.showBarItem(((HomeOpFragment) childFragment).getBarCode(),
                        ((HomeOpFragment) childFragment).getTailText(), false, null);
                homeOpReported = true;
            }
            return null;
        }

        // Each known holder type exposes an inner RecyclerView whose adapter decides how items are
        // read. An unknown holder leaves the adapter null, so nothing is recorded for that child.
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        RecyclerView.Adapter<?> baseAdapter = null;
        if (holder instanceof BlockViewHolder) {
            baseAdapter = ((BlockViewHolder) holder).getRecyclerView().getAdapter();
        } else if (holder instanceof QQBlockViewHolder) {
            baseAdapter = ((QQBlockViewHolder) holder).getRecyclerView().getAdapter();
        } else if (holder instanceof QQJalbeRenRankGroup.QQRankBlockViewHolder) {
            baseAdapter = ((QQJalbeRenRankGroup.QQRankBlockViewHolder) holder).getRecyclerView().getAdapter();
        } else if (holder instanceof QQJalbeRenSingerGroup.QQSingerBlockViewHolder) {
            QQJalbeRenSingerGroup.QQSingerBlockViewHolder viewHolder = (QQJalbeRenSingerGroup.QQSingerBlockViewHolder) holder;
            baseAdapter = viewHolder.getRecyclerView().getAdapter();
        } else if (holder instanceof QQJalbeRenStationGroup.QQStationViewHolder) {
            QQJalbeRenStationGroup.QQStationViewHolder viewHolder = (QQJalbeRenStationGroup.QQStationViewHolder) holder;
            baseAdapter = viewHolder.getRecyclerView().getAdapter();
        } else if (holder instanceof KidsBlockViewHolder) {
            KidsBlockViewHolder viewHolder = (KidsBlockViewHolder) holder;
            baseAdapter = viewHolder.getRecyclerView().getAdapter();
        } else if (holder instanceof DedaoBlockViewHolder) {
            DedaoBlockViewHolder viewHolder = (DedaoBlockViewHolder) holder;
            baseAdapter = viewHolder.getRecyclerView().getAdapter();
        }

        // Visible items are walked on the child view itself, while the adapter comes from the
        // holder. The block is read once per child and shared by every item callback.
        if (itemView instanceof RecyclerView) {
            RecyclerView recyclerView2 = (RecyclerView) itemView;
            // This local copy gives the lambdas below an effectively final adapter reference.
            RecyclerView.Adapter<?> visibleAdapter = baseAdapter;
            if (visibleAdapter instanceof BlockAdapter) {
                JalbeRen.Block block = ((BlockAdapter) visibleAdapter).getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordBlockItem(block, visibleAdapter, itemPosition));

            } else if (visibleAdapter instanceof QQBlockAdapter) {
                JalbeRen.Block block = ((QQBlockAdapter) visibleAdapter).getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordQQBlockItem(block, visibleAdapter, itemPosition));

            } else if (visibleAdapter instanceof QQRankBlockAdapter) {
                JalbeRen.Block block = ((QQRankBlockAdapter) visibleAdapter)
                        .getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordQQRankItem(block, visibleAdapter, itemPosition));

            } else if (visibleAdapter instanceof QQSingerBlockAdapter) {
                JalbeRen.Block block = ((QQSingerBlockAdapter) visibleAdapter).getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordQQSingerItem(block, visibleAdapter, itemPosition));

            } else if (visibleAdapter instanceof KidsBlockAdapter) {
                JalbeRen.Block block = ((KidsBlockAdapter) visibleAdapter).getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordKidsItem(block, visibleAdapter, itemPosition));

            } else if (visibleAdapter instanceof DedaoBlockAdapter) {
                JalbeRen.Block block = ((DedaoBlockAdapter) visibleAdapter).getBlock();
                visibleHandler.forEachVisibleItem(recyclerView2,
                        itemPosition -> this.recordDedaoItem(block, visibleAdapter, itemPosition));
            }

        } else if (fragment instanceof QQJalbeRenFragment && itemView instanceof LinearLayout) {
            LinearLayout stationRow = (LinearLayout) itemView;
            RecyclerView.ViewHolder stationViewHolder = recyclerView.getChildViewHolder(stationRow);
            JalbeRen.Block block = stationViewHolder instanceof QQJalbeRenStationGroup.QQStationViewHolder ?
                    ((QQStationAdapter) ((QQJalbeRenStationGroup.QQStationViewHolder) stationViewHolder)
                            .getRecyclerView().getAdapter())
                            .getBlock() : null;

            // Each RecyclerView inside the row gets its own exposure stats, whose callback goes
            // through handleRowBlocks.
            for (int i = 0; i < stationRow.getChildCount(); ++i) {
                View linearLayout2 = stationRow.getChildAt(i);
                if (linearLayout2 instanceof RecyclerView) {
                    RecyclerView recyclerView3 = (RecyclerView) linearLayout2;
                    RecyclerStatsUtilKt.startExposureStats(recyclerView3, true, (view, position)
                            -> this.handleRowBlocks(recyclerView3, block, view, position));
                }
            }
        }
        return null;
    }

    /**
     * For an ad banner, the deeplink is tried first, then the landing page, and a "not supported"
     * toast appears if the deeplink fails and no landing page exists. A plain banner routes its
     * data url directly. The click is recorded in both stats systems whatever the routing result.
     */
    private void onBannerClick(int bannerIndex) {
        Banner.Item selectedBanner = banner.banners.get(bannerIndex);
        String uri;
        String schema;

        if (selectedBanner.miuiAdInfo != null) {
            uri = selectedBanner.miuiAdInfo.landingPageUrl;
            schema = selectedBanner.miuiAdInfo.deeplink;
        } else {
            uri = selectedBanner.data.url;
            schema = null;
        }

        if (!ContainerUtil.isEmpty(schema)) {
            if (!SchemaRouter.handleSchema(this.getContext(), schema)) {
                LogChannels.debugLogger.log("can't handle " + schema + ", handle url:" + uri);
                if (!ContainerUtil.isEmpty(uri)) {
                    SchemaRouter.handleSchema(this.getContext(), uri);
                } else {
                    ToastUtil.showToastResId(R.string.tip_nonsupport_op);
                }
            }

        } else {
            SchemaRouter.handleSchema(this.getContext(), uri);
        }

        StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_BANNER, "trackKey", selectedBanner.trackKey);
        StatsReporter.clickBanner(selectedBanner.trackKey);
    }

    /**
     * Replaces the rotating words and rechecks visibility, so the loop starts or stops with the
     * new list.
     */
    private void onHotKeyTagChanged(Pair<List<String>, List<String>> hotTags) {
        this.searchWitcher.setDisplayInfoList(hotTags.getFirst(), hotTags.getSecond());
        this.checkSearchVisibility();
    }

    /**
     * Offset 0 (fully expanded) is skipped; any collapsed offset rechecks whether the switcher is
     * still mostly on screen.
     */
    private void onAppBarOffset(AppBarLayout appBarLayout, int verticalOffset) {
        if (Math.abs(verticalOffset) > 0) {
            this.checkSearchVisibility();
        }
    }

    /**
     * Posted from setupTabs so the tab strip is scrolled after it has been laid out.
     */
    private void scrollTabsToStart() {
        this.smartTabLayout.fullScroll(17);
    }

    /**
     * Sets the tracker's current tab to the key at this position, then reloads ads for the keys of
     * all tabs in list order.
     */
    private void reportTabExposure(int position) {
        if (this.exposureTracker != null) {
            this.exposureTracker.setCurrentTab(this.hostActivity,
                    (this.tabInfos.get(position)).tabKey);
            this.exposureTracker.reloadAds(this.hostActivity,
                    this.tabInfos.stream().map((in) -> in.tabKey).collect(Collectors.toList()));
        }
    }

    /**
     * Restyles first, then records the position; setting selectedTab enables the paths guarded by
     * the -1 checks.
     */
    private void selectTab(int position) {
        this.updateTabTextStyles(position);
        this.selectedTab = position;
    }

    /**
     * Starts exposure stats for the page at this position; exposeTab's result is not used here.
     */
    private void loadTab(int position) {
        this.exposeTab(position);
    }

    /**
     * A null or invalid banner keeps the previous banner and its pages. The carousel is made
     * visible either way, so an empty cache entry still shows the view.
     */
    private void updateBanner(Banner input) {
        if (null != input && input.isValid()) {
            this.banner = input;
            this.mRatioBanner.update(input.banners);
        }
        mRatioBanner.setVisibility(View.VISIBLE);
    }

    /**
     * Only restyles the tabs; the selection change and its stats arrive through onPageSelected.
     */
    private void onTabClicked(int position) {
        this.updateTabTextStyles(position);
    }

    private void loadBanner() {
        // Cached banner first, then the fresh one from the server
        rx.Observable.<Banner>create(emitter -> {
            // Emits the cached value even when it is null; updateBanner ignores null.
            emitter.onNext((Banner) Cache.getValue("MUSIC_SECTION_BANNER", Banner.class));
            emitter.onCompleted();
        }).concatWith(ObservableApiHelper.getBannerForHomePage().doOnNext((banner) -> {
            if (banner.isValid()) {
                Cache.put("MUSIC_SECTION_BANNER", banner);
            }

        })).compose((rx.Observable.Transformer<Banner, Banner>) this.getRxLifecycle()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe((banner) ->
                MusicFragmentV2K03.this.updateBanner(banner), Logger3::logError);
    }

    /**
     * Results that arrive after the fragment is detached are dropped. Otherwise the tab list is
     * replaced and the pager rebuilt.
     */
    private void onJalbeRenLoaded(ArrayList musicTabs) {
        if (isAdded()) {
            this.tabInfos = musicTabs;
            this.setupTabs();
        }
    }

    /**
     * Skips a null block, a null album or an id already in recordedAlbumIds. Ids are compared by
     * equals in the HashSet, and the position is sent as a long.
     */
    private void recordAlbum(JalbeRen.Block block, JalbeRen.Item album, int position) {
        if (block != null && album != null && !this.recordedAlbumIds.contains(album.id)) {
            Logger3.tag("MusicFragmentV2K03").w("recordAlbum: album.id = " + album.id);
            this.recordedAlbumIds.add(album.id);
            StatsReporter.showAlbumInBlock(block, new Pair<>((long) position, album));
        }
    }

    /**
     * Posts three recommend-switch events on the default bus, each to its own subscribers.
     */
    private void sendRecommendSwitchEvents() {
        org.greenrobot.eventbus.EventBus.getDefault().post(new MicoEvent.QQRecomendSwitchEvent());
        org.greenrobot.eventbus.EventBus.getDefault().post(new MusicEvent.NERecommendSwitchEvent());
        org.greenrobot.eventbus.EventBus.getDefault().post(new MusicEvent.KGRecommendSwitchEvent());
    }

    /**
     * Makes the tab at the given position large and bold, and every other tab normal. A position
     * outside the tab range, such as -1, leaves all tabs normal. Tab views that are not created
     * yet are skipped.
     */
    private void updateTabTextStyles(int selectedTabPosition) {
        if (this.tabPagerAdapter != null) {
            int tabCount = this.tabPagerAdapter.getCount();

            for (int i = 0; i < tabCount; ++i) {
                TextView tabTextView = (TextView) this.smartTabLayout.getTabAt(i);
                if (tabTextView != null) {
                    if (i == selectedTabPosition) {
                        tabTextView.setTextSize(this.selectedTextSize);
                        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    } else {
                        tabTextView.setTextSize(this.normalTextSize);
                        tabTextView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    }
                }
            }
        }
    }

    /**
     * Clearing the set lets albums be reported again in the next exposure session. Both collectors
     * are stopped through static calls.
     */
    private void resetExposure() {
        this.recordedAlbumIds.clear();
        this.homeOpReported = false;
        RecyclerStatsUtilKt.stopExposureStats();
        RecyclerStatsUtilKt.stopScrollStats();
    }

    /**
     * Without a page device the current tabs are kept. Otherwise the loader's result comes back
     * through onJalbeRenLoaded.
     */
    private void loadJalbeRen() {
        Admin.Mico mico = this.getPageDeviceMico();
        if (mico == null) {
            LogChannels.debugLogger.log("setJalberen ignored: no page device");
            return;
        }

        MusicTabLoader.getInstance().loadTabs(this.getContext(), mico,
                (jalbeRenList) -> MusicFragmentV2K03.this.onJalbeRenLoaded(jalbeRenList));
    }

    /**
     * Hiding ends the exposure session, and clears the stats tab name unless statsOnly is set.
     * Showing restores the selected tab's title and restarts exposure on it, but only once a tab
     * has been selected. onPause and onActivate pass statsOnly as true, while onHiddenChanged
     * passes false.
     */
    private void updatePageVisibility(boolean hidden, boolean statsOnly) {
        if (hidden) {
            this.resetExposure();
            if (!statsOnly) {
                StatsReporter.setCurrentTab("");
            }
        } else {
            if (this.selectedTab != -1) {
                if (!statsOnly) {
                    StatsReporter.setCurrentTab((this.tabInfos.get(this.selectedTab))
                            .title.toString());
                }

                this.exposeTab(this.selectedTab);
            }
        }
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        // Before setupTabs has selected a tab there is nothing to expose.
        if (this.selectedTab != -1) {
            this.updatePageVisibility(false, true);
        }
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host context is an Activity.
        this.hostActivity = (Activity) context;
    }

    @OnClick
    public void onClick(View view) {
        SearchNavigator.INSTANCE.startSearch(this.getContext());
        StatsReporter.clickSearchIcon(null);
    }

    @OnClick
    public void onClickView(View view) {
        String hintText = this.searchWitcher.getCurrentPrimaryText();
        Intent intent = SearchNavigator.INSTANCE.createSearchIntent(this.getContext(), hintText);
        Rect rect = new Rect();
        this.searchBar.getGlobalVisibleRect(rect);
        ActivityOptions options = ActivityOptions.makeClipRevealAnimation(
                this.searchBar, -this.searchBar.getLeft(), rect.height(),
                DensityUtils.getScreenWidth(this.getContext()), DensityUtils.getScreenHeight(this.getContext()));
        this.startActivity(intent, options.toBundle());
        StatsReporter.clickSearchIcon(CommonExtKt.nullToEmpty(hintText));
        this.searchWitcher.advance();
    }

    /**
     * Views are bound first because everything below uses them. setupBanner runs before loadBanner
     * so the loader and listeners are in place when the cached banner arrives. Tab loading starts
     * early and finishes asynchronously through onJalbeRenLoaded.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_v2_k03, container, false);
        ButterKnife.bind(this, view);

        StatusBarUtil.applyStatusBarIfNeeded(this.getHostActivity(), mToolBar);
        this.loadJalbeRen();

        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // 50 dp in pixels; below this collapse distance the banner keeps full opacity.
            final int limit = DensityUtils.dpToPx(getContext(), 50.0F);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded, a magnitude of at least totalScrollRange
                // means fully collapsed, and anything between is a partial collapse.
                int verticalOffsetAbs = Math.abs(verticalOffset);
                int totalScrollRange = appBarLayout.getTotalScrollRange();
                // Offset 0 means fully expanded, so the banner plays at full opacity and the
                // collapsed-only entrance is hidden.
                if (verticalOffset == 0) {
                    searchEntrance.setVisibility(View.GONE);
                    tabLeftSpace.setVisibility(View.GONE);
                    mRatioBanner.startAutoPlay();
                    mRatioBanner.setAlpha(1.0F);
                    musicTabHelpView.setVisibility(View.GONE);
                } else if (verticalOffsetAbs >= totalScrollRange) {
                    // When fully collapsed, the banner is hidden and stopped while the help view,
                    // search entrance and spacer show.
                    mRatioBanner.setVisibility(View.INVISIBLE);
                    mRatioBanner.stopAutoPlay();
                    layoutBanner.setVisibility(View.INVISIBLE);
                    musicTabHelpView.setVisibility(View.VISIBLE);
                    searchEntrance.setVisibility(View.VISIBLE);
                    tabLeftSpace.setVisibility(View.VISIBLE);
                } else {
                    // Restores the banner views only when coming back from the collapsed state.
                    if (mRatioBanner.getVisibility() != View.VISIBLE) {
                        mRatioBanner.setVisibility(View.VISIBLE);
                        layoutBanner.setVisibility(View.VISIBLE);
                        searchEntrance.setVisibility(View.GONE);
                        tabLeftSpace.setVisibility(View.GONE);
                    }

                    // With a 300 px range and a 150 px limit (50 dp at density 3): offset -240
                    // gives help alpha 0.8 and banner alpha 0.2. Offset -120 gives help alpha 0.4
                    // while the banner stays at 1.0, since 120 is not over the limit.
                    float alpha = 1.0F * (float) verticalOffsetAbs / (float) totalScrollRange;
                    float alphaOpp = 1.0F - alpha;
                    musicTabHelpView.setVisibility(View.VISIBLE);
                    musicTabHelpView.setAlpha(alpha);
                    if (verticalOffsetAbs > limit) {
                        mRatioBanner.setAlpha(alphaOpp);
                    } else {
                        mRatioBanner.setAlpha(1.0F);
                    }

                }
            }
        });

        // The registration is paired with unregister in onDestroyView, so events reach this
        // fragment only while its views exist.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        this.smartTabLayout.setOnTabClickListener((position) -> this.onTabClicked(position));
        // Animates tab text sizes during drags, restarts exposure when scrolling settles, and
        // handles selection stats.
        this.smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Drag direction: 1 toward the next page, -1 toward the previous one, 0 until the
            // first drag frame picks one.
            private int direction;
            private int state;
            private int previousState;
            private int currentPosition;
            private int nextPosition;
            private int idlePosition;
            private final float screenWidth = DensityUtils.getScreenWidth(getContext());
            private final float halfWidth =
                    DensityUtils.getScreenWidth(getContext()) / 2.0F;

            // On reaching idle, exposure restarts on the selected tab unless the same tab was just
            // reselected.
            public void onPageScrollStateChanged(int newState) {
                this.previousState = this.state;
                this.state = newState;
                if (newState == ViewPager.SCROLL_STATE_IDLE) {
                    if (!tabReselected) {
                        exposeTab(selectedTab);
                    }
                }
            }

            // Interpolates the tab text sizes while the user drags the pager
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Interpolates only during a drag or right after one. Settling caused by
                // setCurrentItem or a tab click, with no drag, keeps the sizes set by
                // updateTabTextStyles.
                if (this.previousState == ViewPager.SCROLL_STATE_DRAGGING || this.state == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (this.direction == 0) {
                        // ViewPager reports the left page as position. A small offset on the first
                        // drag frame means moving right to position + 1; a large one means moving
                        // left back onto position.
                        this.direction = positionOffsetPixels < this.halfWidth ? 1 : -1;
                    }

                    if (positionOffsetPixels > 0) {
                        // The fraction of a screen width scrolled. With sizes 14 and 18 and delta
                        // 0.1 moving forward, the current tab gets 18 × 0.9 = 16.2 and the next
                        // gets 14 × 1.1 = 15.4.
                        float delta = positionOffsetPixels / screenWidth;
                        TextView currentText;
                        TextView nextText;
                        float currentTargetSize;
                        float nextTargetSize;

                        if (this.direction > 0) {
                            this.currentPosition = position;
                            this.nextPosition = position + this.direction;
                            currentTargetSize = selectedTextSize * (1.0F - delta);
                            nextTargetSize = normalTextSize * (delta + 1.0F);

                        } else {
                            this.nextPosition = position;
                            this.currentPosition = position + 1;
                            // Moving backward, delta starts near 1. At 0.9 the current tab gets 18
                            // × 0.9 = 16.2 and the previous gets 1.1 × 14 = 15.4, mirroring the
                            // forward case.
                            currentTargetSize = selectedTextSize * delta;
                            nextTargetSize = (2.0F - delta) * normalTextSize;
                        }

                        currentText = (TextView) smartTabLayout
                                .getTabAt(this.currentPosition);
                        nextText = (TextView) smartTabLayout
                                .getTabAt(this.nextPosition);
                        // The clamps keep both sizes between the normal and selected sizes.
                        currentText.setTextSize(Math.max(normalTextSize, currentTargetSize));
                        nextText.setTextSize(Math.min(selectedTextSize, nextTargetSize));

                    } else {
                        // An offset of 0 means the page has come to rest. The direction is cleared
                        // so the next drag picks a new one, and the resting tab goes back to the
                        // selected size.
                        this.direction = 0;
                        this.idlePosition = position;
                        TextView idleText = (TextView) smartTabLayout
                                .getTabAt(this.idlePosition);
                        idleText.setTextSize(selectedTextSize);
                    }
                }
            }

            public void onPageSelected(int position) {
                updateTabTextStyles(position);

                String tabTitle = ((TextView) MusicFragmentV2K03.this.smartTabLayout
                        .getTabAt(position)).getText().toString();
                StatsReporter.showChannelTab(tabTitle);
                StatManger.INSTANCE.recordCountEvent(StatKey.HOMEPAGE_MUSIC_TAB, "tab", tabTitle);

                if (exposureTracker != null) {
                    exposureTracker.setCurrentTab(hostActivity,
                            (tabInfos.get(position)).tabKey);
                }
                // Selecting the tab already in selectedTab only marks a reselect. A new tab ends
                // the old session before selectedTab moves, so the following idle state exposes
                // the new tab with an empty seen set.
                if (selectedTab == position) {
                    tabReselected = true;

                } else {
                    tabReselected = false;
                    resetExposure();
                    selectedTab = position;
                }
            }
        });

        this.setupBanner();
        this.loadBanner();
        this.loadMainMenus();

        // The deduction-contract check runs once per view creation.
        this.hotWordHelper = new DeductContractDialogHelper(this.getHostActivity());
        this.hotWordHelper.checkDeductContract();
        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChanged event) {
        LogChannels.debugLogger.log("onCurrentMicoChanged");
        if (!this.isPageDeviceSelected()) {
            LogChannels.debugLogger.log("onCurrentMicoChanged ignored: page device is not selected");
            return;
        }

        Admin.Mico selectedMico = this.getPageDeviceMico();
        if (!this.isPageDeviceK03() || selectedMico == null) {
            LogChannels.debugLogger.log("onCurrentMicoChanged ignored: selected page device is no longer K03");
            return;
        }

        List<? extends BaseMainMenu> menuItems = MusicMenuFactory.buildMenuItems(selectedMico);
        this.showMainMenus(menuItems);
        this.sendRecommendSwitchEvents();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicTabEvent(MusicEvent.RecommendStateEvent event) {
        // Reloads tabs 1.5 s later through the coordinator's message queue.
        mCoordinatorLayout.postDelayed(() -> MusicFragmentV2K03.this.loadJalbeRen(), 1500L);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Stops bus delivery once the bound views are gone.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Hiding ends exposure and stops the word loop. Showing restarts exposure, and posts the
     * visibility check so it measures after layout.
     */
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.updatePageVisibility(hidden, false);
        if (!hidden) {
            this.searchWitcher.post(this::checkSearchVisibility);
        } else {
            this.searchWitcher.stopLoop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMicroMenuChanged(MicoEventExt.MicroMenuChangeEvent event) {
        // Updates the current adapter's items in place and reports every new icon.
        this.menuAdapter.setItems(event.mainMenus);
        if (!event.mainMenus.isEmpty()) {
            for (BaseMainMenu menuItem : event.mainMenus) {
                StatsReporter.showFunctionIcon(this.getResources().getString(menuItem.getIconRes()));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSourceChanged(MusicEvent.HistoryEvent event) {
        // A source history change reloads the tabs for the page device.
        this.loadJalbeRen();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicTabEvent(MicoEvent.XimalayaCustomStateChangedEvent event) {
        // A custom state change reloads the tabs for the page device.
        this.loadJalbeRen();
    }

    public void onPause() {
        super.onPause();
        // Pausing ends the exposure session without clearing the stats tab name; onActivate
        // resumes it.
        this.updatePageVisibility(true, true);
    }

    public void onResume() {
        super.onResume();
        // Posted so the switcher's on-screen size is measured after layout.
        this.searchWitcher.post(this::checkSearchVisibility);
    }

    public void onStop() {
        super.onStop();
        // Stops the hot-word rotation whenever the fragment is no longer visible.
        this.searchWitcher.stopLoop();
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The surround sound guide loads devices only while the "EVER_SHOW_DIALOG" preference is
        // false. setupSearch runs here because it needs the view lifecycle owner.
        if (!PreferenceUtils.getBoolean2(this.hostActivity, "EVER_SHOW_DIALOG", false)) {
            (new SurroundSoundGuide(this.hostActivity)).loadDevices();
        }
        this.setupSearch();
    }

    /**
     * Skipped when the fragment is not added. Otherwise it builds a new adapter on a five-column
     * grid each call and reports every icon with its tab.
     */
    public void showMainMenus(List<? extends BaseMainMenu> mainMenuList) {
        if (isAdded()) {
            menuAdapter = new MainMenuRecyclerAdapter(this.getContext(), mainMenuList, 2);
            mainMenuRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 5));
            mainMenuRecycleView.setAdapter(menuAdapter);
            if (!mainMenuList.isEmpty()) {
                for (BaseMainMenu menuItem : mainMenuList) {
                    StatsReporter.showFunctionIconWithTab(this
                            .getResources().getString(menuItem.getIconRes()));
                }
            }
        }
    }
}
