/*
 * A section row with three tiles: one SectionItem3 in item1 followed by two SectionItem1 tiles in
 * item2 and item3.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;

public class ThreePatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    SectionItem3 item1;
    @BindView(R.id.item2)
    SectionItem1 item2;
    @BindView(R.id.item3)
    SectionItem1 item3;

    public ThreePatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    /**
     * Returns a fresh array in id order, with the SectionItem3 tile first.
     */
    @Override
    protected View[] getItemViews() {
        return new View[]{item1, item2, item3};
    }
}
