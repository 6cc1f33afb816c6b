/*
 * Shows the user's purchased audio records in a paged list that loads more as the user scrolls to
 * the end, and reports item exposures and clicks to StatsReporter. onCreateView builds the list,
 * wraps the item adapter in a HeaderFooterAdapter with loading, empty and error views, and starts
 * the first request. requestRecords asks for twenty items from pageIndex, and its listener appends
 * them, advances pageIndex and picks the status state. Load-more and the reload button both call
 * requestRecords again, so pageIndex is the cursor shared between requests. accept is the exposure
 * callback and reports each data position at most once.
 */
package com.xiaomi.mico.music.puchased;

import adapter.ItemAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.api.MiAudioBookService;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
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

import wrapper.HeaderFooterAdapter;

import app.stats2.StatsReporter;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import rx.Observable;

public class XimalayaPurchasedRecordFragment extends BaseFragment implements IntCallback {

    @BindView(2131364638)
    RecyclerView rlRecord;
    @BindView(2131364601)
    SmartRefreshLayout refreshLayout;

    private Unbinder unbinder;
    private ItemAdapter recordAdapter;
    private HeaderFooterAdapter statusAdapter;
    /**
     * Page cursor sent with each request: it starts at 1, is replaced by the response's nextIndex,
     * and is set back to 1 when the list is still empty after a response.
     */
    private long pageIndex = 1;

    /**
     * Data positions already reported as shown, so scrolling back over an item does not report it
     * again; nothing in this class clears it.
     */
    private ArrayList loggedPositions = new ArrayList<Integer>();

    @Override
    public boolean shouldApplyImmersive() {
        return true;
    }

    /**
     * Exposure callback registered through CommonExtKt with an adapter position; header and footer
     * rows are skipped, and the data position is reported one-based, so data position 0 is
     * reported as 1.
     */
    @Override
    public void accept(int position) {
        if (recordAdapter.isHeaderOrFooter(position)) {
            return;
        }
        int dataPosition = recordAdapter.getDataPosition(position);
        // each data position is reported only once
        if (loggedPositions.contains(dataPosition)) {
            return;
        }
        loggedPositions.add(dataPosition);
        GetPurchasedRecordResponse.PurchasedItem item = (GetPurchasedRecordResponse.PurchasedItem) recordAdapter.getItem(position);
        StatsReporter.showItem(item, dataPosition + 1, pageStartFlag, pageStartFlagTrackKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2131558602, container, false);
        this.unbinder = ButterKnife.bind(this, view);

        recordAdapter = new ItemAdapter();
        recordAdapter.setOnItemClickListener(this::onItemClicked);
        rlRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        // Pull-to-refresh is off, so only load-more at the bottom fetches the next page, and it
        // fires on its own when the end is reached.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnLoadMoreListener(this::onRefresh);

        View loadingView = LayoutInflater.from(getContext()).inflate(2131559570, rlRecord, false);
        View emptyView = LayoutInflater.from(getContext()).inflate(2131559541, rlRecord, false);
        ViewUtil.showEmpty(emptyView, null);
        // The error view uses the same layout as the empty view but gets a button that calls
        // onReloadRequested.
        View errorView = LayoutInflater.from(getContext()).inflate(2131559541, rlRecord, false);
        ViewUtil.showEmptyWithButton(errorView, v -> onReloadRequested((Void) v));

        statusAdapter = new HeaderFooterAdapter(recordAdapter, loadingView, emptyView, errorView);
        rlRecord.setAdapter(statusAdapter);

        CommonExtKt.setupItemExposure(rlRecord ,this);
        // Paging restarts from the first page each time the view is created.
        this.pageIndex = 1;
        requestRecords();
        return view;
    }

    private void requestRecords() {
        showProgress();
        // createRequest reads pageIndex when the request is built, and the call is bound to this
        // fragment's lifecycle.
        ApiManager.getInstance().enqueue(this::createRequest, MiAudioBookService.class, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object source) {
                handleResponse((GetPurchasedRecordResponse) source);
            }

            @Override
            public void onFailure(ApiError error) {
                // Stops the load-more spinner and turns off auto load-more; the status only
                // changes, to 103, when nothing has been loaded, so pages already shown stay
                // visible.
                dismissProgress();
                refreshLayout.finishLoadMore();
                refreshLayout.setEnableAutoLoadMore(false);
                if (recordAdapter.getDataCount() == 0) {
                    statusAdapter.setState(103);
                }
            }

            public void handleResponse(GetPurchasedRecordResponse response) {
                dismissProgress();
                refreshLayout.finishLoadMore();
                // Load-more stays available only while the response reports more data.
                refreshLayout.setEnableLoadMore(response.hasMoreData());
                XimalayaPurchasedRecordFragment.this.pageIndex = response.nextIndex;
                recordAdapter.addData(response.list);
                // If the adapter is still empty after appending, state 102 is shown and paging
                // restarts at 1; otherwise state 100 shows the list.
                if (recordAdapter.getDataCount() == 0) {
                    XimalayaPurchasedRecordFragment.this.pageIndex = 1;
                    statusAdapter.setState(102);
                    return;
                }
                statusAdapter.setState(100);
            }
        }).bindToLifecycle(this);
    }

    private Observable createRequest(MiAudioBookService service) {
        // Fixed page size of 20 items per request.
        return service.getPurchasedRecord(20L, this.pageIndex);
    }

    private void onRefresh(RefreshLayout layout) {
        requestRecords();
    }

    private void onReloadRequested(Void aVoid) {
        // Sets status 101 before fetching again, so the status changes before the request runs.
        statusAdapter.setState(101);
        requestRecords();
    }

    /**
     * The adapter position is passed straight to getItem and reported as position + 1; a null item
     * does nothing.
     */
    private void onItemClicked(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        AudioSourceInterface item = (GetPurchasedRecordResponse.PurchasedItem) recordAdapter.getItem(position);
        if (item != null) {
            StatsReporter.clickItem(item, position + 1, pageStartFlag, pageStartFlagTrackKey);
            item.handleItemClick(getContext());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder is null if onCreateView never ran, so the check skips unbinding in that case.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, so rlRecord may be null; the page view is
        // reported every time the fragment becomes visible.
        if (isVisibleToUser) {
            if (rlRecord != null) {
                CommonExtKt.setupItemExposure(rlRecord, this);
            }
            StatsReporter.showPage("buyed_audio_xima", true);
        }
    }

}
