/*
 * Binds three views from a source View onto a MiuixWebActivity's fields and clears them on unbind.
 * findRequiredViewAsType looks up title_bar, web_view and web_loading by id and fails if one is
 * absent or of another type.
 */
package com.xiaomi.mico.web;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.CustomWebView;
import com.xiaomi.mico.common.widget.TitleBar;

public class MiuixWebActivity_ViewBinding implements Unbinder {
    private MiuixWebActivity target;

    public MiuixWebActivity_ViewBinding(MiuixWebActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'mWebView'", CustomWebView.class);
        target.mWebLoading = Utils.findRequiredViewAsType(source, R.id.web_loading, "field 'mWebLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MiuixWebActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mWebView = null;
        target.mWebLoading = null;
    }
}
