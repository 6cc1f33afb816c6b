/*
 * Binds the activity_k03_instructions layout, whose NestedScrollView root has no children held by
 * reference, so the binding carries only that root. inflate builds the tree and bind wraps it.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.xiaomi.mico.k03.R;

public final class ActivityK03InstructionsBinding implements ViewBinding {
    private final NestedScrollView rootView;

    private ActivityK03InstructionsBinding(NestedScrollView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public NestedScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03InstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the call returns the layout root, which is added to parent
        // only when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_k03_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03InstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03InstructionsBinding bind(@NonNull View rootView) {
        // Casting null succeeds in Java, so without this check a null argument would yield a
        // binding whose root is null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityK03InstructionsBinding((NestedScrollView) rootView);
    }
}
