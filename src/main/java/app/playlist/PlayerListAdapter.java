/*
 * Shows the player queue, where each item is either a Directive or a song. A song is marked as
 * playing when its music id equals PlayerListManager's playing id. A directive is drawn against
 * the one highlighted directive held here. View type 1 gets the full-span play-all header; any
 * other type gets a row inflated from item_player_list. The setters redraw the whole list only
 * when there is data.
 */
package app.playlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.Directive;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.player.PlayerListManager;
import com.xiaomi.mico.music.viewholder.HeaderViewHolder$PlayAll;
import com.xiaomi.mico.music.viewholder.SongViewHolder;

import java.io.Serializable;
import java.util.List;

public class PlayerListAdapter extends PlayableSongAdapter {
   private Directive highlightedDirective;

   @Override
   public int mapPosition(int position) {
      // Adapter positions map to data positions unchanged.
      return position;
   }

   @Override
   public boolean isFullSpanViewType(int itemViewType) {
      // Only view type 1 spans the full width and is built by createFullSpanViewHolder.
      return itemViewType == 1;
   }

   @Override
   protected final void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
      super.bindItem(holder, position);
      Object item = this.getItem(position);
      if (item instanceof Directive) {
         // Every non-header row is a PlayerListViewHolder from createViewHolder, so this cast
         // holds for rows.
         SongViewHolder.PlayerListViewHolder viewHolder = (SongViewHolder.PlayerListViewHolder)holder;
         Directive directive = (Directive)item;
         viewHolder.bindDirective(directive, this.highlightedDirective, position);
      } else {
         // Any item that is not a Directive is treated as a Serializable song.
         Serializable song = (Serializable)item;
         // Playing state is read from PlayerListManager at bind time, not stored in this adapter.
         boolean playing = ObjectUtils.equals(MusicHelper.getMusicId(song), PlayerListManager.getInstance().getPlayingId());
         SongViewHolder.PlayerListViewHolder viewHolder = (SongViewHolder.PlayerListViewHolder)holder;
         viewHolder.bindSong(song, playing, position);
      }

   }

   @Override
   public final BaseRecyclerAdapter.BaseViewHolder createFullSpanViewHolder(ViewGroup parent, int viewType) {
      return new HeaderViewHolder$PlayAll(parent, this.itemClickListener);
   }

   @Override
   public final BaseRecyclerAdapter.BaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_player_list, parent, false);
      return new SongViewHolder.PlayerListViewHolder(view, this.itemClickListener);
   }

   /**
    * Redraws whenever there is data, even if no directive was highlighted.
    */
   public void clearHighlight() {
      this.highlightedDirective = null;
      if (this.getDataCount() > 0) {
         this.notifyDataSetChanged();
      }

   }

   /**
    * Returns true only when the new directive differs from the current one, and only then stores
    * it and redraws.
    */
   public boolean setHighlightedDirective(Directive directive) {
      boolean changed = !ObjectUtils.equals(this.highlightedDirective, directive);
      if (changed) {
         this.highlightedDirective = directive;
         if (this.getDataCount() > 0) {
            this.notifyDataSetChanged();
         }
      }

      return changed;
   }

   public void setPlayingId(String id) {
      this.refreshPlayingId(id, true);
   }

   /**
    * The id is compared with PlayerListManager's current playing id and is not stored here. When
    * they differ, the highlight is cleared, but the list is redrawn only if force is true and
    * there is data.
    */
   public void refreshPlayingId(String id, boolean force) {
      if (!ObjectUtils.equals(PlayerListManager.getInstance().getPlayingId(), id)) {
         this.highlightedDirective = null;
         if (force && this.getDataCount() > 0) {
            this.notifyDataSetChanged();
         }
      }

   }

   @Override
   public int getItemCount() {
      List dataList = this.dataList;
      // A null or empty data list counts as zero items.
      return dataList != null && !dataList.isEmpty() ? this.dataList.size() : 0;
   }
}
