/*
 * Initializes the ad SDK at most once per process, using a lock and a volatile flag held in the
 * companion object so every instance shares them. init returns early if setup already happened or
 * the privacy agreement is still pending. Otherwise it pushes the global settings and the
 * personalization preference, then builds the config and calls AdSdk.init.
 */
package ad.meishu

import app.ads.AdPersonalizationManager
import app.ads.AdSdkInitializer
import android.content.Context
import android.hardware.Sensor
import com.meishu.sdk.core.AdSdk
import com.meishu.sdk.core.MSAdConfig
import com.qq.e.comm.managers.setting.GlobalSetting
import com.xiaomi.mico.common.util.PrivacyAgreementUtils
import logging.Logs

/**
 * MS 美数 AdSdk 初始化器
 */
class MeishuSdkInitializer : AdSdkInitializer {

    override val tag: String = "Meishu"

    private val logger = Logs.tag("MeishuAdSdkInit").build()

    override fun preInit(context: Context) {
        // No-op.
    }

    override fun init(context: Context) {
        // The check and the later set of sdkInitialized both happen under the lock, so two threads
        // calling init at once cannot both reach AdSdk.init.
        synchronized(lock) {
            if (sdkInitialized) {
                logger.info("Skip AdSdk.init: already initialized in this process")
                return
            }
            // Returning here leaves sdkInitialized false, so a later init call made after the
            // agreement is accepted still does the full setup.
            if (PrivacyAgreementUtils.needsPrivacyAgreement()) {
                logger.info("Skip AdSdk.init: SDK privacy version not accepted yet")
                return
            }
            // 设置 shakable=0 禁用摇一摇
            GlobalSetting.setExtraUserData(mapOf("shakable" to "0"))
            // 设置渠道号
            GlobalSetting.setChannel(10)

            // Sync the personalized-ad setting to the SDK.
            AdPersonalizationManager.syncToSdk(context)

            val config = MSAdConfig.Builder()
                .appId("YOUR_MEISHU_APP_ID")
                .enableDebug(false)
                .disableSensorType(Sensor.TYPE_ACCELEROMETER)
                .disableSensorType(Sensor.TYPE_GRAVITY)
                .disableSensorType(Sensor.TYPE_GYROSCOPE)
                .build()

            // The flag is set only after AdSdk.init returns; if it throws, the flag stays false
            // and the next call tries again.
            AdSdk.init(context.applicationContext, config)
            sdkInitialized = true
            logger.infoFormat("AdSdk.init done, appId=%s", "YOUR_MEISHU_APP_ID")
        }
    }

    companion object {
        @Volatile
        private var sdkInitialized = false
        private val lock = Any()
    }
}
