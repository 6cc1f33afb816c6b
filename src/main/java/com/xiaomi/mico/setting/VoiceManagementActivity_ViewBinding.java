/*
 * Binds VoiceManagementActivity's title bar and voice title text into its fields and clears them
 * in unbind. No listeners are set, so unbind only nulls the two fields; calling it twice throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class VoiceManagementActivity_ViewBinding implements Unbinder {
    private VoiceManagementActivity target;

    @UiThread
    public VoiceManagementActivity_ViewBinding(VoiceManagementActivity target) {
        // Searches from the window's decor view, so the activity's content view must be set first
        // or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceManagementActivity_ViewBinding(VoiceManagementActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.voiceTitle = Utils.findRequiredViewAsType(source, R.id.voice_title, "field 'voiceTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceManagementActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.voiceTitle = null;
    }
}
