/*
 * Binds the activity_k03_child_lock layout, a NestedScrollView root holding one required
 * SlidingButton, to typed references. inflate builds the tree and passes its root to bind, which
 * looks up the switch by ID and throws when it is absent.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.k03.R;

import miuix.slidingwidget.widget.SlidingButton;

public final class ActivityK03ChildLockBinding implements ViewBinding {
    private final NestedScrollView rootView;
    public final SlidingButton switchChildLock;

    private ActivityK03ChildLockBinding(NestedScrollView rootView,
            SlidingButton switchChildLock) {
        this.rootView = rootView;
        this.switchChildLock = switchChildLock;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03ChildLockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is added to parent only after inflating, and only when attachToParent is true,
        // which then needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_k03_child_lock, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03ChildLockBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03ChildLockBinding bind(@NonNull View rootView) {
        // With a single required child no labeled block is needed; id is still held in a variable
        // so the error can name it.
        int id = R.id.switchChildLock;
        SlidingButton switchChildLock = ViewBindings.findChildViewById(rootView, id);
        if (switchChildLock == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The root cast throws ClassCastException if the layout root is not a NestedScrollView.
        return new ActivityK03ChildLockBinding((NestedScrollView) rootView, switchChildLock);
    }
}
