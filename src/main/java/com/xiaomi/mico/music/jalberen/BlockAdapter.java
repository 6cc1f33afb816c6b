/*
 * Adapts a list of JalbeRen.Item entries into image tiles with optional titles for a RecyclerView
 * laid out by BlockLayoutManager. Each bind copies the item's pos into the view's grid
 * LayoutParams, which the layout manager reads to place and size the tile. A click passes the
 * item's target to SchemaManager.
 */
package com.xiaomi.mico.music.jalberen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseListAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.schema.SchemaManager;
import com.xiaomi.mico.music.MusicHelper;

import java.util.List;

class BlockAdapter extends BaseListAdapter<BaseRecyclerAdapter.ViewHolder, JalbeRen.Item>
        implements BaseRecyclerAdapter.OnItemClickListener {

    private boolean compact;
    private boolean showTitle;
    private final Context context;

    BlockAdapter(Context context, boolean compact, boolean showTitle, List<JalbeRen.Item> items) {
        this.context = context;
        update(compact, showTitle, items);
    }

    /**
     * The flags are assigned before setData, so any bind that follows the new data already sees
     * the new compact and showTitle values.
     */
    void update(boolean compact, boolean showTitle, List<JalbeRen.Item> items) {
        this.compact = compact;
        this.showTitle = showTitle;
        setData(items);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public BaseRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_jalberen_item, parent, false);
        // Every view holder created here is an ItemViewHolder, which keeps the cast in
        // onBindViewHolder valid.
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BaseRecyclerAdapter.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // The listener is set on every bind, so a reused holder keeps reporting clicks to this
        // adapter.
        holder.setOnItemClickListener(this);

        View item = holder.itemView;
        JalbeRen.Item jalbeRen = getItem(position);
        JalbeRen.Pos pos = jalbeRen.itemUiType.pos;
        // The cast needs the RecyclerView's layout manager to be BlockLayoutManager, whose
        // checkLayoutParams makes RecyclerView give each child that LayoutParams type. Pos x, y, w
        // and h map to column, row, columnSpan and rowSpan.
        BlockLayoutManager.LayoutParams lp = (BlockLayoutManager.LayoutParams) item.getLayoutParams();
        if (lp.column != pos.x
                || lp.row != pos.y
                || lp.columnSpan != pos.w
                || lp.rowSpan != pos.h) {
            lp.column = pos.x;
            lp.row = pos.y;
            lp.columnSpan = pos.w;
            lp.rowSpan = pos.h;
            // setLayoutParams is only called when a value changed, since it requests a new layout;
            // an unchanged tile is left alone.
            item.setLayoutParams(lp);
        }

        ItemViewHolder ivh = (ItemViewHolder) holder;
        ivh.bind(jalbeRen, compact, showTitle);
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.ViewHolder holder, int position) {
        // The position is resolved again at click time, so the item is looked up in the current
        // data.
        SchemaManager.handle(context, getItem(position).target);
    }

    static class ItemViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.jalberen_item_image)
        ImageView image;
        @BindView(R.id.jalberen_item_text)
        TextView text;

        ItemViewHolder(View itemView) {
            super(itemView, null);
        }

        void bind(JalbeRen.Item item, boolean compact, boolean showTitle) {
            // The compact flag is passed to the cover loader along with the poster URL and target
            // view.
            MusicHelper.loadCover(item.images.poster.url, image, compact);
            if (showTitle) {
                text.setVisibility(View.VISIBLE);
                text.setText(item.title);
            } else {
                // GONE rather than INVISIBLE, so a hidden title takes no space in the tile.
                text.setVisibility(View.GONE);
            }
        }
    }
}
