/*
 * Looks up the title bar and view pager by id in a view tree and stores them in the activity's
 * fields, then clears those fields on unbind. The one-argument constructor binds against the
 * window's decor view, and each binding can be unbound only once.
 */
package com.xiaomi.mico.module.elnetia;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class ImageViewPagerActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled; unbind sets it to null, which is how a second unbind is
     * detected and rejected.
     */
    private ImageViewPagerActivity activity;

    @UiThread
    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewPagerActivity activity = this.activity;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;
        activity.titleBar = null;
        activity.viewPager = null;
    }

    @UiThread
    public ImageViewPagerActivity_ViewBinding(ImageViewPagerActivity activity, View source) {
        this.activity = activity;
        // The quoted field name only appears in Butter Knife's error message when the id is
        // missing or the view has another type.
        activity.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    }
}
