/*
 * Shows one device's smart home settings and drives its Bluetooth gateway or mesh switch through a
 * confirm, request and verify flow. initViewModel sets section visibility from the device's
 * capabilities. When Bluetooth is shown, loadMeshStatus fetches the mesh and A2DP states in one
 * coroutine. A toggle goes to onMeshSwitchChanged, which snaps the switch back to meshEnabled and
 * leaves handleMeshEnable or handleMeshDisable to decide, through guide and confirm dialogs,
 * whether to call the server. Enabling is confirmed by polling, while disabling trusts the set
 * call. meshEnabled is the shared state: updateSwitchUI writes it together with the switch, and
 * refreshMeshSubItemsVisibility reads it with isMeshGateway.
 */
package com.xiaomi.mico.detailpages.smarthome

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.binding.SmartHomeBinding
import app.diagnostics.LogChannels
import app.res2.StringResources
import app.resid.StringIds
import app.resources.ColorResources
import app.router.uri.openUriForResult
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.getOrNull
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.PreferenceUtils
import com.xiaomi.mico.detailpages.common.DetailApiHelper
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.detailpages.model.MeshStatusResponse
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showAlertDialog
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import java.util.Locale

/**
 * Smart home settings page (智能家居).
 *
 * Sections:
 * - Infrared control (if supported)
 * - BLE / Mesh gateway settings (if supported)
 * - Voice control (if supported)
 * - Ambient sound (if supported)
 *
 */
@RouterUri(path = ["mico://device/smart_home"])
class SmartHomeActivity : DetailPageActivity<SmartHomeBinding, BaseViewModel>() {

    companion object {}

    override val viewModel: BaseViewModel by viewModels()
    override val showActionBar: Boolean = true

    // Mesh state
    private var isMeshGateway = false
    /**
     * Last state confirmed by the server, or set through updateSwitchUI. onMeshSwitchChanged
     * compares each toggle with it and restores the switch to it until a request succeeds.
     */
    private var meshEnabled = false
    /**
     * Set only by a successful getBluetoothStatus in loadMeshStatus. If that call fails or has not
     * finished, it stays false, so proceedMeshEnable skips the conflict dialog.
     */
    private var a2dpEnabled = false  // Bluetooth A2DP playback status
    /**
     * Computed in setupSections. It chooses between disabling straight away and asking first, and
     * whether a restart toast follows a successful disable.
     */
    private var needRestartTip = false

    // Feature visibility
    private var featureVisibility = DeviceFeatureVisibility.SmartHomeFeatures()

    override fun createBinding(): SmartHomeBinding = SmartHomeBinding.inflate(layoutInflater)

    /**
     * Gives the page a transparent bar with the device tab title and an up button tinted to the
     * primary text color; pressing up finishes the activity.
     */
    override fun initActionBar(actionBar: ActionBar) {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: initActionBar")
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringResources.main_tab_device))
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(null)
        actionBar.tintUpIcon(ContextCompat.getColor(this, ColorResources.color_text_primary))
    }

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initViewModel() {
        // Only the last six characters of the device id are logged, here and in the other log
        // lines.
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: initViewModel deviceId=${pageDeviceId.takeLast(6)}")
        val mico = this.mico
        if (mico == null) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: initViewModel failed reason=micoNull")
            return
        }
        // Upper-cased with Locale.ROOT so the tag does not depend on the user's locale; a null
        // hardware value becomes an empty string. It is used only in the log line below.
        val hardwareTag = mico.hardware?.uppercase(Locale.ROOT).orEmpty()
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: initViewModel hardware=$hardwareTag")
        val currentBinding = binding
        if (currentBinding == null) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: initViewModel failed reason=bindingNull")
            return
        }

        // Read supported functions and gateway role from capability.
        featureVisibility = DeviceFeatureVisibility.buildSmartHomeFeatures(mico = mico)
        // isMeshGateway selects the gateway wording in updateGatewayView and gates the usage and
        // add rows.
        isMeshGateway = featureVisibility.bluetoothMesh

        currentBinding.sectionInfrared.isVisible = featureVisibility.infrared
        currentBinding.sectionMesh.isVisible = featureVisibility.hasBluetooth
        currentBinding.sectionVoiceControl.isVisible = featureVisibility.voiceControl
        currentBinding.sectionAmbientSound.isVisible = featureVisibility.environmentSound

        // Runs before any server data arrives, so titles and the usage row reflect the
        // capability-only guess until loadMeshStatus refreshes them.
        updateGatewayView(currentBinding)
        LogChannels.detailPages.info(
            "[DetailPages] SmartHomeActivity: initViewModel visibility infrared=${featureVisibility.infrared} " +
                    "bleGateway=${featureVisibility.bluetoothGateway} mesh=${featureVisibility.bluetoothMesh} " +
                    "voice=${featureVisibility.voiceControl} ambientSound=${featureVisibility.environmentSound}"
        )

        // Only a visible Bluetooth section needs server state. Devices without it never call
        // loadMeshStatus, so meshEnabled and a2dpEnabled stay false.
        if (featureVisibility.hasBluetooth) {
            // Keep devices/add hidden by default until mesh child items are enabled.
            currentBinding.itemMeshDevices.isVisible = false
            currentBinding.dividerMeshDevices.isVisible = false
            currentBinding.itemMeshAdd.isVisible = false
            currentBinding.dividerMeshAdd.isVisible = false
            loadMeshStatus()
        }
    }

    /**
     * Sections are set up before the click listeners; setupSections also installs the switch
     * listener that feeds onMeshSwitchChanged.
     */
    override fun initViews(binding: SmartHomeBinding) {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: initViews")
        setupSections(binding)
        setupClickListeners(binding)
    }

    // ---- Click Listeners ----

    private fun setupClickListeners(viewBinding: SmartHomeBinding) {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: setupClickListeners")
        // Infrared control
        viewBinding.itemInfrared.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemInfrared clicked, navigating to IR_CONTROL_ACTIVITY")
            // Passes this page's device id so the infrared page acts on the same device.
            openUriForResult(
                "mico://device/ir_control",
                mapOf("deviceId" to pageDeviceId)
            )
        }

        // Mesh about
        viewBinding.itemMeshUsage.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemMeshUsage clicked, navigating to mesh about page")
            // Opens the usage article in the common web page; the flag passed here tells that page
            // not to clear cookies on first load.
            openUriForResult(
                "mico://web/common_web",
                mapOf(
                    "common_web_url" to "https://home.mi.com/app_webview/newoperation/index.html#/article?articleId=898437912000000001",
                    "CLEAR_COOKIE_FIRST_TIME" to false
                )
            )
        }

        // Mesh devices -> Velvavio app jump
        viewBinding.itemMeshDevices.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemMeshDevices clicked, jumping to velvavio")
            jumpToVelvavio()
        }

        // Add mesh device
        viewBinding.itemMeshAdd.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemMeshAdd clicked, showing add mesh device")
            MicoFactory.getDeviceNavigator().showAddMeshDevice(this)
        }

        // Voice control
        viewBinding.itemVoiceControl.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemVoiceControl clicked, starting voice control")
            MicoFactory.getDeviceNavigator().startVoiceControl(this, pageDeviceId)
        }

        // Ambient sound
        viewBinding.itemAmbientSound.setOnClickListener {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: itemAmbientSound clicked, navigating to BG_SOUND_ACTIVITY")
            openUriForResult(
                "mico://device/bg_sound",
                mapOf("deviceId" to pageDeviceId)
            )
        }
    }

    private fun setupSections(viewBinding: SmartHomeBinding) {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: setupSections")
        val mico = this.mico
        if (mico == null) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: setupSections failed reason=micoNull")
            return
        }
        // The restart tip is skipped only for a device that has a screen and lacks
        // MESH_TIP_REBOOT. Example: screen present and capability absent gives !(true && true) =
        // false. No screen gives !(false) = true. A screen with the capability also gives true.
        needRestartTip = !(mico.hardwareType.hasScreen() && !mico.hasCapability(MicoCapability.MESH_TIP_REBOOT))
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: setupSections needRestartTip=$needRestartTip")
        // The only place the switch listener is first attached. onMeshSwitchChanged and
        // updateSwitchUI later remove and reattach it around programmatic changes.
        viewBinding.switchMesh.setOnCheckedChangeListener { _, isChecked ->
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: switchMesh toggled, isChecked=$isChecked, currentMeshEnabled=$meshEnabled")
            onMeshSwitchChanged(isChecked)
        }
    }

    // ---- Gateway section ----

    private fun updateGatewayView(viewBinding: SmartHomeBinding) {
        // A mesh gateway gets the mesh wording for the section title and switch. Otherwise the
        // plain BLE gateway strings are used, with the BLE hint as the description.
        if (isMeshGateway) {
            viewBinding.tvGatewaySectionTitle.setText(StringIds.smart_home_bt_mesh_gateway)
            viewBinding.switchMesh.setTitle(getString(StringIds.smart_home_bt_mesh_gateway_title))
            viewBinding.switchMesh.setDescription(getString(StringIds.smart_home_bt_mesh_gateway_desc))
        } else {
            viewBinding.tvGatewaySectionTitle.setText(StringResources.setting_ble)
            viewBinding.switchMesh.setTitle(getString(StringResources.setting_ble))
            viewBinding.switchMesh.setDescription(getString(StringResources.setting_ble_gateway_activity_title_hint))
        }
        // "智能家居使用指南" only shown for mesh gateway
        val guideUsageVisibility = if (isMeshGateway) View.VISIBLE else View.GONE
        viewBinding.itemMeshUsage.visibility = guideUsageVisibility
        viewBinding.dividerMeshUsage.visibility = guideUsageVisibility
    }

    // ---- Mesh network section ----

    private fun loadMeshStatus() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: loadMeshStatus deviceId=${pageDeviceId.takeLast(6)}")
        // The dialog is dismissed on both result branches of the mesh call, before the Bluetooth
        // call starts, so the second request runs without it.
        showProgressDialog(true)
        lifecycleScope.launch {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: loadMeshStatus getMeshStatus API start")
            // The two requests run one after another in the same coroutine. The Bluetooth status
            // is fetched only after the mesh result has been handled, even when that result is an
            // error.
            when (val result = DetailApiHelper.getMeshStatus(pageDeviceId)) {
                is ApiResult.Success -> {
                    val data = result.data
                    LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: loadMeshStatus getMeshStatus success, isEnabled=${data.isEnabled()}, mesh_is_support=${data.mesh_is_support}")
                    dismissProgressDialog()
                    // Update mesh section visibility based on capability.
                    featureVisibility = DeviceFeatureVisibility.buildSmartHomeFeatures(
                        mico = mico,
                        usesCatSeries = data.mesh_is_support,
                    )
                    // Uses binding?. because the coroutine resumes after a network call, when the
                    // binding may no longer be set.
                    binding?.sectionMesh?.isVisible = featureVisibility.hasBluetooth
                    if (featureVisibility.hasBluetooth) {
                        isMeshGateway = featureVisibility.bluetoothMesh
                        binding?.let { updateGatewayView(it) }
                        meshEnabled = data.isEnabled()
                        // updateSwitchUI sets the switch with its listener detached, so loading
                        // the server state does not trigger onMeshSwitchChanged.
                        updateSwitchUI(meshEnabled)
                        // Refresh child item visibility based on current mesh state.
                        refreshMeshSubItemsVisibility()
                    }
                }
                is ApiResult.Error -> {
                    // On error the section keeps its initial visibility, meshEnabled stays false
                    // and the child rows stay hidden as set in initViewModel.
                    LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: loadMeshStatus getMeshStatus failed, code=${result.code} msg=${result.message}")
                    dismissProgressDialog()
                }
            }

            // Also need bluetooth state for conflict detection
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: loadMeshStatus getBluetoothStatus API start")
            when (val btResult = DetailApiHelper.getBluetoothStatus(pageDeviceId)) {
                is ApiResult.Success -> {
                    val data = btResult.data
                    a2dpEnabled = data.isEnabled
                    LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: loadMeshStatus bluetooth status, isEnabled=${data.isEnabled}")
                }
                is ApiResult.Error -> {
                    LogChannels.detailPages.error(
                        "[DetailPages] SmartHomeActivity: loadMeshStatus getBluetoothStatus failed code=${btResult.code} " +
                                "message=${btResult.message.take(160)}"
                    )
                }
            }
        }
    }

    private fun onMeshSwitchChanged(isChecked: Boolean) {
        // Returns when the new state matches the confirmed one. This covers a switch restored to
        // its old value and repeat events, so no dialog or request starts twice.
        if (isChecked == meshEnabled) return
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: onMeshSwitchChanged state change, isChecked=$isChecked (was $meshEnabled)")
        // Prevent state change until user confirms
        binding?.switchMesh?.setOnCheckedChangeListener(null)
        binding?.switchMesh?.setChecked(meshEnabled)
        binding?.switchMesh?.setOnCheckedChangeListener { _, checked ->
            onMeshSwitchChanged(checked)
        }

        if (isChecked) {
            handleMeshEnable()
        } else {
            handleMeshDisable()
        }
    }

    /**
     * Because the switch was already restored, a dismissed guide leaves the page unchanged. The
     * guide then shows again on the next toggle, since the flag is written only on confirmation.
     */
    private fun handleMeshEnable() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshEnable")
        val mico = this.mico
        if (mico == null) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: handleMeshEnable failed reason=micoNull")
            return
        }

        // Check if first-time guide needed
        if (!isMeshGuideShown()) {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshEnable showing enable mesh guide dialog")
            MicoFactory.getDeviceNavigator().showEnableMeshGuide(this) { confirmed ->
                LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshEnable guide confirmed=$confirmed")
                if (confirmed) {
                    // The flag is written before the enable continues, so a later failure of the
                    // request does not bring the guide back.
                    markMeshGuideShown()
                    proceedMeshEnable(mico)
                }
            }
        } else {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshEnable guide already shown, proceeding")
            proceedMeshEnable(mico)
        }
    }

    /**
     * The conflict dialog appears only when A2DP playback was reported on and the device has
     * MESH_CONFLICT_CHECK. In every other case, including when the Bluetooth status never loaded,
     * enableMesh runs directly.
     */
    private fun proceedMeshEnable(mico: Admin.Mico) {
        // Check bluetooth conflict
        if (a2dpEnabled && mico.hasCapability(MicoCapability.MESH_CONFLICT_CHECK)) {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: proceedMeshEnable a2dpEnabled=true conflict=true")
            showMeshConflictDialog()
        } else {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: proceedMeshEnable a2dpEnabled=$a2dpEnabled conflict=false")
            enableMesh()
        }
    }

    private fun showMeshConflictDialog() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: showMeshConflictDialog")
        // Cancelling just closes the dialog; the switch already shows the old state, so nothing
        // has to be undone.
        showAlertDialog(
            title = getString(StringIds.tip_title),
            message = getString(StringIds.smart_home_bt_mesh_open_confirm_msg),
            positiveText = getString(StringIds.tip_continue),
            positiveBlock = {
                LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: showMeshConflictDialog continue confirmed, enabling mesh")
                enableMesh()
            },
            negativeText = getString(StringIds.tip_cancel)
        )
    }

    private fun enableMesh() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: enableMesh deviceId=${pageDeviceId.takeLast(6)}")
        // On success this dialog stays open through pollMeshEnabled, which dismisses it when
        // polling ends; on error it is dismissed here.
        showProgressDialog(false)
        lifecycleScope.launch {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: enableMesh setMeshStatus API start, enable=true")
            when (val result = DetailApiHelper.setMeshEnabled(pageDeviceId, true)) {
                is ApiResult.Success -> {
                    LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: enableMesh setMeshStatus success, starting poll")
                    // Poll until enabled
                    pollMeshEnabled()
                }
                is ApiResult.Error -> {
                    LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: enableMesh setMeshStatus failed, code=${result.code} msg=${result.message}")
                    dismissProgressDialog()
                    ToastUtil.showToastWithContextText(this@SmartHomeActivity, getString(StringIds.smart_home_bt_mesh_open_failed))
                    // Also sets meshEnabled to false through updateSwitchUI.
                    updateSwitchUI(false)
                }
            }
        }
    }

    /**
     * Runs in a separate coroutine. Each of the 15 rounds waits 1000 ms before querying, so the
     * first check is about 1 s after the set call and the last about 15 s plus request time. A
     * round that returns isEnabled() true ends the loop early.
     */
    private fun pollMeshEnabled() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: pollMeshEnabled start")
        lifecycleScope.launch {
            var success = false
            var lastCode: Int? = null
            var lastMessage = ""
            var lastStatus: MeshStatusResponse? = null
            for (i in 0 until 15) { // ~15s max
                delay(1000)
                val result = DetailApiHelper.getMeshStatus(pageDeviceId)
                val data = result.getOrNull()
                lastStatus = data
                // Reset every round so the timeout log shows only the final attempt's error; a
                // final round that succeeded but reported disabled logs a null code.
                lastCode = null
                lastMessage = ""
                if (result is ApiResult.Error) {
                    lastCode = result.code
                    lastMessage = result.message?.take(160) ?: ""
                }
                // Compared with == true so a result without data counts as not enabled, and the
                // loop goes on instead of failing.
                if (data?.isEnabled() == true) {
                    success = true
                    break
                }
            }
            LogChannels.detailPages.info(
                "[DetailPages] SmartHomeActivity: pollMeshEnabled done: success=$success, support=${lastStatus?.mesh_is_support}, enable=${lastStatus?.mesh_is_enable}"
            )
            dismissProgressDialog()
            if (success) {
                LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: pollMeshEnabled mesh enabled successfully")
                meshEnabled = true
                updateSwitchUI(true)
                // Show sub-items
                refreshMeshSubItemsVisibility()
            } else {
                LogChannels.detailPages.error(
                    "[DetailPages] SmartHomeActivity: pollMeshEnabled failed reason=timeout lastCode=$lastCode " +
                            "lastMessage=${lastMessage}"
                )
                ToastUtil.showToastWithContextText(this@SmartHomeActivity, getString(StringIds.smart_home_bt_mesh_open_timeout))
                // Leaves mesh marked disabled even if the device turns it on after the 15 rounds;
                // the next loadMeshStatus would pick that state up.
                updateSwitchUI(false)
            }
        }
    }

    private fun handleMeshDisable() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshDisable needRestartTip=$needRestartTip")
        // Without the restart tip, disabling needs no confirmation and no restart toast
        // afterwards.
        if (!needRestartTip) {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshDisable no restart tip, disabling mesh directly")
            disableMesh()
            return
        }

        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshDisable showing close confirm dialog")
        showAlertDialog(
            title = getString(StringIds.tip_title),
            message = getString(StringIds.smart_home_bt_mesh_close_confirm_msg),
            positiveText = getString(StringIds.tip_close),
            positiveBlock = {
                LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: handleMeshDisable close confirmed")
                disableMesh()
            },
            negativeText = getString(StringIds.tip_cancel)
        )
    }

    /**
     * Unlike enableMesh, no polling follows: a successful set call marks mesh disabled right away.
     */
    private fun disableMesh() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: disableMesh deviceId=${pageDeviceId.takeLast(6)}")
        showProgressDialog(false)
        lifecycleScope.launch {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: disableMesh setMeshStatus API start, enable=false")
            when (val result = DetailApiHelper.setMeshEnabled(pageDeviceId, false)) {
                is ApiResult.Success -> {
                    LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: disableMesh setMeshStatus success")
                    dismissProgressDialog()
                    meshEnabled = false
                    updateSwitchUI(false)
                    // Hide sub-items when mesh disabled.
                    refreshMeshSubItemsVisibility()
                    if (needRestartTip) {
                        ToastUtil.showToastWithContextText(this@SmartHomeActivity, getString(StringIds.smart_home_bt_mesh_closed_restarting))
                    }
                }
                is ApiResult.Error -> {
                    LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: disableMesh setMeshStatus failed, code=${result.code} msg=${result.message}")
                    dismissProgressDialog()
                    ToastUtil.showToastWithContextText(this@SmartHomeActivity, getString(StringIds.smart_home_bt_mesh_close_failed))
                    // Restores checked and meshEnabled to true, since the disable request did not
                    // take effect.
                    updateSwitchUI(true)
                }
            }
        }
    }

    // ---- Velvavio jump ----

    private fun jumpToVelvavio() {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio")
        val mico = this.mico
        if (mico == null) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: jumpToVelvavio failed reason=micoNull")
            return
        }
        // A missing miotDID becomes an empty did parameter rather than stopping the jump.
        val deviceId = mico.miotDID.orEmpty()
        val userId = MicoFactory.getAccountManager().getUserId()
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio identifiers ready, miotDID=${deviceId.takeLast(6)}, hasUserId=${userId.isNotBlank()}")

        // Reads the installed version of the package named below. Android P and later give
        // longVersionCode, older releases the deprecated int versionCode. Any exception, such as
        // the package not being installed, gives 0, which the branches below treat as not
        // installed.
        val velvavioVersionCode: Long = try {
            val packageInfo = packageManager.getPackageInfo("com.xiaomi.smarthome", 0)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toLong()
            }
        } catch (e: Exception) {
            LogChannels.detailPages.error("[DetailPages] SmartHomeActivity: read Velvavio version failed", e)
            0L
        }
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio velvavio versionCode=$velvavioVersionCode, minVersion=62900")
        // Three outcomes come from the version code. A value at or above 62900 launches the app. A
        // value from 1 to 62899, for example 62899, shows the version-too-low toast. 0 shows the
        // not-installed toast.
        if (velvavioVersionCode >= 62900L) {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio launching velvavio app")
            // Builds a mihome URI with path main/ble_gateway and the did, userid and req_code
            // query parameters; appendQueryParameter encodes each value.
            val uri = Uri.Builder()
                .scheme("mihome")
                .authority("home.mi.com")
                .appendPath("main")
                .appendPath("ble_gateway")
                .appendQueryParameter("did", deviceId)
                .appendQueryParameter("userid", userId)
                .appendQueryParameter("req_code", "9")
                .build()
            // setPackage limits resolution to the Velvavio app, so no other handler of the mihome
            // scheme is offered.
            val intent = Intent(Intent.ACTION_VIEW).apply {
                setPackage("com.xiaomi.smarthome")
                data = uri
            }
            startActivity(intent)
        } else if (velvavioVersionCode > 0L) {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio velvavio version too low")
            ToastUtil.showToastWithContextText(this, getString(StringIds.smart_home_velvavio_version_low))
        } else {
            LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: jumpToVelvavio velvavio not installed")
            ToastUtil.showToastWithContextText(this, getString(StringIds.smart_home_velvavio_not_installed))
        }
    }

    // ---- Mesh guide ----

    private fun isMeshGuideShown(): Boolean {
        // One-time flag that isMeshGuideShown reads with a default of false, so the guide shows
        // until markMeshGuideShown runs.
        return PreferenceUtils.getBoolean2(this, "shown_enable_mesh_popup_view", false)
    }

    private fun markMeshGuideShown() {
        PreferenceUtils.putBoolean2(this, "shown_enable_mesh_popup_view", true)
    }

    // ---- UI helpers ----

    private fun updateSwitchUI(enabled: Boolean) {
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: updateSwitchUI checked=$enabled")
        meshEnabled = enabled
        binding?.switchMesh?.let { switch ->
            switch.setOnCheckedChangeListener(null)
            switch.setChecked(enabled)
            switch.setOnCheckedChangeListener { _, isChecked ->
                onMeshSwitchChanged(isChecked)
            }
        }
    }

    /**
     * Recomputes every mesh child row from meshEnabled and isMeshGateway. Example: meshEnabled
     * true with isMeshGateway false shows devices, hides add and hides usage. meshEnabled false
     * with isMeshGateway true hides devices and add but shows usage.
     */
    private fun refreshMeshSubItemsVisibility() {
        val visibility = if (meshEnabled) View.VISIBLE else View.GONE
        LogChannels.detailPages.info("[DetailPages] SmartHomeActivity: updateMeshSubItemsVisibility meshEnabled=$meshEnabled")
        binding?.let { viewBinding ->
            // "智能家居使用指南" only shown for mesh gateway
            val usageVisibility = if (isMeshGateway) View.VISIBLE else View.GONE
            viewBinding.itemMeshUsage.visibility = usageVisibility
            viewBinding.dividerMeshUsage.visibility = usageVisibility

            // Devices shown when mesh is enabled; add additionally requires the mesh gateway
            val addVisibility = if (isMeshGateway) visibility else View.GONE
            viewBinding.itemMeshDevices.visibility = visibility
            viewBinding.dividerMeshDevices.visibility = visibility
            viewBinding.itemMeshAdd.visibility = addVisibility
            viewBinding.dividerMeshAdd.visibility = addVisibility
        }
    }
}
