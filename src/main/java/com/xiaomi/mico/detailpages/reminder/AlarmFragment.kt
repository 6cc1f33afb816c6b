/*
 * Shows one device's alarm list and sends each user action on it to a network call or an edit
 * sheet. Every time the fragment resumes, loadAlarmList fetches the list, and showAlarms sorts it
 * and switches between the list card and the empty placeholder. Toggle, edit and delete clicks
 * arrive through the adapter callbacks. Saves and deletes made in the sheet go through the view
 * model, and its success events trigger a reload. Deletes confirmed in the dialog reload directly.
 * Ring options are fetched once from initViewModel and cached in rings for any sheet opened later.
 */
package com.xiaomi.mico.detailpages.reminder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.CompareUtil
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.common.DetailPageFragment
import com.xiaomi.mico.detailpages.common.RingConfigHelper
import com.xiaomi.mico.detailpages.model.AlarmItem
import com.xiaomi.mico.widget.showAlertDialog
import databinding.AlarmBinding
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.upload.AppLogger
import res.StringRes

/**
 * 闹钟列表页
 *
 * 展示当前设备的所有闹钟条目，支持：
 * - 打开时从服务端读取闹钟列表
 * - 开关打开 / 关闭单个闹钟
 * - 添加按钮新建闹钟
 * - 点击条目打开编辑弹窗
 * - 删除单个闹钟（先弹确认框，确认后请求删除）
 */
class AlarmFragment : DetailPageFragment<AlarmBinding, ReminderViewModel>() {

    /**
     * Created on first access and scoped to this fragment, so the sheet listeners and the event
     * collector use the same instance.
     */
    @get:JvmName("reminderViewModel")
    val viewModel: ReminderViewModel by lazy { ViewModelProvider(this).get(ReminderViewModel::class.java) }
    override fun getViewModel(): ReminderViewModel = viewModel
    /** 闹钟列表适配器 */
    private val adapter by lazy {
        // Row callbacks: the switch goes to setAlarmEnabled, the more button opens the edit sheet,
        // and delete asks for confirmation first.
        AlarmAdapter(
            onSwitchToggle = { item, enabled -> setAlarmEnabled(item, enabled) },
            onItemClick = { item -> showEditSheet(item) },
            onItemLongClick = { item -> showDeleteDialog(item) }
        )
    }

    /**
     * Holds the current list request so a newer load can cancel an older one and onDestroyView can
     * stop it.
     */
    private var loadJob: Job? = null
    /** 铃声列表缓存，供编辑 / 新建弹窗使用 */
    private var rings: List<RemoteResponse.AlarmRing> = emptyList()
    /** 每个闹钟 id 对应的开关请求，新的切换会取消同一闹钟上一次未完成的请求 */
    private val toggleJobs: MutableMap<String, Job> = LinkedHashMap()

    // ─── 生命周期 ──────────────────────────────────────────────────────────────

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AlarmBinding =
        AlarmBinding.inflate(inflater, container, false)

    override fun initViews() {
        AppLogger.logger.info("[DetailPages] AlarmFragment: initViews")
        super.initViews()
        binding.recyclerView.layoutManager = LinearLayoutManager(getSafeActivity())
        binding.recyclerView.adapter = adapter
        // The add button always opens a blank sheet; the list reloads only after the view model
        // reports SaveSuccess.
        binding.fabAdd.setOnClickListener {
            AppLogger.logger.info("[DetailPages] AlarmFragment: add alarm clicked")
            showNewAlarmSheet()
        }
    }

    /**
     * 初始化 ViewModel，订阅结果事件流，拉取闹钟铃声配置。
     */
    override fun initViewModel() {
        AppLogger.logger.info("[DetailPages] AlarmFragment: initViewModel deviceId=${deviceId.takeLast(6)}")
        super.initViewModel()
        // Starts collecting result events before the ring fetch is launched; the collector lives
        // in the fragment's lifecycleScope, not the view's.
        observeAlarmOps()
        prefetchAlarmRings()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.logger.info("[DetailPages] AlarmFragment: onResume refresh alarm list")
        // Reloads on every resume, so returning to this screen shows fresh data.
        loadAlarmList()
    }

    override fun onDestroyView() {
        // Cancels the pending load and clears the reference, so the next onResume starts a fresh
        // request.
        loadJob?.cancel()
        loadJob = null
        super.onDestroyView()
    }

    // ─── 私有方法 ──────────────────────────────────────────────────────────────

    /**
     * 拉取闹钟铃声配置，缓存下来供编辑页 / 新建弹窗使用。
     */
    private fun prefetchAlarmRings() {
        // Runs in the fragment scope, not the view scope. Until this succeeds, rings stays empty.
        // Nothing here retries, so after an error it stays empty.
        lifecycleScope.launch {
            // Without an activity the fetch is skipped with no log.
            val activity = getSafeActivity() ?: return@launch
            when (val result = RingConfigHelper.loadAlarmRings(activity)) {
                is ApiResult.Success -> {
                    rings = result.data
                    AppLogger.logger.info("[DetailPages] AlarmFragment: prefetchAlarmRings success count=${rings.size}")
                }
                is ApiResult.Error -> AppLogger.logger.error("[DetailPages] AlarmFragment: prefetchAlarmRings failed code=${result.code} message=${result.message}")
            }
        }
    }

    /** 监听「保存成功 / 删除成功」事件 → 重新拉取列表。 */
    private fun observeAlarmOps() {
        lifecycleScope.launch {
            // Both success events lead to the same full reload rather than a local patch of the
            // adapter.
            viewModel.events.collect { event ->
                when (event) {
                    ReminderViewModel.ResultEvent.SaveSuccess,
                    ReminderViewModel.ResultEvent.DeleteSuccess -> {
                        AppLogger.logger.info("[DetailPages] AlarmFragment: alarm op success, reload list")
                        loadAlarmList()
                    }
                }
            }
        }
    }

    /**
     * 从服务端读取闹钟列表
     */
    private fun loadAlarmList() {
        AppLogger.logger.info("[DetailPages] AlarmFragment: loadAlarmList started")
        // The job is tied to the view lifecycle, so a call made while no view lifecycle exists
        // only logs and returns.
        val viewLifecycleOwner = viewLifecycleOwnerLiveData.value ?: run {
            AppLogger.logger.info("[DetailPages] AlarmFragment: skip loadAlarmList without view lifecycle")
            return
        }
        // Only the latest request may render. For example, if onResume and a SaveSuccess reload
        // arrive together, only the second one keeps running.
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            when (val result = DetailApiHelper.queryAlarms(deviceId)) {
                is ApiResult.Success -> {
                    // A null alarm field is treated as no alarms.
                    val alarms = result.data.alarm.orEmpty()
                    AppLogger.logger.info("[DetailPages] AlarmFragment: loadAlarmList success count=${alarms.size}")
                    showAlarms(alarms)
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] AlarmFragment: loadAlarmList failed code=${result.code} message=${result.message.take(160)}")
                    // Skips the empty render when this job was cancelled, so a stale failed
                    // request does not wipe a list that is being replaced.
                    if (coroutineContext[Job]?.isActive == true) {
                        // 加载失败按空列表渲染
                        showAlarms(emptyList())
                    }
                }
            }
        }
    }

    /**
     * 按 [AlarmItem.timestamp] 升序刷新 Adapter，并同步列表卡片 / RecyclerView / Empty 占位的可见性。
     */
    private fun showAlarms(alarms: List<AlarmItem>) {
        // Guards binding access in case the view is already gone when a result arrives.
        if (view == null) {
            AppLogger.logger.info("[DetailPages] AlarmFragment: skip updateAlarmList after onDestroyView")
            return
        }
        val sorted = sortAlarms(alarms)
        AppLogger.logger.info("[DetailPages] AlarmFragment: loaded ${alarms.size} alarms (sorted=${sorted.size})")
        adapter.submitList(sorted)
        // The empty view and the card with its RecyclerView are always set to opposite states, so
        // exactly one side is visible.
        binding.emptyView.visibility = if (sorted.isEmpty()) View.VISIBLE else View.GONE
        binding.cardAlarmList.visibility = if (sorted.isNotEmpty()) View.VISIBLE else View.GONE
        binding.recyclerView.visibility = if (sorted.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * 去掉空条目后将闹钟列表按时间戳升序排列。
     */
    private fun sortAlarms(alarms: List<AlarmItem>): List<AlarmItem> {
        // The cast lets filterNotNull drop any null entries the list holds at runtime despite its
        // declared element type.
        val nonNull = (alarms as List<AlarmItem?>).filterNotNull()
        // Zero or one item needs no sort and is returned as is.
        if (nonNull.size <= 1) return nonNull
        // Ascending by timestamp: timestamps 200 and 100 come out as 100, then 200.
        return nonNull.sortedWith { a, b ->
            CompareUtil.compare(a.timestamp * 1_000L, b.timestamp * 1_000L)
        }
    }

    /**
     * 打开单个闹钟编辑页
     * 解析 HH:mm 组装 hour/minute 后交给 [AlarmEditSheet]。
     */
    private fun showEditSheet(item: AlarmItem) {
        AppLogger.logger.info("[DetailPages] AlarmFragment: showAlarmEditSheet edit id=${item.id.takeLast(6)}")
        // Example: "07:30" gives hour 7 and minute 30, and "9" gives 9 and 0. An unparsable hour
        // falls back to 8, and a missing or bad minute falls back to 0.
        val parts = item.time.split(":")
        val hour = parts.getOrNull(0)?.toIntOrNull() ?: 8
        val minute = parts.getOrNull(1)?.toIntOrNull() ?: 0

        // With the device's own alarm volume, the sheet hides its volume slider.
        val supportsDeviceVolume = DeviceFeatureVisibility.buildAlarmVolumeFeatures(mico).isAlarmVolumeEnabled
        val sheet = AlarmEditSheet.create(
            deviceId = deviceId,
            hour = hour,
            minute = minute,
            repeatDays = item.repeatDaysStr,
            repeatCircle = item.editCircle,
            timestamp = item.timestamp,
            isEdit = true,
            alarmId = item.id,
            ringtone = item.ringtoneQuery,
            ringtoneName = item.decodedDisplayTxt,
            ringtoneType = item.ringtoneType,
            ringtoneVideo = item.ringtoneVideo,
            ringtoneVideoImage = item.ringtoneVideoImage,
            event = item.event,
            volume = item.volume,
            supportsDeviceVolume = supportsDeviceVolume,
            supportVideoAlarm = supportsVideoAlarm(),
        ).setRings(rings)
        // Saves and deletes from the sheet go through the view model; its success event, not this
        // callback, reloads the list.
        sheet.setOnSaveListener { params -> viewModel.saveAlarm(params) }
        sheet.setOnDeleteListener { id -> viewModel.deleteAlarm(deviceId, id) }
        sheet.show(childFragmentManager, "AlarmEditSheet")
    }

    /**
     * 删除单个闹钟。
     * 成功后重新拉取列表；失败仅记录日志，不弹用户提示。
     */
    private fun deleteAlarm(item: AlarmItem) {
        AppLogger.logger.info("[DetailPages] AlarmFragment: deleteAlarm id=${item.id.takeLast(6)}")
        // Runs in the fragment scope and reloads directly on success instead of waiting for a view
        // model event. A failure is only logged.
        lifecycleScope.launch {
            when (val result = DetailApiHelper.deleteAlarm(deviceId, item.id)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] AlarmFragment: deleteAlarm success id=${item.id.takeLast(6)}")
                    loadAlarmList()
                }
                is ApiResult.Error ->
                    AppLogger.logger.error("[DetailPages] AlarmFragment: deleteAlarm failed id=${item.id.takeLast(6)} code=${result.code} message=${result.message.take(160)}")
            }
        }
    }

    /**
     * 删除闹钟确认弹窗（确认后再请求删除）
     */
    private fun showDeleteDialog(item: AlarmItem) {
        AppLogger.logger.info("[DetailPages] AlarmFragment: showDeleteDialog id=${item.id.takeLast(6)}")
        // Arguments in order: title, a message containing the alarm's time, confirm label, confirm
        // action, cancel label. Only confirming starts the delete.
        getSafeActivity().showAlertDialog(
            title = getString(StringRes.alarm_delete_title),
            message = getString(StringRes.alarm_delete_message, item.time),
            positiveText = getString(StringRes.alarm_delete_confirm),
            positiveBlock = { deleteAlarm(item) },
            negativeText = getString(StringRes.cancel)
        )
    }

    /**
     * 打开新建闹钟弹窗。
     * 音量取设备硬件闹钟音量，取不到时用 50；其余字段使用默认值。
     */
    private fun showNewAlarmSheet() {
        AppLogger.logger.info("[DetailPages] AlarmFragment: showAlarmEditSheet (new alarm)")
        val supportsDeviceVolume = DeviceFeatureVisibility.buildAlarmVolumeFeatures(mico).isAlarmVolumeEnabled
        val sheet = AlarmEditSheet.create(
            deviceId = deviceId,
            fallbackVolume = mico?.hardwareType?.alarmVolume ?: 50,
            supportsDeviceVolume = supportsDeviceVolume,
            supportVideoAlarm = supportsVideoAlarm(),
        ).setRings(rings)
        // Only a save listener is set here, unlike the edit sheet, which also gets a delete
        // listener.
        sheet.setOnSaveListener { params -> viewModel.saveAlarm(params) }
        sheet.show(childFragmentManager, "AlarmEditSheet")
    }

    /**
     * 设备是否支持视频闹钟铃声：
     * 1) 仅「有屏」硬件；
     * 2) 排除声明了 NO_VIDEO_ALARM 能力的设备。
     */
    private fun supportsVideoAlarm(): Boolean {
        // Example: a device with a screen and without NO_VIDEO_ALARM returns true. A missing
        // device, a missing hardware type or a device without a screen returns false.
        val m = mico ?: return false
        val type = m.hardwareType ?: return false
        if (!type.hasScreen()) return false
        if (m.hasCapability(MicoCapability.NO_VIDEO_ALARM)) return false
        return true
    }

    /**
     * 处理列表项闹钟开关切换
     */
    private fun setAlarmEnabled(item: AlarmItem, enabled: Boolean) {
        AppLogger.logger.info("[DetailPages] AlarmFragment: toggleAlarm id=${item.id.takeLast(6)} enabled=$enabled")
        // Cancels this alarm's previous toggle coroutine, so flipping the same switch twice in
        // quick succession applies only the second result locally. Toggles on other alarms are
        // unaffected.
        toggleJobs[item.id]?.cancel()
        toggleJobs[item.id] = lifecycleScope.launch {
            when (val result = DetailApiHelper.setAlarmEnabled(deviceId, item.id, enabled)) {
                is ApiResult.Success -> {
                    AppLogger.logger.info("[DetailPages] AlarmFragment: toggleAlarm success id=${item.id.takeLast(6)} enabled=$enabled")
                    // 开关成功后只在本地更新对应项，保留其余字段
                    val current = adapter.currentList.toMutableList()
                    val idx = current.indexOfFirst { it.id == item.id }
                    if (idx >= 0) {
                        current[idx] = item.copy(status = if (enabled) 0 else 1)
                        adapter.submitList(current)
                    }
                }
                is ApiResult.Error -> {
                    AppLogger.logger.error("[DetailPages] AlarmFragment: toggleAlarm failed id=${item.id.takeLast(6)} enabled=$enabled code=${result.code} message=${result.message.take(160)}")
                    // 切换失败时重新拉取列表
                    if (coroutineContext[Job]?.isActive == true) {
                        loadAlarmList()
                    }
                }
            }
        }
    }

    // ─── 伴生对象 ──────────────────────────────────────────────────────────────

    companion object {
        fun newInstance(deviceId: String): AlarmFragment =
            AlarmFragment().apply {
                // The device id travels in the fragment arguments built by the base class helper.
                arguments = DetailPageFragment.createArgs(deviceId)
            }
    }
}
