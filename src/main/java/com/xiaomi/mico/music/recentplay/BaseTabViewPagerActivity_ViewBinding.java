/*
 * Looks up the five views of BaseTabViewPagerActivity by id in the given root view and assigns
 * them to its fields; unbind sets them all back to null.
 */
package com.xiaomi.mico.music.recentplay;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.player.PlayerControler;

public class BaseTabViewPagerActivity_ViewBinding implements Unbinder {
    private BaseTabViewPagerActivity target;

    public BaseTabViewPagerActivity_ViewBinding(BaseTabViewPagerActivity target, View source) {
        this.target = target;
        target.titleBar = Utils.findRequiredViewAsType(source, 2131362943, "field 'titleBar'", TitleBar.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, 2131362942, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, 2131362944, "field 'viewPager'", PagingViewPager.class);
        // barContainer is fetched as a plain View, so unlike the other four fields it gets no type
        // check.
        target.barContainer = Utils.findRequiredView(source, 2131364429, "field 'barContainer'");
        target.mPlayerControler = Utils.findRequiredViewAsType(source, 2131364195, "field 'mPlayerControler'", PlayerControler.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        BaseTabViewPagerActivity target = this.target;
        // Unbinding twice throws IllegalStateException, because target is set to null on the first
        // call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.titleBar = null;
        target.tabLayout = null;
        target.viewPager = null;
        target.barContainer = null;
        target.mPlayerControler = null;
    }
}
