/*
 * Binds the activity's title bar field from the layout as a required TitleBar and clears it on
 * unbind. Calling unbind twice throws, because the first call drops the target reference.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneActivity_ViewBinding implements Unbinder {
    private MicophoneActivity target;

    public MicophoneActivity_ViewBinding(MicophoneActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    public void unbind() {
        MicophoneActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
    }
}
