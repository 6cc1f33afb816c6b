/*
 * Shows stations in two levels: the outer adapter creates one row per entry of items, and each
 * entry is itself a list of JalbeRen.Item. Each StationViewHolder owns a horizontal two-row grid
 * driven by its own StationCategoryAdapter. setData on the outer adapter supplies the block and
 * the groups; each row passes its group, the block and the block title down to the inner adapter.
 * Each StationCategoryViewHolder shows a circle-cropped poster and a name. Its play button opens
 * the item's target and records stats using the title and the item's position within its row.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.DensityUtils;
import com.xiaomi.mico.common.util.GlideUtils;


import app.stats2.StatsReporter;

import kotlin.Pair;

import mico.schema.SchemaRouter;

import java.util.List;

public class QQStationAdapter extends RecyclerView.Adapter{

    private final int viewTypeFirst = 0;
    private final int viewTypeOther = 1;
    private final Context context;
    /**
     * Each element is expected to be a List of JalbeRen.Item; it stays null, and the adapter stays
     * empty, until setData is called.
     */
    private List items;
    private JalbeRen.Block block;

    public QQStationAdapter(Context context) {
        this.context = context;

    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof StationViewHolder) {
            StationViewHolder viewHolder = (StationViewHolder) holder;
            // The element for this row is cast to a List and handed to the row's inner adapter.
            List data = (List) items.get(position);
            // The divider is hidden on row 0 and shown on every later row. block is non-null here
            // because setData sets it together with items.
            viewHolder.bind(block, data, position != 0, block.title);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every view type uses this one row layout and StationViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131559672, parent, false);
        return new StationViewHolder(parent.getContext(), view);
    }

    public JalbeRen.Block getBlock() {
        return block;
    }

    public void setData(JalbeRen.Block block, List items) {
        this.items = items;
        this.block = block;
        // A full refresh, since both the groups and the block may have changed.
        notifyDataSetChanged();
    }


    static class StationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.recycler_view)
        RecyclerView recyclerView;
        @BindView(R.id.divider) View divider;

        private final StationCategoryAdapter categoryAdapter;
        private final Context context;

        public StationViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            // The views must be bound before recyclerView is configured below.
            ButterKnife.bind(this, itemView);

            // With span count 2 and horizontal orientation, items fill two rows column by column:
            // positions 0 and 1 form the first column, 2 and 3 the next.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2, RecyclerView.HORIZONTAL, false));
            // Each row keeps its own inner adapter for its lifetime; rebinding only swaps that
            // adapter's data through setData.
            categoryAdapter = new StationCategoryAdapter(context);
            recyclerView.setAdapter(categoryAdapter);
        }

        public void bind(JalbeRen.Block block, List data, boolean showDivider, String title) {
            categoryAdapter.setData(block, data, title);
            divider.setVisibility(showDivider ? View.VISIBLE : View.GONE);
        }
    }

    static class StationCategoryAdapter extends RecyclerView.Adapter<StationCategoryViewHolder> {

        private List items;
        private final Context context;
        private final int itemWidth;
        private JalbeRen.Block block;
        private String title;

        public StationCategoryAdapter(Context context) {
            this.context = context;
            // The screen width minus 70dp is divided by 3.5 and truncated. For example, (1080 -
            // 210) / 3.5 = 248.57 gives 248px when dpToPx returns 210.
            itemWidth = (int) ((float) (DensityUtils.getScreenWidth(context) - DensityUtils.dpToPx(context, 70.0f)) / 3.5);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(@NonNull StationCategoryViewHolder holder, int position) {
            bindItem(holder, position);
        }

        /**
         * items must hold JalbeRen.Item entries here.
         */
        public void bindItem(StationCategoryViewHolder holder, int position) {
            JalbeRen.Item item = (JalbeRen.Item) items.get(position);
            holder.bind(block, item, position, title);
        }

        @NonNull
        @Override
        public StationCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each tile gets the shared square size computed in the constructor.
            View view = LayoutInflater.from(parent.getContext()).inflate(2131559671, parent, false);
            return new StationCategoryViewHolder(parent.getContext(), view, itemWidth);
        }

        /**
         * title is passed only for the click stats, and block is passed for the album-click
         * report.
         */
        public void setData(JalbeRen.Block block, List data, String title) {
            this.block = block;
            this.items = data;
            this.title = title;
            notifyDataSetChanged();
        }
    }

    static public class StationCategoryViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.text) TextView name;
        @BindView(R.id.image) ImageView image;
        @BindView(R.id.play_button) ImageView playButton;
        private JalbeRen.Item item;
        private int position;
        private final Context context;
        private JalbeRen.Block block;
        private String title;

        public StationCategoryViewHolder(Context context, View itemView, int itemWidth) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);
            // The image and the play button are both set to the same itemWidth square.
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = itemWidth;
            layoutParams.height = itemWidth;
            image.setLayoutParams(layoutParams);

            ViewGroup.LayoutParams layoutParams1 = playButton.getLayoutParams();
            layoutParams1.width = itemWidth;
            layoutParams1.height = itemWidth;
            playButton.setLayoutParams(layoutParams1);
        }


        public JalbeRen.Item getItem() {
            return item;
        }


        public void bind(JalbeRen.Block block, JalbeRen.Item item, int position, String title) {
            this.block = block;
            this.item = item;
            this.position = position;
            this.title = title;
            name.setText(item.title);
            // An empty or null poster URL shows the placeholder resource directly, without a Glide
            // load.
            if (!TextUtils.isEmpty(item.images.poster.url)) {
                // The circle crop is sized from a dimension resource, not from itemWidth.
                int size = context.getResources().getDimensionPixelOffset(2131167111);
                GlideUtils.loadCircleCrop(item.images.poster.url,
                        image,
                        2131231345,
                        size, size);
            } else {
                image.setImageResource(2131231345);
            }
        }

        @OnClick
        public void onClick() {
            // item, block and position come from bind, so a click before any bind would find item
            // null.
            SchemaRouter.handleSchema(itemView.getContext(), item.target);
            // A null title is recorded as an empty string.
            StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_DISCOVER_SECTION, "name", title == null ? "" : title);
            // position is the item's index within its own row's list, not within the whole block.
            StatsReporter.clickAlbumInBlock(block, new Pair(new Long((long) position), item));
        }

    }

}
