/*
 * Shows the QQ Music wall ("xiaowei" source) in a pull-to-refresh list, or the bind prompt,
 * depending on the qqMusic account's live data. onActivityCreated builds the list and adapter
 * first, then wires the refresh listener, the event bus and the account observer, because each of
 * them can call loadWall and its success callback writes into the adapter. loadWall records the
 * outcome of the last finished load in loadFailed, which onActivate reads to retry. The bus
 * registration made in onActivityCreated is undone in onDestroyView.
 */
package com.xiaomi.mico.music.jalberen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.jalberen.adpter.JalbeRenAdapter;

import app.flutter.route.PageRouter;

import logging.Logger3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * QQ Music wall: shows the wall while the QQ Music account is bound, and the prompt to bind it
 * otherwise. Pulling the wall down loads it again, as do a bind, the recommend switch, and showing
 * the page again after a failed load.
 */
public class QQJalbeRenFragment extends BaseJalbeRenFragment {
    ViewGroup notBindView;
    FrameLayout bindView;
    SmartRefreshLayout refreshLayout;

    /**
     * True only while the most recent finished load failed; a success clears it, and onActivate
     * retries only while it is set.
     */
    private boolean loadFailed;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_qq_jalbe_ren;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        // With prefetch off and a view cache of 0, block rows are neither built ahead nor kept off
        // screen, so a row scrolled back in is bound again from the pool.
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        // Must exist before the listeners below are wired, since each of them can lead to
        // loadWall, whose callback calls adapter.updateBlocks.
        adapter = new JalbeRenAdapter(activity, "block_type_music_qq");
        mRecyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(layout -> loadWall());

        EventBus.getDefault().register(this);
        // Tied to the view's lifecycle, so it stops with the view; the value is cast to
        // CpAccountInfo and only its validity is used.
        CpAccountManager.getOrLoadAccountLiveData("qqMusic").observe(getViewLifecycleOwner(), (Object info) ->
                updateBindState(((CpAccountInfo) info).isAccountValid()));
    }

    /**
     * Unbinding hides the wall but leaves its blocks in the adapter; only binding starts a load.
     */
    private void updateBindState(boolean bound) {
        bindView.setVisibility(bound ? View.VISIBLE : View.GONE);
        notBindView.setVisibility(bound ? View.GONE : View.VISIBLE);
        if (bound) {
            loadWall();
        }
    }

    private void loadWall() {
        ApiHelper.getMusicsPathWallFlow("xiaowei", 0, new ApiRequest.Listener<JalbeRen>() {
            @Override
            public void onSuccess(JalbeRen wall) {
                loadFailed = false;
                // Called before the emptiness check so the pull indicator stops on an empty answer
                // too.
                refreshLayout.finishRefresh();
                // A null wall or one with no blocks keeps the blocks already shown.
                if (wall == null || !ContainerUtil.isNotEmpty(wall.blocks)) {
                    return;
                }
                // With recommendation turned off, the first block (the recommendation) is dropped.
                if (!UserPreference.isQqMusicRecommend()) {
                    // Safe because the list is known to be non-empty; a wall of one block becomes
                    // empty here, and the replace below then clears the shown blocks.
                    wall.blocks.remove(0);
                }
                adapter.updateBlocks(wall.blocks, false);
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.logError(error);
                // Ends the pull with the failed state rather than the finished one.
                refreshLayout.finishRefresh(false);
                loadFailed = true;
            }
        }).bindToLifecycle(this);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        // Retries only when bound; unbound, the prompt is shown and there is nothing to load.
        if (loadFailed && CpAccountManager.isAccountValid("qqMusic")) {
            loadWall();
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.onDeactivate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQQRecommendSwitchEvent(MicoEvent.QQRecomendSwitchEvent event) {
        // Reloads so the first block is kept or dropped by the new recommend setting; skipped when
        // unbound.
        if (adapter != null && CpAccountManager.isAccountValid("qqMusic")) {
            loadWall();
        }
    }

    public void onViewClicked() {
        PageRouter.openCpBindPage("qqMusic", "home");
    }
}
