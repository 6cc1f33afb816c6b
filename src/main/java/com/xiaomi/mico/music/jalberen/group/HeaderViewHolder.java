package com.xiaomi.mico.music.jalberen.group;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;

/**
 * Title row of a block on the music wall: the block's title, its description (hidden when empty)
 * and a "more" button, shown when the block has more to see, that opens the block's detail page.
 */
public class HeaderViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
    TextView title;
    ImageView more;
    TextView desc;

    protected JalbeRen.Block block;
    protected final String blockType;
    protected final String tabType;
    private final String pageDeviceId;

    public HeaderViewHolder(View view, String blockType) {
        this(view, blockType, null, null);
    }

    public HeaderViewHolder(View view, String blockType, String tabType, String pageDeviceId) {
        super(view, null);
        this.blockType = blockType;
        this.tabType = tabType;
        this.pageDeviceId = pageDeviceId;
    }

    public void bindBlock(JalbeRen.Block block) {
        this.block = block;
        title.setText(block.title);
        desc.setText(block.description);
        desc.setVisibility(TextUtils.isEmpty(block.description) ? View.GONE : View.VISIBLE);
        more.setVisibility(block.displayMore ? View.VISIBLE : View.GONE);
    }

    /**
     * The wall's device, when it has one, goes with the detail page.
     */
    protected void appendExtras(Intent intent) {
        if (!TextUtils.isEmpty(pageDeviceId)) {
            intent.putExtra("arg_page_device_id", pageDeviceId);
        }
    }

    void onClick() {
        Intent intent = new Intent(itemView.getContext(), BlockDetailActivity.class);
        intent.putExtra("block_id", block.id);
        intent.putExtra("block_title", block.title);
        intent.putExtra("block_type", blockType);
        appendExtras(intent);
        itemView.getContext().startActivity(intent);
    }
}
