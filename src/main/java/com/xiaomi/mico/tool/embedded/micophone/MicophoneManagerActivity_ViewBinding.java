package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.TitleBar;

/**
 * Fills the activity's title bar, list and tip views; each lookup throws if the id is missing or
 * the type differs.
 */
public class MicophoneManagerActivity_ViewBinding  implements Unbinder {
    private MicophoneManagerActivity target;

    public MicophoneManagerActivity_ViewBinding(MicophoneManagerActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.tipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'tipTv'", TextView.class);
    }

    @Override
    public void unbind() {
        MicophoneManagerActivity target = this.target;
        // Unbinding is allowed once; a second call throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
        target.tipTv = null;
    }
}
