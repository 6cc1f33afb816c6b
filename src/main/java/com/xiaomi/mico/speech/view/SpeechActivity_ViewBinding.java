/*
 * Binds SpeechActivity's four view fields to views found by id in a source view, and routes clicks
 * on the add button and the home selector to the activity's onClick. unbind undoes all of this.
 * The constructor fails through Utils when a required view is missing or has the wrong type.
 */
package com.xiaomi.mico.speech.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

/**
 * A {@link Unbinder} of {@link SpeechActivity} which uses {@link ViewFinder} to directly bind
 * a target {@link Object} to a view and reverse the binding.
 */
public class SpeechActivity_ViewBinding implements Unbinder {
    /**
     * The target of this {@link Unbinder}.
     */
    private SpeechActivity target;

    public SpeechActivity_ViewBinding(SpeechActivity target, View source) {
        this.target = target;

        target.linSpeechEmpty = Utils.findRequiredViewAsType(source, 2131364952, "field 'linSpeechEmpty'", LinearLayout.class);
        View view = Utils.findRequiredView(source, 2131364949, "field 'btnSpeechAdd' and method 'onClick'");
        target.btnSpeechAdd = Utils.castView(view, 2131364949, "field 'btnSpeechAdd'", Button.class);
        // Kept so unbind can remove this listener after the target's field has been cleared.
        addButtonView = view;
        // The debouncing listener drops rapid repeat clicks before it calls onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.tvSpeechFamily = Utils.findRequiredViewAsType(source, 2131364953, "field 'tvSpeechFamily'", TextView.class);
        target.rvSpeechMsg = Utils.findRequiredViewAsType(source, 2131364955, "field 'rvSpeechMsg'", RecyclerView.class);
        // The home selector has no field on the activity; it is only wired to onClick.
        homeSelectorView = Utils.findRequiredView(source, 2131364954, "method 'onClick'");
        homeSelectorView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        SpeechActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linSpeechEmpty = null;
        target.btnSpeechAdd = null;
        target.tvSpeechFamily = null;
        target.rvSpeechMsg = null;

        addButtonView.setOnClickListener(null);
        addButtonView = null;
        homeSelectorView.setOnClickListener(null);
        homeSelectorView = null;
    }

    private View addButtonView;

    private View homeSelectorView;
}
