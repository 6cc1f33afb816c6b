/*
 * Shows a fixed instructions layout under an action bar. `start` opens it with a device ID extra,
 * turning null into an empty string. It uses a plain `BaseViewModel` and leaves the initialisation
 * hooks empty. The action bar sets its title, finishes the page on up, and shares its background
 * color with the navigation bar.
 */
package com.xiaomi.mico.k03.baidu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduInstructionsBinding
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import miuix.appcompat.app.ActionBar

/**
 * K03 网盘使用说明页面
 */
class K03BaiduInstructionsActivity : K03BaseActivity<ActivityK03BaiduInstructionsBinding, BaseViewModel>() {

    companion object {
        private const val EXTRA_DEVICE_ID = "deviceId"

        /**
         * 启动使用说明页面
         * @param context 上下文
         * @param deviceId 设备 ID
         */
        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            val intent = Intent(context, K03BaiduInstructionsActivity::class.java).apply {
                // A null device ID is stored as an empty string, so the extra is always present.
                putExtra(EXTRA_DEVICE_ID, deviceId ?: "")
            }
            context.startActivity(intent)
        }
    }

    override fun createBinding(): ActivityK03BaiduInstructionsBinding {
        return ActivityK03BaiduInstructionsBinding.inflate(layoutInflater)
    }

    /**
     * The instance is created on first access of `viewModel`.
     */
    override val viewModel by lazy {
        BaseViewModel()
    }

    override val showActionBar = true

    override fun initViewModel() {

    }

    override fun initViews(binding: ActivityK03BaiduInstructionsBinding) {

    }

    override fun initActionBar(actionBar: ActionBar) {
        // The base setup runs first so that the title, up action and background set here take
        // precedence.
        super.initActionBar(actionBar)
        actionBar.setTitleText("网盘使用说明")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(
            ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low))
        )
    }

    /**
     * Returns the same canvas color used for the action bar background.
     */
    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }
}
