/*
 * Binds the relay setting activity's title bar and switch fields to views found by id, and clears
 * them again on unbind. The single-argument constructor uses the activity window's decor view as
 * the search root; unbind may be called only once.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.annotation.CallSuper;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SwitchCustomWidth;
import com.xiaomi.mico.common.widget.TitleBar;

public class NearFieldRelaySettingActivity_ViewBinding implements Unbinder {
    private NearFieldRelaySettingActivity target;

    @UiThread
    public NearFieldRelaySettingActivity_ViewBinding(NearFieldRelaySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NearFieldRelaySettingActivity_ViewBinding(NearFieldRelaySettingActivity target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has another type; the quoted
        // text names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.slidingButton = Utils.findRequiredViewAsType(source, R.id.nearfield_relay_switcher, "field 'slidingButton'", SwitchCustomWidth.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NearFieldRelaySettingActivity target = this.target;
        // A second unbind call fails loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.slidingButton = null;
    }
}
