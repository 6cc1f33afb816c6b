package com.xiaomi.mico.common.recyclerview.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter that keeps its items itself: pages are appended with addItems, each row is a
 * BaseViewHolder made by the subclass, and a tap on a row goes to the listener set with
 * setOnItemClickListener (also when it is set after the rows were made).
 */
public abstract class BaseRecyclerAdapter2 extends BaseRecyclerAdapter {

    private final List<Object> items = new ArrayList<>();

    /** Hand this to each row's holder; it passes the tap on to the current listener. */
    protected final OnItemClickListener adapterListener = (holder, position) -> {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(holder, position);
        }
    };

    public void setOnItemClickListener(OnItemClickListener listener) {
        setItemClickListener(listener);
    }

    public void addItems(List<?> newItems) {
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindItemViewHolder((BaseViewHolder) holder, position);
    }

    protected abstract BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    /** Tags the row with its position, which the tap reports. */
    protected void onBindItemViewHolder(BaseViewHolder holder, int position) {
        holder.bindPosition(position);
    }
}
