/*
 * Binds the 4k03 receive dialog's sender text view and routes clicks from both the confirm and
 * dismiss buttons to the same onClick, which tells them apart by id. unbind clears the field,
 * detaches both listeners, and throws if it is called twice.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class SpeechReceiveMessageDialog4k03_ViewBinding implements Unbinder {
    private SpeechReceiveMessageDialog4k03 target;
    private View clickView;
    private View dismissView;

    public SpeechReceiveMessageDialog4k03_ViewBinding(final SpeechReceiveMessageDialog4k03 target, View source) {
        this.target = target;
        target.tvMsgFrom = Utils.findRequiredViewAsType(source, R.id.tv_msg_from, "field 'tvMsgFrom'", TextView.class);
        clickView = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Dismiss shares onClick. There it has no branch of its own and only closes the dialog.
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
        // The local copy lets the field be cleared up front while the rest of unbind still reaches
        // the target.
        SpeechReceiveMessageDialog4k03 target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvMsgFrom = null;
        clickView.setOnClickListener(null);
        clickView = null;
        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
