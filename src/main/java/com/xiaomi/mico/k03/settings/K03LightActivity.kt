/*
 * Shows the on/off light setting for one device as a single switch and passes the device id from
 * its intent to K03LightViewModel. User toggles go to the view model's setLight. Three view-model
 * flows are collected on the lifecycle scope: confirmed state and failure rollbacks set the
 * switch, and messages become toasts.
 */
package com.xiaomi.mico.k03.settings

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.resources.ColorResources
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03LightBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar

/**
 * K03 灯光设置页
 * 仅一个全局开关。
 */
class K03LightActivity : K03BaseActivity<ActivityK03LightBinding, K03LightViewModel>() {

    override val viewModel: K03LightViewModel by viewModels()

    companion object {
        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            val intent = Intent(context, K03LightActivity::class.java)
            // A null id is stored as an empty string, so the extra is always present.
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Same colour as the action bar background set in initActionBar.
     */
    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override val showActionBar: Boolean
        get() = true

    private fun logI(msg: String) = LogChannels.deviceLogger.info("K03Light: $msg")

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("灯光设置")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun initObserve() {
        // If binding is still null here, no flow is collected at all, so the switch never shows
        // loaded state, rollbacks or toasts.
        val b = binding ?: return
        viewModel.lightEnabled.onEach { enabled ->
            logI("lightEnabled -> $enabled")
            // The listener is removed before setting isChecked so this programmatic change does
            // not call setLight and send the value back to the device. It is re-attached
            // afterwards, without the click log from initViews.
            b.switchLight.setOnCheckedChangeListener(null)
            b.switchLight.isChecked = enabled
            b.switchLight.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setLight(isChecked)
            }
        }.launchIn(lifecycleScope)

        // Needed because lightEnabled does not change after a failed write. Example: state true,
        // user turns the switch off, setLight(false) fails; lightEnabled stays true and emits
        // nothing, so only this flow's value true moves the switch back.
        viewModel.rollbackLight.onEach { enabled ->
            logI("rollbackLight -> $enabled")
            b.switchLight.setOnCheckedChangeListener(null)
            b.switchLight.isChecked = enabled
            b.switchLight.setOnCheckedChangeListener { _, isChecked ->
                viewModel.setLight(isChecked)
            }
        }.launchIn(lifecycleScope)

        viewModel.toastMessage.onEach { msg ->
            logI("toast shown: $msg")
            ToastUtil.showToastWithContextText(this, msg)
        }.launchIn(lifecycleScope)
    }

    override fun initViewModel() {
        logI("init deviceId=${pageDeviceId}")
        viewModel.init(pageDeviceId)
    }

    override fun createBinding() = ActivityK03LightBinding.inflate(layoutInflater)

    override fun initViews(binding: ActivityK03LightBinding) {
        // Once lightEnabled delivers a value, the observers replace this listener.
        binding.switchLight.setOnCheckedChangeListener { _, isChecked ->
            logI("light switch clicked, checked=$isChecked")
            viewModel.setLight(isChecked)
        }
    }
}
