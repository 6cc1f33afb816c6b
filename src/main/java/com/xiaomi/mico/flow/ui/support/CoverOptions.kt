package com.xiaomi.mico.flow.ui.support

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.graphics.Bitmap
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** Covers of the feed: the decoded cover is kept on disk and shown without a fade. */
fun RequestBuilder<Bitmap>.applyCoverOptions(): RequestBuilder<Bitmap> =
    diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate()

/** A context whose activity is gone can't show a late result. */
fun isContextValid(context: Context?): Boolean {
    val activity = context?.findActivity() ?: return context != null
    return !activity.isFinishing && !activity.isDestroyed
}

/** The activity that a (wrapped) context belongs to. */
fun Context.findActivity(): Activity? {
    var context: Context? = this
    while (context is ContextWrapper) {
        if (context is Activity) return context
        context = context.baseContext
    }
    return null
}
