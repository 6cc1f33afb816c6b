/*
 * Builds the rows of the station buy sheet's purchase options in code, each a rounded frame
 * holding a title and a price. The selection lives in each option's selected flag. setOptions
 * resets it to the first option, select moves it on a tap, and onBindViewHolder reads it to choose
 * the frame colour. getSelectedOption scans for the flagged option.
 */
package com.xiaomi.mico.common.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.common.widget.StationBuyDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The episode purchase options of the station buy sheet (one episode, ten, twenty ...), each with
 * its title and price. One option is selected at a time, the first when the list is set; tapping
 * another selects it and tells the listener.
 */
public class SingleEpisodePurchaseAdapter extends RecyclerView.Adapter<SingleEpisodePurchaseAdapter.OptionHolder> {

    public interface OnOptionSelectedListener {
        void onOptionSelected(StationBuyDialog.PurchaseOption option);
    }

    /**
     * ARGB stroke colours of the frame: COLOR_SELECTED for the chosen option, COLOR_NORMAL for the
     * rest.
     */
    private static final int COLOR_SELECTED = 0xFFFF6A00;
    private static final int COLOR_NORMAL = 0xFFE5E5E5;

    /**
     * The adapter keeps its own list, but the option objects are the caller's, so their selected
     * flags are written on the caller's objects.
     */
    private final List<StationBuyDialog.PurchaseOption> options = new ArrayList<>();
    private OnOptionSelectedListener listener;

    public void setOnOptionSelectedListener(OnOptionSelectedListener listener) {
        this.listener = listener;
    }

    public void setOptions(List<StationBuyDialog.PurchaseOption> newOptions) {
        options.clear();
        if (newOptions != null) {
            options.addAll(newOptions);
        }
        for (int i = 0; i < options.size(); i++) {
            // Incoming flags are overwritten so that only the first option is selected. An empty
            // or null list leaves none, and getSelectedOption then gives null. The listener is not
            // told.
            options.get(i).selected = i == 0;
        }
        notifyDataSetChanged();
    }

    /** The selected option, or null when there is none. */
    public StationBuyDialog.PurchaseOption getSelectedOption() {
        for (StationBuyDialog.PurchaseOption option : options) {
            if (option.selected) {
                return option;
            }
        }
        return null;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OptionHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        StationBuyDialog.PurchaseOption option = options.get(position);
        holder.title.setText(option.title);
        holder.price.setText(option.priceText);
        // A new frame is made on each bind, with 8dp corners and a 1dp stroke. At density 3 that
        // is a 24px radius and a 3px stroke.
        GradientDrawable frame = new GradientDrawable();
        float density = holder.itemView.getResources().getDisplayMetrics().density;
        frame.setCornerRadius(8 * density);
        frame.setStroke((int) (1 * density), option.selected ? COLOR_SELECTED : COLOR_NORMAL);
        holder.itemView.setBackground(frame);
        // The position is read at tap time, not from the bound position, because rows may have
        // moved since binding. It can be -1, which select rejects.
        holder.itemView.setOnClickListener(v -> select(holder.getBindingAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    private void select(int position) {
        // Out-of-range positions and taps on the option already selected do nothing, so the
        // listener fires only when the selection changes.
        if (position < 0 || position >= options.size() || options.get(position).selected) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            options.get(i).selected = i == position;
        }
        // The whole list is redrawn because the previously selected row's frame must change as
        // well.
        notifyDataSetChanged();
        if (listener != null) {
            listener.onOptionSelected(options.get(position));
        }
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView price;

        OptionHolder(ViewGroup parent) {
            super(new LinearLayout(parent.getContext()));
            LinearLayout layout = (LinearLayout) itemView;
            // The padding is 12dp in pixels, and the margins set below are half of it, 6dp on each
            // side.
            int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setPadding(padding, padding, padding, padding);
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(padding / 2, padding / 2, padding / 2, padding / 2);
            layout.setLayoutParams(params);
            title = new TextView(parent.getContext());
            title.setTextColor(Color.BLACK);
            price = new TextView(parent.getContext());
            price.setTextColor(Color.GRAY);
            layout.addView(title);
            layout.addView(price);
        }
    }
}
