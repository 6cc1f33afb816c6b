/*
 * A section header holder whose click opens the block detail screen for the bound block. onClick
 * puts the block's id, title and category, plus the holder's block and tab types, into the intent.
 * It then lets appendExtras add more extras, starts the activity, and records two click
 * statistics. block, blockType, tabType and title are inherited from HeaderViewHolder, so a block
 * must be bound before a click.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.xiaomi.mico.common.ConfigConstants;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.flow.ui.BlockDetailActivity;

import app.stats2.StatsReporter;

public class QQHeaderViewHolder extends com.xiaomi.mico.music.jalberen.group.HeaderViewHolder {

    public QQHeaderViewHolder(View view, String indexStart) {
        super(view, indexStart);
    }

    public QQHeaderViewHolder(View view, String index, String blockNamePattern, String blockName) {
        super(view, index, blockNamePattern, blockName);
    }

    @OnClick
    @Override
    void onClick() {
        Intent intent = new Intent(itemView.getContext(), BlockDetailActivity.class);
        intent.putExtra("block_id", block.id);
        intent.putExtra("block_title", block.title);
        intent.putExtra("block_type", blockType);
        intent.putExtra("tab_type", tabType);
        intent.putExtra("category_type", block.categoryType);
        intent.putExtra("page_start_flag", block.title);
        intent.putExtra("page_start_flag_track_key", ConfigConstants.PageStartCategory.Flow.getTrackKey());
        // Runs after the fixed extras, so any key it writes again replaces the value set above.
        appendExtras(intent);
        itemView.getContext().startActivity(intent);
        StatManger.INSTANCE.recordCountEvent(StatKey.CLICK_DISCOVER_MORE, "name", title.getText().toString());
        // The position is reported one-based: cardPosition 0 is sent as 1.
        StatsReporter.clickItem(block, block.cardPosition+1, "click_more", "click_location");
    }
}
