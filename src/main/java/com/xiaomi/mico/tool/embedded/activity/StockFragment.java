/*
 * Shows the user's subscribed stocks in a list, with an empty-state view when there are none and a
 * button that opens AddStockActivity. Each activation fetches the subscriptions, publishes them to
 * StockCache.stockList and hands a copy to StockAdapter. Each row shows the stock code at once and
 * fills in the name from the stock itself, then from StockCache, and otherwise from an online
 * search whose match is cached. Views are bound in onCreateView and released in onDestroyView, so
 * callbacks that arrive later must cope with null view fields.
 */
package com.xiaomi.mico.tool.embedded.activity;

import logging.Logger3;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseFragment;
import com.xiaomi.mico.setting.stock.AddStockActivity;

import java.util.ArrayList;
import java.util.List;

import app.garvonor.cache.StockCache;

public class StockFragment extends BaseFragment {

    @BindView(2131363564)
    RecyclerView listview;
    @BindView(2131364274)
    View nothingView;
    @BindView(2131361953)
    TextView addStockView;

    private Unbinder unbinder;

    private StockAdapter adapter;

    public class StockAdapter extends RecyclerView.Adapter {

        /**
         * Stays null until the first load, and getItemCount reports that as zero rows.
         */
        private List stocks;

        @Override
        public int getItemCount() {
            return stocks == null ? 0 : stocks.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            bindStockAt((StockViewHolder) holder, position);
        }

        public void bindStockAt(StockViewHolder holder, int position) {
            holder.bind((GarvoNor.Stock) stocks.get(position));
        }

        @NonNull
        @Override
        public StockViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_stock, parent, false);

            return new StockViewHolder(view);
        }

        public void setStocks(List stocks) {
            // Copies the list so later changes to the caller's list, such as StockCache.stockList,
            // do not alter the rows; the full refresh then redraws every row.
            this.stocks = new ArrayList(stocks);

            notifyDataSetChanged();
        }
    }

    public class StockViewHolder extends RecyclerView.ViewHolder {

        /**
         * The stock currently bound. The search callback compares result codes against this field,
         * so a reply is applied only if it carries the code bound at that moment.
         */
        GarvoNor.Stock stock;
        @BindView(2131365040)
        TextView name;
        @BindView(2131365039)
        TextView code;

        public StockViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(GarvoNor.Stock stock) {
            this.stock = stock;

            code.setText(stock.code);
            // Clears the name left over from the stock this recycled holder showed before, so it
            // does not linger while the lookups below run.
            name.setText("");

            if(!TextUtils.isEmpty(stock.name)) {
                name.setText(stock.name);
            } else {
                // A name from the code lookup is final: it is written back into the stock, and the
                // method returns without an online search.
                String name = StockCache.findNameByCode(stock);
                if(!TextUtils.isEmpty(name)) {
                    this.stock.name = name;
                    this.name.setText(name);
                    return;
                }
                // A name found in the subscription list is shown and stored, but the online search
                // below still runs and may replace it.
                name = StockCache.findNameInStocks(stock);
                if(!TextUtils.isEmpty(name)) {
                    this.stock.name = name;
                    this.name.setText(name);
                }

                // Look the name up online even when a name from the subscription list was shown
                ApiHelper.searchStock(stock.code, 20, new ApiRequest.Listener() {
                    @Override
                    public void onSuccess(Object result) {
                        List stocks = (List) result;
                        if(stocks != null && stocks.size() > 0) {
                            // Takes the first result whose code equals the bound code exactly. For
                            // example, with results 600 and 6000 and bound code 6000, the second
                            // is picked; its name is shown, stored in the stock and passed to
                            // StockCache.cacheName.
                            for(GarvoNor.Stock stock : (List<GarvoNor.Stock>) stocks) {
                                if(StockViewHolder.this.stock.code.equals(stock.code)) {
                                    StockViewHolder.this.stock.name = stock.name;
                                    StockViewHolder.this.name.setText(stock.name);
                                    StockCache.cacheName(stock);
                                    break;
                                }
                            }
                        }
                    }
                    @Override
                    public void onFailure(ApiError error) {
                        Logger3.error(error.getMessage());
                    }
                });
            }
        }
    }

    private void loadStocks() {
        showProgress();
        ApiHelper.getStockSubscribtions(new ApiRequest.Listener() {
            public void onStocksLoaded(List stocks) {
                // A null result is treated as an empty list, which shows the empty-state view.
                if (stocks == null) {
                    stocks = new ArrayList();
                }
                showEmptyState(stocks.size() == 0);

                // Twenty or more results count as a full page.
                setHasMore(stocks.size() >= 20);

                StockCache.stockList = stocks;

                dismissProgress();

                adapter.setStocks(stocks);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgress();
                Logger3.error(error.getMessage());
            }

            @Override
            public void onSuccess(Object result) {
                onStocksLoaded((List) result);
            }
        });
    }

    private void setHasMore(boolean hasMore) {
    }

    private void showEmptyState(boolean show) {
        // Both views are null after onDestroyView unbinds them, and the load callback may still
        // arrive after that.
        if (nothingView == null || listview == null) {
            return;
        }
        nothingView.setVisibility(show?View.VISIBLE:View.GONE);
        listview.setVisibility(show?View.GONE:View.VISIBLE);
    }

    @Override
    protected void onActivate() {
        super.onActivate();

        // The list is fetched again each time the fragment becomes active.
        loadStocks();
    }

    @OnClick
    public void onClick() {
        Intent intent = new Intent(getContext(), AddStockActivity.class);
        startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stock, null);
        // The returned Unbinder is kept for onDestroyView. listview must be bound before the
        // layout manager and adapter are set on it.
        unbinder = ButterKnife.bind(this, view);

        listview.setLayoutManager(new LinearLayoutManager(getContext()));

        adapter = new StockAdapter();
        listview.setAdapter(adapter);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }
}
