/*
 * Wires a MusicSourceSettingPopupView to its inflated layout: three required child views are found
 * under a root view, two stored on the target as RadioItemLinearView fields and one as a plain
 * View, and clicks on all three go to the target's onClick. unbind undoes this once, clearing the
 * target's fields and detaching the listeners. The private view fields exist so unbind can reach
 * the same views again.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MusicSourceSettingPopupView_ViewBinding implements Unbinder {
    private MusicSourceSettingPopupView target;

    private View viewMiSource;
    private View viewQqSource;
    private View viewContinue;

    @UiThread
    public MusicSourceSettingPopupView_ViewBinding(MusicSourceSettingPopupView target) {
        // The target is itself the root searched for child views, so its children must already be
        // inflated inside it.
        this(target, target);
    }

    @UiThread
    public MusicSourceSettingPopupView_ViewBinding(final MusicSourceSettingPopupView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws an exception naming the field and method if the id is missing,
        // so the layout and this binding must agree on these ids.
        view = Utils.findRequiredView(source, R.id.mi_music_source, "field 'miSource' and method 'onClick'");
        target.miSource = Utils.castView(view, R.id.mi_music_source, "field 'miSource'", RadioItemLinearView.class);
        viewMiSource = view;
        // DebouncingOnClickListener drops further clicks until a re-enable step it posts to the
        // main thread runs, so a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.qq_music_source, "field 'qqSource' and method 'onClick'");
        target.qqSource = Utils.castView(view, R.id.qq_music_source, "field 'qqSource'", RadioItemLinearView.class);
        viewQqSource = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_continue, "field 'continueView' and method 'onClick'");
        // Stored without a cast, so any View type with this id is accepted.
        target.continueView = view;
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicSourceSettingPopupView target = this.target;
        // Calling unbind a second time throws rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.miSource = null;
        target.qqSource = null;
        target.continueView = null;

        viewMiSource.setOnClickListener(null);
        viewMiSource = null;
        viewQqSource.setOnClickListener(null);
        viewQqSource = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
    }
}
