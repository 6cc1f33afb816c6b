/*
 * Assigns the rank holder's recyclerView from the inflated view at bind time and clears it on
 * unbind, using the same id the holder declares in @BindView. A second unbind throws, because
 * target is already null.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class QQJalbeRenRankGroup$QQRankBlockViewHolder_ViewBinding implements Unbinder {
    private QQJalbeRenRankGroup.QQRankBlockViewHolder target;

    public QQJalbeRenRankGroup$QQRankBlockViewHolder_ViewBinding(QQJalbeRenRankGroup.QQRankBlockViewHolder holder, View source) {
        this.target = holder;
        // Throws if the view is missing or is not a RecyclerView.
        holder.recyclerView = Utils.findRequiredViewAsType(source, 2131364367, "field 'recyclerView'", RecyclerView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        QQJalbeRenRankGroup.QQRankBlockViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        holder.recyclerView = null;
    }
}
