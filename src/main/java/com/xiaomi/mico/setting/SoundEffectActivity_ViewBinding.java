/*
 * Binds SoundEffectActivity's title bar, its three DTS rows, and their status icons and labels
 * into the activity's fields. It also routes taps on the three rows to onClickView. The
 * constructors do every lookup at once, and unbind later clears every field and listener. The
 * three row views are also kept here because they are the only ones with listeners to remove.
 * unbind may run once per instance; a second call throws.
 */
package com.xiaomi.mico.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class SoundEffectActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled first in unbind; null means the bindings are already
     * cleared.
     */
    private SoundEffectActivity target;

    private View viewDtsVoiceBtn;
    private View viewDtsBassBtn;
    private View viewDtsVoxBtn;

    @UiThread
    public SoundEffectActivity_ViewBinding(SoundEffectActivity target) {
        // Searches from the window's decor view, so the activity's content view must already be
        // set or the required lookups below throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoundEffectActivity_ViewBinding(final SoundEffectActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text only names the field in that error.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        view = Utils.findRequiredView(source, R.id.sound_effect_dts_voice_btn, "field 'dtsVoiceBtn' and method 'onClickView'");
        target.dtsVoiceBtn = Utils.castView(view, R.id.sound_effect_dts_voice_btn, "field 'dtsVoiceBtn'", RelativeLayout.class);
        viewDtsVoiceBtn = view;
        // The listener captures target, so the view keeps the activity reachable until unbind
        // removes it. The debounced listener ignores a further tap until the main thread has
        // processed the first one.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Same lookup, cast and listener as the voice row; all three rows share onClickView and
        // pass it the tapped view.
        view = Utils.findRequiredView(source, R.id.sound_effect_dts_bass_btn, "field 'dtsBassBtn' and method 'onClickView'");
        target.dtsBassBtn = Utils.castView(view, R.id.sound_effect_dts_bass_btn, "field 'dtsBassBtn'", RelativeLayout.class);
        viewDtsBassBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.sound_effect_dts_vox_btn, "field 'dtsVoxBtn' and method 'onClickView'");
        target.dtsVoxBtn = Utils.castView(view, R.id.sound_effect_dts_vox_btn, "field 'dtsVoxBtn'", RelativeLayout.class);
        viewDtsVoxBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickView(p0);
            }
        });
        // Status icons and labels are bound as fields only and get no listeners.
        target.dtsVoiceStatus = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_voice_status_iv, "field 'dtsVoiceStatus'", ImageView.class);
        target.dtsBassStatus = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_bass_status_iv, "field 'dtsBassStatus'", ImageView.class);
        target.dtsVoxStatus = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_vox_status_iv, "field 'dtsVoxStatus'", ImageView.class);
        target.dtsVoiceStatusTv = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_voice_status_tv, "field 'dtsVoiceStatusTv'", TextView.class);
        target.dtsBassStatusTv = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_bass_status_tv, "field 'dtsBassStatusTv'", TextView.class);
        target.dtsVoxStatusTv = Utils.findRequiredViewAsType(source, R.id.sound_effect_dts_vox_status_tv, "field 'dtsVoxStatusTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundEffectActivity target = this.target;
        // A second unbind finds target null and throws instead of touching cleared views.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.dtsVoiceBtn = null;
        target.dtsBassBtn = null;
        target.dtsVoxBtn = null;
        target.dtsVoiceStatus = null;
        target.dtsBassStatus = null;
        target.dtsVoxStatus = null;
        target.dtsVoiceStatusTv = null;
        target.dtsBassStatusTv = null;
        target.dtsVoxStatusTv = null;

        // Removing each listener drops the view's hold on the activity through the captured
        // target.
        viewDtsVoiceBtn.setOnClickListener(null);
        viewDtsVoiceBtn = null;
        viewDtsBassBtn.setOnClickListener(null);
        viewDtsBassBtn = null;
        viewDtsVoxBtn.setOnClickListener(null);
        viewDtsVoxBtn = null;
    }
}
