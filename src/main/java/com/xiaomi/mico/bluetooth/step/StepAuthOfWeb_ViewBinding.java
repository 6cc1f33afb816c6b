/*
 * Connects a StepAuthOfWeb to its inflated layout by finding the web view and title bar by id and
 * checking their types, and clears both fields on unbind.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;

public class StepAuthOfWeb_ViewBinding implements Unbinder {
    private StepAuthOfWeb target;

    @UiThread
    public StepAuthOfWeb_ViewBinding(StepAuthOfWeb target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is missing or the view is not of the given class.
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.common_web_view, "field 'mWebView'", CustomWebView.class);
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StepAuthOfWeb target = this.target;
        // Unbinding twice throws, since target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.titleBar = null;
    }
}
