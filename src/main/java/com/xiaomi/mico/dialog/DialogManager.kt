/*
 * Queues home-page dialog requests and shows at most one at a time on the home activity,
 * dispatching each by its targetUrl. Producers call pushDialog, and showPendingIfReady waits 64 ms
 * and then schedules a one-shot idle-or-timeout task. That task runs tryConsumeHomeDialogQueue,
 * which scans priorities -1..5, picks the newest item of the first non-empty priority and hands it
 * to showNext. showingConfig blocks further consumption until closeDialog clears it, so every
 * shown dialog has to end in closeDialogAsync or the queue stays stuck. Queue changes are posted
 * to the main thread through MainThreadExecutor, while setters such as markHighPriorityChecking
 * write their fields on the caller's thread.
 */
package com.xiaomi.mico.dialog

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.os.MessageQueue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.MutableLiveData
import app.diagnostics.LogChannels
import app.dialog.AdDialogHelper
import app.dialog.SurroundSoundGuide
import logging.Logger3
import reminder.StereoReminder
import app.stats2.TrackingParams
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Campaign
import com.xiaomi.mico.api.model.DialogConfig
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.stat.StatsRootTabValue
import com.xiaomi.mico.common.util.ActivityStackManager
import com.xiaomi.mico.common.util.MainThreadExecutor
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.common.util.PrivacyDotUtil
import com.xiaomi.mico.common.widget.DeviceFoundHelper
import com.xiaomi.mico.common.widget.XimalayaAuthPopupView
import com.xiaomi.mico.home.ui.HomeActivity
import com.xiaomi.mico.module.update.UpdateAssistantActivity
import com.xiaomi.mico.provisioning.model.ScanDeviceItem
import com.xiaomi.mico.tool.LargeModelDialogManager
import com.xiaomi.mico.tool.embedded.activity.CampaignWebActivity
import com.xiaomi.mico.widget.showMiuiDialog
import mico.schema.SchemaRouter

/**
 * 首页弹框调度器。
 *
 * 1. 入队/关闭/重置等动作统一投到主线程 [MainThreadExecutor.execute] 执行。
 * 2. 高优 (0/1) 用 [pendingHighPriority] 门禁阻塞低优 (priority > 1)。
 * 3. [showPendingIfReady] 经一次性 idle 任务（带超时兜底，见 [scheduleConsumeWhenIdle]）
 *    触发 [tryConsumeHomeDialogQueue]。
 * 4. 2-4 优先级的弹框展示或关闭时，会清掉队列里同段的其它弹框。
 */
internal object DialogManager {

    /** idle 任务的超时兜底时长（ms）：主线程迟迟不空闲时到点也会触发消费。 */
    private const val DEFAULT_IDLE_FALLBACK_MILLIS = 2000L

    /** 高优门禁的最长持续时间（ms），超过后低优消费时自动释放门禁。 */
    private const val HIGH_PRIORITY_GATE_TIMEOUT_MS = 10_000L

    /** 防止 idle 调度积压的标志 */
    private var idleScheduled = false

    /**
     * Handler on the main looper; it posts the fallback timeout task and later removes it in
     * clearIdleSchedule.
     */
    private val mainHandler: Handler by lazy { obtainMainHandler() }
    /**
     * Queue on which the one-shot IdleHandler is registered and unregistered; Looper.getQueue
     * needs API 23 or higher.
     */
    private val mainMessageQueue: MessageQueue by lazy { obtainMainMessageQueue() }

    /** 队列变化通知，值为变化时的时间戳 */
    @JvmStatic
    val dialogChangedLiveData = MutableLiveData<Long>()

    /**
     * 高优消息门禁。
     *
     * 为 true 时 [tryConsumeHomeDialogQueue] 阻住 priority > 1 的消息，直到 0/1 优先级弹框关闭、
     * 调用 [finishHighPriorityCheck]，或超过 [HIGH_PRIORITY_GATE_TIMEOUT_MS] 后自动释放。
     */
    private var pendingHighPriority = false

    /** [markHighPriorityChecking] 调用时间戳，用于计算门禁超时。 */
    private var highPriorityStartMs: Long = 0L

    /** fav_home_guide 弹框回调 */
    private var favGuideCallback: ((Activity) -> Unit)? = null

    /** 首页是否已可展示弹框 */
    private var homeDialogReady: Boolean = false

    /** 热启广告是否正在展示；为 true 时不弹首页弹框。 */
    private var splashAdActive: Boolean = false

    /** 首页注册的 callback */
    @JvmStatic
    var homeCallback: ((Activity) -> Unit)? = null
        /**
         * Only registerHomeCallback can change this; other code can only read it.
         */
        private set

    /** 当前正在显示的弹框 */
    private var showingConfig: QueuedDialog? = null

    /**
     * The same Runnable is posted as the timeout, so clearIdleSchedule needs this reference to
     * cancel the posted copy.
     */
    private var pendingIdleTask: Runnable? = null
    /**
     * Kept so clearIdleSchedule can unregister the handler when the timeout path fires first.
     */
    private var idleHandler: MessageQueue.IdleHandler? = null

    /**
     * Insertion order matters: tryConsumeHomeDialogQueue takes the last entry of a priority, so
     * the newest push of that priority wins.
     */
    private val homePageDialogBucket = mutableListOf<QueuedDialog>()

    private fun obtainMainHandler(): Handler = Handler(Looper.getMainLooper())

    private fun obtainMainMessageQueue(): MessageQueue = Looper.getMainLooper().queue

    /**
     * 关闭当前弹框：2-4 优先级会同时清掉同段的其它弹框，0/1 优先级关闭时释放高优门禁。
     *
     * 内部方法，必须在主线程调用。外部使用 [closeDialogAsync]。
     */
    private fun closeDialog() {
        Logger3.tag(TAG)
            .info("closeDlg showingConfig: ${showingConfig}\t homePageDlgBucket: $homePageDialogBucket")
        // With nothing showing, a repeated close is a no-op and emits no change, so several
        // branches can call closeDialogAsync without harm.
        val config = showingConfig ?: return
        // Closing a 2-4 dialog also drops queued 2-4 items pushed while it was up, e.g.
        // [(3,a),(1,b),(4,c)] becomes [(1,b)].
        if (config.priority.isPriorityInRange()) {
            homePageDialogBucket.removeAll { it.priority.isPriorityInRange() }
        }
        showingConfig = null
        // Only priority -1, 0 or 1 releases the gate here; closing a priority 2+ dialog leaves it
        // set.
        if (config.priority <= 1 && pendingHighPriority) {
            // 高优弹框关闭时释放门禁，让低优消息接着发射。
            pendingHighPriority = false
            Logger3.tag(TAG).info("closeDlg: priority<=1 dialog closed, releasing pendingHighPriorityCheck")
        }
        // LiveData.setValue must run on the main thread, which is why closing goes through
        // closeDialogAsync.
        dialogChangedLiveData.setValue(System.currentTimeMillis())
    }

    /** 关闭当前弹框，投到主线程执行 */
    @JvmStatic
    fun closeDialogAsync() {
        // This can be called from dialog callbacks on any thread; the state change itself happens
        // later on the main thread.
        MainThreadExecutor.execute { closeDialog() }
    }

    /**
     * 入队一条弹框（投到主线程执行）；相同 targetUrl 已在队列中时忽略。
     */
    @JvmStatic
    fun pushDialog(priority: Int, targetUrl: String, param1: Any?, param2: Any?) {
        Logger3.tag(TAG)
            .info("pushDlg called: priority=$priority, targetUrl=$targetUrl, param1=$param1, param2=$param2")
        // The duplicate check and the add run on the main thread, so concurrent pushes are checked
        // against the list one after another.
        MainThreadExecutor.execute {
            val config = QueuedDialog(priority, targetUrl, param1, param2)
            // Deduplication is by targetUrl alone, so a later push with another priority or other
            // params is dropped. The showing item is already out of the bucket, so its URL can be
            // queued again while it is on screen.
            if (homePageDialogBucket.none { it.targetUrl == targetUrl }) {
                homePageDialogBucket.add(config)
                // A change is emitted only when something was actually added.
                dialogChangedLiveData.setValue(System.currentTimeMillis())
                Logger3.tag(TAG).info("push dialog with config $config")
            }
        }
    }

    /**
     * 启动高优消息门禁：新进的低优消息（priority > 1）将被阻住不发射。
     */
    @JvmStatic
    fun markHighPriorityChecking() {
        // Runs on the caller's thread without posting. A repeated call restarts the 10 s timeout
        // measured in tryConsumeHomeDialogQueue.
        pendingHighPriority = true
        highPriorityStartMs = System.currentTimeMillis()
        Logger3.tag(TAG).info("markHighPriorityChecking: gate ON")
    }

    /**
     * 释放高优门禁，投到主线程执行。
     */
    @JvmStatic
    fun finishHighPriorityCheckAsync() {
        MainThreadExecutor.execute { finishHighPriorityCheck() }
    }

    /**
     * 释放高优消息门禁，并通知一次队列变化以恢复低优消息发射。
     */
    private fun finishHighPriorityCheck() {
        // The notification after the flag is cleared gives observers a chance to re-run
        // consumption for the priority 2+ items that were held.
        pendingHighPriority = false
        Logger3.tag(TAG).info("finishHighPriorityCheck: gate OFF")
        dialogChangedLiveData.setValue(System.currentTimeMillis())
    }

    /** DialogManager 日志标签 */
    private const val TAG = "DialogManager"

    /** 注册首页 callback */
    @JvmStatic
    fun registerHomeCallback(callback: ((Activity) -> Unit)?) {
        // Replaces any earlier callback; passing null clears it.
        homeCallback = callback
    }

    /** 注册 fav_home_guide 回调 */
    @JvmStatic
    fun setFavGuideCallback(callback: ((Activity) -> Unit)?) {
        // Read when a fav_home_guide item is shown; if it is null then, that item is closed at
        // once.
        favGuideCallback = callback
    }

    /** 标记首页是否可弹弹框 */
    @JvmStatic
    fun setHomeDialogReady(ready: Boolean) {
        // Gates showPendingIfReady and tryConsumeHomeDialogQueue; setting it to true does not
        // schedule a consumption by itself.
        homeDialogReady = ready
    }

    @JvmStatic
    fun isHomeDialogReady(): Boolean = homeDialogReady

    /**
     * 标记热启广告是否正在展示。
     */
    @JvmStatic
    fun setSplashAdActive(active: Boolean) {
        // Checked in canShowHomeDialog; clearing it does not trigger consumption, so a later
        // showPendingIfReady is needed.
        splashAdActive = active
    }

    /** 通知队列变化，触发一次消费 */
    @JvmStatic
    fun notifyDialogChanged() {
        // Not posted to the main thread, so callers must already be on it because setValue
        // requires that.
        dialogChangedLiveData.setValue(System.currentTimeMillis())
    }

    /**
     * targetUrl 含 "/opendialog/half_screen_price_tag_page" 且当前 root tab 不是首页时跳过该 schema 弹框。
     */
    private fun shouldSkipPriceTagSchema(targetUrl: String): Boolean {
        val isPriceTagTarget = targetUrl.contains("/opendialog/half_screen_price_tag_page")
        val rootTab = TrackingParams.getRootTab()
        return isPriceTagTarget && rootTab != StatsRootTabValue.home_page.name
    }

    /**
     * 判断是否可以安全弹首页弹框：HomeActivity、未 finishing/destroyed、无热启广告、
     * lifecycle 为 RESUMED 且位于 Activity 栈顶。
     */
    private fun canShowHomeDialog(activity: Activity): Boolean {
        // Checks run cheapest first and stop at the first failure, which is also the only one
        // logged.
        if (activity !is HomeActivity) return false
        if (activity.isFinishing || activity.isDestroyed) return false
        // 热启广告展示期间不弹
        if (splashAdActive) {
            Logger3.tag(TAG).info("skip home dlg: hot-start splash ad active")
            return false
        }
        // lifecycle 必须 RESUMED
        val state = activity.lifecycle.currentState
        if (state != Lifecycle.State.RESUMED) {
            Logger3.tag(TAG).info("skip home dlg: lifecycle=$state (want RESUMED)")
            return false
        }
        // 首页必须位于 Activity 栈顶
        val topActivity = ActivityStackManager.getInstance().peekActivity()
        // Reference comparison: another HomeActivity instance on top of the stack still fails this
        // check.
        if (topActivity !== activity) {
            Logger3.tag(TAG).info("skip home dlg: stack top=$topActivity (want home)")
            return false
        }
        return true
    }

    /** 位置开关引导（跳系统 location settings） */
    private fun showLocationSwitchDialog(activity: Activity, onDone: Runnable?) {
        // When the activity is gone, the queue is still released and onDone still runs, so the
        // caller's flow continues.
        if (activity.isFinishing || activity.isDestroyed) {
            closeDialogAsync()
            onDone?.run()
            return
        }
        showMiuiDialog(activity) {
            setTitle(R.string.voip_localtion_permission_title)
            setMessage(R.string.voip_location_switch_desc)
            setNegativeButton(R.string.cancel) { _, _ ->
                closeDialogAsync()
                onDone?.run()
            }
            setPositiveButton(R.string.voip_permission_menu_setting) { _, _ ->
                closeDialogAsync()
                // This action string is the standard location-source settings screen.
                activity.startActivity(Intent("android.settings.LOCATION_SOURCE_SETTINGS"))
                onDone?.run()
            }
            // Not cancelable, so one of the two buttons must be tapped, and both of them reach
            // closeDialogAsync.
            setCancelable(false)
        }
    }

    /** 展示一条弹框并将其移出队列 */
    private fun showNext(activity: Activity, config: QueuedDialog) {
        // 展示前复核当前页面是否可安全弹框
        if (!canShowHomeDialog(activity)) {
            // On abort, showingConfig and the bucket stay unchanged, so the item remains queued
            // for a later attempt.
            Logger3.tag(TAG).warn("showNext aborted: unsafe window for home dlg, config=$config")
            return
        }
        Logger3.tag(TAG)
            .info("homePageDlgBucket size ${homePageDialogBucket.size}\nhomePageDlgBucket $homePageDialogBucket")
        Logger3.tag(TAG).info("showNext $config")
        // Set before dispatch so any consumption triggered during dispatch sees a dialog as
        // showing.
        showingConfig = config
        // Removes by data-class equality on all four fields, i.e. this exact entry.
        homePageDialogBucket.remove(config)
        when {

            // schema 路由
            config.targetUrl.startsWith("mico://") -> {
                if (shouldSkipPriceTagSchema(config.targetUrl)) {
                    Logger3.tag(TAG).info("skip schema dlg: root_tab=${TrackingParams.getRootTab()}, target=${config.targetUrl}")
                    closeDialogAsync()
                    return
                }
                SchemaRouter.handleSchema(activity, config.targetUrl + "&is_app_start=true")
            }
            config.targetUrl == "sdk_privacy_dialog" -> {
                // A missing or non-List param1 shows nothing and issues no close, so showingConfig
                // stays set.
                val items = config.param1 as? List<*>
                if (items != null) PrivacyDotUtil.showPrivacyDialog(activity, items)

            }
            config.targetUrl.equals("CAMPAIGN") -> {
                val campaignInfo = config.param1 as? Campaign.CampaignInfo
                if (campaignInfo != null) CampaignWebActivity.launch(activity, campaignInfo)
            }

            config.targetUrl.equals("fav_home_guide") -> {
                val callback = favGuideCallback
                // No close is issued when the callback runs, so the queue stays blocked until a
                // close call arrives.
                if (callback != null) callback(activity) else closeDialogAsync()
            }
            config.targetUrl.equals("SURROUND_SOUND_GUIDE") -> {
                val guide = config.param1 as? SurroundSoundGuide
                // A mistyped or missing param1 closes immediately; otherwise closeDialogAsync is
                // handed to show as its callback.
                if (guide != null) guide.show { closeDialogAsync() } else closeDialogAsync()
            }
            config.targetUrl.equals("SHOW_STEREO_REMINDER") -> {
                // A non-String param1 is passed on as null.
                StereoReminder.showStereoReminder(activity, config.param1 as? String)
            }
            config.targetUrl.equals("REMINDER_CHECK_OFFLINE") -> {
                StereoReminder.showDeviceScanDialog(activity)
            }
            config.targetUrl.equals("BAIDU_TOKEN_EXPIRE") -> {
                StereoReminder.showBaiduTokenExpiredDialog(activity)
            }
            // ── 大模型状态 Popup ──
            config.targetUrl.equals("LLM_DIALOG_STEP_ONE") -> {
                LargeModelDialogManager.getInstance().showAgreementDialog(activity, null)
            }
            // ── 换源引导 ──
            config.targetUrl == "CHANGE_SOURCE_POPUP" -> {
                val source = config.param1 as? String
                if (!source.isNullOrEmpty()) {
                    ChangeSourcePopupHelper.showPopup(activity, source)
                } else {
                    // 数据不完整（参数缺失/非预期类型），释放队列避免阻塞
                    closeDialogAsync()
                }
            }
            config.targetUrl.equals("PERMISSION_LOCATION_SWITCH") -> {
                // param1 must be a Runnable; any other type becomes a null callback and nothing
                // runs afterwards.
                showLocationSwitchDialog(activity, onDone = config.param1 as? Runnable)
            }
            config.targetUrl.equals("PERMISSION_BLUETOOTH_RATIONALE") -> {
                // param1 is the granted action and param2 the denied action; either may be null.
                showBluetoothRationale(
                    activity,
                    onGranted = config.param1 as? Runnable,
                    onDenied = config.param2 as? Runnable,
                )
            }
            config.targetUrl.equals("PERMISSION_LOCATION") -> {
                showLocationPermissionDialog(activity, onDone = config.param1 as? Runnable)
            }
            config.targetUrl.equals("PERMISSION_BLUETOOTH") -> {
                showBluetoothPermissionDialog(activity, onDone = config.param1 as? Runnable)
            }
            config.targetUrl.equals("DEVICE_FOUND") -> {
                LogChannels.deviceLogger.info("Received DEVICE_FOUND dialog config, param1: ${config.param1}")
                // Either early return leaves showingConfig set without a close. The DeviceItem
                // itself is not passed to showDialog.
                if (config.param1 !is ScanDeviceItem.DeviceItem) return
                val abstractActivity = activity as? MiuixBaseActivity ?: return
                DeviceFoundHelper.showDialog(abstractActivity)
            }
            // Substring match: any URL containing "update" that earlier branches did not take
            // lands here, e.g. "foo_update" falls to the inner else and is closed.
            config.targetUrl.contains("update") -> {
                when {
                    config.targetUrl == "update_privacy_dialog" -> {
                        val items = config.param1 as? ArrayList<*>
                        if (items != null) PrivacyDotUtil.showPolicyDialog(activity, items) else closeDialogAsync()
                    }
                    config.targetUrl == "update_assistant_dialog" -> {
                        val upgradeResponse = config.param1 as? ThirdPartyResponse.GrayUpgradeResponse
                        if (upgradeResponse != null) {
                            UpdateAssistantActivity.showGrayUpgradeDialog(activity, upgradeResponse)
                        } else {
                            closeDialogAsync()
                        }
                    }
                    config.targetUrl == "update_assistant_check" -> {
                        // The check shows no queued dialog, so the item is closed right away and
                        // the next one can be consumed.
                        UpdateAssistantActivity.checkUpdate(activity)
                        closeDialogAsync()
                    }
                    else -> {
                        // 未识别的 targetUrl 释放队列，避免 bucket 卡死
                        closeDialogAsync()
                    }
                }
            }
            // Both params must have the right types; if either does not, nothing is shown and
            // showingConfig stays set.
            config.targetUrl == "tab_ad_dlg" -> {
                val launchImage = config.param1 as? Bitmap
                if (launchImage != null) {
                    val dialogConfig = config.param2 as? DialogConfig
                    if (dialogConfig != null) {
                        AdDialogHelper.getInstance().showAdDialog(activity, launchImage, dialogConfig)
                    }
                }
            }
            config.targetUrl == "XMLA_AUTH" -> {
                XimalayaAuthPopupView.showAuthPopup(activity, true, "home")
            }
            // Consumed as a no-op: it leaves the queue and releases it in the same step.
            config.targetUrl == "ADDRESS_AGGREGATION" -> {
                // 直接关闭弹框
                closeDialogAsync()
            }
            else -> {
                // 兜底：未识别的 targetUrl 释放队列，避免 bucket 卡死
                closeDialogAsync()
            }
        }
    }

    private fun showBluetoothPermissionDialog(activity: Activity, onDone: Runnable?) {
        // Same release path as the location dialogs, so onDone runs even when no UI is shown.
        if (activity.isFinishing || activity.isDestroyed) {
            // Activity 已销毁/正在销毁，跳过 UI 但仍释放队列，防止 bucket 卡死
            closeDialogAsync()
            onDone?.run()
            return
        }
        showMiuiDialog(activity) {
            setTitle(R.string.bluetooth_permission_title)
            setMessage(R.string.bluetooth_permission_subtitle)
            setNegativeButton(R.string.cancel) { _, _ ->
                closeDialogAsync()
                onDone?.run()
            }
            setPositiveButton(R.string.voip_permission_menu_setting) { _, _ ->
                closeDialogAsync()
                PermissionHelper.openPermissionSettings(activity)
                onDone?.run()
            }
            setCancelable(false)
        }
    }

    /**
     * 蓝牙权限说明弹框；弹框关闭时释放队列。
     * Activity 不可用或弹框无法创建时，直接释放队列并执行 onDenied。
     */
    private fun showBluetoothRationale(activity: Activity, onGranted: Runnable?, onDenied: Runnable?) {
        // A null result from showPermissionInstructions and an unusable activity are handled the
        // same way below.
        val dialog = if (!activity.isFinishing && !activity.isDestroyed) {
            PermissionHelper.showPermissionInstructions(
                activity.getString(R.string.voip_bluetooth_permission_desc),
                activity,
                PermissionResultCallback(onGranted, onDenied),
            )
        } else {
            null
        }
        if (dialog == null) {
            // 弹框不可用时释放队列避免卡死
            Logger3.tag(TAG).warn("bluetooth rationale dialog unavailable, release queue")
            // The fallback takes the denied path, not the granted one.
            closeDialogAsync(); onDenied?.run(); return
        }
        // The dismiss listener covers every way the dialog can close, so the queue is released on
        // each of them.
        dialog.setOnDismissListener { closeDialogAsync() }
        dialog.show()
    }

    private fun showLocationPermissionDialog(activity: Activity, onDone: Runnable?) {
        // Mirrors showBluetoothPermissionDialog except for the texts.
        if (activity.isFinishing || activity.isDestroyed) {
            // Activity 已销毁/正在销毁，跳过 UI 但仍释放队列，防止 bucket 卡死
            closeDialogAsync()
            onDone?.run()
            return
        }
        showMiuiDialog(activity) {
            setTitle(R.string.location_permission_title)
            setMessage(R.string.voip_permission_empty_tip)
            setNegativeButton(R.string.cancel) { _, _ ->
                closeDialogAsync()
                onDone?.run()
            }
            setPositiveButton(R.string.voip_permission_menu_setting) { _, _ ->
                closeDialogAsync()
                PermissionHelper.openPermissionSettings(activity)
                onDone?.run()
            }
            setCancelable(false)
        }
    }

    /**
     *  首页弹框消费入口：按优先级 -1..5 依次查找，取该优先级最后入队的一条展示。
     */
    private fun tryConsumeHomeDialogQueue(activity: Activity) {
        // Both conditions are checked again because they may have changed since showPendingIfReady
        // checked them.
        if (showingConfig == null && homeDialogReady) {
            if (!canShowHomeDialog(activity)) {
                Logger3.tag(TAG).info("tryConsumeHomeDialogQueue skip")
                return
            }
            val snapshot = homePageDialogBucket.map { "(${it.priority},${it.targetUrl})" }
            Logger3.tag(TAG).info("tryConsumeHomeDialogQueue: bucket=$snapshot, pendingHigh=$pendingHighPriority")
            // Counts only priorities 0 and 1; queued -1 items do not count.
            val hasHighPriority = homePageDialogBucket.any { it.priority in 0..<2 }
            // Priorities below -1 or above 5 are never consumed and stay in the bucket.
            for (priority in -1..5) {
                // Priorities -1, 0 and 1 always pass the gate. Example: gate set 3 s ago with
                // bucket [(3,a)]: at priority 2, gatedMs=3000 is not over 10000 and priority is
                // not 5, so the method returns.
                if (priority > 1 && pendingHighPriority) {
                    val gatedMs = System.currentTimeMillis() - highPriorityStartMs
                    val byTimeout = gatedMs > HIGH_PRIORITY_GATE_TIMEOUT_MS
                    val byQueueDrained = priority == 5 && !hasHighPriority
                    if (byTimeout || byQueueDrained) {
                        Logger3.tag(TAG)
                            .info("tryConsumeHomeDialogQueue: auto-releasing gate (gatedMs=$gatedMs, hasHigh=$hasHighPriority, byTimeout=$byTimeout)")
                        // Once released here, the gate stays off for the rest of this scan and for
                        // later calls.
                        pendingHighPriority = false
                    } else {
                        Logger3.tag(TAG).info("tryConsumeHomeDialogQueue: hold at priority=$priority, pendingHighPriorityCheck")
                        return // 门禁未释放时阻住低优消息
                    }
                }
                // Example: priority-3 pushes a then b: b is shown and a is dropped by the range
                // clear below.
                val item = homePageDialogBucket.lastOrNull { it.priority == priority }
                if (item == null) continue
                Logger3.tag(TAG).info("tryConsumeHomeDialogQueue: consuming priority=$priority -> ${item.targetUrl}")
                showNext(activity, item)
                // 2-4 优先级展示一条后，清掉同段的其它弹框
                if (priority.isPriorityInRange()) {
                    // Example: [(2,x),(4,y),(5,z)]: x is shown, y is dropped and z is kept.
                    homePageDialogBucket.removeAll { it.priority.isPriorityInRange() }
                }
                // At most one dialog per call; showing the next needs another showPendingIfReady
                // after the close.
                return
            }
            Logger3.tag(TAG).info("tryConsumeHomeDialogQueue: no dialog found in bucket")
        }
    }

    /** 权限回调包装：授权成功/失败时执行对应的 Runnable */
    private class PermissionResultCallback(
        private val granted: Runnable?,
        private val denied: Runnable?,
    ) : PermissionHelper.PermissionCallback {
        override fun onGranted() {
            granted?.run()
        }

        override fun onDenied() {
            denied?.run()
        }
    }

    /**
     * 调度一次性任务：主线程空闲时（最迟 [DEFAULT_IDLE_FALLBACK_MILLIS] 后）执行一次
     * [tryConsumeHomeDialogQueue]。已调度时直接跳过。
     */
    private fun scheduleConsumeWhenIdle(activity: Activity) {
        // Stops repeated calls from stacking idle handlers and delayed posts.
        if (idleScheduled) {
            Logger3.tag(TAG).info("consumeWhenMainIdle: already scheduled, skip")
            return
        }
        idleScheduled = true
        val startMs = System.currentTimeMillis()
        // Runs from both the idle handler and the delayed post. The idleScheduled check makes the
        // later of the two a no-op, and clearIdleSchedule cancels the other.
        val task = Runnable {
            if (idleScheduled) {
                val delta = System.currentTimeMillis() - startMs
                // Example: firing 2003 ms after scheduling is logged as timeout; firing at 40 ms
                // is logged as idle.
                val reason = if (delta >= DEFAULT_IDLE_FALLBACK_MILLIS) "timeout" else "idle"
                Logger3.tag(TAG).debug("consumeWhenMainIdle: fired after ${delta}ms ($reason)")
                clearIdleSchedule()
                if (!activity.isFinishing && !activity.isDestroyed) {
                    tryConsumeHomeDialogQueue(activity)
                }
            }
        }
        // Returning false unregisters the handler after a single call. It can fire as soon as the
        // queue next goes idle.
        val handler = MessageQueue.IdleHandler {
            task.run()
            false
        }
        pendingIdleTask = task
        idleHandler = handler
        mainMessageQueue.addIdleHandler(handler)
        // The activity is held by the task until it fires or clearIdleSchedule cancels it.
        mainHandler.postDelayed(task, DEFAULT_IDLE_FALLBACK_MILLIS)
    }

    private fun clearIdleSchedule() {
        // Cleared first so a task already in flight sees false and does nothing.
        idleScheduled = false
        pendingIdleTask?.let { mainHandler.removeCallbacks(it) }
        pendingIdleTask = null
        idleHandler?.let { mainMessageQueue.removeIdleHandler(it) }
        idleHandler = null
    }

    /** 首页可展示弹框时，延后 64ms 调度一次消费 */
    @JvmStatic
    fun showPendingIfReady(activity: Activity) {
        // These logs read the bucket and showingConfig on the caller's thread.
        Logger3.tag(TAG)
            .info("homePageDlgBucket size ${homePageDialogBucket.size}\nhomePageDlgBucket $homePageDialogBucket")
        Logger3.tag(TAG).info("doShow showingConfig: ${showingConfig}\t isReady4Show: ${homeDialogReady}")
        // Reads state at call time only; tryConsumeHomeDialogQueue checks it again when the task
        // fires.
        if (showingConfig == null && homeDialogReady) {
            // The post runs on the UI thread after 64 ms, and the idle scheduling starts only
            // then.
            activity.window.decorView.postDelayed({
                if (!activity.isFinishing && !activity.isDestroyed) {
                    scheduleConsumeWhenIdle(activity)
                }
            }, 64L)
        }
    }

    /**
     * 2, 3 and 4 give true; 1 and 5 give false.
     */
    private fun Int.isPriorityInRange() = this in 2..4

    /** 清空队列、释放门禁并取消 idle 调度，投到主线程执行。 */
    @JvmStatic
    fun resetScheduler() {
        // Posted so that clearing happens on the main thread together with the other queue
        // mutations.
        MainThreadExecutor.execute { clearAllDialogs() }
    }

    private fun clearAllDialogs() {
        // homeDialogReady, splashAdActive, the callbacks and highPriorityStartMs are left as they
        // are, and no change is emitted.
        homePageDialogBucket.clear()
        pendingHighPriority = false
        showingConfig = null
        clearIdleSchedule()
    }

    /** 首页销毁时调用：重置调度器 */
    @JvmStatic
    fun onHomePageDestroyed() {
        // Logs on the caller's thread; the actual reset is posted to the main thread.
        Logger3.tag(TAG).debug("onHomeDestroyed: reset scheduler, showingConfig=$showingConfig, bucket=${homePageDialogBucket.size}")
        resetScheduler()
    }

    /**
     * 队列中的弹框配置。
     *
     * @param priority 优先级
     * @param targetUrl 跳转地址
     */
    private data class QueuedDialog(
        /** 优先级 */
        val priority: Int,
        /** 跳转地址 */
        val targetUrl: String,
        val param1: Any?,
        val param2: Any?,
    ) {
        /**
         * The label differs from the class name; equality still comes from the data class over all
         * four fields.
         */
        override fun toString(): String =
            "DlgConfig(priority=$priority, targetUrl=$targetUrl, param1=$param1, param2=$param2)"
    }

}
