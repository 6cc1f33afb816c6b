package com.xiaomi.mico.music.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Directive;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;

import java.io.Serializable;

/**
 * Rows of the lovable song lists (LovableSongAdapter): songs, directives, stations and station
 * categories. Each row shares one layout; the love button is set up by LovableAdapter's holder.
 */
public class SongViewHolder {

    static View inflate(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.view_song_item, parent, false);
    }

    /** A row with an optional 1-based number in front of the cover. */
    public static class Lovable extends LovableAdapter.ItemViewHolder {
        final TextView number;
        final ImageView cover;
        final TextView title;
        final TextView description;
        final boolean showNumber;

        public Lovable(ViewGroup parent, boolean showNumber, BaseRecyclerAdapter.OnItemClickListener listener,
                       LovableAdapter.OnLoveClickListener loveListener) {
            super(inflate(parent), listener, loveListener);
            this.showNumber = showNumber;
            number = itemView.findViewById(R.id.number);
            cover = itemView.findViewById(R.id.cover);
            title = itemView.findViewById(R.id.title);
            description = itemView.findViewById(R.id.description);
            number.setVisibility(showNumber ? View.VISIBLE : View.GONE);
        }

        void bindNumber(int position) {
            if (showNumber) {
                number.setText(String.valueOf(position + 1));
            }
        }

        /** The item's title, subtitle and cover; the row of the item now playing is selected. */
        public void bindLovableSong(Serializable item, String currentItemId, int position) {
            bindNumber(position);
            DefaultViewHolder.bindViewState(item, currentItemId, cover, title, description);
        }

        /** As bindLovableSong, but a song's description names its album instead of its artist. */
        public void bindAlternateLovableSong(Serializable item, String currentItemId, int position) {
            bindLovableSong(item, currentItemId, position);
            if (item instanceof Music.Song && ((Music.Song) item).albumName != null) {
                description.setText(((Music.Song) item).albumName);
            }
        }

        /** A directive row; it is selected when it is the adapter's current directive. */
        public void bindDirective(Directive item, Directive current, int position) {
            bindNumber(position);
            boolean selected = ObjectUtils.equals(item, current);
            title.setSelected(selected);
            description.setSelected(selected);
            title.setText(item.title);
            description.setText(MusicHelper.getCpName(item.origin));
            MusicHelper.loadCover(item.cover, cover, R.drawable.img_cover_default);
        }
    }

    /** A station row: title, the station's provider and the number of episodes. */
    public static class LovableStation extends Lovable {
        public LovableStation(ViewGroup parent, boolean showNumber, BaseRecyclerAdapter.OnItemClickListener listener,
                              LovableAdapter.OnLoveClickListener loveListener) {
            super(parent, showNumber, listener, loveListener);
        }

        public void bindLovableStation(Serializable item, String currentItemId, boolean showEpisodes) {
            bindLovableSong(item, currentItemId, getBindingAdapterPosition());
            if (showEpisodes && item instanceof Music.Station && ((Music.Station) item).episodes != null) {
                description.setText(MusicHelper.joinText(MusicHelper.getItemSubtitle(item),
                        ((Music.Station) item).episodes));
            }
        }
    }

    /** A collected station: as a station row, with its introduction as the description. */
    public static class CollectStation extends Lovable {
        public CollectStation(ViewGroup parent, boolean showNumber, BaseRecyclerAdapter.OnItemClickListener listener,
                              LovableAdapter.OnLoveClickListener loveListener) {
            super(parent, showNumber, listener, loveListener);
        }

        public void bindCollectStation(Serializable item, String currentItemId) {
            bindLovableSong(item, currentItemId, getBindingAdapterPosition());
            if (item instanceof Music.Station && ((Music.Station) item).albumAbstract != null) {
                description.setText(((Music.Station) item).albumAbstract);
            }
        }
    }

    /** A station category row: its title and cover, without number or selection. */
    public static class StationCategoryViewHolder extends Lovable {
        public StationCategoryViewHolder(ViewGroup parent, BaseRecyclerAdapter.OnItemClickListener listener,
                                         LovableAdapter.OnLoveClickListener loveListener) {
            super(parent, false, listener, loveListener);
        }

        public void bindCategory(Serializable item) {
            MusicHelper.bindDefaultItem(item, title, description, cover);
        }
    }
}
