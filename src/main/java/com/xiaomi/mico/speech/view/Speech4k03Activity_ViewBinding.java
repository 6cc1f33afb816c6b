/*
 * Binds Speech4k03Activity's empty-state layout, add button and message list from the given root
 * view, and fails if any of them is absent. Add-button clicks go through a debouncing listener to
 * target.onClick. unbind may run only once: it clears those fields and the click listener, and a
 * second call throws IllegalStateException.
 */
package com.xiaomi.mico.speech.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class Speech4k03Activity_ViewBinding implements Unbinder {
    private Speech4k03Activity target;

    private View btnSpeechAddView;

    public Speech4k03Activity_ViewBinding(final Speech4k03Activity target, View source) {
        this.target = target;

        target.linSpeechEmpty = Utils.findRequiredViewAsType(source, 2131364952, "field 'linSpeechEmpty'", LinearLayout.class);
        View view = Utils.findRequiredView(source, 2131364949, "field 'btnSpeechAdd' and method 'onClick'");
        target.btnSpeechAdd = Utils.castView(view, 2131364949, "field 'btnSpeechAdd'", Button.class);
        btnSpeechAddView = view;
        // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.rvSpeechMsg = Utils.findRequiredViewAsType(source, 2131364955, "field 'rvSpeechMsg'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Speech4k03Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind call hit the exception above.
        this.target = null;

        target.linSpeechEmpty = null;
        target.btnSpeechAdd = null;
        target.rvSpeechMsg = null;

        btnSpeechAddView.setOnClickListener(null);
        btnSpeechAddView = null;
    }
}
