/*
 * Binds the activity_k03_auto_sleep layout to typed view references. inflate builds the view tree
 * from that resource and hands its root to bind, which looks up three required children by ID and
 * stores them, with the NestedScrollView root, in an immutable holder whose public final fields
 * callers read instead of searching the tree again.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.k03.R;

import miuix.slidingwidget.widget.SlidingButton;

public final class ActivityK03AutoSleepBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final LinearLayout layoutContinuesPlaying;
    public final SlidingButton switchAutoSleep;
    public final SlidingButton switchContinuesPlaying;

    /**
     * Private, so the only way to get an instance is through bind, which has already checked that
     * none of the three children is null.
     */
    private ActivityK03AutoSleepBinding(NestedScrollView rootView,
            LinearLayout layoutContinuesPlaying, SlidingButton switchAutoSleep,
            SlidingButton switchContinuesPlaying) {
        this.rootView = rootView;
        this.layoutContinuesPlaying = layoutContinuesPlaying;
        this.switchAutoSleep = switchAutoSleep;
        this.switchContinuesPlaying = switchContinuesPlaying;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03AutoSleepBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater derive layout params from
        // parent without adding the view, and makes it return the layout root itself, which is
        // what bind expects.
        View root = inflater.inflate(R.layout.activity_k03_auto_sleep, parent, false);
        // attachToParent true needs a non-null parent; the view is added before bind runs, so if
        // bind then throws, the view stays attached.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03AutoSleepBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03AutoSleepBinding bind(@NonNull View rootView) {
        // Looks up each required child view; a missing one breaks out with its ID.
        int id;
        missingId: {
            id = R.id.layoutContinuesPlaying;
            LinearLayout layoutContinuesPlaying = ViewBindings.findChildViewById(rootView, id);
            if (layoutContinuesPlaying == null) {
                break missingId;
            }

            id = R.id.switchAutoSleep;
            SlidingButton switchAutoSleep = ViewBindings.findChildViewById(rootView, id);
            if (switchAutoSleep == null) {
                break missingId;
            }

            id = R.id.switchContinuesPlaying;
            SlidingButton switchContinuesPlaying = ViewBindings.findChildViewById(rootView, id);
            if (switchContinuesPlaying == null) {
                break missingId;
            }

            // The cast requires the layout root to be a NestedScrollView; any other root type
            // throws ClassCastException here.
            return new ActivityK03AutoSleepBinding((NestedScrollView) rootView,
                    layoutContinuesPlaying, switchAutoSleep, switchContinuesPlaying);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
