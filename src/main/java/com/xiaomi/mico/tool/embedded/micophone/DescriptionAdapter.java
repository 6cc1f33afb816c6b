/*
 * Shows a list of voip descriptions in a RecyclerView, each row holding an optional title and a
 * body text. Callers hand the list in through setItems, which replaces the backing list and
 * redraws every row. onCreateViewHolder inflates the row layout and the holder binds its views,
 * then bindItem fills them per position by casting each element to VoipModel.Description.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.VoipModel;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.List;

public class DescriptionAdapter extends RecyclerView.Adapter {

    List items;
    private Context context;

    public DescriptionAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // The count follows whatever list setItems last stored.
        return ContainerUtil.getSize(this.items);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((DescriptionViewHolder) viewHolder, position);
    }

    public void bindItem(DescriptionViewHolder holder, int position) {
        VoipModel.Description description = (VoipModel.Description) this.items.get(position);
        // An empty or null key hides the title with GONE, so it takes no space. A non-empty key
        // sets the text and makes it visible again, because a recycled holder may have been hidden
        // for an earlier row.
        if (!TextUtils.isEmpty(description.key)) {
            holder.titleTv.setText(description.key);
            holder.titleTv.setVisibility(View.VISIBLE);
        } else {
            holder.titleTv.setVisibility(View.GONE);
        }
        holder.descriptionTv.setText(description.content);
    }

    @Override
    public DescriptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated with a null parent, so it is not attached here; RecyclerView
        // attaches it when it lays out the row.
        return new DescriptionViewHolder(LayoutInflater.from(this.context).inflate(R.layout.voip_description_cell, null));
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    class DescriptionViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.description_tv)
        TextView descriptionTv;
        @BindView(R.id.title_tv)
        TextView titleTv;

        public DescriptionViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
