/*
 * Drives a grid editor with two sections: the user's channels, headed by an auto-sort row,
 * followed by a hint row and the channels not yet chosen. After the adapter is attached,
 * syncChannels pulls both lists from ChannelManagerV4. Tapping a lower channel moves it up, and
 * tapping an editable upper channel in edit mode moves it back down. onDragStart turns edit mode
 * on and any move switches auto-sort off. The editing, autoSort and orderChanged flags are shared
 * by the view holders, and EditTabActivity reads and resets orderChanged.
 */
package com.xiaomi.mico.music.all;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.MusicChannel;
import com.xiaomi.mico.common.util.PreferenceUtils;
import com.xiaomi.mico.music.ChannelManagerV4;

import java.util.Collections;
import java.util.List;

import app.ui.ItemType;

public class ChannelEditAdapter extends RecyclerListAdapter {
    /**
     * Edit mode, read while binding: editable channels get the pressed background, and removal
     * clicks act only while this is true.
     */
    private boolean editing;
    /**
     * Mirrors the switch and the stored preference; updateAutoSort compares against it to skip
     * redundant writes.
     */
    private boolean autoSort;
    private EditModeListener editListener;
    /**
     * Marks that the list should be posted again when the screen closes; EditTabActivity reads it
     * in finish and clears it after an explicit save.
     */
    public boolean orderChanged;
    /**
     * The one auto-sort header holder, reused by onCreateViewHolder so onItemMove can switch
     * auto-sort off through it.
     */
    private AutoSortViewHolder editViewHolder;
    private RecyclerView recyclerView;

    /**
     * Returns without touching the lists when the manager has no value yet. setMyChannels must run
     * first, because setAllChannels drops channels already in myChannels and is the only one of
     * the two that notifies.
     */
    private void syncChannels() {
        ChannelManagerV4 manager = ChannelManagerV4.INSTANCE;
        List<MusicChannel.Chan> channels = manager.getChanListLiveData().getValue();
        if (channels == null)
            return;
        setMyChannels(channels);
        setAllChannels(manager.getRawChannelList());
    }

    public List<MusicChannel.Chan> getMyChannels() {
        return myChannels;
    }

    public boolean isEditing() {
        return editing;
    }

    public interface EditModeListener {
        void onEditModeChanged();
    }

    public class MyChannelViewHolder extends ChannelViewHolder {
        public MyChannelViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(ItemType item) {
            if (item == null) {
                return;
            }
            // Non-editable items are greyed; editable ones are black and get the pressed-style
            // background only while editing.
            boolean clickable = item.isEditable();
            int textColor = clickable ? Color.BLACK : itemView.getResources().getColor(R.color.grey_text_color_d);
            int bg = R.drawable.kg_bg_machat000_24dp;
            if (clickable && editing) {
                bg = R.drawable.kg_bg_miuixpressed_24dp;
            }
            itemView.setBackgroundResource(bg);
            ((TextView) itemView).setTextColor(textColor);
            ((TextView) itemView).setText(((MusicChannel.Chan) item).getTitle());
            // The listener is cleared for non-editable items because recycled holders may still
            // carry one from an earlier bind.
            if (item.isEditable()) {
                textView.setOnClickListener(v -> onRemoveClick(v));
            } else {
                textView.setOnClickListener(null);
            }
        }

        private void onRemoveClick(View v) {
            if (!editing) {
                return;
            }
            int pos = getAdapterPosition();
            MusicChannel.Chan item = getChannel(pos);
            if (item != null) {
                // The channel is flagged as belonging to the lower section, appended there and the
                // list re-sorted by Chan's natural ordering before a full refresh.
                item.setFromAllTabs(true);
                myChannels.remove(item);
                allChannels.add(item);
                Collections.sort(allChannels);
                notifyDataSetChanged();
            }
        }

        @Override
        public void onDragStart(RecyclerView.ViewHolder viewHolder) {
            // The listener fires only on the switch from not editing to editing, so the title bar
            // changes once.
            if (!editing && editListener != null) {
                editListener.onEditModeChanged();
            }
            editing = true;
            int pos = viewHolder.getAdapterPosition();
            MusicChannel.Chan item = getChannel(pos);
            if (item == null)
                return;
            // A non-editable item refreshes every row; otherwise rows before and after it are
            // refreshed and the dragged holder is rebound in place instead of being notified.
            if (!item.isEditable()) {
                notifyDataSetChanged();
            } else {
                //刷新其他项
                notifyItemRangeChanged(0, pos);
                notifyItemRangeChanged(pos + 1, getItemCount());
                //刷新自己
                bindChannel((ChannelViewHolder) viewHolder, pos);
            }
        }
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // A manual reorder turns auto-sort off and saves that preference before the base class
        // moves the item.
        editViewHolder.updateAutoSort(false);
        return super.onItemMove(fromPosition, toPosition);
    }

    public class AllChannelViewHolder extends ChannelViewHolder {

        public AllChannelViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(ItemType item) {
            if (item == null) {
                return;
            }
            ((TextView) itemView).setText(((MusicChannel.Chan) item).getTitle());
            itemView.setOnClickListener(v -> onAddClick(v));
        }

        private void onAddClick(View v) {
            int pos = getAdapterPosition();
            MusicChannel.Chan item = getChannel(pos);
            if (item != null) {
                // Appended at the end of myChannels. orderChanged is set only outside edit mode,
                // since in edit mode the complete button posts the list itself.
                item.setFromAllTabs(false);
                allChannels.remove(item);
                myChannels.add(myChannels.size(), item);
                notifyDataSetChanged();
                if (!editing) {
                    orderChanged = true;
                }
            }
        }
    }

    public class AllChannelsHintViewHolder extends ChannelViewHolder {
        private final TextView titleText;
        private final TextView hintText;

        public AllChannelsHintViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            hintText = itemView.findViewById(R.id.hint);
        }

        @Override
        void bindItem(ItemType item) {
            // setAllChannels puts the hint row into allChannels, so a size of at most one means no
            // channels are left to add; that shows edit_channel_add with the hint, otherwise
            // edit_channel_added with the hint hidden.
            boolean editable = allChannels.size() <= 1;
            int resId = editable ? R.string.edit_channel_add : R.string.edit_channel_added;
            titleText.setText(resId);
            hintText.setVisibility(editable ? View.VISIBLE : View.GONE);
        }

    }

    public class AutoSortViewHolder extends ChannelViewHolder {
        private final CompoundButton autoSortSwitch;
        private final Group hintGroup;

        public AutoSortViewHolder(@NonNull View itemView) {
            super(itemView);
            autoSortSwitch = itemView.findViewById(R.id.auto_sort_switch);
            hintGroup = itemView.findViewById(R.id.hint_group);
            autoSortSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> onAutoSortChanged(buttonView, isChecked));
            // The listener is installed first, so restoring a stored true through setChecked also
            // runs onAutoSortChanged, which sorts myChannels and sets orderChanged.
            updateAutoSort(PreferenceUtils.getBoolean2(autoSortSwitch.getContext(), "EDIT_TAB_AUTO_SORT", false));
        }

        private void onAutoSortChanged(CompoundButton buttonView, boolean isChecked) {
            autoSort = isChecked;
            // Turning auto-sort on sorts myChannels and marks the order as changed. The refresh is
            // posted to the RecyclerView so it runs after the current callback rather than inside
            // it.
            if (isChecked) {
                orderChanged = true;
                Collections.sort(myChannels);
                recyclerView.post(() -> notifyDataSetChanged());
            }
            PreferenceUtils.putBoolean2(autoSortSwitch.getContext(), "EDIT_TAB_AUTO_SORT", isChecked);
        }

        private void updateAutoSort(boolean newAutoSort) {
            // Returning on an equal value avoids rewriting the preference and re-firing the switch
            // listener.
            if (autoSort == newAutoSort)
                return;
            autoSort = newAutoSort;
            autoSortSwitch.setChecked(newAutoSort);
            PreferenceUtils.putBoolean2(autoSortSwitch.getContext(), "EDIT_TAB_AUTO_SORT", newAutoSort);
        }

        @Override
        void bindItem(ItemType item) {
            // The hint group is visible only outside edit mode.
            hintGroup.setVisibility(editing ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType 为 getItemType() 的值
        switch (viewType) {
            case 5:
                return new AllChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tab_edit_add_item, null));
            case 1:
                // Only one auto-sort holder is created; later requests for type 1 get the same
                // instance.
                if (editViewHolder == null) {
                    editViewHolder = new AutoSortViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tab_collect_item, null));
                }
                return editViewHolder;
            case 4:
                return new AllChannelsHintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tab_edit_add_header, null));
            default:
                return new MyChannelViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.music_tab_edit_item, null));
        }
    }

    public void setEditListener(EditModeListener editListener) {
        this.editListener = editListener;
    }

    @Override
    public int getItemViewType(int position) {
        MusicChannel.Chan chan = getChannel(position);
        // Positions without a channel report type 0, which falls to the default holder.
        return chan == null ? 0 : chan.getItemType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        super.onAttachedToRecyclerView(recyclerView);
        // Type 1 and 4 rows span the full grid width; every other row takes one column.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        if (layoutManager != null) {
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return (type == 1 ||
                            type == 4) ?
                            layoutManager.getSpanCount() : 1;
                }
            });
        }
        // Loading is deferred until after attachment completes.
        recyclerView.post(() -> syncChannels());
    }

    /**
     * Rebinds every row so backgrounds and hint visibility follow the new mode.
     */
    public void setEditing(boolean editing) {
        this.editing = editing;
        notifyDataSetChanged();
    }
}
