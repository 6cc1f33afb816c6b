/*
 * ButterKnife binding that, when constructed, looks up the seek bar and both icons by id in the
 * source view and stores them in the target's fields. unbind clears those fields and drops the
 * target reference.
 */
package com.xiaomi.mico.music.player;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.ui.widget.ExpandableTrackSeekBar;

public class PlayerVolumeBar_ViewBinding implements Unbinder {
    private PlayerVolumeBar target;

    public PlayerVolumeBar_ViewBinding(PlayerVolumeBar target, View source) {
        this.target = target;

        target.mSeekBar = Utils.findRequiredViewAsType(source, 2131364444, "field 'mSeekBar'", ExpandableTrackSeekBar.class);
        target.mIconLeft = Utils.findRequiredViewAsType(source, 2131364470, "field 'mIconLeft'", ImageView.class);
        target.mIconRight = Utils.findRequiredViewAsType(source, 2131364471, "field 'mIconRight'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlayerVolumeBar target = this.target;
        // target is nulled on the first call, so a second unbind throws instead of failing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSeekBar = null;
        target.mIconLeft = null;
        target.mIconRight = null;
    }
}
