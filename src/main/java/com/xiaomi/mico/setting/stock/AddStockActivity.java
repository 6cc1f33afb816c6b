/*
 * Lets the user search stocks by keyword and subscribe to results. A SearchBar query goes to
 * ApiHelper.searchStock, and the reply passes through StockCache.applyStatus. StockSearchAdapter
 * then shows it, one StockSearchHolder per row. Tapping a row's subscribe button calls
 * enableStock. On a true reply it sets the stock's status to "1", redraws the list and adds the
 * stock to StockCache, so that row switches to its subscribed marker. Views are bound in onCreate
 * and released in onDestroy.
 */
package com.xiaomi.mico.setting.stock;

import logging.Logger3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.garvonor.cache.StockCache;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.EmptyView;
import com.xiaomi.mico.common.widget.SearchBar;

import java.util.ArrayList;
import java.util.List;

public class AddStockActivity
extends BaseActivity {
    @BindView(value=2131363564)
    RecyclerView listView;
    @BindView(value=2131364714)
    SearchBar mSearchBar;
    @BindView(value=2131362879)
    EmptyView emptyView;
    private StockSearchAdapter adapter;
    private final int searchLimit = 50;
    private Unbinder unbinder;

    /**
     * Shows a progress dialog for the request. Each outcome dismisses it: a true reply, a false
     * reply, or a failure.
     */
    private void enableStock(GarvoNor.Stock stock) {
        this.showProgressDialog();
        ApiHelper.stockOperate("Enable", stock, new ApiRequest.Listener<Boolean>(){

            // A false reply changes neither the stock nor the list. Status is set before
            // notifyDataSetChanged so that the rebind sees "1" and shows the marker instead of the
            // button.
            public void onEnableResult(Boolean bl) {
                if (bl.booleanValue()) {
                    stock.status = "1";
                    AddStockActivity.this.adapter.notifyDataSetChanged();
                    StockCache.addStock(stock);
                }
                AddStockActivity.this.dismissProgressDialog();
            }

            @Override
            public void onFailure(ApiError apiError) {
                // Error code 530 gets its own "cannot add" toast. Any other code is logged and
                // gets the generic failure toast.
                if (apiError.getCode() == 530) {
                    ToastUtil.showToastResId(R.string.toast_stock_error_cannot_add);
                } else {
                    Logger3.log(apiError.getMessage());
                    ToastUtil.showToastResId(R.string.toast_failure);
                }
                AddStockActivity.this.dismissProgressDialog();
            }

            @Override
            public void onSuccess(Boolean bl) {
                this.onEnableResult(bl);
            }
        });
    }

    /**
     * A null or empty keyword returns without a request, so the current rows and empty view stay
     * as they are. Results are requested with a limit of 50.
     */
    private void searchStocks(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        ApiHelper.searchStock(keyword, 50, new ApiRequest.Listener<List<GarvoNor.Stock>>(){

            public void onStocksLoaded(List<GarvoNor.Stock> list) {
                // The adapter receives the list returned by applyStatus, not the raw server reply.
                List<GarvoNor.Stock> mergedStocks = StockCache.applyStatus(list);
                AddStockActivity.this.adapter.setStocks(mergedStocks);
                // Emptiness is judged on the server list, not the merged one.
                if (list.size() > 0) {
                    // Jumps back to the first row so a new result set is not shown from the old
                    // scroll position.
                    AddStockActivity.this.listView.scrollToPosition(0);
                    AddStockActivity.this.emptyView.setVisibility(View.GONE);
                    return;
                }
                AddStockActivity.this.emptyView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(ApiError apiError) {
                // A failed search is only logged. The list and empty view keep their previous
                // state.
                Logger3.log(apiError.getMessage());
            }

            @Override
            public void onSuccess(List<GarvoNor.Stock> list) {
                this.onStocksLoaded(list);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_stock_add);
        // bind must follow setContentView so the views exist. The lines below use the bound fields
        // and would fail if this call were moved after them.
        this.unbinder = ButterKnife.bind(this);
        this.listView.setLayoutManager(new LinearLayoutManager(this));
        this.adapter = new StockSearchAdapter();
        this.listView.setAdapter(this.adapter);
        this.emptyView.setEmptyMessage(R.string.stock_empty_search_results);
        this.mSearchBar.setHint(getString(R.string.search_stock_hint));
        this.mSearchBar.setListener(new SearchBar.SearchListener(){

            @Override
            public void onBack() {
                AddStockActivity.this.finish();
            }

            // Clearing the bar leaves the current results on screen.
            @Override
            public void onCleared() {
            }

            @Override
            public void onSearch(String keyword) {
                AddStockActivity.this.searchStocks(keyword);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The check skips unbind if the unbinder was never assigned.
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
    }

    /**
     * Holds its own copy of the search results. Until setStocks is first called, stocks is null
     * and the list reports zero rows.
     */
    public class StockSearchAdapter
    extends RecyclerView.Adapter {
        private List<GarvoNor.Stock> stocks;

        public void bindHolder(final StockSearchHolder stockSearchHolder, int position) {
            stockSearchHolder.bind(this.stocks.get(position));
        }

        @Override
        public int getItemCount() {
            if (this.stocks == null) {
                return 0;
            }
            return this.stocks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            // The cast holds because onCreateViewHolder creates only StockSearchHolder instances.
            this.bindHolder((StockSearchHolder)viewHolder, position);
        }

        @Override
        public StockSearchHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_stock, viewGroup, false);
            return new StockSearchHolder(view);
        }

        public void setStocks(List<GarvoNor.Stock> list) {
            // Copying the list keeps later changes to the caller's list out of the rows. The Stock
            // objects themselves are shared, which is how enableStock's status change reaches the
            // row on the next rebind.
            this.stocks = new ArrayList<GarvoNor.Stock>(list);
            this.notifyDataSetChanged();
        }

    }

    /**
     * Its view fields are filled by ButterKnife.bind in the constructor and cleared by the
     * matching binding's unbind.
     */
    public class StockSearchHolder
    extends RecyclerView.ViewHolder {
        @BindView(value=2131365040)
        TextView name;
        @BindView(value=2131365039)
        TextView code;
        @BindView(value=2131365058)
        View subscibedState;
        @BindView(value=2131365059)
        ImageView subscribeButton;
        GarvoNor.Stock stock;

        public StockSearchHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Holders are recycled, so both visibilities are set on every call. Otherwise a row could
         * keep the subscribed marker or button left over from its previous stock.
         */
        public void bind(GarvoNor.Stock stock) {
            this.stock = stock;
            // An empty name clears the TextView's current text.
            if (!TextUtils.isEmpty(stock.name)) {
                this.name.setText(stock.name);
            } else {
                this.name.setText("");
            }
            this.code.setText(stock.code);
            // status "1" marks a stock that is already subscribed
            if ("1".equals(stock.status)) {
                this.subscibedState.setVisibility(View.VISIBLE);
                this.subscribeButton.setVisibility(View.GONE);
            } else {
                this.subscibedState.setVisibility(View.GONE);
                this.subscribeButton.setVisibility(View.VISIBLE);
                // The listener captures the stock passed to this call, so a recycled row's new
                // listener replaces the old one and subscribes the stock now shown.
                this.subscribeButton.setOnClickListener(new View.OnClickListener(){

                    @Override
                    public void onClick(View view) {
                        AddStockActivity.this.enableStock(stock);
                    }
                });
            }
        }

    }

}
