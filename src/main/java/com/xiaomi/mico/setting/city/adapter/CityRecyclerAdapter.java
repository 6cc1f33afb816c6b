/*
 * Drives a RecyclerView city picker with three kinds of row: index headers, ordinary cities and
 * rows of hot-city tags. getItemViewType classifies each CityItem, onCreateViewHolder inflates the
 * layout for that kind, and onBindViewHolder fills the holder, chosen by its class. Taps on city
 * rows and taps on hot tags both reach the one OnItemClickListener given to
 * setOnItemClickListener. Hot-tag taps arrive as new CityItems at position -1.
 */
package com.xiaomi.mico.setting.city.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.common.widget.FluidLayout;

import model.CityItem;

import java.util.List;

public class CityRecyclerAdapter extends RecyclerView.Adapter {

    private List<CityItem> cities;

    private OnItemClickListener itemClickListener;

    public CityRecyclerAdapter(List<CityItem> cities) {
        this.cities = cities;
    }

    private void onItemClicked(CityItem city, int position, View root) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(city, position);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the RecyclerView never calls the position-based
        // methods, which read cities without a null check.
        return cities != null ? cities.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // hotTags is tested first, so an item that carries tags is drawn as a tag row even if
        // isIndex is also true. For example, isIndex true with hotTags null gives 0, and both
        // unset gives 1.
        CityItem city = cities.get(position);
        if (city.hotTags != null) {
            return 2;
        } else if (city.isIndex) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CityItem city = cities.get(position);
        if (holder instanceof IndexViewHolder) {
            ((IndexViewHolder) holder).textView.setText(city.name);
        } else if (holder instanceof HotViewHolder) {
            ((HotViewHolder) holder).bindTags(city.hotTags, itemClickListener);
        } else if (holder instanceof CityViewHolder) {
            ((CityViewHolder) holder).textView.setText(city.name);

            // The lambda captures this bind's city and position. The listener field itself is read
            // only at click time, inside onItemClicked, so a listener set after binding still
            // receives taps on city rows.
            holder.itemView.setOnClickListener(v -> onItemClicked(city, position, v));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than 0 or 2 falls through to the city layout, which covers type 1 from
        // getItemViewType.
        if (viewType == 0) {
            View indexItem = LayoutInflater.from(parent.getContext()).inflate(2131558662, parent, false);
            return new IndexViewHolder(indexItem);
        } else if (viewType == 2) {
            View hotItem = LayoutInflater.from(parent.getContext()).inflate(2131558660, parent, false);
            return new HotViewHolder(hotItem);
        }
        View cityItem = LayoutInflater.from(parent.getContext()).inflate(2131558661, parent, false);
        return new CityViewHolder(cityItem);
    }

    public List<CityItem> getCities() {
        return cities;
    }

    static class HotViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fluid_layout)
        FluidLayout fluidLayout;

        HotViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private TextView createTagView(Context context, String tag) {
            TextView textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            int paddingH = context.getResources().getDimensionPixelSize(2131167119);
            textView.setPadding(paddingH, 0, paddingH, 0);
            textView.setText(tag);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(2131167391));
            textView.setTextColor(context.getResources().getColor(2131100383));
            textView.setBackgroundResource(2131231029);

            return textView;
        }

        void bindTags(List<String> tags, OnItemClickListener listener) {
            // Clearing first stops a recycled holder from keeping the tags of the row it showed
            // before. Null or empty tags leave the layout empty.
            fluidLayout.removeAllViews();
            if (tags == null || tags.isEmpty()) {
                return;
            }

            Context context = itemView.getContext();
            for (String tag : tags) {
                View tagView = createTagView(context, tag);
                // The listener is captured when the tags are bound, not read from the adapter on
                // each click. A tap reports a new non-index CityItem named after the tag, at
                // position -1, which lets the listener tell a hot pick from a list row.
                tagView.setOnClickListener(v -> {
                    if (listener != null) {
                        listener.onItemClick(new CityItem(tag, false, ""), -1);
                    }
                });
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        context.getResources().getDimensionPixelSize(2131167117));
                int margin = context.getResources().getDimensionPixelSize(2131167118);
                // Only the right and bottom margins are set, which spaces each tag from the next
                // tag and from the following line of tags.
                params.setMargins(0, 0, margin, margin);
                fluidLayout.addView(tagView, params);
            }
        }
    }

    static class IndexViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView textView;

        IndexViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class CityViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view)
        TextView textView;

        CityViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Gets the tapped city and its adapter position, or -1 when a hot tag was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(CityItem city, int position);
    }
}
