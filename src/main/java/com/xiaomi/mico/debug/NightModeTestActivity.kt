/*
 * Forces light or dark resources in every screen that extends this class, driven by a flag in the
 * companion object instead of the system setting. attachBaseContext rewrites the night bits of a
 * copied configuration before the activity's context is built. Because of that, a changed flag
 * only takes effect in an activity created or recreated afterwards.
 */
package com.xiaomi.mico.debug

import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import com.xiaomi.mico.base.MiuixBaseActivity
import miuix.appcompat.app.ActionBar

open class NightModeTestActivity : MiuixBaseActivity() {

    companion object {
        /**
         * Held in memory only, so it is shared by all these activities and goes back to false when
         * the process restarts.
         */
        private var nightModeEnabled = false

        fun isNightMode(): Boolean = nightModeEnabled

        fun setNightMode(enabled: Boolean) {
            nightModeEnabled = enabled
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        val overridden = newBase?.let {
            val mode = if (nightModeEnabled) Configuration.UI_MODE_NIGHT_YES else Configuration.UI_MODE_NIGHT_NO
            val config = Configuration(it.resources.configuration)
            // Clears only the night bits and keeps the rest. For example, a uiMode of
            // NORMAL|NIGHT_YES with the flag off becomes NORMAL|NIGHT_NO.
            config.uiMode = (config.uiMode and Configuration.UI_MODE_NIGHT_MASK.inv()) or mode
            it.createConfigurationContext(config)
        }
        // When newBase is null, no override is built and null is passed through unchanged.
        super.attachBaseContext(overridden ?: newBase)
    }

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
