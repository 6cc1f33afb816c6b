/*
 * Shows the music discovery page, a banner and a list of sections, in a RecyclerView wrapped by a
 * LoadingStateAdapter that switches between loading, content and error views. The code uses state
 * 101 for loading, 100 for content shown and 103 for error. On activity creation it first shows
 * any banner and sections held in Cache, then fetches fresh data from MusicApi. Each fresh result
 * is written back to the cache on an IO thread and then displayed on the main thread. A refresh
 * repeats when the fragment becomes visible in the error state or an hour after the last success,
 * and a server-environment event forces one; only one fetch subscription is live at a time.
 */
package com.xiaomi.mico.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.decoration.DecorationCondition;
import com.xiaomi.mico.common.recyclerview.decoration.DecorationHelper;
import com.xiaomi.mico.common.recyclerview.adapter.LoadingStateAdapter;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.ViewUtils;

import java.util.List;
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

public class DiscoveryFragment extends BaseFragment {

    private static final String SECTION_CACHE_KEY = "music_section";
    private static final String BANNER_CACHE_KEY = "music_banner";

    @BindView(R.id.linear_recycle_view)
    RecyclerView mRecyclerView;

    private LoadingStateAdapter loadingAdapter;
    private MusicDiscoveryAdapter discoveryAdapter;
    /**
     * This starts at construction time, so the hourly check in onVisible counts from creation
     * until the first successful item arrives.
     */
    private long lastRefreshTime = System.currentTimeMillis();
    private Subscription refreshSubscription;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup group, @Nullable
            Bundle bundle) {
        View view = inflater.inflate(R.layout.view_linear_recycler_view, group, false);
        ButterKnife.bind(this, view);

        mRecyclerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mRecyclerView.setHasFixedSize(true);

        int padding = getResources().getDimensionPixelSize(R.dimen.music_section_item_padding);
        DecorationCondition condition = new DecorationCondition() {
            @Override
            public boolean shouldDecorate(int position) {
                // Every position is decorated while the state is not 100, so loading and error
                // views get padding too; in state 100 the discovery adapter decides per position.
                return loadingAdapter.getState() != 100 || discoveryAdapter.needsDecoration(position); // 非正常显示状态一律装饰
            }
        };
        RecyclerView.ItemDecoration playHistoryDecoration = DecorationHelper.createDecoration(0, padding,
                condition);
        mRecyclerView.addItemDecoration(playHistoryDecoration);

        // Registration here is paired with unregistering in onDestroyView, which follows the view
        // lifecycle.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both adapters are created here, after onCreateView, and the decoration condition above
        // dereferences them when it is asked.
        discoveryAdapter = new MusicDiscoveryAdapter(getContext());

        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading,
                mRecyclerView, false);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty_error,
                mRecyclerView, false);
        // Tapping the error view shows the loading view and retries with a non-forced load.
        ViewUtils.setOnClick(emptyView, new Action1<Void>() {
            @Override
            public void call(Void aVoid) { // 点击refresh触发刷新
                setState(101);
                loadData(false);
            }
        });
        loadingAdapter = new LoadingStateAdapter(discoveryAdapter, loadingView, null, emptyView);

        setState(101);
        mRecyclerView.setAdapter(loadingAdapter);

        // The cache is read on an IO thread, and sections are read through the raw List.class, so
        // their element type is unchecked.
        Observable.create(new Observable.OnSubscribe<DiscoveryData>() { // 先显示缓存的数据
            @Override
            public void call(Subscriber<? super DiscoveryData> subscriber) {
                Banner banner = Cache.get(BANNER_CACHE_KEY, Banner.class);
                List<Music.Section> sections = Cache.get(SECTION_CACHE_KEY, List.class);
                subscriber.onNext(new DiscoveryData(banner, sections));
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<DiscoveryData>() {
            @Override
            public void call(DiscoveryData data) {
                // The cached result can arrive after the fragment is detached, so the UI is only
                // touched while it is added.
                if (!isAdded()) {
                    return; // Fragment未被添加时不更新界面
                }
                if (data.banner != null) {
                    showBanner(data.banner);
                }
                if (data.sections != null) {
                    showSections(data.sections);
                }
                // The network load starts only after the cached values are applied, so cached data
                // cannot arrive later and overwrite fresh data.
                loadData(false);
            }
        });
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // In state 103 the page always reloads; otherwise it reloads only if at least one hour
        // (3,600,000 ms) has passed since the last refresh and no fetch is running. For example,
        // content shown with the last refresh 59 minutes ago does nothing.
        if (loadingAdapter.getState() == 103
                || (System.currentTimeMillis() - lastRefreshTime >= TimeUnit.HOURS.toMillis(1)
                && (refreshSubscription == null || refreshSubscription.isUnsubscribed()))) {
            // Only the error state switches back to the loading view, so existing content stays
            // visible during a background refresh.
            if (loadingAdapter.getState() == 103) {
                setState(101);
            }
            loadData(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Unsubscribing keeps the fetch callbacks from touching views after they are destroyed.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
            refreshSubscription = null;
        }
    }

    private void loadData(final boolean force) {
        // Any fetch still running is cancelled, so only the latest request's results are shown.
        if (refreshSubscription != null && !refreshSubscription.isUnsubscribed()) {
            refreshSubscription.unsubscribe();
        }
        // Each emitted item is either a Banner or a List of sections, and the later steps tell
        // them apart with instanceof.
        refreshSubscription = Observable.e(MusicApi.getBanner(3), MusicApi.getSections())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The cache is written on the IO thread before the item reaches the main
                        // thread, so every displayed result is already persisted.
                        if (object instanceof Banner) { //数据持久化
                            Cache.put(BANNER_CACHE_KEY, object);
                        } else if (object instanceof List) {
                            Cache.put(SECTION_CACHE_KEY, object);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object object) {
                        // The timestamp moves on every successful item, so one arriving result is
                        // enough to count as a refresh.
                        lastRefreshTime = System.currentTimeMillis();
                        if (object instanceof Banner) {
                            showBanner((Banner) object);
                        } else if (object instanceof List) {
                            showSections((List<Music.Section>) object);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // The error view appears only on a forced load or when nothing is shown.
                        // For example, with a cached banner the item count is above 0, so a failed
                        // background refresh leaves the content in place.
                        if (force || discoveryAdapter.getItemCount() == 0) {
                            setState(103);
                        }
                    }
                });
    }

    private void showBanner(Banner banner) {
        discoveryAdapter.setBanner(banner);
        // Either part alone is enough to switch to the content state, even if the other part is
        // still missing.
        setState(100);
    }

    private void showSections(List<Music.Section> sections) {
        discoveryAdapter.setSections(sections);
        setState(100);
    }

    private void setState(int state) {
        loadingAdapter.setState(state);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServerEnvSwitched(MicoEvent.ServerEnvEvent event) {
        // The load is forced, so a failure after switching servers shows the error view even when
        // old content is on screen.
        loadData(true);
    }

    /**
     * This holder carries both cached values through one onNext, and either value may be null when
     * nothing was cached.
     */
    private static class DiscoveryData {
        private final Banner banner;
        private final List<Music.Section> sections;

        private DiscoveryData(Banner banner, List<Music.Section> sections) {
            this.banner = banner;
            this.sections = sections;
        }
    }

}
