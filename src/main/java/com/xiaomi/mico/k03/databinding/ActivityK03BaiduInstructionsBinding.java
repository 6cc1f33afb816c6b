/*
 * Binds the activity_k03_baidu_instructions layout, a LinearLayout root with no children held by
 * reference, so the binding carries only that root. inflate builds the tree and bind wraps it.
 */
package com.xiaomi.mico.k03.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.xiaomi.mico.k03.R;

public final class ActivityK03BaiduInstructionsBinding implements ViewBinding {
    private final LinearLayout rootView;

    private ActivityK03BaiduInstructionsBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityK03BaiduInstructionsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is false so the inflater returns the layout root; it is added to parent below
        // when attachToParent is true, which needs parent to be non-null.
        View root = inflater.inflate(R.layout.activity_k03_baidu_instructions, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityK03BaiduInstructionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityK03BaiduInstructionsBinding bind(@NonNull View rootView) {
        // A cast of null would succeed, so this check is what stops a null root from being stored;
        // a non-LinearLayout root still fails at the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityK03BaiduInstructionsBinding((LinearLayout) rootView);
    }
}
