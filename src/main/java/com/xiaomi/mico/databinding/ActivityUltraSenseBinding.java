/*
 * bind looks up the title bar and the ultra sense switch row and refuses to build when either is
 * missing. It hands the found views to the private constructor, so a binding always holds both.
 * inflate feeds into bind, attaching to the parent itself when asked.
 */
package com.xiaomi.mico.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

/**
 * The view binding of activity_ultra_sense: the title bar and the one switch row of the screen.
 */
public final class ActivityUltraSenseBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TitleDescAndSwitcher ultraSenseItem;

    private ActivityUltraSenseBinding(LinearLayout rootView, TitleBar titleBar, TitleDescAndSwitcher ultraSenseItem) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.ultraSenseItem = ultraSenseItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityUltraSenseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityUltraSenseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, with parent supplying layout params; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.activity_ultra_sense, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityUltraSenseBinding bind(View rootView) {
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        TitleDescAndSwitcher ultraSenseItem = rootView.findViewById(R.id.ultra_sense_item);
        // One check covers both lookups, so the message names the layout, not which ID is missing.
        if (titleBar == null || ultraSenseItem == null) {
            throw new NullPointerException("Missing required view in activity_ultra_sense");
        }
        // The root must be a LinearLayout, as getRoot returns it as one.
        return new ActivityUltraSenseBinding((LinearLayout) rootView, titleBar, ultraSenseItem);
    }
}
