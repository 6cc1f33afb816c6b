/*
 * Shows a paged play history fetched from XimalayaService in a RecyclerView, using a
 * HeaderFooterAdapter that switches between list, empty and error views by status code.
 * onCreateView binds the views, builds the adapters, resets page to 1 and starts requestHistory.
 * Each request reads the shared page field through createHistoryRequest. A success goes to
 * handleHistory, which moves page forward and hands the rows to the adapter; a failure shows the
 * error view only when no rows are loaded. onDestroyView releases the ButterKnife binding made in
 * onCreateView.
 */
package com.xiaomi.mico.music.recentplay;

import record.ItemAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.teltafen.i_2;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse;
import com.xiaomi.mico.api.model.XimalayaPlayHistory;
import com.xiaomi.mico.api.service.XimalayaService;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ViewUtil;

import wrapper.HeaderFooterAdapter;

import rx.Observable;

@Deprecated
public class RecentPlayXimalayaFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateView; stays null if no view was created, which the check
     * in onDestroyView allows for.
     */
    private Unbinder unbinder;
    @BindView(R.id.rl_record)
    RecyclerView rlRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    private HeaderFooterAdapter headerFooterAdapter;
    private ItemAdapter adapter;
    /**
     * Page sent with the next request: starts at 1, becomes the server's nextPage after each
     * success, and goes back to 1 if the list is still empty.
     */
    private long page = 1;

    @Override
    public boolean shouldApplyImmersive() {
        return true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recent_play, container, false);
        // Must run before rlRecord or refreshLayout are used, because the binding is what fills
        // those fields.
        unbinder = ButterKnife.bind(this, view);

        adapter = new ItemAdapter();
        adapter.setItemClickListener((holder, position) -> onItemClick(holder, position));
        rlRecord.setLayoutManager(new LinearLayoutManager(getContext()));

        refreshLayout.M(false);
        refreshLayout.d(true);
        refreshLayout.c(true);
        refreshLayout.P(this::onRefresh);

        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.item_recent_play_header, rlRecord, false);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rlRecord, false);
        ViewUtil.showEmpty(emptyView, null);
        // The error view uses the same layout as the empty view, but adds a button that calls
        // onRetryClick.
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.item_empty_view, rlRecord, false);
        ViewUtil.showEmptyWithButton(errorView, this::onRetryClick);

        headerFooterAdapter = new HeaderFooterAdapter(adapter, headerView, emptyView, errorView);
        rlRecord.setAdapter(headerFooterAdapter);

        // Reset before the first request, so a view created again for this fragment starts from
        // the first page.
        page = 1;
        requestHistory();

        return view;
    }

    private void requestHistory() {
        showProgress();
        // The request is built by createHistoryRequest, so it uses page as it stands when
        // enqueued; bindToLifecycle ties the call to this fragment.
        ApiManager.getInstance().enqueue(this::createHistoryRequest, XimalayaService.class, new ApiRequest.Listener<XimalayaPlayHistory>() {
            @Override
            public void onSuccess(XimalayaPlayHistory ximalayaPlayHistory) {
                handleHistory(ximalayaPlayHistory);
            }

            @Override
            public void onFailure(ApiError apiError) {
                dismissProgress();
                refreshLayout.e();
                refreshLayout.c(false);
                // With rows already loaded, a failure leaves them visible instead of switching to
                // the error view.
                if (adapter.getDataCount() == 0) {
                    headerFooterAdapter.setStatus(103);
                }

            }
        }).bindToLifecycle(this);
    }

    private Observable createHistoryRequest(XimalayaService ximalayaService) {
        // Pages hold 20 items.
        return ximalayaService.getXimalayaHistory(page, 20);
    }

    private void handleHistory(XimalayaPlayHistory result) {
        dismissProgress();
        refreshLayout.e();
        refreshLayout.d(result.hasMoreData());
        // Example: a request for page 1 returns 20 items and nextPage 2, so page becomes 2, the
        // rows are added and status 100 shows the list.
        page = result.nextPage;
        adapter.addItems(result.list);

        // status codes: 100 content, 101 loading, 102 empty, 103 error
        if (adapter.getDataCount() == 0) {
            // Nothing has been loaded, so the next request starts again from page 1.
            page = 1;
            headerFooterAdapter.setStatus(102);
        } else {
            headerFooterAdapter.setStatus(100);
        }
    }

    private void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        GetPurchasedRecordResponse.PurchasedItem item = adapter.getItem(position);
        if (item != null) {
            item.handleItemClick(getContext());
        }
    }

    /**
     * Does not reset page, so after one success a refresh asks for nextPage, not page 1.
     */
    private void onRefresh(@NonNull i_2 refreshKernel) {
        requestHistory();
    }

    private void onRetryClick(Void v) {
        // Shows the loading state (101) before reissuing the request with the current page.
        headerFooterAdapter.setStatus(101);
        requestHistory();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) unbinder.unbind();
    }
}
