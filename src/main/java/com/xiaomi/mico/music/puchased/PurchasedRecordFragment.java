/*
 * Shows a paged list of purchased records. onCreateView wraps an ItemAdapter in a
 * HeaderFooterAdapter, whose integer states switch between loading, empty, failure and normal
 * content, and then starts the first load. Each loadRecords call asks AudioBookService for 20
 * records starting at nextIndex. A successful response appends its items, moves nextIndex forward
 * and turns further load-more on or off; the refresh layout's load-more then calls loadRecords
 * again. Item exposure callbacks arrive in accept, which reports each data index to StatsReporter
 * only once per fragment instance.
 */
package com.xiaomi.mico.music.puchased;

import adapter.ItemAdapter;

import wrapper.HeaderFooterAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import audiobook.AudioBookService;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.stats2.StatsReporter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.AudioSourceInterface;
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.kotlinExt.IntCallback;

import java.util.ArrayList;


public class PurchasedRecordFragment extends BaseFragment implements IntCallback {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.record_list)
    RecyclerView rlRecord;

    private Unbinder unbinder;

    private ItemAdapter itemAdapter;
    private HeaderFooterAdapter stateAdapter;
    /**
     * Paging cursor: starts at 0, is copied from each response, and is reset to 0 while the list
     * holds no items.
     */
    private long nextIndex;
    /**
     * Data indexes already reported as shown. The field belongs to the fragment instance and is
     * not cleared in onCreateView, so it keeps its entries when the view is recreated.
     */
    private final ArrayList<Integer> reportedPositions = new ArrayList<>();

    @Override
    public boolean shouldApplyImmersive() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_purchase_record, container, false);
        unbinder = ButterKnife.bind(this, view);
        itemAdapter = new ItemAdapter();
        itemAdapter.setOnItemClickListener(this::onItemClick);
        rlRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        // Pull-to-refresh is off, so paging is driven only by load-more at the bottom of the list,
        // which goes through onRefresh.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onRefresh);
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_loading, rlRecord, false);
        View loginView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, rlRecord, false);
        ViewUtil.showEmpty(loginView, null);
        View failView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, rlRecord, false);
        // The failure view's button retries through onLoginResult, which first switches to state
        // 101 and then reloads.
        ViewUtil.showEmptyWithButton(failView, v -> onLoginResult(null));
        stateAdapter = new HeaderFooterAdapter(itemAdapter, headerView, loginView, failView);
        rlRecord.setAdapter(stateAdapter);
        // Registers this fragment as the IntCallback, so exposure positions arrive in accept.
        CommonExtKt.setupItemExposure(rlRecord, this);
        nextIndex = 0;
        loadRecords();
        return view;
    }

    private void loadRecords() {
        showProgress();
        ApiManager.getInstance().enqueue(this::buildRecordRequest, AudioBookService.class, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object res) {
                handleRecordsLoaded((GetPurchasedRecordResponse) res);
            }

            private void handleRecordsLoaded(GetPurchasedRecordResponse res) {
                dismissProgress();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableLoadMore(res.hasMoreData());
                nextIndex = res.nextIndex;
                itemAdapter.addData(res.list);
                // Counts the whole list after appending, so an empty page that follows earlier
                // pages keeps state 100 rather than showing the empty view.
                if (itemAdapter.getDataCount() == 0) {
                    nextIndex = 0;
                    // no data
                    stateAdapter.setState(102);
                } else {
                    // normal content
                    stateAdapter.setState(100);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                refreshLayout.finishLoadMore();
                // Turns off only automatic load-more; items already loaded stay visible, and the
                // error state appears only when the list is empty.
                refreshLayout.setEnableAutoLoadMore(false);
                if (itemAdapter.getDataCount() == 0) {
                    // load error
                    stateAdapter.setState(103);
                }
            }
        }).bindToLifecycle(this);
    }

    private rx.Observable buildRecordRequest(AudioBookService api) {
        // Page size is 20. For example, the first request asks for (20, 0), and the next one uses
        // the nextIndex returned by that response.
        return api.getPurchasedRecords(20L, nextIndex);
    }

    private void onItemClick(BaseRecyclerAdapter.BaseViewHolder vh, int position) {
        // The adapter item is cast to PurchasedItem; a null item skips both reporting and click
        // handling.
        AudioSourceInterface audio = (GetPurchasedRecordResponse.PurchasedItem) itemAdapter.getItem(position);
        if (null != audio) {
            // Reports the rank as 1-based, so position 0 is sent as 1.
            StatsReporter.clickItem(audio, position + 1, pageStartFlag, pageStartFlagTrackKey);
            audio.handleItemClick(getContext());
        }
    }

    private void onRefresh(RefreshLayout refreshHost) {
        loadRecords();
    }

    /**
     * The Void argument is not used; the failure button calls this with null.
     */
    private void onLoginResult(Void v) {
        // loading
        stateAdapter.setState(101);
        loadRecords();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void accept(int position) {
        // Header and footer rows are never reported. Data index 4 is reported as rank 5.
        if (!itemAdapter.isHeaderOrFooter(position)) {
            final int dataIndex = itemAdapter.getDataPosition(position);
            // Skips data indexes already reported, so scrolling back over a row does not report it
            // a second time.
            if (reportedPositions.contains(dataIndex)) {
                return;
            }
            reportedPositions.add(dataIndex);
            final GetPurchasedRecordResponse.PurchasedItem item = (GetPurchasedRecordResponse.PurchasedItem) itemAdapter.getItem(position);
            StatsReporter.showItem(item, dataIndex + 1, pageStartFlag, pageStartFlagTrackKey);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The visibility hint can arrive before onCreateView binds rlRecord, so exposure is
            // set up again only when the view exists.
            if (rlRecord != null) {
                CommonExtKt.setupItemExposure(rlRecord, this);
            }
            StatsReporter.showPage("buyed_audio_duwu", true);
        }
    }
}
