/*
 * Shows the update assistant screen, which lists devices, device groups and the app that need an
 * upgrade or are upgrading, and lets the user start those upgrades. The static entry points in the
 * companion query the server, post MicoEvent.UpdateAssistant flags, open this screen when a
 * conflict or forced upgrade is reported, and pass ROM info to JaltaLorChecker. On screen,
 * UpdatePresenter runs the check and calls back showUpdateList and onCheckComplete. showUpdateList
 * stores the full item list in updateInfos, and refreshUi, updateButtonState, filterGroups and the
 * upgrade click path all read that list. The upgrade button first runs power checks for some
 * models and calls startUpgrade only once every pending check has reported success.
 */
package com.xiaomi.mico.module.update

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import Aa.AppUpgradeEvent
import com.xiaomi.mico.R
import com.xiaomi.mico.api.ApiHelper
import com.xiaomi.mico.api.LoginManager
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.application.MicoManager
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.common.application.UserPreference
import com.xiaomi.mico.common.stat.PersonalCenterStatUtil
import com.xiaomi.mico.common.util.AppInfo
import com.xiaomi.mico.common.util.AppVersionUtil
import com.xiaomi.mico.common.util.NetworkUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.dialog.CommonAlertDialog
import com.xiaomi.mico.dialog.DialogManager
import com.xiaomi.mico.utils.ThreadPoolUtils
import com.xiaomi.mico.utils.tintDrawable
import com.xiaomi.mico.utils.setDebouncedClickListener
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.ui.binding2.RecyclerPageBinding
import com.xiaomi.mico.module.update.UpdateAdapter as GroupUpdateAdapter
import app.diagnostics.LogChannels
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger
import task.job.JobManager
import logging.Logger
import logging.Logs
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.push3.PushManager
import jaltalor.JaltaLorChecker
import rx.android.schedulers.AndroidSchedulers

/**
 * Opened by router path or by launchWithForce. The force_upgrade extra decides whether back
 * navigation starts out locked.
 */
@RouterUri(path = ["mico://device/update_assistant"])
/**
 * 升级助手
 */
class UpdateAssistantActivity : MiuixBaseActivity(), UpdatePresenter.UpdateView, UpdateItemView.OnRefreshUIListener {
    private val logger: Logger = Logs.tag("MICO.update").build()

    private lateinit var binding: RecyclerPageBinding

    /**
     * Created in onCreate and stopped in onDestroy. Calls on it are null-safe, so UI callbacks
     * that arrive early or late do nothing instead of throwing.
     */
    private var presenter: UpdatePresenter? = null
    /**
     * deviceAdapter and appAdapter are the private inner UpdateAdapter, because the member name
     * shadows the import. The imported adapter is reachable only through the GroupUpdateAdapter
     * alias, which is used for groupAdapter.
     */
    private var deviceAdapter: UpdateAdapter? = null
    private var appAdapter: UpdateAdapter? = null
    /**
     * Last UpdateData received in showUpdateList, kept so refreshUi can rebuild the group list
     * without a new server response.
     */
    private var updateData: ThirdPartyResponse.UpdateData? = null
    private var groupAdapter: GroupUpdateAdapter? = null
    /**
     * Read once from the intent in onCreate. It hides the back icon and feeds updateButtonState
     * and the force tip in onCheckComplete.
     */
    private var forceUpgrade = false
    /**
     * Stays false until the first onCheckComplete. Until then updateButtonState does not require a
     * pending upgrade before it locks navigation.
     */
    private var checkDone = false
    /**
     * Push alias captured in onCreate. While it is non-null, onCheckComplete skips its tip and
     * visibility logic. onUpgradeStateChanged shows it once and clears it.
     */
    private var pendingMessage: String? = null
    /**
     * Replaced, not merged, by the allInfos list on each showUpdateList. It starts empty, so every
     * check that reads it returns false or ignores the request until the first result arrives.
     */
    private var updateInfos: MutableList<UpdatePresenter.UpdateItem> = ArrayList()

    companion object {
        @JvmStatic
        fun launchWithForce(context: Context, force: Boolean) {
            val intent = Intent(context, UpdateAssistantActivity::class.java)
            intent.putExtra("force_upgrade", force)
            context.startActivity(intent)
            PersonalCenterStatUtil.recordClickEvent("upgrade")
        }

        @JvmStatic
        fun checkUpdate(context: Context) {
            // The gray check is asynchronous and does not return early. The regular check below
            // still runs even if that request fails.
            if (AppInfo.isDailyBuild) {
                ApiHelper.getDailyAppUpgradeInfo("", "", "", "", "")
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                        { response -> showGrayUpgradeIfNewer(context, response) },
                        { throwable -> logError(throwable) }
                    )
            }

            // Holds the package versionCode as a decimal string. If the package lookup throws, "0"
            // is sent instead.
            val micoVersionName: String = try {
                val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                packageInfo.versionCode.toString()
            } catch (e: Exception) {
                Logs.error("", e)
                e.printStackTrace()
                "0"
            }
            // A null device list aborts the regular check. On daily builds the gray request has
            // already been sent by this point.
            if (MicoManager.getInstance().micoList == null) {
                LogChannels.whippetLogger.error("MicoManager.getInstance().getMicoList() == null")
                return
            }
            // Collects IDs of online devices from both the visible and the hidden lists. Offline
            // devices are skipped, and an ID in both lists is added twice.
            val ids: MutableList<String?> = ArrayList()
            for (mico in MicoManager.getInstance().micoList) {
                if (mico.isOnline) {
                    ids.add(mico.deviceID)
                }
            }
            for (mico in MicoManager.getInstance().getMicoHiddenList()) {
                if (mico.isOnline) {
                    ids.add(mico.deviceID)
                }
            }
            val mico = AppInfo.getClientName(context)
            val userId: String = LoginManager.getInstance().getPassportInfo().getUserId()
            val locale: String = context.getResources().getConfiguration().locale.toString()
            // While a push message is pending, the server check is not sent at all, so no
            // UpdateAssistant event or ROM check follows from this call.
            if (PushManager.getInstance().getPendingMessage() != null) {
                LogChannels.whippetLogger.error("PushManager.getInstance().getPendingMessage() != null")
                return
            }
            // Both callbacks run on the main thread. Success goes to handleUpdateResponse. Failure
            // goes to onUpdateFailed, which still runs the local ROM check.
            ApiHelper.getUpdateInfo(mico, micoVersionName, userId, locale, ids)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { response -> handleUpdateResponse(context, response) },
                    { throwable -> onUpdateFailed(throwable) }
                )
        }

        private fun showGrayUpgradeIfNewer(
            context: Context,
            response: ThirdPartyResponse.GrayUpgradeResponse
        ) {
            // Compares the app's own version code with the server version parsed as an integer.
            // For example, current 120 and latest 121 queues the dialog and posts true, while 120
            // against 120 does nothing.
            val currentVersion: Int = AppVersionUtil.getVersionCode(context)
            val latestVersion = response.data.updateInfo.version.toInt()
            if (latestVersion > currentVersion) {
                DialogManager.pushDialog(
                    1,
                    "update_assistant_dialog",
                    response,
                    null
                )
                EventBus.getDefault().post(MicoEvent.UpdateAssistant(true))
            }
        }

        private fun logError(throwable: Throwable?) {
            Logs.error("", throwable)
        }

        private fun handleUpdateResponse(
            context: Context,
            response: ThirdPartyResponse.UpdateResponse
        ) {
            // A conflict alone also opens the screen, but with force_upgrade false. Only
            // needForceUpgrade locks navigation there.
            val forceUpgrade: Boolean = response.data.needForceUpgrade()
            if (response.data.conflict || forceUpgrade) {
                // 强制更新
                val intent = Intent(context, UpdateAssistantActivity::class.java)
                intent.putExtra("force_upgrade", forceUpgrade)
                context.startActivity(intent)
            }

            // Posts whether the reply reports any upgrade, whatever the branch above did. A
            // missing deviceInfo is replaced by an empty list so the ROM check still runs.
            EventBus.getDefault().post(MicoEvent.UpdateAssistant(response.data.hasUpgrade()))
            val deviceInfo: List<ThirdPartyResponse.RomVersionInfo>? = response.data.deviceInfo
            if (deviceInfo == null) {
                checkRomVersions(ArrayList())
                return
            }
            checkRomVersions(deviceInfo)
        }

        // On a failed request the ROM check still runs with no server info, so the checker's own
        // result can still raise the flag before the error is logged.
        private fun onUpdateFailed(throwable: Throwable) {
            checkRomVersions(ArrayList())
            Logs.exception(throwable)
        }

        private fun checkRomVersions(
            romVersionInfos: List<ThirdPartyResponse.RomVersionInfo>
        ) {
            // Passes the current visible device list with the server's ROM info. The callback
            // receives the entries the checker reports.
            JaltaLorChecker.checkRomUpdates(MicoManager.getInstance().micoList, romVersionInfos
            ) { needUpgradeInfos -> notifyIfNeedUpgrade(needUpgradeInfos) }
        }

        private fun notifyIfNeedUpgrade(romUpgradeInfos: List<ThirdPartyResponse.RomVersionInfo>) {
            // Posts at most one true event, on the first entry marked needUpgrade. When none is
            // marked, nothing is posted, so an earlier false flag is left as is.
            for (info in romUpgradeInfos) {
                if (info.needUpgrade) {
                    EventBus.getDefault().post(MicoEvent.UpdateAssistant(true))
                    break
                }
            }
        }

        fun showGrayUpgradeDialog(
            context: Context?,
            response: ThirdPartyResponse.GrayUpgradeResponse
        ) {
            // The positive button carries the cancel label and only closes the dialog. The
            // negative button carries the upgrade label and queues the download.
            CommonAlertDialog.Builder(context)
                .setTitle(R.string.update_third)
                .setMessage(response.data.updateInfo.description)
                .setTitleGravity(Gravity.START)
                .setPositiveButton(
                    R.string.dialog_cancel,
                    { dialog, which -> onGrayDialogCancel(dialog, which) }
                )
                .setNegativeButton(
                    R.string.button_upgrade,
                    { dialog, which -> onGrayDialogConfirm(response, dialog, which) }
                )
                .create()
                .show()
        }

        private fun onGrayDialogCancel(
            dialog: DialogInterface,
            which: Int
        ) {
            // Both handlers dismiss the dialog and then call DialogManager.closeDialogAsync,
            // pairing with the pushDialog made in showGrayUpgradeIfNewer.
            dialog.dismiss()
            DialogManager.closeDialogAsync()
        }

        private fun onGrayDialogConfirm(
            response: ThirdPartyResponse.GrayUpgradeResponse,
            dialog: DialogInterface,
            which: Int
        ) {
            dialog.dismiss()
            DialogManager.closeDialogAsync()

            // Copies size, version, link, changelog URL and hash from the gray response into a new
            // UpgradeInfo wrapped in an AppVersionInfo. That shape is what AppUpgradeEvent takes
            // before it is added to JobManager as a job.
            val updateInfo = response.data.updateInfo
            val versionInfo = ThirdPartyResponse.AppVersionInfo()
            val upgradeInfo = ThirdPartyResponse.UpgradeInfo()
            versionInfo.upgradeInfo = upgradeInfo
            upgradeInfo.size = updateInfo.size
            upgradeInfo.version = updateInfo.version
            upgradeInfo.link = updateInfo.link
            upgradeInfo.changelogUrl = updateInfo.changelogUrl
            upgradeInfo.hash = updateInfo.hash

            val upgradeJob = AppUpgradeEvent(versionInfo, true)
            JobManager.getInstance().addJob(upgradeJob)
        }
    }

    private fun hasForceOtaOnline(): Boolean {
        // True only when some item is marked forceOta, still needs or is running an upgrade, and
        // its device is currently online per MicoManager. A forced item on an offline device does
        // not lock navigation.
        if (updateInfos.isEmpty()) {
            return false
        }
        for (item in updateInfos) {
            val info = item.getVersionInfo()
            if (info != null && info.forceOta) {
                if (item.needsUpgrade() || item.isUpdating()) {
                    val mico = MicoManager.getInstance().getMicoByDeviceId(item.getDeviceId())
                    if (mico != null && mico.isOnline) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun hasUpgrading(): Boolean {
        // True as soon as any item needs an upgrade or is upgrading. Unlike hasForceOtaOnline, it
        // ignores forceOta and online state.
        if (updateInfos.isEmpty()) {
            return false
        }
        for (item in updateInfos) {
            if (item.needsUpgrade() || item.isUpdating()) {
                return true
            }
        }
        return false
    }

    /**
     * 重新检查更新.
     */
    private fun checkForUpdates() {
        presenter?.checkUpdate(this@UpdateAssistantActivity)
    }

    /**
     * 返回.
     */
    private fun goBack() {
        onBackPressed()
    }

    /**
     * 重新检查更新.
     */
    private fun recheckUpdate() {
        checkForUpdates()
    }

    /**
     * 刷新列表.
     */
    private fun refreshListOnClick() {
        refreshUi()
    }

    private fun handleUpdateClick(view: View) {
        onUpdateBtnClick()
    }

    private fun hideProgressLater() {
        dismissProgressDialog()
    }

    /**
     * 更新按钮状态.
     */
    private fun updateButtonState() {
        // Here enable means lock navigation. Example: forceUpgrade true before the check gives
        // enable true, so navigation is disabled. After a check with nothing pending, hasUpgrading
        // is false, so enable becomes false and navigation is released.
        var enable: Boolean = forceUpgrade || hasForceOtaOnline()
        if (checkDone) {
            enable = enable && hasUpgrading()
        }
        binding.titleBar.setNavigationEnabled(!enable)
    }

    /**
     * 刷新list数据.
     */
    private fun refreshUi() {
        updateButtonState()

        // Rebuilds from the stored full list. showUpdateList builds from its filtered list
        // instead, so the two can show different rows for the same data.
        val updateItems: MutableList<UpdatePresenter.UpdateItem> = updateInfos
        // The first part is the APP-typed items. Every other type lands in deviceItems.
        val (appItems, deviceItems) = updateItems.partition { item: UpdatePresenter.UpdateItem -> item.getUpdateType() == UpdatePresenter.UpdateType.APP }
        val deviceUpdates = deviceItems.filter { item -> item.needsUpgrade() || item.isUpdating() }
        val appUpdates = appItems.filter { item -> item.needsUpgrade() || item.isUpdating() }
        deviceAdapter?.setItems(deviceUpdates)
        appAdapter?.setItems(appUpdates)
        val groups = MicoManager.getInstance().groupInfos
        val updateGroups = filterGroups(groups)
        groupAdapter?.setData(
            updateGroups,
            updateData
        )

        val hasDeviceUpdate = deviceUpdates.isNotEmpty()
        val hasGroupUpdate = updateGroups.isNotEmpty()
        val hasAppUpdate = appUpdates.isNotEmpty()
        val hasAnyUpdate = hasDeviceUpdate || hasGroupUpdate || hasAppUpdate

        // The header row is the empty state and is shown only when no device, group or app row is
        // listed.
        binding.headerRow.setVisibility(if (hasAnyUpdate) View.GONE else View.VISIBLE)

        // The button is only ever made visible here, never hidden. When nothing is left it stays
        // on screen but disabled.
        binding.actionButton.setEnabled(hasAnyUpdate)
        if (hasAnyUpdate) {
            binding.actionButton.setVisibility(View.VISIBLE)
        }

        updateGroupTitles(hasDeviceUpdate, hasGroupUpdate, hasAppUpdate)
    }

    private fun updateGroupTitles(
        hasDeviceAdapter: Boolean,
        hasGroupAdapter: Boolean,
        hasAppAdapter: Boolean
    ) {
        // One title covers both the device and group lists. The subtitle belongs to the app list
        // alone.
        binding.titleText.setVisibility(if (hasDeviceAdapter || hasGroupAdapter) View.VISIBLE else View.GONE)
        binding.subtitleText.setVisibility(if (hasAppAdapter) View.VISIBLE else View.GONE)
    }

    /**
     * A null group list gives an empty result. A group is kept when any wireless device in it maps
     * to a known device whose first matching update item needs or is running an upgrade. Unknown
     * devices and devices with no item count as no update.
     */
    private fun filterGroups(groups: List<Admin.DeviceGroupInfo>?): MutableList<Admin.DeviceGroupInfo> {
        val updateGroups: MutableList<Admin.DeviceGroupInfo> = ArrayList()
        if (groups == null) {
            return updateGroups
        }

        for (group in groups) {
            val hasUpdate = group.getWirelessDeviceList().any { wireless ->
                val mico = MicoManager.getInstance().getMicoFromAllList(wireless.getDeviceId())
                if (mico != null) {
                    val updateItem = updateInfos.firstOrNull() { item ->
                        item.getDeviceId() == mico.deviceID
                    }
                    updateItem != null && (updateItem.needsUpgrade() || updateItem.isUpdating())
                } else {
                    false
                }
            }
            if (hasUpdate) {
                updateGroups.add(group)
            }
        }
        return updateGroups
    }

    private fun onOh27UpgradeDone(
        integer: AtomicInteger,
        success: Boolean
    ) {
        // Only a success decrements the shared counter. A failure leaves it above zero, so
        // startUpgrade never runs for that click. This step is the same as in onBatchUpgradeDone
        // and onK03UpgradeDone.
        if (success) {
            integer.getAndDecrement()
            LogChannels.debugLogger.info("notChargingCount " + integer.get())
            if (integer.get() == 0) {
                startUpgrade()
            }
        }
    }

    private fun startUpgrade() {
        // Guards against a click before the first showUpdateList, when updateInfos is still empty.
        if (updateInfos.isEmpty()) {
            logger.warn("upgrade() ignored: update list not ready")
            return
        }
        // After the presenter starts the pending upgrades, the device list is redrawn, the button
        // is disabled against repeated starts, and the back icon is shown again.
        presenter?.startPendingUpgrades()
        deviceAdapter?.notifyDataSetChanged()
        binding.actionButton.setEnabled(false)
        binding.titleBar.showLeftIcon(true)
    }

    private fun onUpdateBtnClick() {
        // Without a network connection only a toast is shown, and neither the counter nor any
        // power check starts.
        if (!NetworkUtils.isNetworkConnected(getContext())) {
            ToastUtil.showToastResId(R.string.network_error_toast)
            return
        }
        LogChannels.debugLogger.info("onUpdateBtnClick")

        // isRom stays true only if no item needing a power-checked upgrade is one of the models
        // listed below. In that case the upgrade starts at once.
        var isRom = true
        // One counter is shared by every power-check callback of this click. Each listed model
        // adds one before its check is dispatched, and each successful callback removes one.
        // Example: one K03 and one OH27 give 2, then 1, then 0, and at 0 the upgrade starts.
        val notChargingCount = AtomicInteger()
        for (item in updateInfos) {
            if (item.needsUpgrade() && item.needPowerCheck()) {
                val device = item.getVersionInfo()
                if (device != null) {
                    // L09B and M03A use checkOtaAndDispatch, K03 uses checkCanOtaAndDispatch, and
                    // OH27 uses checkOtaOH27AndDispatch. The OH27 test is a separate if, not part
                    // of the else chain.
                    if (TextUtils.equals(device.model, "L09B") ||
                        TextUtils.equals(device.model, "M03A")) {
                        isRom = false
                        notChargingCount.getAndIncrement()
                        LogChannels.debugLogger.info("notChargingCount " + notChargingCount.get())
                        OtaPowerChecker(this, item)
                            .checkOtaAndDispatch{
                                    success-> onBatchUpgradeDone(notChargingCount, success)}
                    } else if (TextUtils.equals(device.model, "K03")) {
                        isRom = false
                        notChargingCount.getAndIncrement()
                        LogChannels.debugLogger.info("notChargingCount " + notChargingCount.get())
                        LogChannels.debugLogger.info("K03 upgradeAllClick")
                        OtaPowerChecker(this, item)
                            .checkCanOtaAndDispatch{
                                    success-> this.onK03UpgradeDone(notChargingCount, success)}
                    }
                    if (TextUtils.equals(device.model, "OH27")) {
                        isRom = false
                        notChargingCount.getAndIncrement()
                        LogChannels.debugLogger.info("notChargingCount " + notChargingCount.get())
                        LogChannels.debugLogger.info("OH27 upgradeAllClick")
                        OtaPowerChecker(this, item)
                            .checkOtaOH27AndDispatch {
                                    success-> onOh27UpgradeDone(
                                notChargingCount,
                                success
                            )}
                    }
                }
            }
        }
        if (isRom) {
            showProgressDialog()
            startUpgrade()
            // The progress dialog shown before startUpgrade is dismissed on the main thread after
            // 1000 ms, whether or not the upgrade has progressed.
            ThreadPoolUtils.postToMainDelayed({ hideProgressLater() }, 1000L)
        }
    }

    private fun onBatchUpgradeDone(
        integer: AtomicInteger,
        success: Boolean
    ) {
        if (success) {
            integer.getAndDecrement()
            LogChannels.debugLogger.info("notChargingCount " + integer.get())
            if (integer.get() == 0) {
                startUpgrade()
            }
        }
    }

    private fun onK03UpgradeDone(
        integer: AtomicInteger,
        success: Boolean
    ) {
        if (success) {
            integer.getAndDecrement()
            LogChannels.debugLogger.info("notChargingCount " + integer.get())
            if (integer.get() == 0) {
                startUpgrade()
            }
        }
    }

    override fun restoreLeftIcon() {
        // Shows the back icon only when it is GONE. An INVISIBLE icon is left as it is.
        val leftIcon = binding.titleBar.getLeftIcon()
        if (leftIcon.getVisibility() == View.GONE) {
            binding.titleBar.showLeftIcon(true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers before any UI setup so that UpgradeEvent posts during startup reach
        // onMessageEvent. onDestroy unregisters it.
        EventBus.getDefault().register(this)
        binding = RecyclerPageBinding.inflate(getLayoutInflater())
        setContentView(binding.getRoot())

        val intent: Intent? = getIntent()
        if (intent != null) {
            forceUpgrade = intent.getBooleanExtra("force_upgrade", false)
        }

        // The push alias is taken once and then cleared in PushManager, so a later opening of this
        // screen does not show the same message again.
        val message = PushManager.getInstance().getPushAlias()
        if (message != null) {
            pendingMessage = message
            PushManager.getInstance().setPushAlias(null)
        }

        binding.titleBar.setLeftIconWithPadding()
        // When forced, the back icon is hidden. onKeyDown then refuses the back key because the
        // icon is not visible.
        binding.titleBar.showLeftIcon(!forceUpgrade)
        binding.titleBar.setOnLeftClickListener({ this.goBack() })
        val leftIcon = binding.titleBar.getLeftIcon()
        if (leftIcon != null) {
            leftIcon.tintDrawable(ContextCompat.getColor(this, R.color.text_color))
        }

        binding.titleBar.setRightButtonTextSize(15f)
        binding.titleBar.setOnRightClickListener({ this.recheckUpdate() })
        // Runs before any check result. With checkDone false and an empty list, this locks
        // navigation only when forceUpgrade is set.
        updateButtonState()
        binding.emptyText.setText(if (forceUpgrade) getString(R.string.toast_update_force) else "")
        presenter = UpdatePresenter(this)
        deviceAdapter = UpdateAdapter()
        appAdapter = UpdateAdapter()

        val deviceLayout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.thirdList.setLayoutManager(deviceLayout)
        binding.thirdList.setAdapter(deviceAdapter)

        val appLayout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.firstList.setLayoutManager(appLayout)
        binding.firstList.setAdapter(appAdapter)

        // The check starts before groupAdapter is created. Group-related calls made before that
        // point go through null-safe access.
        presenter?.checkUpdate(this)

        groupAdapter = GroupUpdateAdapter(this, this)
        groupAdapter!!.setListener {
            refreshListOnClick()
        }
        val groupLayout = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        binding.secondList.setLayoutManager(groupLayout)
        binding.secondList.setAdapter(groupAdapter)

        // Posts a false UpdateAssistant flag and resets the track-point preference each time the
        // screen opens.
        EventBus.getDefault().post(MicoEvent.UpdateAssistant(false))
        UserPreference.setNeepUpdateTrackPointState(false)

        binding.actionButton.setDebouncedClickListener { v ->
            handleUpdateClick(v)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Presenter jobs are stopped before unregistering from EventBus.
        presenter?.stopJobs()
        EventBus.getDefault().unregister(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // While the back icon is not visible, the back key returns false without calling super, so
        // the activity's default back handling does not run.
        if (binding.titleBar.getLeftIcon().getVisibility() != View.VISIBLE && keyCode == KeyEvent.KEYCODE_BACK) {
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: UpgradeEvent) {
        // Re-reads the presenter's update state on each UpgradeEvent. The button stays disabled if
        // the presenter is null.
        binding.actionButton.setEnabled(presenter?.hasUpdate() ?: false)
    }

    override fun showLoading() {
        // 禁用刷新按钮.
        binding.titleBar.getRightButton()?.setEnabled(false)
        binding.titleBar.getRightButton()?.setAlpha(0.4f)
        // 显示loading.
        showProgressDialog(getString(R.string.ota_loading), false, null)
    }

    override fun onLoadStart() {
        // do nothing.
    }

    /**
     * Hides the tip text and then redraws every list from the stored updateInfos.
     */
    override fun onRefreshComplete() {
        binding.emptyText.setVisibility(View.GONE)
        refreshUi()
    }

    override fun onCheckComplete(hasConflict: Boolean, infos: List<UpdatePresenter.UpdateItem>?) {
        logger.info("UpdateAssistantActivity onCheckComplete")
        // Always dismisses the loading dialog, re-enables recheck and records checkDone before the
        // pending-message early return, so those steps are never skipped.
        dismissProgressDialog()
        binding.titleBar.getRightButton()?.setEnabled(true)
        binding.titleBar.getRightButton()?.setAlpha(1.0f)
        checkDone = true
        updateButtonState()
        if (pendingMessage != null) {
            return
        }

        // Only the first item that has an update decides which tip is shown.
        var hasJaltaLor = false
        var hasAppUpdate = false
        if (infos != null) {
            // Example: if the first item needing an upgrade is a device reported OFFLINE, neither
            // flag is set, even when a later item is online.
            val firstUpdate = infos.firstOrNull { item -> item.needsUpgrade() }
            if (firstUpdate != null) {
                if (firstUpdate.getVersionInfo() is ThirdPartyResponse.AppVersionInfo) {
                    hasAppUpdate = true
                } else if (firstUpdate.getOnlineStatus() == UpdatePresenter.OnlineStatus.ONLINE) {
                    hasJaltaLor = true
                }
            }
        }

        if (!hasJaltaLor && !hasAppUpdate) {
            // With no update to show, a RomUpgradeJob or AppUpgradeEvent already queued in
            // JobManager still hides the empty state and keeps the button enabled.
            if (!JobManager.getInstance().hasJobOfType(RomUpgradeJob::class.java) &&
                !JobManager.getInstance().hasJobOfType(AppUpgradeEvent::class.java)) {
                binding.headerRow.setVisibility(View.VISIBLE)
                binding.actionButton.setVisibility(View.VISIBLE)
                binding.actionButton.setEnabled(false)
            } else {
                binding.headerRow.setVisibility(View.GONE)
                binding.actionButton.setEnabled(true)
                binding.actionButton.setVisibility(View.VISIBLE)
            }
        } else {
            binding.headerRow.setVisibility(View.GONE)
            binding.actionButton.setVisibility(View.VISIBLE)
        }

        // With a conflict, the tip is made visible. If neither flag is set, only a log line is
        // written and the previous tip text stays shown.
        if (hasConflict) {
            binding.emptyText.setVisibility(View.VISIBLE)
            if (hasJaltaLor) {
                binding.emptyText.setText(2131955877)
                return
            }
            if (hasAppUpdate) {
                binding.emptyText.setText(2131955878)
                return
            }
            Logs.log("update not hasJaltaLor and not hasAppUpdate")
            return
        }
        // The forced tip is shown only when there is no conflict, because the conflict branch
        // always returns first.
        if (forceUpgrade) {
            binding.emptyText.setVisibility(View.VISIBLE)
            binding.emptyText.setText(R.string.toast_update_force)
            return
        }
        binding.emptyText.setVisibility(View.GONE)
    }

    override fun showUpdateList(
        conflict: Boolean,
        allInfos: MutableList<UpdatePresenter.UpdateItem>,
        filterInfos: MutableList<UpdatePresenter.UpdateItem>,
        updateData: ThirdPartyResponse.UpdateData?
    ) {
        logger.info("UpdateAssistantActivity onRefreshUpdateInfo")
        // 刷新列表, 只展示需要升级的
        this.updateInfos = allInfos
        updateButtonState()
        val (appItems, deviceItems) = filterInfos.partition { item: UpdatePresenter.UpdateItem -> item.getUpdateType() == UpdatePresenter.UpdateType.APP }

        val deviceUpdates = deviceItems.filter { item -> item.needsUpgrade() || item.isUpdating() }
        val appUpdates = appItems.filter { item -> item.needsUpgrade() || item.isUpdating() }
        deviceAdapter?.setItems(deviceUpdates)
        appAdapter?.setItems(appUpdates)
        val groups = MicoManager.getInstance().groupInfos
        val updateGroups = filterGroups(groups)
        // Stored for later refreshUi calls, which pass it to the group adapter again.
        this.updateData = updateData
        groupAdapter?.setData(
            updateGroups,
            updateData
        )

        val hasDeviceUpdate = deviceUpdates.isNotEmpty()
        val hasGroupUpdate = updateGroups.isNotEmpty()
        val hasAppUpdate = appUpdates.isNotEmpty()
        val hasAnyUpdate = hasDeviceUpdate || hasGroupUpdate || hasAppUpdate

        binding.headerRow.setVisibility(if(hasAnyUpdate) View.GONE else View.VISIBLE)

        binding.actionButton.setEnabled(hasAnyUpdate)
        if (hasAnyUpdate) {
            binding.actionButton.setVisibility(View.VISIBLE)
        }

        updateGroupTitles(hasDeviceUpdate, hasGroupUpdate, hasAppUpdate)
    }


    override fun onUpgradeStateChanged(upgradeState: Boolean) {
        // The stored push message replaces the tip only on a true state, and only once, because it
        // is cleared right after being shown.
        if (pendingMessage != null && upgradeState) {
            binding.emptyText.setText(pendingMessage)
            binding.emptyText.setVisibility(View.VISIBLE)
            pendingMessage = null
        }
    }

    /**
     * Holds its own copy of the rows. setItems clears it and copies from the given list, so later
     * changes to the caller's list do not show until setItems is called again.
     */
    private inner class UpdateAdapter : RecyclerView.Adapter<UpdateAdapter.UpdateViewHolder>() {
        private val items = ArrayList<UpdatePresenter.UpdateItem>()

        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UpdateViewHolder {
            val view: View = LayoutInflater.from(getContext())
                .inflate(R.layout.ota_group_item, parent, false)
            return UpdateViewHolder(view)
        }

        fun setItems(infos: List<UpdatePresenter.UpdateItem>) {
            items.clear()
            items.addAll(infos)
            notifyDataSetChanged()
        }

        public override fun onBindViewHolder(holder: UpdateViewHolder, position: Int) {
            val info = items[position]
            // The listener is set again on every bind because recycled views may be reused for
            // other rows.
            holder.getItem().setOnRefreshUIListener(this@UpdateAssistantActivity)
            holder.getItem().bindData(info)
        }

        public override fun getItemCount(): Int {
            return items.size
        }

        inner class UpdateViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            /**
             * The ota_group_item layout must inflate to an UpdateItemView at its root, or this
             * cast throws when the holder is created.
             */
            private val item: UpdateItemView = itemView as UpdateItemView

            fun getItem(): UpdateItemView {
                return item
            }
        }
    }
}
