/*
 * Looks up five views in a PlayerActivity's window and stores them in the activity's fields, and
 * unbind clears them again. No listeners are attached here, so unbind only nulls references. A
 * second call to unbind throws.
 */
package com.xiaomi.mico.music.player;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.ShadeImageView;
import com.xiaomi.mico.common.widget.TitleBar;

public class PlayerActivity_ViewBinding implements Unbinder {
    private PlayerActivity target;

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target) {
        // The decor view is the root of the whole window. The content view must already be set, or
        // a required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlayerActivity_ViewBinding(PlayerActivity target, View source) {
        this.target = target;
        // Each lookup throws if the id is missing or the view is of another type; the quoted
        // string names the field.
        target.mBackground = Utils.findRequiredViewAsType(source, R.id.player_background, "field 'mBackground'", ShadeImageView.class);
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.player_title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.player_view_pager, "field 'mViewPager'", ViewPager.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.player_tab_layout, "field 'mTabLayout'", TabLayout.class);
        // Only the reference is stored here; the control bar's own fields and clicks are bound
        // separately.
        target.mControlBar = Utils.findRequiredViewAsType(source, R.id.player_control_bar, "field 'mControlBar'", ControlBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlayerActivity target = this.target;
        // Guards against a second unbind once target has been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mBackground = null;
        target.mTitleBar = null;
        target.mViewPager = null;
        target.mTabLayout = null;
        target.mControlBar = null;
    }
}
