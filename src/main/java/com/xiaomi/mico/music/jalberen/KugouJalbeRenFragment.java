/*
 * Shows the kugou music wall in a list, loading it when the view is created, again when the
 * recommend switch event arrives, and on activation after a failure. Each load replaces the
 * adapter's blocks. When the user has turned kugou recommendations off, the first block of the
 * response is dropped. The fragment listens for the switch event from view creation until
 * onDestroyView.
 */
package com.xiaomi.mico.music.jalberen;

import com.xiaomi.mico.music.jalberen.adpter.JalbeRenAdapter;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.event.MusicEvent;

import logging.Logger3;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class KugouJalbeRenFragment extends BaseJalbeRenFragment {
    /**
     * Set on request failure and not cleared here, so every later activation reloads.
     */
    private boolean loadFailed;

    private void loadKugouJalbeRen() {
        // Requests the "kugou" wall with a fixed second argument of 0; the request is bound to
        // this fragment's lifecycle.
        ApiHelper.getMusicsPathWallFlow("kugou", 0, new ApiRequest.Listener<JalbeRen>() {
            public void onSuccess(JalbeRen object) {
                if (object != null && ContainerUtil.isNotEmpty(object.blocks)) {
                    // The first block is taken to be the recommendation block; for example, three
                    // returned blocks become two shown when recommendations are off.
                    if (!UserPreference.isKgMusicRecommend()) {
                        object.blocks.remove(0);
                    }
                    KugouJalbeRenFragment.this.adapter.updateBlocks(object.blocks, false);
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
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        if (loadFailed) {
            KugouJalbeRenFragment.this.loadKugouJalbeRen();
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

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        JalbeRenAdapter kugouAdapter = new JalbeRenAdapter(activity, "block_type_music_kg");
        adapter = kugouAdapter;
        mRecyclerView.setAdapter(kugouAdapter);
        // Registered here and unregistered in onDestroyView, so events are only handled while the
        // view exists; registering twice without unregistering would make EventBus throw.
        EventBus.getDefault().register(KugouJalbeRenFragment.this);
        loadKugouJalbeRen();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(KugouJalbeRenFragment.this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKGRecommendSwitchEvent(MusicEvent.KGRecommendSwitchEvent event) {
        // Reloads only once the adapter has been created, since the success handler writes into
        // it.
        if (adapter != null) {
            loadKugouJalbeRen();
        }
    }
}
