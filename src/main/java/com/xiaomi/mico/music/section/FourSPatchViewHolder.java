/*
 * Same four-tile row as FourPatchViewHolder, except that the tiles are SectionItem2 views; they
 * are bound from ids item1 to item4.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;

public class FourSPatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    SectionItem2 item1;
    @BindView(R.id.item2)
    SectionItem2 item2;
    @BindView(R.id.item3)
    SectionItem2 item3;
    @BindView(R.id.item4)
    SectionItem2 item4;

    public FourSPatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView, onItemClickListener);
    }

    /**
     * Returns a fresh array of the four tiles in id order.
     */
    @Override
    protected View[] getItemViews() {
        return new View[]{item1, item2, item3, item4};
    }
}
