/*
 * Debug activity, built on NightModeTestActivity, that shows the AutoSize test layout and always
 * answers true to isAdaptEnabled from AdaptConfig.
 */
package com.xiaomi.mico.debug

import app.adapt.AdaptConfig
import android.os.Bundle

/**
 * AutoSize 适配调试页。
 */
class AutoSizeTestActivity : NightModeTestActivity(), AdaptConfig {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(DebugLayoutIds.debug_activity_autosize_test)
    }

    override fun isAdaptEnabled(): Boolean {
        return true
    }
}
