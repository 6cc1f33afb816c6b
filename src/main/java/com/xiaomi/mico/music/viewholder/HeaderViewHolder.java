/*
 * Groups three static RecyclerView holders for list header rows: an expand row, a comment row and
 * a "play all" row. Each one inflates its own layout into the parent without attaching it and
 * passes the adapter's click listener on to BaseRecyclerAdapter.BaseViewHolder. Comment sets its
 * text once, when it is built, while PlayAll has its count set later through bindCount.
 */
package com.xiaomi.mico.music.viewholder;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;

public class HeaderViewHolder {

    public static class ExpandViewHolder extends BaseRecyclerAdapter.BaseViewHolder {

        public ExpandViewHolder(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
            // Passing false to inflate leaves attaching the row to the RecyclerView.
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_item_expand, parent, false), itemClickListener);
        }
    }

    public static class Comment extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.music_item_comment)
        TextView comment;

        public Comment(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener itemClickListener, String desp) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_music_item_comment, parent, false), itemClickListener);
            // The comment field must already be bound when the super constructor returns, or this
            // call hits null; a null desp goes straight to setText.
            comment.setText(desp);
        }
    }

    public static class PlayAll extends BaseRecyclerAdapter.BaseViewHolder {

        @BindView(R.id.music_play_all_total)
        TextView total;

        public PlayAll(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener itemClickListener) {
            super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_music_play_all, parent, false), itemClickListener);
        }

        /** Shows how many songs "play all" plays. */
        public void bindCount(Resources resources, int count) {
            // The count fills the placeholder of the music_play_all_total string, so a count of 12
            // is shown through that format with 12 in it.
            total.setText(resources.getString(R.string.music_play_all_total, count));
        }

        public void applyResources(Resources resources, int theme) {
        }
    }

}
