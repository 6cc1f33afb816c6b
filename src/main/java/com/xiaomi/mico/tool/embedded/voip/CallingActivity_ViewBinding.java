/*
 * Binds CallingActivity's five text views (name, tip, speaker, hang-up and mute) and sends
 * debounced clicks on speaker, hang-up and mute to onViewClicked, which switches on the view id.
 * The three clickable views are kept in fields so unbind can detach their listeners after clearing
 * the activity's fields.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class CallingActivity_ViewBinding implements Unbinder {

    private CallingActivity target;

    private View speakerView;
    private View hangUpView;
    private View muteView;

    @UiThread
    public CallingActivity_ViewBinding(CallingActivity target) {
        // Uses the window's decor view as the root, so setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CallingActivity_ViewBinding(final CallingActivity target, View source) {
        this.target = target;

        View view;
        // The name and tip views are display-only, so they are only looked up with a type check.
        target.mName = Utils.findRequiredViewAsType(source, R.id.calling_name, "field 'mName'", TextView.class);
        target.mTip = Utils.findRequiredViewAsType(source, R.id.calling_tip, "field 'mTip'", TextView.class);
        // The view is found untyped first so the same instance can be both cast into the field and
        // given the listener.
        view = Utils.findRequiredView(source, R.id.calling_speaker, "field 'mSpeaker' and method 'onViewClicked'");
        target.mSpeaker = Utils.castView(view, R.id.calling_speaker, "field 'mSpeaker'", TextView.class);
        speakerView = view;
        // Debouncing drops a rapid second tap, for example on hang-up, before the first has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calling_hang_up, "field 'mHangUp' and method 'onViewClicked'");
        target.mHangUp = Utils.castView(view, R.id.calling_hang_up, "field 'mHangUp'", TextView.class);
        hangUpView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.calling_mute, "field 'mMute' and method 'onViewClicked'");
        target.mMute = Utils.castView(view, R.id.calling_mute, "field 'mMute'", TextView.class);
        muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CallingActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mName = null;
        target.mTip = null;
        target.mSpeaker = null;
        target.mHangUp = null;
        target.mMute = null;

        // Each clickable view's listener is removed so it stops calling into the activity.
        speakerView.setOnClickListener(null);
        speakerView = null;
        hangUpView.setOnClickListener(null);
        hangUpView = null;
        muteView.setOnClickListener(null);
        muteView = null;
    }
}
