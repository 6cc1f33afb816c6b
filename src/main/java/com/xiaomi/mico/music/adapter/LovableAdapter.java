/*
 * Adds a love button to playable song rows and keeps a loved flag for each item, keyed by target
 * id. notifySelectionChanged records a flag, and bindItem looks it up by the item's target id and
 * passes it to the holder. The holder enables and selects the button only for lovable items.
 * Clicks are forwarded to an OnLoveClickListener that each holder receives at construction.
 */
package com.xiaomi.mico.music.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.PlayableSongAdapter;
import com.xiaomi.mico.common.util.RxClickUtils;
import com.xiaomi.mico.music.MusicHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.playlist.SelectionListener;

public abstract class LovableAdapter extends PlayableSongAdapter implements SelectionListener {
    // Loved state per item id, as reported through notifySelectionChanged
    private Map lovedStates = new HashMap();
    protected OnLoveClickListener loveListener;

    @Override protected void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        super.bindItem(holder, position);

        Object data = getItem(position);
        if(data instanceof Serializable) {
            String targetid = MusicHelper.getTargetId((Serializable) data);
            // An id that was never reported reads as false. Stored values are Boolean and are
            // unboxed here.
            boolean loved = lovedStates != null && lovedStates.containsKey(targetid) ? (boolean) lovedStates.get(targetid) : false;
            ((ItemViewHolder)holder).bind(data, loved);
        } else {
            ((ItemViewHolder)holder).bind(data, false);
        }
    }

    public void setLoveListener(OnLoveClickListener listener) {
        loveListener = listener;
    }

    @Override public void notifySelectionChanged(String targetId, boolean selection) {
        // This only stores the flag, so rows already on screen keep their old state until they are
        // bound again.
        lovedStates.put(targetId, selection);
    }

    public static abstract class ItemViewHolder extends BaseRecyclerAdapter.BaseViewHolder {
        @BindView(R.id.love) ImageView love;

        public ItemViewHolder(View itemView, BaseRecyclerAdapter.OnItemClickListener listener, OnLoveClickListener loveListener) {
            super(itemView, listener);
            if(love != null) {
                if (loveListener != null) {
                    // The button's tag holds the item set by bind, so a click hands back the bound
                    // item and the holder's current position.
                    RxClickUtils.onClick(love, v -> loveListener.onLoveClick(love, (Serializable) love.getTag(), getBindingAdapterPosition()));
                } else {
                    // Without a listener the love button is hidden
                    love.setVisibility(View.GONE);
                }
            }
        }

        protected void bind(Object data, boolean loved) {
            // A hidden button is left untouched, so it never gets a tag.
            if(love == null || love.getVisibility() == View.GONE) return;

            if(data instanceof Serializable) {
                love.setTag(data);
                if(MusicHelper.isLovable((Serializable) data)) {
                    love.setEnabled(true);
                    love.setSelected(loved);
                } else {
                    // Disabled buttons are also unselected, so a recycled view does not keep a
                    // previous item's loved look.
                    love.setEnabled(false);
                    love.setSelected(false);
                }
            } else {
                love.setEnabled(false);
                love.setSelected(false);
            }
        }
    }

    public interface OnLoveClickListener {
        void onLoveClick(View view, Serializable data, int position);
    }
}
