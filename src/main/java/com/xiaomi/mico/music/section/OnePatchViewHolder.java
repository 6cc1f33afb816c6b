/*
 * A section row with a single RatioImageView tile. After the base class binds the data, the first
 * entry's image URL is loaded into the tile as a cover, but only while the tile is visible.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.widget.RatioImageView;
import com.xiaomi.mico.music.CoverImageLoader;

import java.util.List;

public class OnePatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    RatioImageView item1;

    public OnePatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    @Override
    protected View[] getItemViews() {
        return new View[]{item1};
    }

    /**
     * Loads the cover only when item1 is visible after super.bindData; get(0) assumes dataList
     * then has at least one element.
     */
    @Override
    public void bindData(List<Music.SectionData> dataList) {
        super.bindData(dataList);
        if (item1.getVisibility() == View.VISIBLE) {
            CoverImageLoader.loadCover(dataList.get(0).imageURL, item1);
        }
    }
}
