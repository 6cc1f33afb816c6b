/*
 * Stores a personalized-ad switch in preferences and mirrors it into GlobalSetting as an integer
 * state that runs opposite to the switch. setPersonalizedAdEnabled writes both at once. syncToSdk
 * pushes the stored value again, so the SDK state can be rebuilt from preferences alone.
 */
package app.ads

import logging.Logger
import logging.Logger3
import android.content.Context
import com.qq.e.comm.managers.setting.GlobalSetting
import com.xiaomi.mico.common.util.PreferenceUtils

/**
 * 广告个性化推荐管理器
 * 统一管理 GDT SDK 的个性化推荐状态
 */
object AdPersonalizationManager {
    private val LOG: Logger = Logger3.named("AdPersonalizationManager").build()

    private const val KEY_PERSONALIZED_AD_ENABLED = "gdt_personalized_ad_enabled"

    /**
     * 获取个性化推荐开关状态
     * 默认开启 (true)
     */
    fun isPersonalizedAdEnabled(context: Context): Boolean {
        // When nothing is stored yet this returns true, so a fresh install counts as enabled.
        return PreferenceUtils.getBoolean2(context, KEY_PERSONALIZED_AD_ENABLED, true)
    }

    /**
     * 设置个性化推荐开关并同步到 GDT SDK
     * @param isChecked true=开启个性化推荐, false=关闭
     */
    fun setPersonalizedAdEnabled(context: Context, isChecked: Boolean) {
        // 保存开关状态
        PreferenceUtils.putBoolean2(context, KEY_PERSONALIZED_AD_ENABLED, isChecked)

        // GDT 的状态值与开关相反：开启时为 0，关闭时为 1
        val gdtState = if (isChecked) 0 else 1
        // The preference is written before the SDK call, so a later syncToSdk pushes this same
        // state.
        GlobalSetting.setPersonalizedState(gdtState)

        LOG.log("setPersonalizedAdEnabled isChecked: $isChecked, enabled=$gdtState")
    }

    /**
     * 同步状态到 GDT SDK
     */
    fun syncToSdk(context: Context) {
        // On a fresh install nothing is stored, so enabled is true and the SDK receives state 0.
        val enabled = isPersonalizedAdEnabled(context)
        // 反转逻辑：开启(enabled=true) → GDT state=0
        //         关闭(enabled=false) → GDT state=1
        val gdtState = if (enabled) 0 else 1
        GlobalSetting.setPersonalizedState(gdtState)
        LOG.logFormat("syncToSdk: personalizedAdEnabled=%b, gdtState=%d", enabled, gdtState)
    }
}
