/*
 * Binds the receive-message dialog's two text views, the title and the sender, and sends clicks
 * from both the confirm and dismiss buttons to the same onClick through debouncing listeners.
 * unbind nulls the target and its fields, detaches both listeners, and throws if it is called a
 * second time.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SpeechReceiveMessageDialog_ViewBinding implements Unbinder {
    private SpeechReceiveMessageDialog target;
    private View clickView;
    private View dismissView;

    public SpeechReceiveMessageDialog_ViewBinding(final SpeechReceiveMessageDialog target, View source) {
        this.target = target;
        // Each required lookup fails with the quoted field name if the layout lacks the id or
        // holds another view type.
        target.tvMsgFamily = Utils.findRequiredViewAsType(source, R.id.tv_msg_family, "field 'tvMsgFamily'", TextView.class);
        target.tvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msg_from, "field 'tvMsgFrom'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Dismiss shares onClick with confirm. onClick checks only for the confirm id, so a
        // dismiss click just closes the dialog.
        dismissView = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onClick'");
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied to a local, so the field is nulled before the views and listeners
        // are released.
        SpeechReceiveMessageDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvMsgFamily = null;
        target.tvMsgFrom = null;
        clickView.setOnClickListener(null);
        clickView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
