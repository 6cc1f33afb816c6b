/*
 * Shows a song list in a RecyclerView as one header, the songs, and a footer button that expands
 * or collapses the list. The expanded flag lives on the Content object given to the constructor,
 * so every count, view type and bind reads content.expanded. A footer click goes through
 * FooterViewHolder to apply, which flips the flag via setExpanded and redraws the whole list.
 */
package com.xiaomi.mico.tool.embedded.debug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.api.model.RemoteResponse;

import java.util.ArrayList;
import java.util.List;

public class SongListAdapter extends RecyclerView.Adapter implements ReportStateSetter {
    /**
     * Number of songs shown while collapsed; above this, overflow is set and the footer appears.
     */
    public static int collapsedLimit = 5;
    private static int headerViewType = 0;
    private static int songViewType = 1;
    private static int footerViewType = 2;

    private List<RemoteResponse.DebugMessage.Song> songs;
    private boolean overflow;
    RemoteResponse.DebugMessage.Content content;

    public SongListAdapter(RemoteResponse.DebugMessage.Content content) {
        this.content = content;
        // The songs are copied into a new list, so clearSongs empties this list and leaves
        // content.musics unchanged.
        songs = new ArrayList<>(content.musics.size());
        for (RemoteResponse.DebugMessage.Song song : content.musics) {
            songs.add(song);
        }

        overflow = songs.size() > collapsedLimit;
    }

    @Override
    public int getItemCount() {
        if (songs.size() == 0) {
            return 0;
        }

        if (content.expanded) {
            return songs.size() + 2;
        } else if (overflow) {
            return collapsedLimit + 2;
        } else {
            return songs.size() + 1;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return headerViewType;
        }

        if (content.expanded) {
            if (position > songs.size()) {
                return footerViewType;
            } else {
                return songViewType;
            }
        } else {
            if (position == collapsedLimit + 1) {
                return footerViewType;
            } else {
                return songViewType;
            }
        }
    }

    @Override
    public void apply(TextView textView, int position) {
        if (isExpanded()) {
            textView.setText(R.string.card_expand);
            setExpanded(false);
        } else {
            textView.setText(R.string.card_collapse);
            setExpanded(true);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int itemType = holder.getItemViewType();
        if (itemType == songViewType) {
            SongViewHolder2 songViewHolder = (SongViewHolder2) holder;
            // Minus one because the header takes position 0. Missing title or artist is shown as
            // an empty string.
            RemoteResponse.DebugMessage.Song song = songs.get(position - 1);

            songViewHolder.titleText.setText(song.originSong != null ? song.originSong : "");
            songViewHolder.artistText.setText(song.artist != null ? song.artist : "");
        } else if (itemType == footerViewType) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            if (content.expanded) {
                footerViewHolder.expandButton.setText(R.string.card_collapse);
            } else {
                footerViewHolder.expandButton.setText(R.string.card_expand);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == songViewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_song2, parent, false);
            viewHolder = new SongViewHolder2(root);
        } else if (viewType == headerViewType) {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_header_song, parent, false);
            viewHolder = new HeaderViewHolder(root);
        } else {
            View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_footer, parent, false);
            // The adapter itself is passed as the ReportStateSetter, so a footer click calls back
            // into apply.
            viewHolder = new FooterViewHolder(root, this);
        }
        return viewHolder;
    }

    /**
     * With no songs, getItemCount returns 0, which hides the header and footer as well.
     */
    public void clearSongs() {
        songs.clear();
        notifyDataSetChanged();
    }

    public boolean isExpanded() {
        return content.expanded;
    }

    public void setExpanded(boolean expanded) {
        content.expanded = expanded;
        notifyDataSetChanged();
    }

    public static class SongViewHolder2 extends RecyclerView.ViewHolder {
        public TextView titleText;
        public TextView artistText;
        public SongViewHolder2(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.text_song_title);
            artistText = itemView.findViewById(R.id.text_song_artist);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public TextView expandButton;
        public FooterViewHolder(View itemView, ReportStateSetter stateSetter) {
            super(itemView);
            expandButton = itemView.findViewById(R.id.button_expand_collapse);
            // Passes the clicked button and its current adapter position; the null check covers a
            // holder made without a state setter.
            expandButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (stateSetter != null) {
                        stateSetter.apply(expandButton, getAdapterPosition());
                    }
                }
            });
        }
    }
}
