/*
 * Shows the dedao content wall in a list and loads it only after the dedao account info arrives.
 * The account observer set up in onActivityCreated feeds applyAccountInfo, which records whether
 * the account is valid and whether the auth prompt should show, then requests the wall.
 * loadDedaoJalbeRen fills the adapter and adds or removes the DedaoAuthGroup to match. A failed
 * request sets loadFailed, so the next onActivate asks for the account info again.
 */
package com.xiaomi.mico.music.jalberen;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.api.music.model.CpAccountInfo;
import com.xiaomi.mico.common.application.UserPreference;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.jalberen.group.DedaoAuthGroup;

import kotlin.Unit;

import logging.Logger3;

import rx.Subscription;

import com.xiaomi.mico.music.jalberen.adpter.DedaoJalbeRenAdapter;

public class DedaoJalbeRenFragment extends BaseJalbeRenFragment {
    private Subscription subscription;

    /**
     * Last account validity seen by applyAccountInfo; sent to the wall request as 1 or 0.
     */
    private boolean accountValid;
    /**
     * True only when the account is invalid and the stored auth view state is false; decides
     * whether DedaoAuthGroup is shown after a load.
     */
    private boolean showAuthGroup;
    /**
     * Set on request failure and never cleared here, so every later activation asks for the
     * account info again.
     */
    private boolean loadFailed;

    @Override
    protected void onActivate() {
        super.onActivate();
        adapter.onActivate();
        if (loadFailed) {
            // Requests fresh dedao account info; the callback passed here does nothing further.
            CpAccountManager.refreshAccountInfo("dedao", () -> {
                return Unit.INSTANCE;
            });
        }
    }

    @Override
    protected void onDeactivate() {
        super.onDeactivate();
        adapter.onDeactivate();
    }

    private void loadDedaoJalbeRen() {
        // The first flag is 1 for a valid account, and the second is 1 in the previous
        // environment; bindToLifecycle ties the request to this fragment.
        ApiHelper.getDeDaoPathWallFlow(accountValid ? 1 : 0, ApiConstants.isPrevEnv() ? 1 : 0, new ApiRequest.Listener<JalbeRen>() {
            public void onSuccess(JalbeRen object) {
                // A null or empty response leaves the current blocks and the auth group as they
                // were.
                if (object != null && ContainerUtil.isNotEmpty(object.blocks)) {
                    DedaoJalbeRenFragment.this.adapter.updateBlocks(object.blocks, false);
                    // The group is placed after updateBlocks, so it is applied on top of the fresh
                    // block list each time.
                    if (DedaoJalbeRenFragment.this.showAuthGroup) {
                        DedaoJalbeRenFragment.this.adapter.addGroup(new DedaoAuthGroup());
                    }else{
                        DedaoJalbeRenFragment.this.adapter.removeGroup(DedaoAuthGroup.class);
                    }
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.logError(error);
                loadFailed = true;
            }
        }).bindToLifecycle(this);
    }

    private void applyAccountInfo(CpAccountInfo info) {
        // Example: an invalid account with the auth view state false gives showAuthGroup true; a
        // valid account always gives false.
        accountValid = info.isAccountValid();
        showAuthGroup = !accountValid && !UserPreference.isDedaoAuthViewState();

        loadDedaoJalbeRen();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Prefetch is off and the view cache is zero, so rows are created and bound only when they
        // scroll into view.
        linearLayoutManager.setItemPrefetchEnabled(false);
        linearLayoutManager.setInitialPrefetchItemCount(0);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setItemViewCacheSize(0);
        // The adapter is set before the observer below, because the first account value triggers a
        // load whose success handler uses the adapter.
        adapter = new DedaoJalbeRenAdapter(getContext(), "block_type_dedao");
        mRecyclerView.setAdapter(adapter);

        // Scoped to the view lifecycle, so the observer is removed with the view; each new account
        // value starts a fresh wall load.
        CpAccountManager.getOrLoadAccountLiveData("dedao").observe(getViewLifecycleOwner(), (CpAccountInfo accountInfo) -> {
            applyAccountInfo(accountInfo);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
}
