/*
 * Lets the user set a device's alarm volume with a slider whose progress is offset by
 * ALARM_VOLUME_BASE, so progress 0..92 maps to real volume 8..100. initViewModel triggers
 * loadVolume, which reads the current volume and moves the slider to match. Releasing the slider
 * converts progress back to a real volume, shows at most one low and one high warning toast per
 * activity instance, and submits the value through setVolume. Preview playback is requested only
 * when the device supports it and the user's switch, stored per device, is on.
 */
package com.xiaomi.mico.detailpages.reminder

import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.detailpages.common.DetailPagesMmkvStore
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.ActionBarUtils
import com.xiaomi.mico.widget.SliderView
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.binding.AlarmVolumeBinding
import app.resource.StringResourceIds
import kotlinx.coroutines.launch
import app.upload.AppLogger
import miuix.appcompat.app.ActionBar
import resources.StringRes
import app.resources.ColorResources as ColorRes
@RouterUri(path = ["mico://device/alarm_volume"])
class AlarmVolumeActivity : DetailPageActivity<AlarmVolumeBinding, BaseViewModel>() {
    /**
     * Each flag becomes true on its first toast and is never reset while this activity lives, so
     * each warning appears at most once per visit.
     */
    private var lowVolumeWarned = false
    private var highVolumeWarned = false

    override val viewModel by viewModels<BaseViewModel>()

    /**
     * Whether the Mico page action bar should be shown by default.
     */
    override val showActionBar: Boolean = true

    /**
     * previewSupported comes from the device features resolved in initViews. previewEnabled
     * mirrors the switch and is forced false when preview is unsupported. Together they decide the
     * isPreview flag in setVolume.
     */
    private var previewSupported = true
    private var previewEnabled = true

    /**
     * 读取音箱当前音量。
     */
    private fun loadVolume() {
        AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: loadVolume started")
        lifecycleScope.launch {
            val deviceId = pageDeviceId
            when (val result = DetailApiHelper.getAlarmVolume(deviceId)) {
                is ApiResult.Success -> {
                    val currentVolume = result.data.volume
                    // Converts real volume to slider progress. For example, volume 50 gives
                    // progress 42, and a volume below the base, such as 5, is clamped to 0 rather
                    // than going negative. If binding is null, the slider is not updated.
                    val progress = (currentVolume - ALARM_VOLUME_BASE).coerceAtLeast(0)
                    binding?.seekBarVolume?.progress = progress
                    AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: loadVolume success volume=$currentVolume progress=$progress")
                }

                is ApiResult.Error -> {
                    // Failures are only logged, with the message cut to 160 characters, and the
                    // slider keeps its previous position.
                    AppLogger.instance.error("[DetailPages] AlarmVolumeActivity: loadVolume failed code=${result.code} message=${result.message.take(160)}")
                }
            }
        }
    }

    /**
     * 调用接口，设置告警音量。
     *
     * @param volume 告警音量（已加上最小值 [ALARM_VOLUME_BASE] 后的真实音量值）
     */
    private fun setVolume(volume: Int) {
        // Each call launches its own coroutine on lifecycleScope, so the request is cancelled
        // along with the activity's lifecycle.
        lifecycleScope.launch {
            // The request carries 1 only when both flags are true, and 0 otherwise.
            val isPreview = if (previewSupported && previewEnabled) 1 else 0
            AppLogger.instance.info(
                "[DetailPages] AlarmVolumeActivity: setVolume volume=$volume, supportPreview=$previewSupported, previewEnabled=$previewEnabled, isPreview=$isPreview",
            )
            val deviceId = pageDeviceId
            when (val result = DetailApiHelper.setAlarmVolume(deviceId, volume, isPreview)) {
                is ApiResult.Success -> {
                    AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: set volume=$volume, preview=$isPreview")
                }

                is ApiResult.Error -> {
                    AppLogger.instance.error("[DetailPages] AlarmVolumeActivity: setVolume failed volume=$volume preview=$isPreview code=${result.code} message=${result.message.take(160)}")
                    // Reads the device volume again so the slider returns to the value actually applied.
                    loadVolume()
                }
            }
        }
    }

    /**
     * 检查告警音量真实值是否偏低或偏高，给出 Toast 提醒。
     *
     * 偏低阈值为真实音量 < 25，偏高阈值为真实音量 > 80。
     *
     * @param realVolume 真实音量值（已加上最小值 [ALARM_VOLUME_BASE]）
     */
    private fun showVolumeLimitWarning(realVolume: Int) {
        // The two cases never overlap. Real volume 24 (progress 16) triggers the low warning, 81
        // (progress 73) triggers the high one, and anything from 25 to 80 shows nothing.
        if (realVolume < ALARM_VOLUME_LOW_THRESHOLD) {
            if (!lowVolumeWarned) {
                lowVolumeWarned = true
                ToastUtil.showToastWithContextText(this, getString(StringRes.alarm_volume_low_des))
            }
        } else if (realVolume > ALARM_VOLUME_HIGH_THRESHOLD && !highVolumeWarned) {
            highVolumeWarned = true
            ToastUtil.showToastWithContextText(this, getString(StringRes.alarm_volume_hight_des))
        }
    }

    override fun initViews(binding: AlarmVolumeBinding) {
        // 设置进度条最大值 = (100 - ALARM_VOLUME_BASE)，使滑动范围映射到 [ALARM_VOLUME_BASE, 100]
        binding.seekBarVolume.max = 100 - ALARM_VOLUME_BASE

        val m = mico
        val hasScreen = m?.hardwareType?.hasScreen() == true
        val deviceFeatures = DeviceFeatureVisibility.buildAlarmVolumeFeatures(mico)
        // This flag also controls whether the more-settings group is visible and whether the
        // switch state is saved to the store.
        previewSupported = deviceFeatures.isPreviewAvailable

        // 根据是否有屏幕设置标题
        binding.seekBarVolume.setHeaderTitle(
            if (hasScreen) {
                getString(StringResourceIds.alarm_volume_label_screen)
            } else {
                getString(StringResourceIds.alarm_volume_label_no_screen)
            },
        )

        // 仅支持预览时显示更多设置
        binding.groupMoreSection.visibility = if (previewSupported) View.VISIBLE else View.GONE

        // 进度条拖动监听
        binding.seekBarVolume.setOnSliderChangeListener(object : SliderView.SliderChangeListener {
            override fun onStartTracking(slider: SliderView) {}
            override fun onProgressChanged2(slider: SliderView, progress: Int, fromUser: Boolean) {
            }

            override fun onStopTracking(slider: SliderView) {
                // Progress is read only when tracking stops, so each drag sends a single request.
                // For example, progress 92 gives real volume 100.
                val realVolume = slider.progress + ALARM_VOLUME_BASE
                AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: slider stopped progress=${slider.progress} realVolume=$realVolume")
                // 滑动结束后再提交音量
                showVolumeLimitWarning(realVolume)
                setVolume(realVolume)
            }
        })

        // 预览开关状态恢复与监听
        previewEnabled = if (previewSupported) {
            // Restores the switch from the per-device store. When preview is unsupported it stays
            // false, whatever value was stored.
            DetailPagesMmkvStore.isAlarmVolumePreviewEnabled(pageDeviceId)
        } else {
            false
        }
        binding.switchPreviewVolume.setChecked(previewEnabled)
        binding.switchPreviewVolume.setOnCheckedChangeListener { _, isChecked ->
            AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: preview switch toggled isChecked=$isChecked")
            // The in-memory value updates even when preview is unsupported, but it is saved to the
            // store only when supported. In the unsupported case, setVolume still sends 0.
            previewEnabled = isChecked
            if (previewSupported) {
                DetailPagesMmkvStore.setAlarmVolumePreviewEnabled(pageDeviceId, isChecked)
            }
        }

        AppLogger.instance.info(
            "[DetailPages] AlarmVolumeActivity: initViews hasScreen=$hasScreen alarmVolume=${deviceFeatures.alarmVolume} disablePreview=${deviceFeatures.disablePreview} supportPreview=$previewSupported",
        )
    }

    override fun initActionBar(actionBar: ActionBar) {
        val deviceId = pageDeviceId
        // Only the last six characters of the device id are logged.
        AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: initActionBar deviceId=${deviceId.takeLast(6)}")
        super.initActionBar(actionBar)
        ActionBarUtils.setTitle(actionBar, getString(StringResourceIds.alarm_volume_title))
        ActionBarUtils.setBackAction(actionBar) { finish() }
        ActionBarUtils.setContentColor(actionBar, ContextCompat.getColor(this, ColorRes.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorRes.color_bg_canvas_low)

    override fun initViewModel() {
        AppLogger.instance.info("[DetailPages] AlarmVolumeActivity: initViewModel")
        // Loading the current volume starts here, not in initViews.
        loadVolume()
    }

    override fun createBinding(): AlarmVolumeBinding =
        AlarmVolumeBinding.inflate(layoutInflater)

    companion object {
        // 真实音量 = 进度 + ALARM_VOLUME_BASE
        private const val ALARM_VOLUME_BASE = 8
        private const val ALARM_VOLUME_LOW_THRESHOLD = 25
        private const val ALARM_VOLUME_HIGH_THRESHOLD = 80
    }
}
