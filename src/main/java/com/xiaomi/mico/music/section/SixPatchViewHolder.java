/*
 * A section row with six SectionItem1 tiles, bound from ids item1 to item6, with the click
 * listener handed to BaseSectionViewHolder.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;

public class SixPatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    SectionItem1 item1;
    @BindView(R.id.item2)
    SectionItem1 item2;
    @BindView(R.id.item3)
    SectionItem1 item3;
    @BindView(R.id.item4)
    SectionItem1 item4;
    @BindView(R.id.item5)
    SectionItem1 item5;
    @BindView(R.id.item6)
    SectionItem1 item6;

    public SixPatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    /**
     * Returns a fresh array of the six tiles in id order, item1 first.
     */
    @Override
    protected View[] getItemViews() {
        return new View[]{item1, item2, item3,
                item4, item5, item6};
    }
}
