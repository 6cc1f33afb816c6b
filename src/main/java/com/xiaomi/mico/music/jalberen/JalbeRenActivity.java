/*
 * Declares a screen whose title bar's left icon closes it, plus three list fragments that each
 * fill a RecyclerView with pages of blocks from MusicApi through a JalbeRenAdapter. Each list
 * fragment keeps a page counter. onActivityCreated sets up the list and asks for page 0, and the
 * scroll listener asks for the next page. A non-empty result goes to the adapter and advances the
 * counter. One fragment also shows a cached banner and an order id from DIOpenSDK. Another loads
 * only while AccountProfile reports a bound QQ Music account, and reloads on bind-status events.
 */
package com.xiaomi.mico.music.jalberen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elvishew.xlog.XLog;
import com.sdu.didi.openapi.DIOpenSDK;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.application.AccountProfile;
import app.loadmore.EndlessScrollListener;
import com.xiaomi.mico.common.util.Cache;
import com.xiaomi.mico.common.util.ListUtils2;
import com.xiaomi.mico.common.widget.QQMusicAuthPopupView;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.adpter.JalbeRenAdapter;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class JalbeRenActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate through JalbeRenActivity_ViewBinding.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jalberen);
        // Binding must follow setContentView, because title_bar is looked up in the inflated
        // layout; mTitleBar is null before this line.
        ButterKnife.bind(this);
        mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Paged wall from MusicApi.getMiJalbeRen; the first page is retried on becoming visible after
     * a failed request.
     */
    public static class MiJalbeRenFragment extends BaseFragment {

        @BindView(R.id.linear_recycle_view)
        RecyclerView mRecyclerView;

        private JalbeRenAdapter adapter;
        /**
         * Index of the next page to request. It only advances after a non-empty result, so a
         * failed or empty request leaves it on the same page.
         */
        private int page = 0;
        /**
         * Holds only the most recent request; onDestroy cancels it if it is still running.
         */
        private Subscription subscription;
        /**
         * Set by showError and never cleared in this class. Together with page == 0, it makes
         * onVisible retry the first page.
         */
        private boolean loadFailed = false;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.view_linear_recycler_view, container, false);
            ButterKnife.bind(this, v);
            return v;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            // With prefetch disabled and no off-screen view cache, rows are created and bound only
            // as they come into view.
            manager.setItemPrefetchEnabled(false);
            manager.setInitialPrefetchItemCount(0);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(0);
            mRecyclerView.addOnScrollListener(scrollListener);
            adapter = new JalbeRenAdapter(getContext());
            mRecyclerView.setAdapter(adapter);

            loadWall();
        }

        /**
         * A field initializer, so the listener already exists when onActivityCreated attaches it.
         */
        private EndlessScrollListener scrollListener = new EndlessScrollListener() {
            @Override
            protected void onLoadMore() {
                loadWall();
            }
        };

        private void loadWall() {
            // showWall and showError are passed as the two handlers. The returned Subscription
            // overwrites the field, and any earlier request is not cancelled.
            subscription = MusicApi.getMiJalbeRen(page, 1)
                    .b(this::showWall, this::showError);
        }

        private void showWall(JalbeRen wall) {
            scrollListener.stopLoadingMore();
            // For a null or empty result the listener gets false and the page counter stays where
            // it is.
            if (wall == null || !ListUtils2.isNotEmpty(wall.blocks)) {
                scrollListener.setVariableStatus(false);
                return;
            }
            scrollListener.setVariableStatus(true);
            // The second argument is false only for the first page. Example: page 0 gives
            // updateBlocks(blocks, false) and page becomes 1; the next scroll load asks for page 1
            // and passes true.
            adapter.updateBlocks(wall.blocks, page > 0);
            ++page;
        }

        private void showError(Throwable e) {
            XLog.e(e);
            scrollListener.stopLoadingMore();
            loadFailed = true;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Cancels an outstanding request so its handlers do not run against a destroyed
            // fragment.
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        @Override
        protected void onVisible() {
            super.onVisible();
            adapter.onShow();
            // Retries only when nothing has loaded yet. A failure on a later page is not retried
            // here, but the unchanged counter makes the next loadWall ask for that page again.
            if (page == 0 && loadFailed)
                loadWall();
        }

        @Override
        protected void onInvisible() {
            super.onInvisible();
            adapter.onHide();
        }
    }

    public static class JalbeRenFragment extends BaseFragment {
        /**
         * Same string as the key in QQJalbeRenFragment.
         */
        private static final String bannerCacheKey = "MUSIC_SECTION_BANNER";

        @BindView(R.id.linear_recycle_view)
        RecyclerView mRecyclerView;

        private JalbeRenAdapter adapter;
        private int page = 0;
        private Subscription subscription;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.view_linear_recycler_view, container, false);
            ButterKnife.bind(this, v);
            return v;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setItemPrefetchEnabled(false);
            manager.setInitialPrefetchItemCount(0);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(0);
            mRecyclerView.addOnScrollListener(scrollListener);
            adapter = new JalbeRenAdapter(getContext());
            mRecyclerView.setAdapter(adapter);
            // Order status, banner and the first wall page are requested independently, so their
            // results can arrive in any order.
            loadOrderStatus();
            loadBanner();
            loadWall();
        }

        private EndlessScrollListener scrollListener = new EndlessScrollListener() {
            @Override
            protected void onLoadMore() {
                loadWall();
            }
        };

        // Combines the cached banner with a fresh one from the server, which is cached in turn.
        private void loadBanner() {
            // The cache read runs on subscription and emits whatever Cache.get returns, which may
            // be null; showBanner ignores null.
            Observable.create((Observable.OnSubscribe<Banner>) t -> {
                        Banner banner = Cache.get(bannerCacheKey, Banner.class);
                        t.onNext(banner);
                        t.onCompleted();
                    }).i(MusicApi.getBanner(3)
                            .c(banner -> Cache.put(bannerCacheKey, banner)))
                    .a(bindToLifecycle())
                    .a(AndroidSchedulers.mainThread())
                    .b(this::showBanner, XLog::e);
        }

        private void showBanner(Banner banner) {
            // Skipping null means a missing cache entry leaves the adapter's current banner
            // untouched.
            if (banner != null) {
                adapter.setBanner(banner);
            }
        }

        private void loadOrderStatus() {
            XLog.d("didi getCurrentOrderStatus");
            // Runs on creation and again on every onVisible, so the adapter's order id is
            // refreshed each time the fragment is shown.
            DIOpenSDK.asynCallDDApi(getContext(), "getCurrentOrderStatus", null, new DIOpenSDK.DDCallBack() {
                @Override
                public void onFinish(Map<String, String> resultMap) {
                    XLog.d("didi getCurrentOrderStatus ");
                    XLog.d(resultMap);
                    // Only a non-empty status sets the order id. Otherwise the adapter keeps
                    // whatever id it had.
                    if (!TextUtils.isEmpty(resultMap.get("status"))) {
                        adapter.setOrderId(resultMap.get("oid"));
                    }
                }
            });
        }

        private void loadWall() {
            subscription = MusicApi.getJalbeRen(page, 1)
                    .b(this::showWall, this::showError);
        }

        private void showWall(JalbeRen wall) {
            scrollListener.stopLoadingMore();
            if (wall == null || !ListUtils2.isNotEmpty(wall.blocks)) {
                scrollListener.setVariableStatus(false);
                return;
            }
            scrollListener.setVariableStatus(true);
            adapter.updateBlocks(wall.blocks, page > 0);
            ++page;
        }

        /**
         * Unlike the other two fragments, a failure here is neither logged nor recorded, so
         * onVisible never retries. The counter is not advanced, so a later loadWall asks for the
         * same page.
         */
        private void showError(Throwable e) {
            scrollListener.stopLoadingMore();
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        @Override
        protected void onVisible() {
            super.onVisible();
            loadOrderStatus();
            adapter.onShow();
        }

        @Override
        protected void onInvisible() {
            super.onInvisible();
            adapter.onHide();
        }
    }


    /**
     * Shows bindView with the list when a QQ Music account is bound, and notBindView with the
     * qq_bind button otherwise.
     */
    public static class QQJalbeRenFragment extends BaseFragment {
        private static final String bannerCacheKey = "MUSIC_SECTION_BANNER";

        @BindView(R.id.linear_recycle_view)
        RecyclerView mRecyclerView;
        @BindView(R.id.not_bind_view)
        ViewGroup notBindView;
        @BindView(R.id.bind_view)
        FrameLayout bindView;

        private JalbeRenAdapter adapter;
        private int page = 0;
        private Subscription subscription;
        private boolean loadFailed = false;

        @Nullable
        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View v = inflater.inflate(R.layout.fragment_qq_music, container, false);
            ButterKnife.bind(this, v);
            // Registered here and unregistered in onDestroyView, so events are received only while
            // the view exists. Because the subscriber is sticky, registering also delivers the
            // last bind-status event posted before it.
            EventBus.getDefault().register(this);
            return v;
        }

        @Override
        public void onActivityCreated(@Nullable Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setItemPrefetchEnabled(false);
            manager.setInitialPrefetchItemCount(0);
            mRecyclerView.setLayoutManager(manager);
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setItemViewCacheSize(0);
            mRecyclerView.addOnScrollListener(scrollListener);
            adapter = new JalbeRenAdapter(getContext());
            mRecyclerView.setAdapter(adapter);

            // Chooses which of the two views to show and, if an account is bound, starts loading
            // from page 0.
            updateBindState();
        }

        private void updateBindState() {
            if (AccountProfile.getInstance().isQQMusicBound()) {
                bindView.setVisibility(View.VISIBLE);
                notBindView.setVisibility(View.GONE);
                // Resetting to page 0 means each bind change reloads from the start, and the first
                // result goes out with false. A request still pending is cancelled first.
                page = 0;
                if (subscription != null && !subscription.isUnsubscribed()) {
                    subscription.unsubscribe();
                }
                loadWall();
            } else {
                bindView.setVisibility(View.GONE);
                notBindView.setVisibility(View.VISIBLE);
            }
        }

        private EndlessScrollListener scrollListener = new EndlessScrollListener() {
            @Override
            protected void onLoadMore() {
                loadWall();
            }
        };

        private void loadWall() {
            // Uses the QQ Music endpoint, and showWall hands the results to updateQQMusicBlocks
            // instead of updateBlocks.
            subscription = MusicApi.getQQMusicJalbeRen(page, 1)
                    .b(this::showWall, this::showError);
        }

        private void showWall(JalbeRen wall) {
            scrollListener.stopLoadingMore();
            if (wall == null || !ListUtils2.isNotEmpty(wall.blocks)) {
                scrollListener.setVariableStatus(false);
                return;
            }
            scrollListener.setVariableStatus(true);
            adapter.updateQQMusicBlocks(wall.blocks, page > 0);
            ++page;
        }

        private void showError(Throwable e) {
            XLog.e(e);
            scrollListener.stopLoadingMore();
            loadFailed = true;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            if (subscription != null && !subscription.isUnsubscribed()) {
                subscription.unsubscribe();
                subscription = null;
            }
        }

        @Override
        protected void onVisible() {
            super.onVisible();
            adapter.onShow();
            // Follows the same rule as MiJalbeRenFragment: only a failed first page is retried.
            // While unbound no request runs, so loadFailed stays false and nothing is retried.
            if (page == 0 && loadFailed)
                loadWall();
        }

        /**
         * Every bind-status event reruns updateBindState, which reloads from page 0 or switches to
         * the unbound view; the event's contents are not read.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
        public void onCPAccountBindStatusChanged(MusicEvent.CPAccountBindStatusChanged event) {
            updateBindState();
        }

        @Override
        protected void onInvisible() {
            super.onInvisible();
            adapter.onHide();
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            EventBus.getDefault().unregister(this);
        }

        @OnClick(R.id.qq_bind)
        public void onViewClicked() {
            // Opens the QQ Music authorisation popup, passing the account's current auth info from
            // AccountProfile.
            QQMusicAuthPopupView.show(getContext(), AccountProfile.getInstance().getQQMusicAuthInfo());
        }
    }

    /**
     * Has no members of its own and only inherits from BaseFragment.
     */
    public static class PlaceholderFragment extends BaseFragment {
    }
}
