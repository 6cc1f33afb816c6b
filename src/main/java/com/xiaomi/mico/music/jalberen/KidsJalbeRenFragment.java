/*
 * Shows a paged kids feed of blocks, requesting one page at a time as the list nears its end and
 * starting again from the first page once an hour has passed since the last load. setupAdapter
 * sets page to 0, installs a new adapter and requests page 0. Each non-empty response hands its
 * blocks to the adapter and moves page forward, while an empty one switches scroll loading off. A
 * failed request or an expired cache raises needsRefresh, and onActivate reloads only while page
 * is 0 with that flag set.
 */
package com.xiaomi.mico.music.jalberen;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.util.ContainerUtil;

import rx.Subscription;

import app.loadmore.EndlessScrollListener;

import com.xiaomi.mico.music.jalberen.adpter.KidsPatchWallAdapter;

import logging.Logger;
import logging.Logs;

public class KidsJalbeRenFragment extends BaseJalbeRenFragment {

    private int page = 0;
    private boolean needsRefresh;
    /**
     * 60 * 60 * 1000 ms is 3,600,000 ms, one hour.
     */
    private final long refreshInterval = 60 * 60 * 1000;
    private long lastLoadTime;
    private Subscription subscription;

    /**
     * Fires loadPage when the list scrolls near its end; resetLoading must be called after each
     * request ends, or it will not fire again.
     */
    private final EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            loadPage();
        }
    };

    public KidsJalbeRenFragment() {
    }

    private void loadPage() {
        // Requests the page held in page; bindToLifecycle ties the callback to this fragment's
        // lifecycle.
        ApiHelper.getKaishuFlow(page, 1, new ApiRequest.Listener<JalbeRen>() {
            @Override
            public void onSuccess(JalbeRen wall) {
                handleWall(wall);
            }

            @Override
            public void onFailure(ApiError error) {
                Logs.error(error);
                // Flags a reload for the next onActivate, but that reload runs only while page is
                // still 0.
                needsRefresh = true;
                scrollListener.resetLoading();
            }

            private void handleWall(JalbeRen wall) {
                scrollListener.resetLoading();
                // A null wall or one with no blocks is read as the end of the feed, so scroll
                // loading is switched off.
                if (wall == null || !ContainerUtil.isNotEmpty(wall.blocks)) {
                    scrollListener.setEnabled(false);
                } else {
                    scrollListener.setEnabled(true);
                    // page is raised only after this call, so page 0 passes false and every later
                    // page passes true.
                    adapter.updateBlocks(wall.blocks, page > 0);
                    page++;
                }
                // Runs after empty responses too, but not after failures, which leave lastLoadTime
                // unchanged.
                updateLoadTime();
            }
        }).bindToLifecycle(this);
    }

    private boolean isCacheExpired() {
        // The lastLoadTime > 0 check keeps a fragment that has never loaded from counting as
        // expired. If the last load was at T, the cache counts as expired from T + 3,600,001 ms.
        // The single & evaluates both sides, which gives the same result here because neither side
        // has side effects.
        return (System.currentTimeMillis() - lastLoadTime) > refreshInterval & lastLoadTime > 0;
    }

    private void updateLoadTime() {
        lastLoadTime = System.currentTimeMillis();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        if (isCacheExpired()) {
            // Going back to page 0 makes the next response pass false to updateBlocks.
            page = 0;
            needsRefresh = true;
        }
        if (page == 0 && needsRefresh) {
            loadPage();
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.onDeactivate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With prefetch off and a view cache of 0, off-screen rows are not kept, so rows are
        // rebound through the adapter whenever they reappear.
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

        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Replaces any current adapter and starts again from page 0. mRecyclerView must already be
     * set, so this runs from onActivityCreated.
     */
    public void setupAdapter() {
        page = 0;
        adapter = new KidsPatchWallAdapter(getContext(), "block_type_music_kids");
        mRecyclerView.setAdapter(adapter);
        loadPage();
    }
}
