/*
 * Shows a settings screen for one device with two switches, auto sleep and continue-playing, plus
 * a layout around the second switch that can be shown or hidden. Callers launch it through start,
 * which puts the type and device id into the intent. initViewModel reads the type back and passes
 * it, with pageDeviceId, to the view model, and initActionBar picks its title from the same type
 * field. Switch toggles flow into the view model. The view model's flows send back switch states,
 * rollback values, layout visibility and toast text, which initObserve applies to the views inside
 * lifecycleScope.
 */
package com.xiaomi.mico.k03.settings

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import app.resources.ColorResources
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03AutoSleepBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar

class K03AutoSleepActivity : K03BaseActivity<ActivityK03AutoSleepBinding, K03AutoSleepViewModel>() {

    companion object {
        private const val EXTRA_TYPE = "type"
        const val TYPE_AUTO_SLEEP = 1

        @JvmStatic
        fun start(context: Context, type: Int, deviceId: String?) {
            val intent = Intent(context, K03AutoSleepActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                // A null device id is stored as an empty string, so the extra is never null.
                putExtra("deviceId", deviceId ?: "")
            }
            context.startActivity(intent)
        }
    }

    override val showActionBar: Boolean = true

    /**
     * Stays TYPE_AUTO_SLEEP until initViewModel reads the extra, and also when the intent carries
     * no type.
     */
    private var type: Int = TYPE_AUTO_SLEEP

    override val viewModel: K03AutoSleepViewModel by viewModels()

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        // Only type 1 gets the first title; every other value gets the second.
        actionBar.setTitleText(if (type == TYPE_AUTO_SLEEP) "自动休眠" else "休眠与续播")
        actionBar.setUpClickListener { finish() }
        val color = ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low))
        actionBar.setBackgroundDrawable(color)
    }

    override fun createBinding(): ActivityK03AutoSleepBinding {
        return ActivityK03AutoSleepBinding.inflate(layoutInflater)
    }

    override fun initViews(binding: ActivityK03AutoSleepBinding) {
        binding.switchAutoSleep.setOnCheckedChangeListener { _, isChecked ->
            logI("autoSleep switch clicked, checked=$isChecked")
            viewModel.setAutoSleep(isChecked)
        }

        binding.switchContinuesPlaying.setOnCheckedChangeListener { _, isChecked ->
            logI("continuesPlaying switch clicked, checked=$isChecked")
            viewModel.setContinuesPlaying(isChecked)
        }
    }

    override fun initObserve() {
        // With no binding the method returns before collecting any flow, so the switches never
        // follow view model state.
        val b = binding ?: return

        // 自动休眠状态
        viewModel.autoSleepEnabled
            .onEach { enabled ->
                logI("autoSleepEnabled -> $enabled")
                // The listener is removed while isChecked is set, so this programmatic change does
                // not call setAutoSleep and send the same value straight back to the view model.
                b.switchAutoSleep.setOnCheckedChangeListener(null)
                b.switchAutoSleep.isChecked = enabled
                // The listener reattached here has no log line, unlike the one set in initViews,
                // so later toggles are not logged.
                b.switchAutoSleep.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setAutoSleep(isChecked)
                }
            }
            .launchIn(lifecycleScope)

        // 回滚自动休眠状态
        viewModel.rollbackAutoSleep
            .onEach { enabled ->
                logI("rollbackAutoSleep -> $enabled")
                // Uses the same detach, set and reattach order as the state flow, putting the
                // switch back to whatever value the view model emits here without a new
                // setAutoSleep call.
                b.switchAutoSleep.setOnCheckedChangeListener(null)
                b.switchAutoSleep.isChecked = enabled
                b.switchAutoSleep.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setAutoSleep(isChecked)
                }
            }
            .launchIn(lifecycleScope)

        // 续播状态
        viewModel.continuesPlayingEnabled
            .onEach { enabled ->
                logI("continuesPlayingEnabled -> $enabled")
                // Same guard as for auto sleep, so applying the state does not call
                // setContinuesPlaying.
                b.switchContinuesPlaying.setOnCheckedChangeListener(null)
                b.switchContinuesPlaying.isChecked = enabled
                b.switchContinuesPlaying.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setContinuesPlaying(isChecked)
                }
            }
            .launchIn(lifecycleScope)

        // 回滚续播状态
        viewModel.rollbackContinuesPlaying
            .onEach { enabled ->
                logI("rollbackContinuesPlaying -> $enabled")
                // Rollback for the continue-playing switch; the listener is detached so the
                // restore is not sent back as a new toggle.
                b.switchContinuesPlaying.setOnCheckedChangeListener(null)
                b.switchContinuesPlaying.isChecked = enabled
                b.switchContinuesPlaying.setOnCheckedChangeListener { _, isChecked ->
                    viewModel.setContinuesPlaying(isChecked)
                }
            }
            .launchIn(lifecycleScope)

        // 续播布局可见性
        viewModel.showContinuesPlaying
            .onEach { show ->
                b.layoutContinuesPlaying.isVisible = show
            }
            .launchIn(lifecycleScope)

        // Toast 消息
        viewModel.toastMessage
            .onEach { msg ->
                logI("toast shown: $msg")
                // Collected in lifecycleScope, so toasts can still fire while the activity is
                // stopped, until it is destroyed.
                ToastUtil.showToastWithContextText(this, msg)
            }
            .launchIn(lifecycleScope)
    }

    override fun initViewModel() {
        type = intent.getIntExtra(EXTRA_TYPE, TYPE_AUTO_SLEEP)
        logI("init type=$type, deviceId=$pageDeviceId")
        // The view model gets the resolved type, so it receives 1 when the extra was absent.
        viewModel.init(pageDeviceId, type)
    }

    private fun logI(msg: String) {
        // The fixed prefix lets this screen's lines be picked out of the shared device log.
        LogChannels.deviceLogger.info("K03AutoSleep: $msg")
    }
}
