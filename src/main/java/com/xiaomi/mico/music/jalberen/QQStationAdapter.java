/*
 * Shows station items as a vertical list of rows, each row a horizontally scrolling grid. update
 * hands in a list of item lists plus a block, and each inner list becomes one row. Each row's
 * StationViewHolder owns a CategoryAdapter on a two-row horizontal grid. Each cell shows an item's
 * title and poster; tapping its play button routes to the item's target and records a stat under
 * the block's title. The block title is the only state passed from the outer adapter down to the
 * cells, handed over on every bind. GridSpacingItemDecoration derives per-cell offsets for an
 * evenly spaced grid.
 */
package com.xiaomi.mico.music.jalberen;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.image.ImageLoadListener;
import com.xiaomi.mico.common.schema.SchemaHelper;
import com.xiaomi.mico.common.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatTracker;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.music.ImageLoader;

import java.util.List;

public class QQStationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * One element per row; null until update is called, which getItemCount treats as zero rows.
     */
    private List<List<JalbeRen.Item>> items;
    private final int viewTypeHeader = 0;
    private final int viewTypeItem = 1;
    private JalbeRen.Block block;

    public QQStationAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the list exactly as passed to update, so it may be null.
     */
    public List getItems() {
        return items;
    }

    /**
     * Callers must pass a List of List<JalbeRen.Item>, or the cast in bind fails. block.title is
     * read on every bind, so block must not be null while items has entries.
     */
    public void update(JalbeRen.Block block, List items) {
        this.items = items;
        this.block = block;
        // Rebinds every visible row, because the whole row list and the title may change at once.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type; viewType is not consulted.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_station_rss, parent, false);
        return new StationViewHolder(parent.getContext(), v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Row 0 gets no divider and every later row shows one; for example, with three rows only
        // rows 1 and 2 show a divider.
        if (holder instanceof StationViewHolder) {
            ((StationViewHolder) holder).bind(items.get(position), position != 0, block.title);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * One row. Its inner adapter is built once and reused when the holder is recycled to another
     * row; bind only swaps the data.
     */
    static class StationViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.listview)
        RecyclerView recyclerView;
        @BindView(R.id.divider_view)
        View divider;

        private Context context;
        private CategoryAdapter adapter;

        public StationViewHolder(Context context, View itemView) {
            super(itemView);
            this.context = context;
            ButterKnife.bind(this, itemView);

            // With HORIZONTAL orientation the span count is the number of rows, so cells fill each
            // column top then bottom: items 0 and 1 form the first column, items 2 and 3 the
            // second.
            recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2, LinearLayoutManager.HORIZONTAL, false));
            adapter = new CategoryAdapter(context);
            recyclerView.setAdapter(adapter);
        }

        public void bind(List<JalbeRen.Item> items, boolean hasDivider, String title) {
            adapter.setData(items, title);
            // GONE rather than INVISIBLE, so the first row reserves no space for a divider.
            divider.setVisibility(hasDivider ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Feeds one row's items into cells, all sharing the same width and the block title.
     */
    static class CategoryAdapter extends RecyclerView.Adapter {

        private Context context;
        private List<JalbeRen.Item> items;
        private int cellWidth;
        private String title;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindViewHolder((StationCategoryViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createCategoryViewHolder(parent, viewType);
        }

        /**
         * cellWidth is computed once per adapter from the screen width at that moment. For
         * example, on a 1080px-wide screen where 70dp is 210px, (1080 - 210) / 3.5 = 248.57,
         * truncated to 248.
         */
        public CategoryAdapter(Context context) {
            this.context = context;
            // about 3.5 cells across the screen width, minus 70dp of margins
            this.cellWidth = (int) ((float) (DisplayUtils.getScreenWidth(context) - DisplayUtils.dpToPx(context, 70f)) / 3.5);
        }

        /**
         * Replaces the row's items and title together and rebinds all cells.
         */
        public void setData(List<JalbeRen.Item> items, String title) {
            this.items = items;
            this.title = title;
            notifyDataSetChanged();
        }

        public StationCategoryViewHolder createCategoryViewHolder(ViewGroup parent, int viewType) {
            View eView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_station_cell, parent, false);
            // Every cell receives the same width, so all cells in a row are equal squares.
            return new StationCategoryViewHolder(parent.getContext(), eView, cellWidth);
        }

        public void bindViewHolder(StationCategoryViewHolder holder, int index) {
            // Index must be within items; items is non-null whenever getItemCount reports cells.
            JalbeRen.Item item = items.get(index);
            holder.bind(item, title);
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }

    static class StationCategoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.jalberen_item_text)
        TextView name;
        @BindView(R.id.jalberen_item_image)
        ImageView image;
        @BindView(R.id.play_button)
        ImageView playButton;
        private JalbeRen.Item item;
        private Context context;
        private String title;

        /**
         * The image and the play button are both forced to a cellWidth square.
         */
        public StationCategoryViewHolder(Context context, View v, int cellWidth) {
            super(v);
            this.context = context;
            ButterKnife.bind(this, v);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            params.width = cellWidth;
            params.height = cellWidth;
            image.setLayoutParams(params);
            ViewGroup.LayoutParams buttonParams = playButton.getLayoutParams();
            buttonParams.width = cellWidth;
            buttonParams.height = cellWidth;
            playButton.setLayoutParams(buttonParams);
        }

        /**
         * item and title are kept so onClick can act on whatever this holder last showed.
         */
        public void bind(JalbeRen.Item item, String title) {
            this.item = item;
            this.title = title;
            name.setText(item.title);
            // isEmpty covers both a null and an empty url, but item.images and item.images.poster
            // must themselves be non-null.
            if (!TextUtils.isEmpty(item.images.poster.url)) {
                ImageLoader.loadImage(item.images.poster.url, image,
                        R.dimen.music_cover_size_84, R.dimen.music_cover_size_84,
                        R.drawable.cover_jalberen_default_circle, true, new ImageLoadListener());
            } else {
                // Setting the default explicitly stops a recycled holder from keeping the previous
                // item's poster.
                image.setImageResource(R.drawable.cover_jalberen_default_circle);
            }
        }

        @OnClick({R.id.play_button})
        public void onClick() {
            // item.target is parsed into a schema and routed from the cell's own context.
            SchemaRouter.route(itemView.getContext(), SchemaHelper.SchemaParser.parse(item.target));
            // A null title is recorded as an empty string.
            StatTracker.track(StatKey.PLAY_DISCOVER_SECTION, "name", title == null ? "" : title);
        }
    }

    /**
     * Gives grid cells offsets so gaps come out even. Columns are derived from the adapter
     * position and spanCount.
     */
    static class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // With spanCount 2, positions 0, 2, 4 fall in column 0 and positions 1, 3, 5 in column
            // 1.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // Example with spanCount 2 and spacing 10: column 0 gets left 10 and right 5,
                // column 1 gets left 5 and right 10. The outer edges get 10, and the middle gap is
                // 5 + 5 = 10.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; each later row takes its gap from the
                // bottom spacing of the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Same example without edges: column 0 gets left 0 and right 5, column 1 gets left
                // 5 and right 0. Only the middle gap of 10 remains.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f / spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }
}
