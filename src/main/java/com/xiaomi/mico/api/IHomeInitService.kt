/*
 * Defines hooks that a home screen calls through its lifecycle and for its onboarding guides. Only
 * initOnHomeCreate must be implemented. Every other method defaults to a no-op, false or a null
 * view, so implementers override only the hooks they use.
 */
package com.xiaomi.mico.api

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup

interface IHomeInitService {

    fun initOnHomeCreate(activity: Activity)

    fun onHomeActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }

    fun processHomeIntent(activity: Activity, scheduleMusicTabExpose: Boolean = false) {
    }

    fun onHomePause(activity: Activity) {
    }

    fun onHomeResume(activity: Activity) {
    }

    fun onHomeWindowFocusChanged(activity: Activity, hasFocus: Boolean) {
    }

    fun onHomeDestroy(activity: Activity) {
    }

    fun onHomeFeedFirstScreenRendered() {
    }

    /** 是否永久不再展示（当前恒 false） */
    fun isDeviceCardGuideShownPermanently(activity: Activity): Boolean = false

    /**
     * Defaults to null, so callers must handle the case where no guide view is produced.
     */
    fun showDeviceCardGuide(
        host: ViewGroup,
        activity: Activity,
        anchorView: View,
        onGoToDetail: () -> Unit,
    ): View? = null

    fun tryEnqueueFavHomeGuide(
        activity: Activity,
        iconProvider: () -> Any?,
        labelProvider: () -> Any?,
        itemViewProvider: () -> Any?,
        onGoToFav: () -> Unit,
        arrowCenterOffsetDp: Float = 0f,
        bottomExtendOffsetDp: Float = 0f,
        holePaddingOffsetDp: Float = 0f,
        bubbleGapOffsetDp: Float = 0f,
        bubbleHorizontalAlign: Int = 0,
        bubbleHorizontalMarginDp: Float = 0f,
    ) {
    }

    fun showFavPageGuide(host: ViewGroup, activity: Activity, anchorView: View): View? = null

    companion object {
        /**
         * Holds the interface's fully qualified name as a constant string.
         */
        const val KEY = "com.xiaomi.mico.api.IHomeInitService"
    }
}
