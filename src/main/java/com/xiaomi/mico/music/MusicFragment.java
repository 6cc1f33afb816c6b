/*
 * Builds the music tab: a toolbar naming the current device, a collapsing header showing rotating
 * skill tips, a search box with a hot-key hint, and a tab pager of music pages. Skill tips and
 * search hot keys are shown from Cache first and then refreshed from the network, and fresh
 * non-empty results are written back to Cache. The header's offset listener drives the fade and
 * parallax of the tip texts, and each full collapse advances to the next tip. EventBus
 * registration spans onCreateView to onDestroyView, while the player listener is attached only
 * between onVisible and onInvisible.
 */
package com.xiaomi.mico.music;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiListener;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.api.model.Admin;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.adapter.TabPagerAdapter;
import com.xiaomi.mico.common.application.AccountProfile;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.common.util.ListUtils2;
import com.xiaomi.mico.common.util.StatusBarUtil;
import com.xiaomi.mico.common.widget.MusicSearchView;
import com.xiaomi.mico.music.channel.ChannelRequest;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.JalbeRenActivity;
import com.xiaomi.mico.music.player.PlayerController;
import com.xiaomi.mico.music.player.PlayerIndicator;

import io.github.douglasjunior.androidSimpleTooltip.SimpleTooltipUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MusicFragment extends BaseFragment implements PlayerController.PlayerListener {
    private static final String SKILL_TIP_KEY = "music_skill_tip";
    /**
     * Host activity cast in onAttach; music_menu clicks are forwarded to it.
     */
    private Listener listener;
    private List<GarvoNor.Tip> skillTips;
    /**
     * Position of the next tip to show in skillTips; reset to 0 whenever a new list arrives and
     * wrapped when it runs past the end.
     */
    private int skillTipIndex;
    private enum BarState {EXPANDED, COLLAPSED, IDLE}
    private BarState barState = BarState.EXPANDED;
    /**
     * Measured app bar height, captured once on the first offset callback and used as the full
     * height of the gradient background.
     */
    private int barHeight;
    /**
     * Starts at creation time, so the 30-minute refresh in onVisible does not fire soon after
     * onActivityCreated has already fetched; set to 0 on a failed fetch so the next onVisible
     * retries.
     */
    private long lastSkillTipFetchTime = System.currentTimeMillis();
    private Subscription skillTipSubscription;
    @BindView(R.id.music_tool_bar) Toolbar mToolBar;
    @BindView(R.id.music_menu) TextView mMenu;
    @BindView(R.id.music_player_indicator) PlayerIndicator mPlayerIndicator;
    @BindView(R.id.music_app_bar_layout) AppBarLayout mAppBarLayout;
    @BindView(R.id.music_tab_layout) TabLayout mTabLayout;
    @BindView(R.id.search_view) MusicSearchView searchView;
    @BindView(R.id.music_view_pager) ViewPager mViewPager;
    private List<TabPagerAdapter.PagerItem> pages;
    private TabPagerAdapter pagerAdapter;
    @BindView(R.id.music_gradient_background) View mBackground;
    @BindView(R.id.music_say) TextView mSay;
    @BindView(R.id.music_knowledge) TextView mKnowledge;
    @BindView(R.id.chart_log) View chartLog;
    @BindView(R.id.chart_log_tip) View chartLogTipView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A host that does not implement Listener fails here at attach time rather than later
            // on a menu click.
            listener = (Listener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("Host activity must implement MusicFragment.Listener.");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        ButterKnife.bind(this, view);
        StatusBarUtil.applyStatusBarIfNeeded(getActivity(), mToolBar);
        setupViewPager();
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset runs from 0 when fully expanded down to minus the total scroll
                // range when fully collapsed.
                if (verticalOffset == 0) {
                    if (barState != BarState.EXPANDED) {
                        barState = BarState.EXPANDED;
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (barState != BarState.COLLAPSED) {
                        barState = BarState.COLLAPSED;
                        // Called only on the transition into COLLAPSED, so each full collapse
                        // swaps the hidden header text to the next tip, ready for the next expand.
                        showNextSkillTip();
                    }
                } else {
                    if (barState != BarState.IDLE) {
                        barState = BarState.IDLE;
                    }
                }
                // Shrink the background and fade out the header texts as the bar collapses
                if (barHeight == 0) barHeight = appBarLayout.getMeasuredHeight();
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBackground.getLayoutParams();
                // Example: with a bar height of 400 and an offset of -150, the background shrinks
                // to 250 so it tracks the visible header.
                params.height = barHeight + verticalOffset;
                mBackground.setLayoutParams(params);
                // Example: a total scroll range of 300 and an offset of -150 give percent 0.5, so
                // the tab background alpha becomes 127, both texts are half transparent, and they
                // shift up by 75 and 120 pixels for a parallax effect.
                float percent = 1 - Math.abs(verticalOffset) * 1.0f / appBarLayout.getTotalScrollRange();
                // Only the alpha is replaced; the RGB is read back from the current background, so
                // the tab color itself is kept across calls.
                int colorBottom = ((ColorDrawable)mTabLayout.getBackground()).getColor();
                mTabLayout.setBackgroundColor(Color.argb((int)(255 * percent), Color.red(colorBottom),
                        Color.green(colorBottom), Color.blue(colorBottom)));
                mSay.setAlpha(percent);
                mKnowledge.setAlpha(percent);
                mSay.setTranslationY(verticalOffset * 0.5f);
                mKnowledge.setTranslationY(verticalOffset * 0.8f);
            }
        });
        // Paired with the unregister in onDestroyView; the @Subscribe handlers touch views, so
        // they must not run once the view is gone.
        EventBus.getDefault().register(this);
        showChartLogTip();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        updateMicoInfo();
        // The cached tip list is read on an I/O thread and handled on the main thread.
        Observable.create(new Observable.OnSubscribe<List>() {
            @Override
            public void call(Subscriber<? super List> subscriber) {
                subscriber.onNext(Cache.get(SKILL_TIP_KEY, List.class));
                subscriber.onCompleted();
            }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List>() {
            @Override
            public void call(List skillTips) {
                // The fragment may have been detached while the cache read ran, and the views
                // would then be unusable.
                if (!isAdded()) return;
                if (skillTips != null) {
                    showSkillTips(skillTips);
                }
                // The network refresh runs whether or not a cached list was found, so cached tips
                // are shown first and replaced when fresh ones arrive.
                fetchSkillTips();
            }
        });
        // Hot keys are requested only when the search view has no hint yet.
        if (!searchView.hasMusicHit()) {
            fetchSearchHotKeys();
        }
        ChannelRequest.getInstance().refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Cancels a pending tip fetch so its main-thread callback cannot touch views after they
        // are destroyed.
        if (skillTipSubscription != null && !skillTipSubscription.isUnsubscribed()) {
            skillTipSubscription.unsubscribe();
            skillTipSubscription = null;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Player updates are received only while the fragment is visible; onInvisible removes the
        // listener and pauses the indicator.
        PlayerController.getInstance().addListener(this);
        mPlayerIndicator.resume();
        // Refetches at most every 30 minutes, and not while an earlier fetch is still in progress.
        if (System.currentTimeMillis() - lastSkillTipFetchTime >= TimeUnit.MINUTES.toMillis(30L)) {
            if (skillTipSubscription == null || skillTipSubscription.isUnsubscribed())
                fetchSkillTips();
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        PlayerController.getInstance().removeListener(this);
        mPlayerIndicator.pause();
    }

    @Override
    public void onPlayerStatusChanged(Remote.Response.PlayerStatus playerStatus) {
        mPlayerIndicator.updateStatus(playerStatus);
    }

    @OnClick({R.id.music_menu, R.id.chart_log})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.music_menu:
                listener.onMenuClick();
                break;
            case R.id.chart_log:
                SchemaRouter.handleSchema(getContext(), "mico://services/chatlog");
                // Going to the chat log also retires the first-use tip for good.
                dismissChartLogTip();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoChanged(MicoEvent.CurrentMicoChangedEvent event) {
        updateMicoInfo();
        // A null status clears what the indicator showed for the previous device.
        mPlayerIndicator.updateStatus(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCurrentMicoInfoUpdate(MicoEvent.CurrentMicoInfoEvent event) {
        updateMicoInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicSourceChanged(MusicEvent.MusicSourceChangedEvent event) {
        // A new source changes which pages exist, so the pager and adapter are rebuilt and the
        // channel data is cleared and reloaded.
        setupViewPager();
        ChannelRequest.getInstance().clear();
        ChannelRequest.getInstance().load((ApiListener) null);
    }

    private void updateMicoInfo() {
        // setting menu
        Admin.Mico currentMico = MicoManager.getInstance().getCurrentMico();
        mMenu.setText(currentMico.getDisplayName());
        Drawable drawableLeft = getContext().getResources().getDrawable(currentMico.getHardwareType().getIconRes());
        // Bounds must be set explicitly because setCompoundDrawablesRelative draws each drawable
        // at its own bounds.
        drawableLeft.setBounds(0, 0, drawableLeft.getIntrinsicWidth(), drawableLeft.getIntrinsicHeight());
        Drawable drawableRight = getContext().getResources().getDrawable(R.drawable.icon_dropdown_1);
        drawableRight.setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        mMenu.setCompoundDrawablesRelative(drawableLeft, null, drawableRight, null);
    }

    private void fetchSkillTips() {
        // Non-empty results are cached on an I/O thread before they reach the main thread, so an
        // empty response never overwrites a good cached list.
        skillTipSubscription = MusicApi.getSkillTips().observeOn(Schedulers.io())
                .doOnNext(new Action1<List<GarvoNor.Tip>>() {
                    @Override
                    public void call(List<GarvoNor.Tip> tips) {
                        if (ListUtils2.isNotEmpty(tips)) Cache.put(SKILL_TIP_KEY, tips);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<GarvoNor.Tip>>() {
                    @Override
                    public void call(List<GarvoNor.Tip> tips) {
                        lastSkillTipFetchTime = System.currentTimeMillis();
                        // An empty list keeps whatever tips are already shown.
                        if (ListUtils2.isNotEmpty(tips)) showSkillTips(tips);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        lastSkillTipFetchTime = 0;
                    }
                });
    }

    private void showSkillTips(List<GarvoNor.Tip> tips) {
        skillTips = tips;
        skillTipIndex = 0;
        showNextSkillTip();
    }

    private void showNextSkillTip() {
        if (ListUtils2.isEmpty(skillTips)) return;

        // Wraps around: with three tips, an index of 3 goes back to 0, so tips repeat in order.
        if (skillTipIndex < 0 || skillTipIndex >= skillTips.size()) skillTipIndex = 0;
        GarvoNor.Tip tip = skillTips.get(skillTipIndex++);
        String say = tip.say();
        String knowledge = tip.knowledge();
        // A tip with an empty say or knowledge keeps the previous text in that view rather than
        // blanking it.
        if (!TextUtils.isEmpty(say)) {
            mSay.setText(say);
        }
        if (!TextUtils.isEmpty(knowledge)) {
            mKnowledge.setText(knowledge);
            if (mKnowledge.getVisibility() != View.VISIBLE)
                mKnowledge.setVisibility(View.VISIBLE);
        }
    }

    private void setupViewPager() {
        // Besides the radio page, which is always added, the chosen source decides whether one
        // source-specific page is added in front of it.
        AccountProfile.MusicSuorce musicSuorce = resolveMusicSource();

        pages = new ArrayList<>(3);
        if (AccountProfile.MusicSuorce.MI == musicSuorce) pages.add(TabPagerAdapter.PagerItem.create(new JalbeRenActivity.MiJalbeRenFragment(), getString(R.string.music_cp_mi)));
        else if (AccountProfile.MusicSuorce.QQ == musicSuorce) pages.add(TabPagerAdapter.PagerItem.create(new JalbeRenActivity.QQJalbeRenFragment(), getString(R.string.music_qq)));
        else if (AccountProfile.MusicSuorce.NONE == musicSuorce) ;
        pages.add(TabPagerAdapter.PagerItem.create(new JalbeRenActivity.JalbeRenFragment(), getString(R.string.music_radio)));
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), pages);

        mViewPager.setAdapter(pagerAdapter);
        // A limit of 2 keeps every page of this small pager alive when switching tabs.
        mViewPager.setOffscreenPageLimit(2);
        // When a source page exists, index 1 is the radio page, so the pager opens on it without
        // animation.
        mViewPager.setCurrentItem(1, false);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    private AccountProfile.MusicSuorce resolveMusicSource() {
        // Lookup order: the stored source, then the region's default, then a fixed fallback.
        AccountProfile.MusicSuorce source = AccountProfile.getInstance().getMusicSource();
        if (source == null) {
            source = AccountProfile.getInstance().getDefaultMusicSource(AccountProfile.getInstance().getRegion());
        }
        if (source == null) {
            source = AccountProfile.MusicSuorce.QQ;
            // The fallback is saved, so later calls find a stored source and skip the defaults.
            AccountProfile.getInstance().setMusicSource(source.getValue());
        }
        return source;
    }

    private void fetchSearchHotKeys() {
        MicoApi.getMusicSearchHotKeys(new ApiCallbacks.ApiCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> keys) {
                showRandomSearchHit(keys);
                Cache.put("Music_Search_Hot_Key", keys);
            }

            @Override
            public void onFailure(ApiError error) {
                XLog.e(error);
            }
        });
        // The cached keys are applied right after the request is made, giving a hint before any
        // response; a successful response then picks its own random key and refreshes the cache.
        List<String> keysOnCache = Cache.get("Music_Search_Hot_Key", List.class);
        showRandomSearchHit(keysOnCache);
    }

    private void showRandomSearchHit(List<String> hotKeys) {
        if (hotKeys != null && hotKeys.size() > 0) {
            // nextInt is bounded by size, so any index from 0 to size minus 1 can be picked; null
            // or empty lists leave the current hint as is.
            int random = new Random().nextInt(hotKeys.size());
            searchView.setMusicHit(hotKeys.get(random));
        }
    }

    private void showChartLogTip() {
        // The tip is shown on every start until dismissChartLogTip records that it was seen.
        boolean displayed = PreferenceManager.getDefaultSharedPreferences(MicoApplication.globalApplication).getBoolean("Chart_Log_Tip_Displayed", false);
        if (!displayed) {
            // The 200 ms delay gives chartLog time to be laid out, so its position is valid when
            // the tip is placed.
            chartLogTipView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chartLogTipView.setVisibility(View.VISIBLE);
                    int margin[] = {0, 0, 0, 0};
                    final RectF position = SimpleTooltipUtils.b(chartLog);
                    // The top margin lines the tip up with the chart log button's top, and the
                    // right margin keeps it 40 dp from the right edge.
                    margin[1] = (int)position.top;
                    margin[2] = DisplayUtils.dpToPx(getActivity(), 40);
                    final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)chartLogTipView.getLayoutParams();
                    params.setMargins(margin[0], margin[1], margin[2], margin[3]);
                    chartLogTipView.setLayoutParams(params);
                }
            }, 200);
        }
    }

    private void dismissChartLogTip() {
        if (chartLogTipView.getVisibility() == View.VISIBLE) {
            // The flag is written only if the tip was actually visible; commit writes it
            // synchronously before the tip is hidden.
            PreferenceManager.getDefaultSharedPreferences(MicoApplication.globalApplication).edit().putBoolean("Chart_Log_Tip_Displayed", true).commit();
            chartLogTipView.setVisibility(View.GONE);
        }
    }

    /**
     * Must be implemented by the hosting activity; onAttach enforces this.
     */
    public interface Listener {
        void onMenuClick();
    }

}
