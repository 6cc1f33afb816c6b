/*
 * Shows a static usage-instructions screen. createBinding inflates the layout and initViews adds
 * no behaviour, so all content comes from the layout. The action bar gets a fixed title, an up
 * button that finishes the activity, and the same canvas colour as the navigation bar. Callers
 * open it through start, which passes the device id as an extra.
 */
package com.xiaomi.mico.k03.category

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import app.resources.ColorResources
import androidx.core.content.ContextCompat
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03InstructionsBinding
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import miuix.appcompat.app.ActionBar

class K03InstructionsActivity : K03BaseActivity<ActivityK03InstructionsBinding, BaseViewModel>() {

    override val viewModel by lazy { BaseViewModel() }
    override fun initViewModel() {}
    override val showActionBar = true

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("分类听单使用说明")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(
            ColorDrawable(
                ContextCompat.getColor(
                    this,
                    ColorResources.color_bg_canvas_low
                )
            )
        )
    }

    override fun initViews(binding: ActivityK03InstructionsBinding) {}

    override fun createBinding() = ActivityK03InstructionsBinding.inflate(layoutInflater)

    companion object {
        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            context.startActivity(
                Intent(context, K03InstructionsActivity::class.java).apply {
                    // A null deviceId becomes an empty string, so the extra is always present.
                    putExtra("deviceId", deviceId ?: "")
                }
            )
        }
    }
}
