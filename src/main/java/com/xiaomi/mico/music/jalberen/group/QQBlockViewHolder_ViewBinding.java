/*
 * Fills the holder's recyclerView field from the inflated view at bind time and clears it on
 * unbind. findRequiredViewAsType fails if the view is missing or is not a RecyclerView.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class QQBlockViewHolder_ViewBinding implements Unbinder {
    private QQBlockViewHolder target;

    public QQBlockViewHolder_ViewBinding(QQBlockViewHolder holder, View source) {
        this.target = holder;
        holder.recyclerView = Utils.findRequiredViewAsType(source, 2131364367, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        QQBlockViewHolder holder = this.target;
        // Unbinding twice throws, because the first call sets target to null.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.recyclerView = null;
    }
}
