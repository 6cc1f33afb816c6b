/*
 * Assigns the station holder's recyclerView and tab strip from the inflated view with two required
 * lookups, and clears both on unbind. Each lookup throws if its view is missing or of the wrong
 * type. unbind throws when called again after target has been set to null.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.music.widget.HorizontalScrollStationTabView;

public class QQJalbeRenStationGroup$QQStationViewHolder_ViewBinding implements Unbinder {
    private QQJalbeRenStationGroup.QQStationViewHolder target;

    public QQJalbeRenStationGroup$QQStationViewHolder_ViewBinding(QQJalbeRenStationGroup.QQStationViewHolder holder, View source) {
        this.target = holder;
        holder.recyclerView = Utils.findRequiredViewAsType(source, 2131365016, "field 'recyclerView'", RecyclerView.class);
        holder.tabView = Utils.findRequiredViewAsType(source, 2131365017, "field 'tabView'", HorizontalScrollStationTabView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        QQJalbeRenStationGroup.QQStationViewHolder holder = this.target;
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Both fields are cleared together, since the holder received both at bind time.
        holder.recyclerView = null;
        holder.tabView = null;
    }
}
