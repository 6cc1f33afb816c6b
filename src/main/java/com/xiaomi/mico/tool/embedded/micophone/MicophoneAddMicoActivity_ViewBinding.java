/*
 * Binds the device-picker screen's title bar, title text and list view from the activity layout,
 * each as a required view of its type, and nulls the three fields on unbind. The target is dropped
 * before the fields are cleared, so a second unbind throws instead of running again.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneAddMicoActivity_ViewBinding implements Unbinder {
    private MicophoneAddMicoActivity target;

    public MicophoneAddMicoActivity_ViewBinding(MicophoneAddMicoActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, 2131362643, "field 'titleTv'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MicophoneAddMicoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.titleTv = null;
        target.recyclerView = null;
    }
}
