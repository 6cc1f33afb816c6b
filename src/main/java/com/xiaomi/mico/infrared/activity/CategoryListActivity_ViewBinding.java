/*
 * Binds the two views of CategoryListActivity from the inflated layout and clears them on unbind.
 * findRequiredViewAsType fails when a view with the id is absent or has the wrong type. unbind may
 * run only once: a second call throws IllegalStateException because target is already null.
 */
package com.xiaomi.mico.infrared.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class CategoryListActivity_ViewBinding implements Unbinder {
    private CategoryListActivity target;

    public CategoryListActivity_ViewBinding(CategoryListActivity target, View source) {
        this.target = target;
        target.irBtn = Utils.findRequiredViewAsType(source, 2131363216, "field 'irBtn'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131365795, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        CategoryListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.irBtn = null;
        target.viewPager = null;
    }
}
