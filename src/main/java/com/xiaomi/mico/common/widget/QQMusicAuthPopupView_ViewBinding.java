/*
 * Connects a QQMusicAuthPopupView to its layout. A hint view is bound as a field only, two buttons
 * are bound as Button fields with click handlers, and the skip button gets a click handler but no
 * field. Every click goes to the target's onViewClicked, which receives the clicked view to tell
 * the buttons apart. unbind clears the three fields and all three listeners, and throws if it was
 * already called.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class QQMusicAuthPopupView_ViewBinding implements Unbinder {
    private QQMusicAuthPopupView target;

    private View viewQqBtn;
    private View viewWxBtn;
    private View viewSkipBtn;

    @UiThread
    public QQMusicAuthPopupView_ViewBinding(QQMusicAuthPopupView target) {
        this(target, target);
    }

    @UiThread
    public QQMusicAuthPopupView_ViewBinding(final QQMusicAuthPopupView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType finds and casts in one step; no listener is attached, so this
        // view only fills the field.
        target.bindHint = Utils.findRequiredViewAsType(source, R.id.bind_hint, "field 'bindHint'", TextView.class);
        view = Utils.findRequiredView(source, R.id.qq_btn, "field 'qqBtn' and method 'onViewClicked'");
        target.qqBtn = Utils.castView(view, R.id.qq_btn, "field 'qqBtn'", Button.class);
        viewQqBtn = view;
        // The debouncing listener ignores clicks until its posted re-enable step runs, so a fast
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.weixin_btn, "field 'wxBtn' and method 'onViewClicked'");
        target.wxBtn = Utils.castView(view, R.id.weixin_btn, "field 'wxBtn'", Button.class);
        viewWxBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No field is assigned here, so viewSkipBtn is the only reference unbind has for detaching
        // this listener.
        view = Utils.findRequiredView(source, R.id.skip_btn, "method 'onViewClicked'");
        viewSkipBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        QQMusicAuthPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bindHint = null;
        target.qqBtn = null;
        target.wxBtn = null;

        viewQqBtn.setOnClickListener(null);
        viewQqBtn = null;
        viewWxBtn.setOnClickListener(null);
        viewWxBtn = null;
        viewSkipBtn.setOnClickListener(null);
        viewSkipBtn = null;
    }
}
