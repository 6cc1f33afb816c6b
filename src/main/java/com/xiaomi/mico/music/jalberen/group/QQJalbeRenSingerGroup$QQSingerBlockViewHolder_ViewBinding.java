/*
 * Assigns the singer holder's recyclerView from the inflated view at bind time and clears it on
 * unbind, using the id from the holder's @BindView. The lookup throws if the view is missing or is
 * not a RecyclerView, and a second unbind throws once target is null.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class QQJalbeRenSingerGroup$QQSingerBlockViewHolder_ViewBinding implements Unbinder {
    private QQJalbeRenSingerGroup.QQSingerBlockViewHolder target;

    public QQJalbeRenSingerGroup$QQSingerBlockViewHolder_ViewBinding(QQJalbeRenSingerGroup.QQSingerBlockViewHolder holder, View source) {
        this.target = holder;
        holder.recyclerView = Utils.findRequiredViewAsType(source, 2131364367, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        QQJalbeRenSingerGroup.QQSingerBlockViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.recyclerView = null;
    }
}
