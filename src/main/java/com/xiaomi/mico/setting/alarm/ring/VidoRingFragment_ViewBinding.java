/*
 * Binds two AlarmVideoView fields and a click handler on a VidoRingFragment to views found in the
 * source view, and unbind clears those bindings; unbind may succeed only once per binding.
 */
package com.xiaomi.mico.setting.alarm.ring;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.common.widget.AlarmVideoView;

public class VidoRingFragment_ViewBinding implements Unbinder {
    private VidoRingFragment target;

    private View view2131361956;

    public VidoRingFragment_ViewBinding(final VidoRingFragment target, View source) {
        this.target = target;

        target.defualtVideoView = Utils.findRequiredViewAsType(source, 2131361980, "field 'defualtVideoView'", AlarmVideoView.class);
        target.customVideoView = Utils.findRequiredViewAsType(source, 2131362573, "field 'customVideoView'", AlarmVideoView.class);
        view2131361956 = Utils.findRequiredView(source, 2131361956, "method 'onClick'");
        // The debouncing listener drops taps that come too close together and forwards each
        // accepted tap to target.onClick.
        view2131361956.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        VidoRingFragment target = this.target;
        // A second unbind finds target already null and throws rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defualtVideoView = null;
        target.customVideoView = null;

        // Clearing the listener removes the view's reference back to target through the anonymous
        // listener.
        view2131361956.setOnClickListener(null);
        this.view2131361956 = null;
    }
}
