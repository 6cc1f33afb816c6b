/*
 * A section row that holds eight SectionItem4 tiles, bound from layout ids item1 to item8, and
 * hands the click listener to BaseSectionViewHolder.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;

public class EightPatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    SectionItem4 item1;
    @BindView(R.id.item2)
    SectionItem4 item2;
    @BindView(R.id.item3)
    SectionItem4 item3;
    @BindView(R.id.item4)
    SectionItem4 item4;
    @BindView(R.id.item5)
    SectionItem4 item5;
    @BindView(R.id.item6)
    SectionItem4 item6;
    @BindView(R.id.item7)
    SectionItem4 item7;
    @BindView(R.id.item8)
    SectionItem4 item8;

    public EightPatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    /**
     * Returns a new array on each call, listing the tiles in id order from item1 to item8.
     */
    @Override
    protected View[] getItemViews() {
        return new View[]{item1, item2, item3,
                item4, item5, item6,
                item7, item8};
    }
}
