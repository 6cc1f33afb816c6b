/*
 * Shows the user's purchase orders as a paged list. onCreate wires OrderAdapter and an
 * endless-scroll listener, then loadOrders fetches the first page behind a progress dialog. Each
 * non-empty page is appended to the adapter and its nextIndex is stored, and onLoadMore reads that
 * value to request the following page. An empty page switches the scroll listener off. Tapping a
 * row passes that order's action string to SchemaRouter.
 */
package com.xiaomi.mico.setting.record;

import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MicoApi;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.base.BaseActivity;
import app.loadmore.EndlessScrollListener;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter2;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.CoverImageLoader;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RecordAudiobooxPurchaseActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickListener {
    private Unbinder unbinder;
    @BindView(R.id.nothing_layout)
    View nothing;
    @BindView(R.id.listview)
    RecyclerView listView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private OrderAdapter adapter;
    /**
     * Paging cursor shared by loadOrders and onLoadMore: it starts at 0, is replaced by the
     * server's nextIndex after each non-empty page, and no further page is requested while it is
     * 0.
     */
    private long nextIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_audioboox_purchase);
        unbinder = ButterKnife.bind(this);
        initTitleBar();
        adapter = new OrderAdapter();
        adapter.setOnItemClickListener(this);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
        listView.setAdapter(adapter);
        listView.addOnScrollListener(scrollListener);
        // The first page is the only call made with refresh true, so only it shows and dismisses
        // the progress dialog.
        loadOrders(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // Unbinding nulls nothing, listView and titleBar, which the null check in the success
            // callback depends on.
            unbinder.unbind();
        }
    }

    private void initTitleBar() {
        titleBar.setOnLeftIconClickListener(() -> closeActivity());
    }

    private void closeActivity() {
        finish();
    }



    private void showEmpty() {
        nothing.setVisibility(View.VISIBLE);
    }

    private void hideEmpty() {
        nothing.setVisibility(View.GONE);
    }


    /**
     * refresh controls only the progress dialog. The request always starts from the current
     * nextIndex and always appends, and it never clears the adapter.
     */
    private void loadOrders(boolean refresh) {
            if (refresh) {
                showProgressDialog((CharSequence) null);
            }
            MicoApi.getPurchaseOrders(nextIndex, 20, new ApiCallbacks.ApiCallback<Payment.Order>() {
                @Override
                public void onSuccess(Payment.Order orders) {
                    // Reset on success and on failure so the scroll listener can fire again.
                    // Otherwise one answered request would block all later pages.
                    scrollListener.resetLoading();
                    // A null or empty list leaves nextIndex unchanged and disables the listener,
                    // so scrolling to the end stops sending requests.
                    if (orders.list != null && orders.list.size() > 0) {
                        nextIndex = orders.nextIndex;
                        adapter.addItems(orders.list);
                        scrollListener.setEnabled(true);
                    } else {
                        scrollListener.setEnabled(false);
                    }
                    if (refresh) {
                        dismissProgressDialog();
                    }
                    // A response arriving after onDestroy finds nothing null, because unbind
                    // cleared it, and returns before touching the views.
                    if (nothing == null) {
                        return;
                    }
                    // The total count across all pages decides this, so an empty later page never
                    // shows the empty view over rows already loaded.
                    if (adapter.getItemCount() == 0) {
                        showEmpty();
                    } else {
                        hideEmpty();
                    }
                }

                @Override
                public void onFailure(ApiError error) {
                    // A failure keeps nextIndex and the listener's enabled state, so a later
                    // onLoadMore asks for the same page again.
                    scrollListener.resetLoading();
                    if (refresh) {
                        dismissProgressDialog();
                    }
                }
            });
        }




    private EndlessScrollListener scrollListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            if (nextIndex != 0) {
                loadOrders(false);
            }
        }
    };



    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Assumes every item the adapter holds is a Payment.OrderInfo, as addItems receives from
        // each page's list.
        Payment.OrderInfo item = (Payment.OrderInfo) adapter.getItem(position);
        String schema = item.action;
        SchemaRouter.handleSchema(this, schema);
    }

    public boolean useCustomStyle() {
        return true;
    }




    public class OrderAdapter extends BaseRecyclerAdapter2 {
        @Override
        protected void onBindItemViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            bindOrderViewHolder((OrderViewHolder) holder, position);
        }

        @Override
        protected BaseRecyclerAdapter.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
            return createOrderViewHolder(parent, viewType);
        }

        protected void bindOrderViewHolder(OrderViewHolder vh, int position) {
            // The base binding runs before the order fields are filled in.
            super.onBindItemViewHolder(vh, position);
            vh.bind((Payment.OrderInfo) getItem(position));
        }

        protected OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. parent is passed
            // only so the layout params resolve.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_order_item, parent, false);
            return new OrderViewHolder(view);
        }

        class OrderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
            @BindView(R.id.product_name)
            TextView name;
            @BindView(R.id.pay_time)
            TextView time;
            @BindView(R.id.cover)
            ImageView cover;

            public OrderViewHolder(View itemView) {
                super(itemView, adapterListener);
                ButterKnife.bind(this, itemView);
            }

            public void bind(Payment.OrderInfo orderInfo) {
                name.setText(orderInfo.productName);
                CoverImageLoader.load(orderInfo.pictureUrl, cover, R.drawable.img_cover_default_rectangle, 10);
                time.setText(formatFinishTime(orderInfo.finishTime));
            }

            private String formatFinishTime(long finishTime) {
                // Date reads finishTime as milliseconds since the epoch. The pattern comes from a
                // string resource and is applied in the default locale and time zone.
                return new SimpleDateFormat(getString(R.string.music_order_finish_time)).format(new Date(finishTime));
            }
        }
    }
}
