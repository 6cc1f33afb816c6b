/*
 * Base adapter that shows two lists back to back, myChannels then allChannels, with getChannel
 * mapping a position across both. Each setter puts a synthetic non-editable row at the head of its
 * list: a header of type 1 or a hint of type 4. Incoming lists are round-tripped through Gson into
 * new Chan objects, which the adapter then edits. onItemMove reorders and onItemSwiped removes
 * entries in myChannels only.
 */
package com.xiaomi.mico.music.all;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MusicChannel;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.GsonUtil;

import java.util.ArrayList;
import java.util.List;

import app.ui.ItemType;

public abstract class RecyclerListAdapter extends RecyclerView.Adapter implements ItemTouchAdapter {
    protected List<MusicChannel.Chan> myChannels = new ArrayList<>();
    protected List<MusicChannel.Chan> allChannels = new ArrayList<>();

    /**
     * Serialises the raw list to JSON and reads it back as typed Chan objects.
     */
    private List<MusicChannel.Chan> parseChannels(List list) {
        return GsonUtil.fromJsonType(GsonUtil.toJson2(list), new TypeToken<List<MusicChannel.Chan>>() {
        }.getType());
    }

    /**
     * 我的分类头部
     */
    public static class MyChannelsHeaderItem extends MusicChannel.Chan {
        @Override
        public int getItemType() {
            return 1;
        }

        @Override
        public boolean isEditable() {
            return false;
        }
    }

    /**
     * 全部分类标题
     */
    public static class AllChannelsHintItem extends MusicChannel.Chan {
        @Override
        public int getItemType() {
            return 4;
        }

        @Override
        public boolean isEditable() {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        return ContainerUtil.getSize(myChannels) +
                ContainerUtil.getSize(allChannels);
    }

    @Override
    public void onItemSwiped(int position) {
        // The position indexes myChannels directly, so it must lie in the first section.
        myChannels.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindChannel((ChannelViewHolder) holder, position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Both positions index myChannels directly, so moves are valid only within the first
        // section.
        myChannels.add(toPosition, myChannels.remove(fromPosition));
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    protected MusicChannel.Chan getChannel(int pos) {
        // Returns null for negative or too-large positions and when both lists are empty.
        // Otherwise, with four items in myChannels, position 5 maps to allChannels index 1.
        if (pos < 0 || ContainerUtil.isEmpty(myChannels) && ContainerUtil.isEmpty(allChannels) ||
                pos >= getItemCount()) {
            return null;
        }
        int myCount = ContainerUtil.getSize(myChannels);
        return pos < myCount ? myChannels.get(pos) : allChannels.get(pos - myCount);
    }

    public static abstract class ChannelViewHolder extends RecyclerView.ViewHolder implements DragViewHolder {
        public final TextView textView;

        public ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.text);
        }

        /**
         * Receives null when the position has no channel.
         */
        abstract void bindItem(ItemType item);

        @Override
        public void onDragStart(RecyclerView.ViewHolder viewHolder) {
        }

        @Override
        public void onDragFinish() {
        }
    }

    public void bindChannel(ChannelViewHolder holder, int position) {
        holder.bindItem(getChannel(position));
    }

    /**
     * Channels already in myChannels are dropped using Chan's equals, so setMyChannels must run
     * first. The hint row is added ahead of the rest.
     */
    protected void setAllChannels(List channels) {
        allChannels.clear();
        allChannels.add(new AllChannelsHintItem());
        List<MusicChannel.Chan> list = parseChannels(channels);
        for (int i = 0; i < list.size(); i++) {
            MusicChannel.Chan chan = list.get(i);
            chan.setFromAllTabs(true);
        }
        list.removeAll(myChannels);
        allChannels.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * No notification here; the following setAllChannels refreshes the view.
     */
    protected void setMyChannels(List channels) {
        myChannels.clear();
        myChannels.add(new MyChannelsHeaderItem());
        List<MusicChannel.Chan> list = parseChannels(channels);
        for (MusicChannel.Chan chan : list) {
            chan.setFromAllTabs(false);
        }
        myChannels.addAll(list);
    }
}
