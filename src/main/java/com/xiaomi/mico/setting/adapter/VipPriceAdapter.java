package com.xiaomi.mico.setting.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Payment;
import com.xiaomi.mico.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The VIP price cards of a membership page, one selectable card each; the first is selected when a
 * list arrives. Selecting a card tells the listener, which shows its renewal terms. Paying is the
 * payment service's work, which this build has not: startPurchase answers unpaid.
 */
public class VipPriceAdapter extends RecyclerView.Adapter<VipPriceAdapter.PriceViewHolder> {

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

    /** Buys the selected price; the payment stand-in answers unpaid. */
    public void startPurchase(Context context) {
        if (selected < 0) {
            return;
        }
        ToastUtil.showToastResIdWithContext(context, R.string.pay_failed);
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
