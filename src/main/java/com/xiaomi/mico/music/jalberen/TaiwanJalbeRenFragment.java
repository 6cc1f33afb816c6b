/*
 * Shows the KKBox wall in a list, loading it once the list and adapter are built. A sticky bus
 * subscription reloads it on each bind-status event, and onActivate reloads it after a failed
 * load. The loadFailed flag set by loadWall's callbacks is the only state shared between loading
 * and activation; there is no pull to refresh.
 */
package com.xiaomi.mico.music.jalberen;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

import logging.Logger3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The KKBox wall that Taiwan gets in place of the QQ Music one. It loads again when the KKBox
 * account is bound or unbound, and when shown again after a failed load.
 */
public class TaiwanJalbeRenFragment extends BaseJalbeRenFragment {
    /**
     * Set by the last finished load; read only by onActivate.
     */
    private boolean loadFailed;

    private void loadWall() {
        ApiHelper.getMusicsPathWallFlow("kkbox", 0, new ApiRequest.Listener<JalbeRen>() {
            @Override
            public void onSuccess(JalbeRen wall) {
                loadFailed = false;
                // A null or empty wall keeps whatever blocks are already shown.
                if (wall != null && ContainerUtil.isNotEmpty(wall.blocks)) {
                    adapter.updateBlocks(wall.blocks, false);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.logError(error);
                loadFailed = true;
            }
        }).bindToLifecycle(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        // Built before registering and loading, because both paths end in adapter.updateBlocks.
        adapter = new PatchWallAdapter(activity, "block_type_music_kkbox");
        mRecyclerView.setAdapter(adapter);
        // The bind event is sticky: one posted before the page existed loads the wall here.
        EventBus.getDefault().register(this);
        loadWall();
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        // Unlike the QQ wall, retries without checking any account.
        if (loadFailed) {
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

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onKKBoxAccountBindStatusChanged(MusicEvent.FavouriteChangeEvent event) {
        // Guards against an event arriving before the adapter exists.
        if (adapter != null) {
            loadWall();
        }
    }
}
