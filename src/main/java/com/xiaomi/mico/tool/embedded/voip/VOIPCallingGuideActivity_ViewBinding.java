/*
 * Fills and clears the view fields of VOIPCallingGuideActivity for ButterKnife. The constructor
 * copies the three views into the activity, and unbind nulls them again so the activity stops
 * holding them.
 */
package com.xiaomi.mico.tool.embedded.voip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class VOIPCallingGuideActivity_ViewBinding implements Unbinder {
    private VOIPCallingGuideActivity target;

    @UiThread
    public VOIPCallingGuideActivity_ViewBinding(VOIPCallingGuideActivity target) {
        // With no explicit source, the activity's decor view is searched, so the content view must
        // already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VOIPCallingGuideActivity_ViewBinding(VOIPCallingGuideActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from the source or the view is of
        // another type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        target.voipIntro = Utils.findRequiredViewAsType(source, R.id.voip_intro, "field 'voipIntro'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        VOIPCallingGuideActivity target = this.target;
        // A second unbind finds target already cleared and throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.image = null;
        target.voipIntro = null;
    }
}
