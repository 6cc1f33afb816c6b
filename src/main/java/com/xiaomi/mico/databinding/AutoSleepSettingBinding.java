/*
 * Binds auto_sleep_setting in the same way: bind fetches the title bar and the auto sleep switch
 * row and throws if either lookup returns null. Only then does it construct the binding with the
 * views already found. Both inflate overloads end in bind.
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
 * The view binding of auto_sleep_setting: the title bar and the one switch row of the screen.
 */
public final class AutoSleepSettingBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TitleBar titleBar;
    public final TitleDescAndSwitcher autoSleepItem;

    private AutoSleepSettingBinding(LinearLayout rootView, TitleBar titleBar, TitleDescAndSwitcher autoSleepItem) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.autoSleepItem = autoSleepItem;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static AutoSleepSettingBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AutoSleepSettingBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; with attachToParent true it must be
        // non-null for the addView below.
        View root = inflater.inflate(R.layout.auto_sleep_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static AutoSleepSettingBinding bind(View rootView) {
        TitleBar titleBar = rootView.findViewById(R.id.title_bar);
        TitleDescAndSwitcher autoSleepItem = rootView.findViewById(R.id.auto_sleep_item);
        // Either missing view raises the same message, which names only the layout.
        if (titleBar == null || autoSleepItem == null) {
            throw new NullPointerException("Missing required view in auto_sleep_setting");
        }
        // A root that is not a LinearLayout throws ClassCastException here.
        return new AutoSleepSettingBinding((LinearLayout) rootView, titleBar, autoSleepItem);
    }
}
