/*
 * Shows a paged list of blocks with a fixed PatchWallAdapter, fetching each page from
 * ObservableApiHelper.getJalbeRenFlow. setupAdapter, called from onActivityCreated, resets page to
 * 0, installs the adapter and requests the first page. Each non-empty result goes to the adapter
 * and advances page, and an empty one disables the scroll listener. A failure before any page has
 * loaded is retried on the next activation.
 */
package app.jalberen;

import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.jalberen.BaseJalbeRenFragment;

import app.loadmore.EndlessScrollListener;

import rx.Subscription;

import rx.schedulers.Schedulers;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Uses the same paging rules as BaseBlockFragment, but with a fixed PatchWallAdapter and
 * getJalbeRenFlow.
 */
public class BooxBlockFragment extends BaseJalbeRenFragment {

    /**
     * Next page to request; grows by one after each non-empty page and goes back to 0 in
     * setupAdapter.
     */
    private int page = 0;
    private Subscription subscription;

    /**
     * Requests the next page when the list nears its end.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            loadWall();
        }
    };

    /**
     * Runs on the main thread. The second argument to updateBlocks is false only for the first
     * page: page 0 passes false and page becomes 1, so the next load passes true.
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

    /**
     * Set on any load failure and not cleared in this class.
     */
    private boolean errorOccurred;

    private void onWallError(Throwable e) {
        scrollListener.resetLoading();
        errorOccurred = true;
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        // Retries only while no page has loaded; later failures are not retried here.
        if (page == 0 && errorOccurred) {
            loadWall();
            checkTaiwanArea();
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.onDeactivate();
    }

    /**
     * Requests the current page with 1 as the second argument. Each call replaces subscription, so
     * only the latest request is cancelled in onDestroy.
     */
    private void loadWall() {
        subscription = ObservableApiHelper.getJalbeRenFlow(page, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wall -> onWallLoaded(wall), e -> {
                    onWallError(e);
                });
    }

    private void checkTaiwanArea() {
        ApiConstants.isAreaCodeInTaiWan();
    }

    /**
     * Can be called again to restart from page 0 with a fresh adapter. It needs mRecyclerView and
     * its layout manager, which onActivityCreated sets up before calling it.
     */
    public void setupAdapter() {
        page = 0;
        adapter = new PatchWallAdapter(getContext(), "block_type_audio_boox");
        mRecyclerView.setAdapter(adapter);
        checkTaiwanArea();
        loadWall();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Prefetching and the offscreen view cache are turned off, and the scroll listener is
        // attached before the first page is requested.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        mRecyclerView.addOnScrollListener(scrollListener);
        setupAdapter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a request still in flight so its callbacks do not run after destruction.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
