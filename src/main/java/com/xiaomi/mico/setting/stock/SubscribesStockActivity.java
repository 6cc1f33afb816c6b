/*
 * Manages the subscribed stock list. Each onResume fetches the stocks, fills StockAdapter, and
 * sets the empty view, the limit notice and the title-bar controls. The right title icon opens an
 * edit mode where rows are dragged to reorder them. Finish sends the new order and reloads, and
 * the confirm listener drops the drags by resetting the adapter. Outside edit mode a long press
 * asks to unsubscribe a stock. The editMode flag is read by the touch callback, the holders and
 * their long-press listeners, and StockCache answers name lookups between onCreate and onDestroy.
 */
package com.xiaomi.mico.setting.stock;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.elvishew.xlog.XLog;

import app.garvonor.cache.StockCache;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.dialog.ChoiceDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 已订阅 股票管理列表
 */
public class SubscribesStockActivity extends BaseActivity {

    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.add_stock)
    View addStockButton;
    private StockAdapter adapter;

    private ItemTouchHelper touchHelper;
    @BindView(R.id.nothing_layout)
    View nothing;
    @BindView(R.id.max_stock_hit)
    View maxStockHitView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private Unbinder unbinder;

    /**
     * True between enterEditMode and exitEditMode. Rows reflect a change only after they are
     * rebound.
     */
    private boolean editMode;
    /**
     * The list from the last successful load. The confirm listener passes it back to the adapter
     * to undo unsaved drags.
     */
    private List<GarvoNor.Stock> stocks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_concern_list);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        adapter = new StockAdapter(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);
        touchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                if (editMode) {
                    return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
                }
                return makeMovementFlags(0, 0);
            }

            @Override
            public boolean isItemViewSwipeEnabled() {
                return false;
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
                // Swaps the two entries in the adapter. Returning true lets ItemTouchHelper count
                // the drag step as done and call onMoved.
                if (editMode) {
                    adapter.moveItem(source.getAdapterPosition(), target.getAdapterPosition());
                    return true;
                } else {
                    return false;
                }
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

            }

            @Override
            public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder source, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
                super.onMoved(recyclerView, source, fromPos, target, toPos, x, y);
                adapter.onItemMoved(fromPos, toPos);
            }
        });
        touchHelper.attachToRecyclerView(listView);
        // StockCache is set up here and cleared and released in onDestroy. Holders use it for name
        // lookups while the screen exists.
        StockCache.init();
    }

    private void setEmptyVisible(boolean visible) {
        // The empty view and the list are shown one at a time, never together.
        nothing.setVisibility(visible ? View.VISIBLE : View.GONE);
        listView.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    private void setMaxStockHitVisible(boolean visible) {
        // INVISIBLE keeps the notice's space in the layout. At the limit the add button is dimmed
        // to 0.3 alpha and disabled, so AddStockActivity cannot be opened.
        maxStockHitView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        addStockButton.setAlpha(visible ? 0.3f : 1.0f);
        addStockButton.setEnabled(!visible);
    }

    private void initTitleBar() {
        // Sets up both modes at once: icons for browsing, and Cancel and Finish buttons for edit
        // mode. Everything except the left icon starts hidden, and exitEditMode later decides
        // whether the right icon appears.
        titleBar.setRightIcon(R.drawable.icon_ranking);
        titleBar.setLeftButtonText(getText(R.string.common_cancel));
        titleBar.setRightText(getText(R.string.common_finish));
        titleBar.getLeftButton().setBackground(null);
        titleBar.getRightButton().setBackground(null);
        titleBar.setOnConfirmListener(new TitleBar.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // Leaves edit mode and rebinds from the stored list. Because setItems copies its
                // input, that list still holds the order from before the drags.
                exitEditMode(true);
                adapter.setItems(stocks);
            }
        });

        titleBar.setOnRightButtonClickListener(new TitleBar.OnRightButtonClickListener() {
            @Override
            public void onRightButtonClick() {
                saveOrder();
            }
        });

        titleBar.setOnRightIconClickListener(new TitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick() {
                // Edit mode starts 300 ms after the tap. The null check skips it if onDestroy has
                // unbound titleBar in the meantime.
                titleBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (titleBar != null) {
                            enterEditMode();
                        }
                    }
                }, 300);
            }
        });


        titleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                onBackPressed();
            }
        });
        titleBar.setLeftButtonVisible(false);
        titleBar.setRightButtonVisible(false);
        titleBar.setRightIconVisible(false);
    }

    /**
     * canExit controls only the right icon that opens edit mode. loadSubscribes passes true only
     * for two or more stocks, so a single stock leaves the icon hidden.
     */
    private void exitEditMode(boolean canExit) {
        titleBar.setLeftButtonVisible(false);
        titleBar.setRightButtonVisible(false);
        titleBar.setLeftIconVisible(true);
        titleBar.setRightIconVisible(canExit);
        editMode = false;
    }

    private void enterEditMode() {
        titleBar.setRightButtonVisible(true);
        titleBar.setLeftButtonVisible(true);
        titleBar.setLeftIconVisible(false);
        titleBar.setRightIconVisible(false);
        editMode = true;
        // Rebinds every row so each shows its softFlag and treats a long press as a drag instead
        // of an unsubscribe.
        adapter.notifyDataSetChanged();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, which also picks up stocks added in AddStockActivity. Its success
        // path leaves edit mode, so unsaved drags are discarded.
        loadSubscribes();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind nulls the bound views, which the delayed enterEditMode checks through titleBar.
        unbinder.unbind();
        StockCache.clear();
        StockCache.release();
    }

    @OnClick({R.id.add_stock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_stock:
                startActivity(new Intent(this, AddStockActivity.class));
                break;
            default:
                break;
        }
    }


    /*
        Loads the subscribed stocks and populates the listView
     */
    private void loadSubscribes() {
        showProgressDialog((CharSequence) null);
        MicoApi.getSubscribedStocks(new ApiCallbacks.ApiCallback<List<GarvoNor.Stock>>() {
            @Override
            public void onSuccess(List<GarvoNor.Stock> stocks) {
                // With 20 stocks the list, the reorder icon and the limit notice show and adding
                // is disabled. With 1 stock the reorder icon stays hidden. With none only the
                // empty view shows.
                setEmptyVisible(stocks == null || stocks.size() == 0);
                exitEditMode(stocks != null && stocks.size() > 1);
                setMaxStockHitVisible(stocks != null && stocks.size() >= 20);
                // Shared with StockCache and kept so Cancel can restore it.
                StockCache.stockList = stocks;
                SubscribesStockActivity.this.stocks = stocks;
                dismissProgressDialog();
                adapter.setItems(stocks);
            }

            @Override
            public void onFailure(ApiError error) {
                // A failed load keeps the previous list and mode and only logs the error.
                dismissProgressDialog();
                XLog.e(error.getErrorMessage());
            }
        });
    }

    private void saveOrder() {
        // Sends the adapter's current order, which drags have changed. If joinStockIds returns
        // null, nothing is sent and edit mode stays on.
        final String ids = StockCache.joinStockIds(adapter.getItems());
        if (ids != null) {
            showProgressDialog((CharSequence) null);
            MicoApi.sortSubscribedStocks(ids, new ApiCallbacks.ApiCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    dismissProgressDialog();
                    exitEditMode(true);
                    // Reloading replaces the list with the server's order and resets the stored
                    // list used for undo.
                    loadSubscribes();
                }

                @Override
                public void onFailure(ApiError error) {
                    dismissProgressDialog();
                    ToastUtil.showToastResId(R.string.common_failed);
                    // Leaves edit mode without reloading, so the adapter keeps the dragged order
                    // until the next load.
                    exitEditMode(true);
                }
            });
        }
    }


    private void unsubscribe(GarvoNor.Stock stock) {
        showProgressDialog((CharSequence) null);
        // Sends "Disable" for this stock. On success the list is reloaded so the row, empty view
        // and limit notice follow the change.
        MicoApi.updateStockSubscription("Disable", stock, new ApiCallbacks.ApiCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean flag) {
                dismissProgressDialog();
                loadSubscribes();
                ToastUtil.showToastResId(R.string.common_finish);
            }

            @Override
            public void onFailure(ApiError error) {
                dismissProgressDialog();
                ToastUtil.showToastResId(R.string.common_failed);
            }
        });
    }

    private void confirmUnsubscribe(GarvoNor.Stock stock, String tip) {
        // Only the positive button starts the request. The negative button has no listener of its
        // own.
        new ChoiceDialog.Builder(this)
                .setTitle(R.string.common_hint)
                .setMessage(tip)
                .setNegativeButton(R.string.common_cancel, null)
                .setPositiveButton(R.string.common_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        unsubscribe(stock);
                    }
                })
                .show();
    }

    /**
     * Holds its own copy of the stocks. items is null until the first setItems, and getItemCount
     * reports 0 until then.
     */
    public class StockAdapter extends RecyclerView.Adapter<StockViewHolder> {
        private Context context;
        private List<GarvoNor.Stock> items;

        public StockAdapter(Context context) {
            this.context = context;
        }

        public void setItems(List<GarvoNor.Stock> items) {
            // Copies the list, so moveItem never reorders the caller's list or
            // StockCache.stockList.
            this.items = items == null ? new ArrayList<GarvoNor.Stock>() : new ArrayList<>(items);
            notifyDataSetChanged();
        }

        public void onItemMoved(int source, int target) {}

        public List<GarvoNor.Stock> getItems() {
            // Returns the live internal list rather than a copy, so saveOrder sees the order
            // produced by the drags.
            return items;
        }

        @Override
        public StockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createStockViewHolder(parent, viewType);
        }

        public StockViewHolder createStockViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_stock_subscribed_item, parent, false);
            return new StockViewHolder(parent.getContext(), view);
        }

        public void bindStockViewHolder(StockViewHolder holder, int position) {
            holder.bind(items.get(position));
        }

        @Override
        public void onBindViewHolder(StockViewHolder holder, int position) {
            bindStockViewHolder(holder, position);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void moveItem(int source, int target) {
            // Exchanges the two entries, for example [A, B, C] with 0 and 1 becomes [B, A, C]. It
            // then notifies RecyclerView of a move so the row animates instead of rebinding.
            Collections.swap(items, source, target);
            adapter.notifyItemMoved(source, target);
        }


    }

    public class StockViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.stock_code)
        TextView code;
        @BindView(R.id.stock_name)
        TextView name;
        @BindView(R.id.soft_flag)
        ImageView softFlag;
        @BindView(R.id.stock_subscribe_item)
        View item;

        /**
         * The stock last bound here. The search callback compares against it to tell whether this
         * holder has since been rebound to another stock.
         */
        GarvoNor.Stock stock;
        private Context context;

        public StockViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
        }

        public void bind(GarvoNor.Stock stock) {
            this.stock = stock;
            // Cleared first so a recycled holder does not show the previous stock's name while the
            // lookups below run.
            name.setText("");

            // Name sources in order: the stock's own name, then StockCache by code, then
            // StockCache.findNameInStocks, then a server search.
            if (!TextUtils.isEmpty(stock.name)) {
                name.setText(stock.name);
            } else {
                // A hit is written into the stock, so later binds of the same object take the
                // first branch.
                String localStockName = StockCache.findNameByCode(stock);
                if (!TextUtils.isEmpty(localStockName)) {
                    stock.name = localStockName;
                    name.setText(localStockName);
                } else {
                    // Even when this finds a name, the search below still runs and may replace it.
                    String historyStockName = StockCache.findNameInStocks(stock);
                    if (!TextUtils.isEmpty(historyStockName)) {
                        stock.name = historyStockName;
                        name.setText(historyStockName);
                    }
                    final int pageSize = 20;

                    // Takes the first result whose code and dataType both equal this stock's.
                    // Results that differ in either are skipped.
                    MicoApi.searchStocks(stock.code, pageSize, new ApiCallbacks.ApiCallback<List<GarvoNor.Stock>>() {
                        @Override
                        public void onSuccess(List<GarvoNor.Stock> stockList) {
                            if (stockList != null && stockList.size() > 0) {
                                for (GarvoNor.Stock r : stockList) {
                                    if (stock.code.equals(r.code) && stock.dataType.equals(r.dataType)) {
                                        stock.name = r.name;
                                        // Updates the view only if the holder still shows this
                                        // stock. Otherwise only the model receives the name, for
                                        // its next bind.
                                        if (StockViewHolder.this.stock == stock) {
                                            name.setText(r.name);
                                        }
                                        // Caches the match so findNameByCode can answer without
                                        // a search next time.
                                        StockCache.cacheName(r);
                                        break;
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(ApiError error) {
                            XLog.e(error.getErrorMessage());
                        }
                    });
                }
            }
            code.setText(stock.code);
            softFlag.setVisibility(editMode ? View.VISIBLE : View.GONE);

            // The listener is set only outside edit mode, but a recycled holder keeps its old one.
            // The listener therefore checks editMode again and returns false in edit mode, leaving
            // the long press unconsumed.
            if (!editMode) {
                item.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        if (!editMode) {
                            // A missing name is put into the stock_unsubscribe_tip format as an
                            // empty string.
                            String fmtStockName = TextUtils.isEmpty(stock.name) ? "" : stock.name;
                            String tip = String.format(context.getResources().getString(R.string.stock_unsubscribe_tip), fmtStockName);
                            confirmUnsubscribe(StockViewHolder.this.stock, tip);
                            return true;
                        }
                        return false;
                    }
                });
            }
        }
    }
}
