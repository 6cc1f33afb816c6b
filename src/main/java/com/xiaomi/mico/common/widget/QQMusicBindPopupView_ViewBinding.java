/*
 * Attaches click handlers to the three buttons of a QQMusicBindPopupView, each forwarding to
 * onViewClicked. It keeps references to those buttons only so unbind can detach the handlers. No
 * fields on the target are assigned, so unbind only clears listeners and its own references, and a
 * second unbind throws.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class QQMusicBindPopupView_ViewBinding implements Unbinder {
    private QQMusicBindPopupView target;

    private View viewLoginBtn;
    private View viewNoAccountBtn;
    private View viewDismissBtn;

    @UiThread
    public QQMusicBindPopupView_ViewBinding(QQMusicBindPopupView target) {
        // Searches the target view itself for the buttons.
        this(target, target);
    }

    @UiThread
    public QQMusicBindPopupView_ViewBinding(final QQMusicBindPopupView target, View source) {
        this.target = target;

        View view;
        // Each button is required. A layout missing any of these ids makes binding throw, which
        // also aborts the view's onFinishInflate.
        view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
        viewLoginBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.no_qq_music_account_btn, "method 'onViewClicked'");
        viewNoAccountBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.dismiss_btn, "method 'onViewClicked'");
        viewDismissBtn = view;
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
        QQMusicBindPopupView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first marks the binding as released before the listeners are detached,
        // which is why a repeated call throws.
        this.target = null;

        viewLoginBtn.setOnClickListener(null);
        viewLoginBtn = null;
        viewNoAccountBtn.setOnClickListener(null);
        viewNoAccountBtn = null;
        viewDismissBtn.setOnClickListener(null);
        viewDismissBtn = null;
    }
}
