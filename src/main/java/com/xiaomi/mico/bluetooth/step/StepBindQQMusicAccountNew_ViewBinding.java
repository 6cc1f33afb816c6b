/*
 * Connects the bind step's four buttons to its onViewClicked handler and disconnects them on
 * unbind. Each button is looked up with plain findViewById, so a button missing from the layout is
 * skipped and its field stays null. For that reason unbind checks each field before clearing its
 * listener. The listeners are butterknife DebouncingOnClickListener instances, which drop clicks
 * that come too soon after one another.
 */
package com.xiaomi.mico.bluetooth.step;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.xiaomi.mico.R;

public class StepBindQQMusicAccountNew_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared on unbind; null means the binding was already released.
     */
    private StepBindQQMusicAccountNew target;

    private View qqButton;

    private View weixinButton;

    private View skipButton;

    private View qqMusicButton;

    @UiThread
    public StepBindQQMusicAccountNew_ViewBinding(StepBindQQMusicAccountNew target, View source) {
        this.target = target;

        View view;
        // Null when this layout has no qq_btn; then no listener is set and qqButton stays null.
        view = source.findViewById(R.id.qq_btn);
        if (view != null) {
            qqButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        view = source.findViewById(R.id.weixin_btn);
        if (view != null) {
            weixinButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        view = source.findViewById(R.id.skip_btn);
        if (view != null) {
            skipButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
        view = source.findViewById(R.id.qq_music_btn);
        if (view != null) {
            qqMusicButton = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onViewClicked(v);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind is rejected with an exception instead of being ignored.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Each clear is guarded because buttons absent from the layout were never stored.
        if (qqButton != null) {
            qqButton.setOnClickListener(null);
            qqButton = null;
        }
        if (weixinButton != null) {
            weixinButton.setOnClickListener(null);
            weixinButton = null;
        }
        if (skipButton != null) {
            skipButton.setOnClickListener(null);
            skipButton = null;
        }
        if (qqMusicButton != null) {
            qqMusicButton.setOnClickListener(null);
            qqMusicButton = null;
        }
    }
}
