/*
 * Builds the tabs of the favourites screen, one per music source, for BaseTabViewPagerActivity.
 * loadPages wraps fetchMusicSources in an Observable. That method asks MusicSourceManager for the
 * source order and fills a page list from it. When the order is empty or the lookup fails, the
 * list is filled from the sources reported as enabled instead. Both paths emit the list once and
 * complete, and both put an AI collection page last.
 */
package com.xiaomi.mico.music.favourite;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.google.android.material.tabs.TabLayout;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Musics;
import com.xiaomi.mico.common.adapter.TabPagerAdapter;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.recentplay.BaseTabViewPagerActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class MusicCollectionActivity extends BaseTabViewPagerActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setPageTitle(R.string.music_list_favourite);
    }

    @Override
    @SuppressLint("CheckResult")
    protected @da.d_2 Observable<List<TabPagerAdapter.Page>> loadPages() {
        // With Observable.create, the work runs on subscription, so each subscription fetches the
        // order again and creates new fragments.
        return Observable.create(this::fetchMusicSources);
    }

    private void fetchMusicSources(Subscriber subscriber) {
        // The 3 is only an initial capacity; the list grows if the order produces more pages.
        List sources = new ArrayList(3);
        com.xiaomi.mico.music.manager.MusicSourceManager.getInstance().getSourceOrder()
                .subscribe((order) -> addSourcesFromOrder(sources, subscriber, order),
                        (throwable) -> addDefaultSourcesOnError(sources, subscriber, throwable));
    }

    /**
     * Pages follow the order's sequence, unknown platform names are skipped, and a repeated name
     * adds the page again. Example: orders [wangyiyun, xiaowei, other] give Netease, Xiaowei, then
     * AI.
     */
    private void addSourcesFromOrder(List sources, Subscriber subscriber, Musics.Order order) throws Exception {

        if(ContainerUtil.isNotEmpty(order.orders)) {
            for(String platform : order.orders) {
                if("xiaowei".equals(platform)) {
                    sources.add(TabPagerAdapter.Page.of(XiaoweiCollectionFragment.newInstance(), getString(R.string.music_cp_xiaowei)));
                } else if("wangyiyun".equals(platform)) {
                    sources.add(TabPagerAdapter.Page.of(NeteaseCollectionFragment.newInstance(), getString(R.string.music_cp_ne)));
                }
            }
            sources.add(TabPagerAdapter.Page.of(AiCollectionFragment.newInstance(), getString(R.string.music_cp_ai)));
            subscriber.onNext(sources);
            subscriber.onCompleted();
        } else {
            // A missing or empty orders list falls back to the enabled-source defaults.
            addDefaultSources(sources, subscriber);
        }
    }

    private void addDefaultSourcesOnError(List sources, Subscriber subscriber, Throwable throwable) throws Exception {
        // The throwable is dropped, so a failed order lookup still produces the default pages.
        addDefaultSources(sources, subscriber);
    }

    private void addDefaultSources(List<TabPagerAdapter.Page> sources, Subscriber<? super List<TabPagerAdapter.Page>> subscriber) {
        // This checks the enabled flag for the ids xiaowei and com.netease.cloudmusic, whereas the
        // order path matches wangyiyun. Example: with only xiaowei enabled, the pages are Xiaowei,
        // then AI.
        if(com.xiaomi.mico.music.manager.MusicSourceManager.getInstance().isSourceEnabled("xiaowei")) {
            sources.add(TabPagerAdapter.Page.of(XiaoweiCollectionFragment.newInstance(), getString(R.string.music_cp_xiaowei)));
        }
        if(com.xiaomi.mico.music.manager.MusicSourceManager.getInstance().isSourceEnabled("com.netease.cloudmusic")) {
            sources.add(TabPagerAdapter.Page.of(NeteaseCollectionFragment.newInstance(), getString(R.string.music_cp_ne)));
        }
        sources.add(TabPagerAdapter.Page.of(AiCollectionFragment.newInstance(), getString(R.string.music_cp_ai)));
        subscriber.onNext(sources);
        subscriber.onCompleted();
    }

    @Override
    protected void setupTab(TabLayout.i_2 tab) {
        // Empty. do nothing.
    }
}
