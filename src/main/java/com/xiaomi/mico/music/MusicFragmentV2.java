/*
 * Builds the music home screen: a collapsing app bar with a rotating banner, a device menu and a
 * player control, above a ViewPager of content tabs whose set depends on account and capability
 * checks. onCreateView binds the views, wires the app-bar offset listener and the tab listeners,
 * registers on the EventBus and starts the banner load; onDestroyView unregisters. The banner
 * field holds the list that showBanner displays, and the banner's click and page listeners read it
 * by position. EventBus handlers rebuild the tabs when the music source changes and redraw the
 * menu when the current device changes. onAttach requires the host context to implement Listener.
 */
package com.xiaomi.mico.music;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.squareup.picasso.Picasso;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.AccountManager;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.adapter.FragmentPagerAdapter;
import com.xiaomi.mico.common.adapter.FragmentPagerAdapter.PagerItem;
import com.xiaomi.mico.common.application.AccountProfile;
import com.xiaomi.mico.common.application.MicoCapability;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.RatioBanner;
import com.xiaomi.mico.music.channel.ChannelRequest;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.ChildrenJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.CollectionFragment;
import com.xiaomi.mico.music.jalberen.KkboxJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.MiJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.QQJalbeRenFragment;
import com.xiaomi.mico.music.jalberen.RadioJalbeRenFragment;
import com.xiaomi.mico.music.player.PlayerControler;
import com.xiaomi.mico.music.search.SearchActivity;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

// 音乐主页
public class MusicFragmentV2 extends BaseFragment {
    /**
     * Tab text sizes in sp, the unit TextView.setTextSize uses by default. The drag animation in
     * onPageScrolled scales from the literals 17 and 14 and clamps its results to these two
     * values.
     */
    private static final float SELECTED_TEXT_SIZE = 17F;
    private static final float NORMAL_TEXT_SIZE = 14F;

    private enum BarState {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    @BindView(R.id.coordinator_layout) CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.music_app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.music_tool_bar) Toolbar mToolBar;
    @BindView(R.id.music_menu) TextView mMenu;
    @BindView(R.id.music_control_view) PlayerControler mPlayerControler;
    @BindView(R.id.tablayout) SmartTabLayout smartTabLayout;
    @BindView(R.id.music_view_pager) ViewPager mViewPager;
    @BindView(R.id.chart_log) View chartLog;
    @BindView(R.id.search_entrance_tw) View searchEntrance;
    @BindView(R.id.music_banner) RatioBanner mRatioBanner;
    @BindView(R.id.tab_left_space) View tabLeftSpace;

    private List<FragmentPagerAdapter.PagerItem> tabs;
    private FragmentPagerAdapter pagerAdapter;
    /**
     * Host callback, set in onAttach and called when the device menu is clicked.
     */
    private Listener listener;
    public interface Listener {
        void onMenuClick();
    }

    /**
     * Rethrows a failed cast with a clearer message, so a host without Listener fails at attach
     * rather than at the first menu click.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Host activity must implement MusicFragment.Listener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                       @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_v2, container, false);
        // init view
        ButterKnife.bind(this, view);
        mRatioBanner.setCorner(10.0F);
        ViewGroup.LayoutParams params = mAppBarLayout.getLayoutParams();
        // Height is the status bar plus 248 dp, so the banner area keeps its size under the status
        // bar; width is forced to the full screen width.
        params.height = StatusBarUtil.getStatusBarHeight(getContext()) + DisplayUtils.dpToPx(getContext(), 248.0F);
        params.width = DisplayUtils.getScreenWidth(getContext());
        mAppBarLayout.setLayoutParams(params);
        StatusBarUtil.applyStatusBarIfNeeded(getActivity(), mToolBar);
        // The chat-log entry is shown only when the talk-records capability check passes.
        chartLog.setVisibility(MicoCapability.hasGetTalkRecords() ? View.VISIBLE : View.GONE);
        initTabs();

        // Handles three cases: fully expanded (offset 0), fully collapsed (offset at least the
        // total scroll range) and in between. state starts at 0, so the first expansion does not
        // call show. The player control is shown only when coming from collapsed and hidden only
        // when coming from expanded. The in-between case leaves state unchanged, so a slow drag
        // from expanded to collapsed still hides the control once.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // 1: expanded, 2: collapsed
            int state;
            // Once the scroll passes this many pixels (50 dp), the toolbar hides and the banner
            // starts fading.
            int collapseThreshold = DisplayUtils.dpToPx(getContext(), 50.0F);

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int offsetY = Math.abs(verticalOffset);
                int totalScroll = appBarLayout.getTotalScrollRange();
                if (verticalOffset == 0) {
                    mToolBar.setVisibility(View.VISIBLE);
                    searchEntrance.setVisibility(View.GONE);
                    tabLeftSpace.setVisibility(View.GONE);
                    mRatioBanner.startAutoPlay();
                    if (state == 2) {
                        mPlayerControler.show();
                    }
                    mRatioBanner.setAlpha(1.0f);
                    state = 1;
                } else if (offsetY >= totalScroll) {
                    mToolBar.setVisibility(View.GONE);
                    // INVISIBLE rather than GONE keeps the banner's space in the layout while the
                    // bar is collapsed.
                    mRatioBanner.setVisibility(View.INVISIBLE);
                    searchEntrance.setVisibility(View.VISIBLE);
                    tabLeftSpace.setVisibility(View.VISIBLE);
                    mRatioBanner.stopAutoPlay();
                    if (state == 1) {
                        mPlayerControler.hide();
                    }
                    state = 2;
                } else {
                    // The first time the bar moves off full collapse, this restores the banner and
                    // hides the search entry and tab spacer, which are shown only while collapsed.
                    if (mRatioBanner.getVisibility() != View.VISIBLE) {
                        mRatioBanner.setVisibility(View.VISIBLE);
                        searchEntrance.setVisibility(View.GONE);
                        tabLeftSpace.setVisibility(View.GONE);
                    }
                    // The fade is linear in scroll: with a total range of 600 px and an offset of
                    // 300 px, alpha is 1 - 300/600 = 0.5. It is applied only past
                    // collapseThreshold; below that the banner stays opaque.
                    float alpha = 1 - offsetY * 1f / totalScroll;
                    if (offsetY > collapseThreshold) {
                        mToolBar.setVisibility(View.GONE);
                        mRatioBanner.setAlpha(alpha);
                    } else {
                        mRatioBanner.setAlpha(1.0f);
                        mToolBar.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
        initBanner();
        loadBanner();
        // Tapping a tab restyles the tabs directly; onPageSelected restyles them again once the
        // pager moves.
        smartTabLayout.setOnTabClickListener(new SmartTabLayout.OnTabClickListener() {
            @Override
            public void onTabClicked(int position) {
                selectTab(position);
            }
        });
        // While the user swipes, grows the tab being dragged toward and shrinks the tab being
        // left. onPageSelected then sets the final style.
        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int state;
            private int lastState;
            private float pageWidth = DisplayUtils.getScreenWidth(getContext());
            private float halfPageWidth = DisplayUtils.getScreenWidth(getContext()) / 2;
            // 1 when moving to the next page, -1 when moving to the previous one, and 0 until the
            // first scroll event of a drag decides it.
            private int direction;

            private int settledPosition;
            private int currentPosition;
            private int targetPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // state and lastState hold the last two ViewPager scroll states, where 1 means
                // dragging. Because either one may match, the settling phase right after a drag
                // still animates.
                if (lastState != 1 && state != 1) { // only while dragging
                    return;
                }
                if (direction == 0) {
                    // The first offset of a drag decides the direction. A forward swipe starts
                    // with a small offset, below half a page. A backward swipe reports the
                    // previous page with an offset near a full page.
                    direction = positionOffsetPixels < halfPageWidth ? 1 : -1;
                }

                float offset;
                if (positionOffsetPixels > 0) { // not settled
                    offset = positionOffsetPixels / pageWidth;

                    float targetSize, currentSize;
                    if (direction > 0) {
                        currentPosition = position;
                        targetPosition = position + direction;

                        // Example of a forward drag with pageWidth 1080 and 270 px: offset is
                        // 0.25, the current size is 0.75*17 = 12.75, clamped up to 14, and the
                        // target size is 1.25*14 = 17.5, clamped down to 17.
                        currentSize = (1 + (-1 * offset)) * 17;
                        targetSize = (1 + offset) * 14;
                    } else {
                        // Going backward, the pager reports the page on the left as position, so
                        // the page being left is position + 1. With 810 px of 1080, offset 0.75
                        // gives 12.75, clamped to 14, and (2 - 0.75)*14 = 17.5, clamped to 17.
                        currentPosition = position + 1;
                        targetPosition = position;

                        currentSize = offset * 17;
                        targetSize = (1 - offset + 1) * 14;
                    }
                    ((TextView) smartTabLayout.getTabAt(currentPosition)).setTextSize(Math.max(NORMAL_TEXT_SIZE, currentSize));
                    ((TextView) smartTabLayout.getTabAt(targetPosition)).setTextSize(Math.min(SELECTED_TEXT_SIZE, targetSize));
                } else { // settled
                    // An offset of 0 ends the drag; resetting direction lets the next drag decide
                    // it afresh.
                    direction = 0;
                    settledPosition = position;
                    ((TextView) smartTabLayout.getTabAt(position)).setTextSize(SELECTED_TEXT_SIZE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
                // Records which tab the user landed on, by its visible title.
                TextView tab = ((TextView) smartTabLayout.getTabAt(position));
                StatManger.INSTANCE.recordCountEvent(StatKey.HOMEPAGE_TAB, "tab", tab.getText().toString());
            }

            @Override
            public void onPageScrollStateChanged(int p1) {
                // Keeps the previous scroll state as well, because onPageScrolled checks both.
                lastState = state;
                state = p1;
            }
        });

        return view;
    }

    /**
     * @param position 选中需要更改样式的tab
     **/
    private void selectTab(int position) {
        // Sets position to bold 17 and every other tab to normal 14, skipping any index for which
        // getTabAt returns null. A position outside the adapter range leaves every tab normal.
        for (int i = 0, count = pagerAdapter.getCount(); i < count; i++) {
            TextView tab = (TextView) smartTabLayout.getTabAt(i);
            if (tab == null) {
                continue;
            }
            if (i == position) {
                tab.setTextSize(SELECTED_TEXT_SIZE);
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tab.setTextSize(NORMAL_TEXT_SIZE);
                tab.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
    }

    private void initBanner() {
        // The loader casts each path to Banner.Item, so the list passed to update must hold those
        // items. An item with no data or an empty image leaves its view unloaded.
        mRatioBanner.setImageLoader(new ImageLoader() {
            @Override
            public void displayImage(Context context, Object path, View imageView) {
                loadImage(context, path, (ImageView)imageView);
            }

            public void loadImage(Context context, Object path, ImageView imageView) {
                Banner.Item item = (Banner.Item) path;
                if (item.data == null || TextUtils.isEmpty(item.data.image)) {
                    return;
                }
                Picasso.with(context).load(item.data.image).h().into(imageView);
            }
        }).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Indexes into the banner field, which showBanner sets to the same list it hands
                // to the view.
                Banner.Item item = banner.banners.get(position);
                SchemaRouter.handleSchema(getContext(), item.data.url);
                StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_BANNER, "trackKey", item.trackKey);
            }
        }).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at -1 so the first page shown is always counted. A repeated selection of the
            // same page is not counted again.
            int lastPosition = -1;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                if (position != lastPosition) {
                    lastPosition = position;
                    Banner.Item item = banner.banners.get(position);
                    StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_BANNER, "trackKey", item.trackKey);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshMicoInfo();
        ChannelRequest.getInstance().loadIfNeeded();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Paired with the register call in onCreateView, so each created view registers once and a
        // destroyed view receives no events.
        EventBus.getDefault().unregister(this);
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Forwards page visibility to the player control; onInvisible passes the opposite change.
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        mPlayerControler.onPageVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        mPlayerControler.onPageInvisible();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mPlayerControler is null if no view was ever bound.
        if (mPlayerControler != null) {
            mPlayerControler.release();
        }
    }

    /**
     * Routes clicks from the bound views by id. Both search views open SearchActivity, and each
     * action records its own stat event.
     */
    @OnClick({R.id.music_menu, R.id.chart_log, R.id.search_entrance, R.id.search_entrance_tw})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_menu:
                listener.onMenuClick();
                break;
            case R.id.chart_log:
                SchemaRouter.handleSchema(getContext(), "mico://services/chatlog");
                StatManger.INSTANCE.recordCountEvent(StatKey.GOTO_TALKRECORD);
                break;
            case R.id.search_entrance:
            case R.id.search_entrance_tw:
                getContext().startActivity(new Intent(getContext(), SearchActivity.class));
                StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_SEARCH_BTN);
                break;
        }
    }

    /**
     * On a device switch, hides the player control and redraws the menu label and icon.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        if (null != mPlayerControler) {
            mPlayerControler.setVisibility(View.GONE);
        }
        refreshMicoInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoInfoUpdate(MicoEvent.CurrentMicoInfoEvent event) {
        refreshMicoInfo();
    }

    /**
     * A new music source changes which source tab exists. The tabs are rebuilt, and the channel
     * data is cleared and reloaded with no listener.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSourceChanged(MusicEvent.MusicSourceChangedEvent event) {
        initTabs();
        ChannelRequest.getInstance().clear();
        ChannelRequest.getInstance().load((IncompleteApiListener) null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNeedChangePlayerControler(MusicEvent.PlayerControlerChangeEvent event) {
        // Ignores the event while the fragment is not visible or before the player control is
        // bound.
        if (!isFragmentVisible() || mPlayerControler == null) {
            return;
        }
        if (event.shouldShow()) {
            mPlayerControler.show();
        } else if (event.shouldHide()) {
            mPlayerControler.hide();
        }
    }

    /**
     * Shows the current device name, with its hardware icon at the start and a dropdown arrow at
     * the end. Bounds are set to the intrinsic size because setCompoundDrawablesRelative draws
     * each drawable with its existing bounds.
     */
    private void refreshMicoInfo() {
        Admin.Mico micoInfo = MicoManager.getInstance().getCurrentMico();
        mMenu.setText(micoInfo.getDisplayName());
        Drawable drawable = getContext().getResources().getDrawable(micoInfo.getHardwareType().getIconResId());
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Drawable bottomDrawable = getContext().getResources().getDrawable(R.drawable.icon_dropdown_gray);
        bottomDrawable.setBounds(0, 0, bottomDrawable.getIntrinsicWidth(), bottomDrawable.getIntrinsicHeight());
        mMenu.setCompoundDrawablesRelative(drawable, null, bottomDrawable, null);
    }

    /**
     * Tab order: favourites if the CP login check passes; one source tab (Kkbox if enabled,
     * otherwise MI or QQ from getMusicSource, none for NONE); radio; then children if supported.
     * Each call builds new fragments and a new adapter. Example: with CP login, source QQ and no
     * children skill, the tabs are [favourite, QQ, radio] and item 1 is QQ. Without CP login they
     * are [QQ, radio] and item 1 is radio.
     */
    private void initTabs() {
        tabs = new ArrayList<>(4);
        if (MicoCapability.isCpLogin()) {
            tabs.add(PagerItem.create(new CollectionFragment(), getString(R.string.music_favourite)));
        }
        if (AccountManager.isKkboxEnabled()) {
            tabs.add(PagerItem.create(new KkboxJalbeRenFragment(), getString(R.string.setting_music_kkbox)));
        } else {
            AccountProfile.MusicSuorce source = getMusicSource();
            if (AccountProfile.MusicSuorce.MI == source) {
                tabs.add(PagerItem.create(new MiJalbeRenFragment(), getString(R.string.music_cp_mi)));
            } else if (AccountProfile.MusicSuorce.QQ == source) {
                tabs.add(PagerItem.create(new QQJalbeRenFragment(), getString(R.string.music_qq)));
            } else if (AccountProfile.MusicSuorce.NONE == source) {
            }
        }
        tabs.add(PagerItem.create(new RadioJalbeRenFragment(), getString(R.string.music_radio)));
        if (MicoCapability.hasChildrenSkill()) {
            tabs.add(PagerItem.create(new ChildrenJalbeRenFragment(), getString(R.string.music_children)));
        }
        pagerAdapter = new FragmentPagerAdapter(getFragmentManager(), tabs);
        mViewPager.setAdapter(pagerAdapter);
        if (AccountManager.isKkboxEnabled()) {
            mViewPager.setCurrentItem(0);
            mViewPager.setOffscreenPageLimit(1);
        } else {
            mViewPager.setCurrentItem(1);
            mViewPager.setOffscreenPageLimit(3);
        }
        smartTabLayout.setViewPager(mViewPager);
        selectTab(1);
    }

    /**
     * Tries the profile's current source first, then the source stored for the account id, then
     * MusicSuorce.QQ. The QQ default is also saved through setMusicSource, so later lookups find
     * it.
     */
    private AccountProfile.MusicSuorce getMusicSource() {
        AccountProfile.MusicSuorce source = AccountProfile.getInstance().getMusicSource();
        if (source == null) {
            String accountId = AccountProfile.getInstance().getAccountId();
            source = AccountProfile.getInstance().getMusicSourceFor(accountId);
        }
        if (source == null) {
            source = AccountProfile.MusicSuorce.QQ;
            AccountProfile.getInstance().setMusicSource(source.getValue());
        }
        return source;
    }

    private Subscription subscription;
    /**
     * Cache key for the last valid banner; emitCachedBanner reads it and cacheBanner writes it.
     */
    private static final String BANNER_CACHE_KEY = "MUSIC_SECTION_BANNER";

    /**
     * The banner currently shown. The banner click and page listeners read it by position.
     */
    Banner banner;

    /**
     * Builds one chain from emitCachedBanner and MusicApi.getBanner(3); each network item passes
     * cacheBanner first. The chain is bound to the fragment lifecycle and given
     * AndroidSchedulers.mainThread(). Each delivered Banner goes to showBanner, and errors go to
     * logError.
     */
    private void loadBanner() {
        Observable.create((Observable.OnSubscribe<Banner>) subscriber -> emitCachedBanner(subscriber))
                .i(MusicApi.getBanner(3).doOnNext(banner -> MusicFragmentV2.cacheBanner(banner)))
                .a(MusicFragmentV2.this.bindToLifecycle()).a(AndroidSchedulers.mainThread())
                .subscribe(banner -> showBanner(banner), o -> MusicFragmentV2.logError(o));
    }

    private static void emitCachedBanner(Subscriber<? super Banner> subscriber) {
        // Emits whatever the cache holds for the key, then completes. showBanner drops null or
        // invalid values.
        subscriber.onNext(Cache.get(BANNER_CACHE_KEY, Banner.class));
        subscriber.onCompleted();

    }

    private static void cacheBanner(Banner banner) {
        // Stores only valid banners, so a bad response never replaces the last good cached one.
        if (banner.isValid()) {
            Cache.put(BANNER_CACHE_KEY, banner);
        }
    }

    private static void logError(Throwable error) {
        XLog.e(error);
    }

    private void showBanner(Banner banner) {
        // A null or invalid banner leaves both the field and the view unchanged.
        if (banner != null && banner.isValid()) {
            this.banner = banner;
            mRatioBanner.update(banner.banners);
        }
    }

}
