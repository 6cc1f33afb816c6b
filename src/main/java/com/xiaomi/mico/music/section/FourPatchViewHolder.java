/*
 * A section row with four SectionItem1 tiles, bound from ids item1 to item4 and exposed to
 * BaseSectionViewHolder through getItemViews.
 */
package com.xiaomi.mico.music.section;

import android.view.View;

import butterknife.BindView;

import com.xiaomi.mico.R;

public class FourPatchViewHolder extends BaseSectionViewHolder {
    @BindView(R.id.item1)
    SectionItem1 item1;
    @BindView(R.id.item2)
    SectionItem1 item2;
    @BindView(R.id.item3)
    SectionItem1 item3;
    @BindView(R.id.item4)
    SectionItem1 item4;

    public FourPatchViewHolder(View itemView, View.OnClickListener onItemClickListener) {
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
