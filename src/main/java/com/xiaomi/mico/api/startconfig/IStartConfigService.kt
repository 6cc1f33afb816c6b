/*
 * Declares the start-up configuration contract: reading the AppConfig, starting or cancelling the
 * start-config fetch, a countdown step, and VIP and account bind or unbind setup, with
 * openVIPSetup's delay defaulting to zero.
 */
package com.xiaomi.mico.api.startconfig

import com.xiaomi.mico.api.music.model.AppConfig

public interface IStartConfigService {
    public fun getAppConfig(): AppConfig

    public fun launchStartConfig(loginFrom: String, onFinished: Runnable?)

    public fun cancelFetch()

    public fun countDownStartConfig()

    public fun openVIPSetup(delayMilli: Long = 0L)

    public fun bindAccountSetup()

    public fun unBindAccountSetup()

    companion object {
        // Constant string equal to this interface's fully qualified name.
        public const val KEY: String = "com.xiaomi.mico.api.startconfig.IStartConfigService"
    }
}
