/*
 * Binds TTSActivity.TTSFragment's send TextView by id and forwards its clicks, debounced against
 * rapid repeats, to onViewClicked. unbind clears the field and detaches the listener; a second
 * call throws IllegalStateException because the target is already null.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class TTSActivity$TTSFragment_ViewBinding implements Unbinder {
    private TTSActivity.TTSFragment target;

    private View ttsSendClickView;

    public TTSActivity$TTSFragment_ViewBinding(final TTSActivity.TTSFragment target,
            View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, 2131365330, "field 'ttsSend' and method 'onViewClicked'");
        target.ttsSend = Utils.castView(view, 2131365330, "field 'ttsSend'", TextView.class);
        // Held separately because unbind nulls target.ttsSend before it removes the click
        // listener.
        ttsSendClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        TTSActivity.TTSFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ttsSend = null;

        ttsSendClickView.setOnClickListener(null);
        ttsSendClickView = null;
    }
}
