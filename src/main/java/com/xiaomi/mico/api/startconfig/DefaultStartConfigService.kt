/*
 * Supplies a do-nothing IStartConfigService: getAppConfig returns a newly constructed AppConfig on
 * each call, and the other methods return at once without running the onFinished callback.
 */
package com.xiaomi.mico.api.startconfig

import com.xiaomi.mico.api.music.model.AppConfig

object DefaultStartConfigService : IStartConfigService {
    override fun getAppConfig(): AppConfig {
        return AppConfig()
    }

    override fun launchStartConfig(loginFrom: String, onFinished: Runnable?) {
    }

    override fun cancelFetch() {
    }

    override fun countDownStartConfig() {
    }

    override fun openVIPSetup(delayMilli: Long) {
    }

    override fun bindAccountSetup() {
    }

    override fun unBindAccountSetup() {
    }
}
