/*
 * Shows the user's subscription list in a paged RecyclerView. onCreateView builds the item
 * adapter, wraps it in a HeaderFooterAdapter that holds loading, empty and error views, and starts
 * the first request with the cursor nextTime at 0. Each response appends its items, stores the
 * next cursor and sets a footer status, while the refresh and retry callbacks send the same
 * request again. Item exposures and clicks go to StatsReporter with one-based positions, and each
 * real position is reported as shown only once.
 */
package com.xiaomi.mico.music.favourite;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import app.api.MusicCollectApi;

import footer.HeaderFooterAdapter;

import purchased.ItemAdapter;

import app.stats2.StatsReporter;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.AudioSourceInterface;
import com.xiaomi.mico.api.model.GetPurchasedRecordResponse;
import com.xiaomi.mico.api.model.XimalayaSubscribe;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ViewUtil;
import com.xiaomi.mico.kotlinExt.CommonExtKt;
import com.xiaomi.mico.kotlinExt.IntCallback;

import java.util.ArrayList;

public class FavXimalayaFragment extends BaseFragment implements IntCallback {

    @BindView(R.id.refresh_layout)
    @SuppressLint("NonConstantResourceId")
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_record)
    @SuppressLint("NonConstantResourceId")
    RecyclerView rlRecord;

    private Unbinder unbinder;
    private ItemAdapter adapter;
    private HeaderFooterAdapter footerAdapter;
    /**
     * Paging cursor sent with each request; 0 asks for the first page, and each successful
     * response replaces it with the cursor the server returns.
     */
    private long nextTime = 0;
    /**
     * Data positions already reported as shown, so scrolling back over an item doesn't report it
     * again; contains is a linear scan of this list.
     */
    private final ArrayList<Integer> exposedPositions = new ArrayList<>();

    @Override
    public boolean shouldApplyImmersive() {
        return true;
    }

    /**
     * Exposure callback registered through setupItemExposure. Header and footer rows are skipped,
     * the position is mapped to its data index, and only the first sighting of each index is
     * reported, with rank realPosition + 1, so data index 0 reports as 1.
     */
    @Override
    public void accept(int position) {
        if (adapter.isHeaderOrFooter(position)) {
            return;
        }
        int realPosition = adapter.getRealPosition(position);
        if (exposedPositions.contains(realPosition)) {
            return;
        }

        exposedPositions.add(realPosition);
        GetPurchasedRecordResponse.PurchasedItem item = (GetPurchasedRecordResponse.PurchasedItem) adapter.getItem(position);
        StatsReporter.showItem(item, realPosition + 1, pageStartFlag, pageStartFlagTrackKey);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_fav_ximalaya, container, false);
        unbinder = ButterKnife.bind(this, view);

        adapter = new ItemAdapter();
        adapter.setOnItemClickListener(this::onItemClick);
        rlRecord.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.M(false);
        refreshLayout.d(true);
        refreshLayout.c(true);
        refreshLayout.P(this::onRefresh);

        // All three state views are inflated against rlRecord without attaching; the empty and
        // error views both use common_error, and only the error one gets a retry button.
        View loadingView = LayoutInflater.from(getContext()).inflate(R.layout.common_loading, rlRecord, false);
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.common_error, rlRecord, false);
        ViewUtil.showEmpty(emptyView, null);
        View errorView = LayoutInflater.from(getContext()).inflate(R.layout.common_error, rlRecord, false);
        ViewUtil.showEmptyWithButton(errorView, this::onRetry);
        footerAdapter = new HeaderFooterAdapter(adapter, loadingView, emptyView, errorView);
        rlRecord.setAdapter(footerAdapter);

        CommonExtKt.setupItemExposure(rlRecord, this);

        // Reset before the first request so a recreated view starts from the first page, not from
        // a cursor left by an earlier view.
        nextTime = 0;
        requestSubscribeList();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            StatsReporter.reportPageVisible("audio_favourite_xima", true);
            if (rlRecord != null) {
                CommonExtKt.setupItemExposure(rlRecord, this);
            }
        }
    }

    /**
     * Fetches one page at the current nextTime and appends it to the adapter, so repeated calls
     * walk forward through the list.
     */
    private void requestSubscribeList() {
        showProgress();
        ApiManager.getInstance().enqueue(api -> requestSubscribe(api), MusicCollectApi.class, new ApiRequest.Listener<XimalayaSubscribe>() {
            @Override
            public void onSuccess(XimalayaSubscribe subscribe) {
                dismissProgress();
                refreshLayout.e();
                refreshLayout.d(subscribe.hasMoreData());
                nextTime = subscribe.nextTime;
                adapter.addData(subscribe.list);
                // An empty adapter after appending means nothing has loaded at all: the cursor
                // goes back to 0 and the footer gets status 102 instead of 100.
                if (adapter.getDataCount() == 0) {
                    nextTime = 0;
                    footerAdapter.setStatus(102);
                    return;
                }

                footerAdapter.setStatus(100);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                refreshLayout.e();
                refreshLayout.c(false);
                // Items already shown stay in place on failure; status 103 is set only when
                // nothing has loaded yet.
                if (adapter.getDataCount() == 0) {
                    footerAdapter.setStatus(103);
                }
            }
        }).bindToLifecycle(this);
    }

    /**
     * i is the position passed by the click listener; a null item is ignored, otherwise the click
     * is reported with rank i + 1 before handleItemClick gets the context.
     */
    private void onItemClick(BaseRecyclerAdapter.BaseViewHolder baseViewHolder, int i) {
        AudioSourceInterface item = (GetPurchasedRecordResponse.PurchasedItem) adapter.getItem(i);
        if (item != null) {
            StatsReporter.clickItem(item, i + 1, pageStartFlag, pageStartFlagTrackKey);
            item.handleItemClick(getContext());
        }
    }

    /**
     * Asks for up to 20 entries after the nextTime cursor; the listener in requestSubscribeList
     * reads the result as XimalayaSubscribe.
     */
    private rx.Observable requestSubscribe(MusicCollectApi api) {
        return api.getSubscribeList(nextTime, 20);
    }

    private void onRefresh(q7.i_2 layout) {
        requestSubscribeList();
    }

    /**
     * Called from the error view's button: it sets footer status 101, then sends the request
     * again.
     */
    private void onRetry(Void v) {
        footerAdapter.setStatus(101);
        requestSubscribeList();
    }

}
