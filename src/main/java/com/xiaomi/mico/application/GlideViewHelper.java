/*
 * Returns Glide's request manager for a view, cast to AppGlideRequestManager; other manager types
 * throw.
 */
package com.xiaomi.mico.application;

import android.view.View;

import com.bumptech.glide.Glide;

public abstract class GlideViewHelper {
    public static AppGlideRequestManager getRequestManager(View imageView) {
        return (AppGlideRequestManager) Glide.with(imageView);
    }
}
