package com.xiaomi.mico.setting.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elrerel.sdk.component.OrderBean;
import com.google.gson.Gson;
import com.xiaomi.mico.api.model.Payment;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP price cards of a membership page, one selectable card each; the first is selected when a
 * list arrives. Selecting a card tells the listener, which shows its renewal terms. startPurchase
 * pays for the selected card through the payment SDK's cashier, as the Mi coin top-up does.
 */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.PriceViewHolder> {
    private static final int REQUEST_VIP_PURCHASE = 1002;

    public interface PriceSelectListener {
        void updateRenewalState(Payment.PriceItem item);
    }

    private final PriceSelectListener listener;
    /** The width of a card, in dp. */
    private final int itemWidthDp;
    private final List<Payment.PriceItem> prices = new ArrayList<>();
    private int selected = -1;

    public VipPriceAdapter(PriceSelectListener listener, int itemWidthDp) {
        this.listener = listener;
        this.itemWidthDp = itemWidthDp;
    }

    public void setPriceList(List<Payment.PriceItem> list) {
        prices.clear();
        if (list != null) {
            prices.addAll(list);
        }
        notifyDataSetChanged();
        select(prices.isEmpty() ? -1 : 0);
    }

    private void select(int position) {
        selected = position;
        notifyDataSetChanged();
        if (position >= 0) {
            listener.updateRenewalState(prices.get(position));
        }
    }

    /** Buys the selected price in the cashier, the page (context) waiting for its answer; the order is the price as the service listed it. */
    public void startPurchase(Context context) {
        if (selected < 0 || !(context instanceof Activity)) {
            return;
        }
        OrderBean order = new OrderBean.OrderBeanBuilder()
                .useUi(true)
                .setOrder(new Gson().toJson(prices.get(selected)))
                .build();
        com.elrerel.sdk.payment.Payment.pay((Activity) context, REQUEST_VIP_PURCHASE, order);
    }

    @Override
    public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView card = new TextView(parent.getContext());
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemWidthDp,
                parent.getResources().getDisplayMetrics());
        card.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setGravity(Gravity.CENTER);
        return new PriceViewHolder(card);
    }

    @Override
    public void onBindViewHolder(PriceViewHolder holder, int position) {
        holder.card.setText(prices.get(position).contractDesc);
        holder.card.setSelected(position == selected);
        holder.card.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class PriceViewHolder extends RecyclerView.ViewHolder {
        final TextView card;

        PriceViewHolder(TextView card) {
            super(card);
            this.card = card;
        }
    }
}
