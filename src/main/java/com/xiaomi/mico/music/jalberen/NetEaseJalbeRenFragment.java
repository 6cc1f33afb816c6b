/*
 * Loads the whole music wall from the "wangyiyun" source in one request and shows it in a
 * PatchWallAdapter. The first load starts in onActivityCreated, after the adapter is installed and
 * the fragment is registered on the EventBus. Later loads come from a recommendation switch event,
 * delivered on the main thread, or from onActivate after a failed request. When the recommendation
 * preference is off, the wall's first block is dropped before the blocks reach the adapter.
 */
package com.xiaomi.mico.music.jalberen;

import com.xiaomi.mico.music.jalberen.adpter.PatchWallAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.event.MusicEvent;

import logging.Logger;
import logging.Logs;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NetEaseJalbeRenFragment extends BaseJalbeRenFragment {

    private boolean needsReload;

    public NetEaseJalbeRenFragment() {
    }


    private void loadMusicWall() {
        ApiHelper.getMusicsPathWallFlow("wangyiyun", 0, new ApiRequest.Listener<JalbeRen>() {
            @Override
            public void onSuccess(JalbeRen wall) {
                handleWall(wall);
            }

            @Override
            public void onFailure(ApiError error) {
                Logs.error(error);
                // Makes each later onActivate load again; nothing shown here sets it back to
                // false.
                needsReload = true;
            }

            private void handleWall(JalbeRen wall) {
                if (wall == null || !ContainerUtil.isNotEmpty(wall.blocks)) {
                    // A null or empty wall leaves the blocks already shown in place.
                    return;
                }
                if (!UserPreference.isNeMusicRecommend()) {
                    // The first block is removed only when the preference is off. The check above
                    // ensures there is at least one block to remove.
                    wall.blocks.remove(0);
                }
                // The whole wall arrives in one response, so the second argument is always false.
                adapter.updateBlocks(wall.blocks, false);
            }
        }).bindToLifecycle(this);
    }

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();

        if (needsReload) {
            loadMusicWall();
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
        layoutManager.setItemPrefetchEnabled(false);
        layoutManager.setInitialPrefetchItemCount(0);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);

        adapter = new PatchWallAdapter(activity, "block_type_music_ne");
        mRecyclerView.setAdapter(adapter);

        // Registered here after the adapter exists and unregistered in onDestroyView, so events
        // reach only a fragment with a view.
        EventBus.getDefault().register(this);

        loadMusicWall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNERecommendSwitchEvent(MusicEvent.NERecommendSwitchEvent neRecommendSwitchEvent) {
        // Reloads so that the first-block filter above applies the new preference value.
        if (adapter != null) {
            loadMusicWall();
        }
    }
}
