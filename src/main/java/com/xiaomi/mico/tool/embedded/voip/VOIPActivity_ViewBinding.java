/*
 * Attaches VOIPActivity's title bar, tab strip and view pager fields to views found under a source
 * view, and releases them on unbind. Each lookup fails at once if the view is missing or has a
 * different type than the field.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.xiaomi.mico.common.widget.TitleBar;

public class VOIPActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are written. It is set to null in unbind.
     */
    private VOIPActivity target;

    @UiThread
    public VOIPActivity_ViewBinding(VOIPActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, 2131365290, "field 'mTitleBar'", TitleBar.class);
        target.smartTabLayout = Utils.findRequiredViewAsType(source, 2131365120, "field 'smartTabLayout'", SmartTabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, 2131365802, "field 'mViewPager'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VOIPActivity target = this.target;
        // Reached on a repeated unbind, since the first call set target to null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // After this block, the activity holds no view references and this binding holds no
            // activity reference.
            this.target = null;
            target.mTitleBar = null;
            target.smartTabLayout = null;
            target.mViewPager = null;
        }
    }
}
