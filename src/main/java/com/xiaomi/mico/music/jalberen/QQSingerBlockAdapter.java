/*
 * Turns a block's items into singer tiles, showing no more than six. The block is kept so that
 * each holder can report the block's title when its play button is tapped. The constructor stores
 * the block through setBlock and computes one item width, which each new holder uses as its image
 * height. A tile click on the adapter passes the item's target straight to SchemaRouter. The
 * holder's play button first parses the target with SchemaHelper, then records a stat event.
 */
package com.xiaomi.mico.music.jalberen;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.AdapterTypes;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.schema.SchemaHelper;
import mico.schema.SchemaRouter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatTracker;
import com.xiaomi.mico.common.util.DisplayUtils;
import com.xiaomi.mico.music.ImageLoader;

class QQSingerBlockAdapter extends BaseRecyclerAdapter<AdapterTypes.BaseViewHolder, JalbeRen.Item> implements AdapterTypes.OnItemClickListener {
    private final Context context;
    private JalbeRen.Block block;
    private int itemWidth;

    QQSingerBlockAdapter(Context context, JalbeRen.Block block) {
        this.context = context;
        setBlock(block);
        // Three columns sharing the screen width minus 54dp of spacing
        itemWidth = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, 54.0F)) / 3;
    }

    void setBlock(JalbeRen.Block block) {
        this.block = block;
        // The block must be non-null because its items are read directly; the stored block is the
        // one bind passes to each holder.
        setItems(block.items);
    }

    @Override
    public int b(int position) {
        return super.b(position);
    }

    @Override
    public AdapterTypes.BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_jalberen_qq_item_singer, parent, false);
        // Every holder gets the same width, computed once when the adapter was built.
        return new ItemViewHolder(view, itemWidth);
    }

    @Override
    public void a(AdapterTypes.BaseViewHolder holder, int position) {
        super.a(holder, position);
        // The cast assumes every holder came from onCreateItemViewHolder.
        JalbeRen.Item item = getItem(position);
        ((ItemViewHolder) holder).bind(block, item);
    }

    @Override
    public int a() {
        // Show at most six singers
        int count = getDataSize();
        // For example, 10 items give a count of 6 and 4 items give 4, so any extra items are never
        // shown.
        return count > 6 ? 6 : count;
    }

    @Override
    public void onItemClick(AdapterTypes.BaseViewHolder holder, int position) {
        // The raw target string is passed here, while the holder's play button parses it first.
        SchemaRouter.handleSchema(context, getItem(position).target);
    }

    static class ItemViewHolder extends AdapterTypes.BaseViewHolder {
        @BindView(R.id.jalberen_item_image)
        ImageView image;
        @BindView(R.id.jalberen_item_text)
        TextView text;
        private JalbeRen.Item item;
        private JalbeRen.Block block;

        ItemViewHolder(View itemView, int itemWidth) {
            super(itemView, null);
            // The cast requires the image's parent in the layout to be a RelativeLayout, otherwise
            // a ClassCastException is thrown.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
            params.height = itemWidth;
            image.setLayoutParams(params);
        }

        void bind(JalbeRen.Block block, JalbeRen.Item item) {
            this.item = item;
            this.block = block;
            // Requires item.images.poster to be non-null; the default circle drawable is passed as
            // the fallback image.
            ImageLoader.loadImage(item.images.poster.url, image, R.drawable.cover_jalberen_default_circle);
            text.setText(item.title);
            this.item = item;
        }

        @OnClick(R.id.play_button)
        public void onClick() {
            SchemaRouter.handleSchema(itemView.getContext(), SchemaHelper.SchemaParser.parse(item.target));
            // A null or empty block title is recorded as an empty string.
            StatTracker.recordEvent(StatKey.PLAY_DISCOVER_SECTION, "name", TextUtils.isEmpty(block.title) ? "" : block.title);
        }
    }
}
