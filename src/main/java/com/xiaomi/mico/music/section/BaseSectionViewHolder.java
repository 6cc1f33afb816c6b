package com.xiaomi.mico.music.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.xiaomi.mico.api.model.Music;

import java.util.List;

/**
 * A section row of fixed cells (item1, item2 ...). bindData shows one entry a cell, hides the
 * cells past the end of the list, and hands a click on a cell, with its entry as the view's tag,
 * to the row's listener.
 */
public abstract class BaseSectionViewHolder extends RecyclerView.ViewHolder {
    private final View.OnClickListener onItemClickListener;

    public BaseSectionViewHolder(View itemView, View.OnClickListener onItemClickListener) {
        super(itemView);
        this.onItemClickListener = onItemClickListener;
        ButterKnife.bind(this, itemView);
    }

    /** The cells in the order of the entries they show. */
    protected abstract View[] getItemViews();

    public void bindData(List<Music.SectionData> dataList) {
        View[] views = getItemViews();
        for (int i = 0; i < views.length; i++) {
            View view = views[i];
            if (dataList == null || i >= dataList.size()) {
                view.setVisibility(View.GONE);
                continue;
            }
            Music.SectionData data = dataList.get(i);
            view.setVisibility(View.VISIBLE);
            view.setTag(data);
            view.setOnClickListener(onItemClickListener);
            if (view instanceof SectionItem1) {
                bindCell(((SectionItem1) view).mImage, ((SectionItem1) view).mTitle, data);
            } else if (view instanceof SectionItem2) {
                bindCell(((SectionItem2) view).mImage, ((SectionItem2) view).mTitle, data);
            } else if (view instanceof SectionItem3) {
                bindCell(((SectionItem3) view).mImage, ((SectionItem3) view).mTitle, data);
            } else if (view instanceof SectionItem4) {
                bindCell(((SectionItem4) view).mImage, ((SectionItem4) view).mTitle, data);
            }
        }
    }

    private static void bindCell(ImageView image, TextView title, Music.SectionData data) {
        title.setText(data.title);
        Glide.with(image).load(data.imageURL).into(image);
    }
}
