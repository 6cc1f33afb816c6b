/*
 * Drives a paged, endlessly scrolling list of blocks. Subclasses supply a block type and an
 * Observable for a given page, and this class builds the RecyclerView, BlockAdapter and scroll
 * listener around them. Each loadWall call fetches the current page on the io scheduler and
 * delivers the result on the main thread. A non-empty result goes to the adapter and advances
 * page, while an empty one stops further loading. If the first page fails, it is retried when the
 * fragment is next activated.
 */
package app.jalberen;

import app.jalberen.adapters.BlockAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.BaseJalbeRenFragment;

import app.loadmore.EndlessScrollListener;

import rx.Observable;
import rx.Subscription;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

public abstract class BaseBlockFragment extends BaseJalbeRenFragment {
    /**
     * Index of the next page to request. It starts at 0, goes back to 0 in onCreateView, and grows
     * by one after every non-empty page. Subclasses reset it to 0 before calling loadWall to
     * reload from the start.
     */
    protected int page = 0;
    /**
     * Set by onWallError and never cleared in this class; onActivate consults it only while page
     * is still 0.
     */
    private boolean errorOccurred;
    private Subscription subscription;

    /**
     * Calls loadWall when the list nears its end; onWallLoaded disables it once a page comes back
     * empty.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            loadWall();
        }
    };

    /**
     * Runs on the main thread. Loading is reset in both branches so the listener can fire again.
     * The second argument to updateBlocks is false only for the first page: page 0 passes false
     * and page becomes 1, so the next call passes true.
     */
    private void onWallLoaded(JalbeRen w) {
        scrollListener.resetLoading();
        if (w != null && ContainerUtil.hasData(w.blocks)) {
            scrollListener.setEnabled(true);
            adapter.updateBlocks(w.blocks, page > 0);
            page++;
        } else {
            scrollListener.setEnabled(false);
        }
    }

    private void onWallError(Throwable e) {
        scrollListener.resetLoading();
        errorOccurred = true;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        // The retry happens only when no page has loaded yet; once page is above 0, a failed load
        // is not retried here.
        if (page == 0 && errorOccurred) {
            loadWall();
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.onDeactivate();
    }

    /**
     * Each call replaces subscription, so onDestroy cancels only the most recent request. The cast
     * is needed because createFlow returns a raw Observable.
     */
    protected void loadWall() {
        subscription = createFlow(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(r -> onWallLoaded((JalbeRen) r), e -> onWallError((Throwable)e));
    }

    protected String getBlockKey() {
        return "";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefetching and the offscreen view cache are both switched off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.addOnScrollListener(scrollListener);
        // The adapter depends on the subclass hooks and device info, so it is built here; the
        // first page is requested only after it is attached.
        adapter = new BlockAdapter(getContext(), getBlockType(), getBlockKey(), getPageDeviceId(), isCurrentK03());
        mRecyclerView.setAdapter(adapter);

        loadWall();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Resetting here makes a recreated view start again from page 0 rather than the page
        // reached before.
        page = 0;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a request still in flight so its callbacks cannot run after the fragment is
        // destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered guard makes this a no-op for a fragment that was never registered.
        if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(this)) {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        }
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(MusicEvent.SomeEvent event) {
    }

    /**
     * Block type string handed to BlockAdapter.
     */
    abstract String getBlockType();

    /**
     * Returns the request for one page; every item it emits must be a JalbeRen, since loadWall
     * casts it.
     */
    abstract Observable createFlow(int page);
}
