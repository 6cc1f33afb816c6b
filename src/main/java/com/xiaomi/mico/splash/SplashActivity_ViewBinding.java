/*
 * Binds the splash screen's ad container, ad image and skip label to the activity's fields. Taps
 * on the container go to onViewClicked and taps on the skip label go to onClick, and neither
 * handler receives the tapped view. Each clickable view is looked up once as a plain View and then
 * cast to its field type. unbind nulls the three fields, detaches both listeners, and throws if it
 * has already run.
 */
package com.xiaomi.mico.splash;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;
    /**
     * Both raw views are kept so that unbind can take their listeners off.
     */
    private View adContainerView;
    private View adSkipView;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target2) {
        this(target2, target2.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(final SplashActivity target2, View source) {
        this.target = target2;
        View view = Utils.findRequiredView(source, R.id.splash_ad_container, "field 'mAdContainer' and method 'onViewClicked'");
        // castView throws if the view with this id is not a RelativeLayout, and the message names
        // the field.
        target2.mAdContainer = Utils.castView(view, R.id.splash_ad_container, "field 'mAdContainer'", RelativeLayout.class);
        this.adContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onViewClicked();
            }
        });
        target2.mAdImage = Utils.findRequiredViewAsType(source, R.id.splash_ad_image, "field 'mAdImage'", ImageView.class);
        View view2 = Utils.findRequiredView(source, R.id.splash_ad_skip, "field 'mAdSkip' and method 'onClick'");
        // If the skip view is not a TextView, the cast throws here, after the container's listener
        // has already been set.
        target2.mAdSkip = Utils.castView(view2, R.id.splash_ad_skip, "field 'mAdSkip'", TextView.class);
        this.adSkipView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target2.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target2 = this.target;
        // A null target means unbind has already run.
        if (target2 == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target2.mAdContainer = null;
        target2.mAdImage = null;
        target2.mAdSkip = null;
        this.adContainerView.setOnClickListener(null);
        this.adContainerView = null;
        this.adSkipView.setOnClickListener(null);
        this.adSkipView = null;
    }
}
