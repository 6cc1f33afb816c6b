/*
 * Answers whether a device id names a K03 device and whether an item may be added on it, and opens
 * the single-song add dialog. Both other methods call isSupported first, so a blank or unknown
 * device id makes every method return false.
 */
package com.xiaomi.mico.music

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.IMicoManager
import com.xiaomi.mico.music.player.controller.IK03Bridge
import logging.Logger3

/**
 * K03 设备判断 + 单首添加弹窗接口实现。
 *
 * 设备判断走 [IMicoManager.isCurrentMicoK03]。
 *
 * 单首添加弹窗走 [MusicDialogs.pickSongOnlineList]。弹窗需要 Activity
 * context，本方法内自解 ContextWrapper 链拿到 Activity。
 */
class K03BridgeImpl : IK03Bridge {

    /**
     * A blank id short-circuits, and an id missing from the full device list counts as unsupported
     * rather than as an error.
     */
    override fun isSupported(deviceId: String): Boolean {
        if (deviceId.isBlank()) return false
        val micoManager = MicoFactory.getMicoManager()
        val mico = micoManager.getMicoFromAllList(deviceId) ?: return false
        return micoManager.isCurrentMicoK03(mico)
    }

    /**
     * Every check must pass: supported device, positive audioId and albumSource exactly 0.
     */
    override fun isAddableResource(deviceId: String, audioId: Long, albumSource: Int?): Boolean {
        if (!isSupported(deviceId)) return false
        if (audioId <= 0) return false
        // 仅音源类型 0 可添加
        if (albumSource == null || albumSource != 0) return false
        return true
    }

    /**
     * Returns false without showing anything when the device is unsupported, the audio id is
     * blank, no Activity is reachable from context, or that Activity is finishing or destroyed. It
     * returns true only after the dialog call.
     */
    override fun showAddSingleDialog(context: Context, deviceId: String, audioId: String): Boolean {
        if (!isSupported(deviceId)) return false
        if (audioId.isBlank()) return false
        val activity = findActivity(context) ?: return false
        if (activity.isFinishing || activity.isDestroyed) return false
        Logger3.tag("K03Bridge").debug("show add single dialog: deviceId=$deviceId, audioId=$audioId")
        MusicDialogs.pickSongOnlineList(activity, audioId)
        return true
    }

    /** 顺着 ContextWrapper 链往上找 Activity 实例，遇到非 ContextWrapper 时返回 null。 */
    private fun findActivity(context: Context): Activity? {
        var ctx = context
        // The loop stops at the first Activity it meets, so a wrapper around a wrapper around an
        // Activity resolves in two steps.
        while (ctx !is Activity) {
            if (ctx !is ContextWrapper) return null
            ctx = ctx.baseContext
        }
        return ctx
    }
}
