/*
 * Fills and clears AuxInDescActivity's seek bar field for ButterKnife: the constructor looks the
 * view up by id in the given root and assigns it, and unbind nulls both the field and the stored
 * target.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.SeekBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AuxInDescActivity_ViewBinding implements Unbinder {
    private AuxInDescActivity target;

    public AuxInDescActivity_ViewBinding(AuxInDescActivity target, View source) {
        this.target = target;
        target.auxInSeekBar = Utils.findRequiredViewAsType(source, R.id.aux_in_seekbar, "field 'auxInSeekBar'", SeekBar.class);
    }

    @Override
    public void unbind() {
        AuxInDescActivity target = this.target;
        // The nulled target doubles as the "already unbound" flag, so a second unbind throws
        // instead of silently passing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.auxInSeekBar = null;
    }
}
