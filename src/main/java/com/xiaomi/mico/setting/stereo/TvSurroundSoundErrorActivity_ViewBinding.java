/*
 * Binds the error activity's image and description fields to views under the given root, failing
 * if either view is missing, and clears both fields in unbind.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TvSurroundSoundErrorActivity_ViewBinding implements Unbinder {
    private TvSurroundSoundErrorActivity target;

    public TvSurroundSoundErrorActivity_ViewBinding(TvSurroundSoundErrorActivity target, View decorView) {
        this.target = target;
        target.ivError = Utils.findRequiredViewAsType(decorView, 2131363307, "field 'ivError'", ImageView.class);
        target.tvErrorDesc = Utils.findRequiredViewAsType(decorView, 2131365379, "field 'tvErrorDesc'", TextView.class);
    }

    /**
     * May run only once; a second call throws IllegalStateException because target is already
     * null.
     */
    @Override
    public void unbind() {
        TvSurroundSoundErrorActivity self = target;
        if (self == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        self.ivError = null;
        self.tvErrorDesc = null;
    }
}
