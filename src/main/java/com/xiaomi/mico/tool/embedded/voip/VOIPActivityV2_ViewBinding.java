/*
 * Binds VOIPActivityV2's title bar, image and name text into its fields, and sends debounced
 * clicks on the call and intro views to the activity's onClick. Those two views are stored only
 * here, not in the activity, so unbind can detach their listeners.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class VOIPActivityV2_ViewBinding implements Unbinder {

    private VOIPActivityV2 target;

    private View callView;
    private View introView;

    @UiThread
    public VOIPActivityV2_ViewBinding(VOIPActivityV2 target) {
        // Uses the window's decor view as the root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VOIPActivityV2_ViewBinding(final VOIPActivityV2 target, View source) {
        this.target = target;

        View view;
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.mico_image, "field 'image'", ImageView.class);
        target.micoName = Utils.findRequiredViewAsType(source, R.id.mico_name, "field 'micoName'", TextView.class);
        // This view has no field, but it is still required: a missing id throws here.
        view = Utils.findRequiredView(source, R.id.voip_call, "method 'onClick'");
        callView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voip_intro, "method 'onClick'");
        introView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VOIPActivityV2 target = this.target;
        // A repeated unbind throws, because the target is already null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleBar = null;
        target.image = null;
        target.micoName = null;

        // Clearing the listeners stops the call and intro views from referring to the activity
        // after unbind.
        callView.setOnClickListener(null);
        callView = null;
        introView.setOnClickListener(null);
        introView = null;
    }
}
