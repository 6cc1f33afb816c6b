/*
 * Fills a StationViewHolder's recyclerView and divider fields from its row view when the holder is
 * built. unbind nulls both fields and can run only once; a second call throws
 * IllegalStateException.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQStationAdapter$StationViewHolder_ViewBinding implements Unbinder {
    private QQStationAdapter.StationViewHolder target;

    @UiThread
    public QQStationAdapter$StationViewHolder_ViewBinding(QQStationAdapter.StationViewHolder target, View source) {
        this.target = target;

        target.recyclerView = butterknife.internal.Utils.b(source, R.id.listview, "field 'recyclerView'", RecyclerView.class);
        // Both lookups are required, so a row layout missing either id fails here, when the holder
        // is built, rather than later in bind.
        target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider_view, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        QQStationAdapter.StationViewHolder target = this.target;
        // target is cleared before the fields, so a repeat call hits this check instead of nulling
        // fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.divider = null;
    }
}
