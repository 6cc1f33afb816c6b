/*
 * Brings LovableAdapter's love-state handling to a sectioned list: reported flags are kept by
 * target id and applied while binding. onBindViewHolder routes every bind through bindItem. Only
 * rows whose holder is a LovableAdapter.ItemViewHolder get the love state.
 */
package com.xiaomi.mico.music.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.music.MusicHelper;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import app.playlist.SelectionListener;

public abstract class LovableListAdapter extends SectionedAdapter implements SelectionListener {
    private Map lovedStates = new HashMap();
    protected LovableAdapter.OnLoveClickListener loveListener;

    @Override public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        super.bindItem(holder, position);

        // Other holders get only the base binding and no love state.
        if(holder instanceof LovableAdapter.ItemViewHolder) {
            Object data = getItem(position);
            if (data instanceof Serializable) {
                String targetid = MusicHelper.getTargetId((Serializable) data);
                // An id that was never reported reads as false.
                boolean loved = lovedStates != null && lovedStates.containsKey(targetid) ? (boolean) lovedStates.get(targetid) : false;
                ((LovableAdapter.ItemViewHolder) holder).bind(data, loved);
            } else {
                ((LovableAdapter.ItemViewHolder) holder).bind(data, false);
            }
        }
    }

    public void setLoveListener(LovableAdapter.OnLoveClickListener listener) {
        loveListener = listener;
    }

    @Override public void notifySelectionChanged(String targetId, boolean selection) {
        // Stores the flag without notifying, so visible rows change only when they are next bound.
        lovedStates.put(targetId, selection);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every bind goes through bindItem. A holder that is not a BaseViewHolder fails the
        // cast.
        bindItem((BaseRecyclerAdapter.BaseViewHolder) holder, position);
    }
}
