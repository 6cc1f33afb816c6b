/*
 * Builds the fixed-device player for K03 devices and decides which device id to bind it to. Each
 * create method funnels into createPlayer, which passes true as the fifth argument to
 * FixedDevicePlayerBinder.createFixedDevicePlayer and forwards the player's integer callback to an
 * optional IntConsumer. Device ids are drawn from the activity intent, then
 * PlayerSessionPool.selectedDeviceId, then the manager's current device. isK03Active and
 * resolveDeviceId share this order but treat a non-K03 intent id differently.
 */
package com.xiaomi.mico.music

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.music.player.FixedDevicePlayerBinder
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.music.player.controller.PlayerSessionPool
import java.util.function.IntConsumer

/**
 * K03 模式播放器（[com.xiaomi.mico.music.player.PlayerControllerV3]）的启动辅助工具。
 *
 * 入口：[createPlayerFromIntent] / [createPlayerForDevice] / [createPlayerForCurrentDevice]
 * / [createPlayer]，以及 [isK03Active]。
 */
object K03PlayerLauncher {

    /**
     * Reads only extra_k03_device_id. A missing or blank extra returns null without building a
     * player, and the id is not run through the K03 check here.
     */
    @JvmStatic
    fun createPlayerFromIntent(
        activity: Activity,
        containerView: ViewGroup,
        advContainerView: View?
    ): PlayerControllerV3? {
        val deviceId = activity.intent?.getStringExtra("extra_k03_device_id")?.takeUnless { it.isBlank() }
        return deviceId?.let { createPlayerForDevice(activity, containerView, advContainerView, it) }
    }

    /**
     * No dismissal listener is passed, so any values the player reports back are dropped.
     */
    @JvmStatic
    fun createPlayerForDevice(
        activity: Activity,
        containerView: ViewGroup,
        advContainerView: View?,
        deviceId: String?
    ): PlayerControllerV3? {
        return createPlayer(activity, containerView, advContainerView, deviceId, null)
    }

    /**
     * 通用入口：调用方可传 [playerDismissedListener]（可为 null），接收播放器回传的整数值。
     */
    @JvmStatic
    fun createPlayer(
        activity: Activity,
        containerView: ViewGroup,
        advContainerView: View?,
        deviceId: String?,
        playerDismissedListener: IntConsumer?
    ): PlayerControllerV3? {
        // The trailing lambda wraps the nullable listener, so with a null listener each reported
        // value is simply ignored.
        return FixedDevicePlayerBinder.createFixedDevicePlayer(
            activity,
            containerView,
            advContainerView,
            deviceId,
            true
        ) { playerDismissedListener?.accept(it) }
    }

    /**
     * Unlike createPlayerFromIntent, the id comes from resolveDeviceId and may be null when no K03
     * device is found; that null is still passed to createPlayer.
     */
    @JvmStatic
    fun createPlayerForCurrentDevice(
        activity: Activity,
        containerView: ViewGroup,
        advContainerView: View?,
        playerDismissedListener: IntConsumer?
    ): PlayerControllerV3? {
        val deviceId = resolveDeviceId(activity)
        return createPlayer(activity, containerView, advContainerView, deviceId, playerDismissedListener)
    }

    /** 综合 intent 中的设备 ID、PlayerSessionPool.selectedDeviceId、当前家设备判断 K03 形态。 */
    @JvmStatic
    fun isK03Active(activity: Activity): Boolean {
        val manager = MicoManager.getInstance()
        // An intent id settles the answer on its own. If it names an unknown or non-K03 device,
        // the result is false even when the selected or current device is K03.
        getDeviceIdFromIntent(activity)?.let { did ->
            return manager.getMicoFromAllList(did)?.let { manager.isCurrentMicoK03(it) } == true
        }
        // The selected id can only produce true; a non-K03 or unknown selection falls through to
        // the current-device check.
        PlayerSessionPool.selectedDeviceId.value?.takeUnless { it.isBlank() }?.let { did ->
            val mico = manager.getMicoFromAllList(did)
            if (mico != null && manager.isCurrentMicoK03(mico)) return true
        }
        return manager.getCurrentMico()?.let { manager.isCurrentMicoK03(it) } == true
    }

    /** 优先级：deviceId > extra_page_device_id，任一非空白即返回。 */
    private fun getDeviceIdFromIntent(activity: Activity): String? {
        return activity.intent?.getStringExtra("deviceId")?.takeUnless { it.isBlank() }
            ?: activity.intent?.getStringExtra("extra_page_device_id")?.takeUnless { it.isBlank() }
    }

    /** 解析优先级：intent 中的有效 deviceId → PlayerSessionPool.selectedDeviceId → 当前家 K03 → null。 */
    private fun resolveDeviceId(activity: Activity): String? {
        val manager = MicoManager.getInstance()
        // Unlike isK03Active, a non-K03 intent id is skipped rather than final. For example, if
        // the intent names a non-K03 device and the selected device is K03, the selected id is
        // returned.
        getDeviceIdFromIntent(activity)?.let { did ->
            val mico = manager.getMicoFromAllList(did)
            if (mico != null && manager.isCurrentMicoK03(mico)) return did
        }
        val selected = PlayerSessionPool.selectedDeviceId.value?.takeUnless { it.isBlank() }
        val selectedMico = selected?.let { manager.getMicoFromAllList(it) }
        if (selectedMico != null && manager.isCurrentMicoK03(selectedMico)) return selected
        val currentMico = manager.getCurrentMico()
        // The current device's own id is returned, so the caller gets a usable id even when
        // neither the intent nor the pool named one.
        if (currentMico != null && manager.isCurrentMicoK03(currentMico)) return currentMico.deviceID
        return null
    }
}
