/*
 * Shows and edits one device's settings: it binds the view model's flows to text views and wires
 * row clicks to a rename dialog, network and bluetooth setting routes, address selection, a home
 * popup with room tags, and unbinding. Dongle status and group membership are each worked out once
 * and cached. They decide which rows are visible and which loads initViewModel starts. Home and
 * room data are refreshed through VelvavioCacheManager, and the view model is told when that
 * succeeds. A greenrobot EventBus subscription is active only between onStart and onStop, and a
 * chosen address comes back through onActivityResult before it is sent to the server.
 */
package com.xiaomi.mico.detailpages.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import eventbus.EventBus as AppEventBus
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.device.UnbindCallback
import com.xiaomi.mico.api.model.MicoLocation
import com.xiaomi.mico.api.model.Miot
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.api.model.event.DeviceDetailInvalidated
import com.xiaomi.mico.api.model.event.DeviceDetailLocationUpdated
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.detailpages.common.DetailPageActivity
import com.xiaomi.mico.device.DeviceHelper
import com.xiaomi.mico.device.WirelessDeviceImageResolver
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager
import com.xiaomi.mico.setting.mijia.event.MijiaEvent
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.utils.expandTouchArea
import com.xiaomi.mico.widget.ActionPopupBuilder
import com.xiaomi.mico.widget.RenameDialog
import com.xiaomi.mico.widget.RoomNameDialog
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.tintUpIcon
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.res2.StringResources
import app.binding.DeviceSettingsBinding
import app.diagnostics.LogChannels
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.router.uri.openUriForResult
import app.resid.StringIds
import app.resources.ColorResources

/**
 * 设备设置页。
 * 显示设备名称、状态信息（WiFi、版本、SN、MAC）、位置、家庭房间（含创建房间）。
 */
@RouterUri(path = ["mico://device/device_settings"])
class DeviceSettingsActivity : DetailPageActivity<DeviceSettingsBinding, DeviceSettingsViewModel>() {

    /**
     * The view model comes from viewModels(), so it is scoped to this activity and outlives
     * configuration changes.
     */
    override val viewModel: DeviceSettingsViewModel by viewModels()

    /**
     * Each of these three values is computed on first read and kept for the life of the activity,
     * so a later change in group or hardware is not picked up. groupedDongleLazy reads the other
     * two.
     */
    private val inGroupLazy by lazy { hasGroupInfo() }
    private val dongleLazy by lazy { computeDongle() }
    private val groupedDongleLazy by lazy { computeGroupedDongle() }

    override fun createBinding(): DeviceSettingsBinding = DeviceSettingsBinding.inflate(layoutInflater)

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)
    }

    /**
     * setupVisibility runs before any listeners are set and also fixes the dividers.
     * updateUnbindButton only chooses the row's label.
     */
    override fun initViews(binding: DeviceSettingsBinding) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: initViews")
        setupVisibility()
        updateUnbindButton(binding)
        setupClickListeners(binding)
    }

    private fun isDongle() = dongleLazy

    private fun computeDongle(): Boolean {
        return MicoDeviceUtils.isDongle(mico)
    }

    private fun isGroupedDongle() = groupedDongleLazy

    private fun computeGroupedDongle() = isInGroup() && isDongle()

    private fun isInGroup() = inGroupLazy

    /**
     * The device counts as grouped exactly when the manager returns group info for pageDeviceId.
     */
    private fun hasGroupInfo() = MicoFactory.getMicoManager().getGroupInfoByDeviceId(pageDeviceId) != null

    private fun isDeviceOffline(): Boolean {
        // Prefers the manager's latest entry for this device over the page's mico. If both are
        // null, the result is false, so the device is treated as online.
        val currentMico = MicoFactory.getMicoManager().getMicoFromAllList(pageDeviceId) ?: mico
        return currentMico?.isOffline == true
    }

    private fun setupVisibility() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: setupVisibility")
        val binding = binding ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: setupVisibility, binding is null")
            return
        }
        val currentMico = mico ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: setupVisibility, mico is null")
            return
        }
        // safeValueOf may yield null. hasScreen is then null as well, and isScreenless is true
        // only for an explicit false, so unknown hardware hides the network row.
        val hardwares = MicoFactory.getHarWareManger().safeValueOf(currentMico.hardware)
        val hasScreen = hardwares?.hasScreen()
        val isScreenless = hasScreen == false
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: setupVisibility, isScreenless=$isScreenless")

        with(binding) {
            // The bluetooth row needs a non-dongle device, and BluetoothActionMapper.isFalse must
            // accept the possibly null hasScreen value.
            itemBluetooth.visibility = if (!isDongle() && BluetoothActionMapper.isFalse(hasScreen)) View.VISIBLE else View.GONE
            itemNetwork.visibility = if (isScreenless) View.VISIBLE else View.GONE
            // A grouped dongle hides the location title, the location card and the unbind row
            // together. Ungrouped devices and non-dongles show all three.
            tvLocationSection.visibility = if (isGroupedDongle()) View.GONE else View.VISIBLE
            cardLocation.visibility = if (isGroupedDongle()) View.GONE else View.VISIBLE
            itemUnbind.visibility = if (isGroupedDongle()) View.GONE else View.VISIBLE

            // Must run after the visibilities above are set, because each divider depends on which
            // rows are visible.
            updateDividers(this)
        }
    }

    /**
     * A divider is shown only when its own row is visible and some later row in the fixed order is
     * visible. For example, with bluetooth visible, network gone and device update visible, the
     * bluetooth divider shows and the network divider hides. The visibility of device update, MAC
     * and about rows is not set here, so it comes from the layout.
     */
    private fun updateDividers(binding: DeviceSettingsBinding) {
        // Local pair of a row and its divider. The last row, itemAboutDevice, has none, so nothing
        // is drawn after it.
        data class DividerItem(
            val item: View,
            val divider: View?
        )

        // The inner list below must keep the same row order as this one, because drop(index + 1)
        // uses this list's index to find the following rows.
        listOf(
            DividerItem(binding.itemBluetooth, binding.dividerBluetooth),
            DividerItem(binding.itemNetwork, binding.dividerNetwork),
            DividerItem(binding.itemDeviceUpdate, binding.dividerDeviceUpdate),
            DividerItem(binding.itemMacAddress, binding.dividerMacAddress),
            DividerItem(binding.itemAboutDevice, null),
        ).forEachIndexed { index, item ->
            item.divider?.let { divider ->
                val hasVisibleFollowingItem = item.item.visibility == View.VISIBLE &&
                    //有可见的后续项，才显示分割线
                    listOf(
                        binding.itemBluetooth,
                        binding.itemNetwork,
                        binding.itemDeviceUpdate,
                        binding.itemMacAddress,
                        binding.itemAboutDevice,
                    ).drop(index + 1).any { it.visibility == View.VISIBLE }
                divider.visibility = if (hasVisibleFollowingItem) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * itemBluetooth gets its click listener in initObserve, not here.
     */
    private fun setupClickListeners(binding: DeviceSettingsBinding) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: setupClickListeners")
        with(binding) {
            itemDeviceName.setOnClickListener { onDeviceNameClicked(it) }
            itemNetwork.setOnClickListener { onNetworkClicked(it) }
            // expandTouchArea(16) enlarges the tap target of the small copy icons without changing
            // their drawn size.
            ivCopyMacAddress.expandTouchArea(16)
            ivCopyMacAddress.setOnClickListener { onCopyMacClicked(it) }
            ivCopySn.expandTouchArea(16)
            ivCopySn.setOnClickListener { onCopySnClicked(it) }
            // Long-pressing the MAC row or the about row copies the same value as its icon. The
            // handlers return true so the long press is consumed.
            itemMacAddress.setOnLongClickListener { onMacLongClicked(it) }
            itemAboutDevice.setOnLongClickListener { onSnLongClicked(it) }
            itemDeviceLocation.setOnClickListener { onLocationClicked(it) }
            itemHomeRoom.setOnClickListener { onHomeRoomClicked(binding, it) }
            itemUnbind.setOnClickListener { onUnbindClicked(it) }
        }
    }

    private fun onDeviceNameClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemDeviceName clicked")
        showRenameDialog()
    }

    private fun onNetworkClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemNetwork clicked, isDongle=${isDongle()}")
        // The offline check uses the freshest device state from isDeviceOffline and stops before
        // any route is opened.
        if (isDeviceOffline()) {
            ToastUtil.showToastWithContextText(this, getString(StringIds.device_offline_cannot_change_network))
            return
        }
        // Dongles open the provisioning route with HARDWARE only. Other devices also pass
        // deviceId. HARDWARE falls back to an empty string when mico is null.
        if (isDongle()) {
            openUriForResult(
                "mico://provisioning/wifi_setting_reset_v2",
                mapOf("HARDWARE" to (mico?.hardware ?: ""))
            )
        } else {
            // No request code is given here. onActivityResult only acts on REQUEST_SELECT_ADDRESS.
            openUriForResult(
                "mico://device/wifi_setting_reset",
                mapOf("deviceId" to pageDeviceId,
                      "HARDWARE" to (mico?.hardware ?: ""))
            )
        }
    }

    private fun onCopyMacClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        copyMacAddress()
    }

    private fun onCopySnClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        copySerialNumber()
    }

    private fun onMacLongClicked(@Suppress("UNUSED_PARAMETER") view: View): Boolean {
        copyMacAddress()
        return true
    }

    private fun onSnLongClicked(@Suppress("UNUSED_PARAMETER") view: View): Boolean {
        copySerialNumber()
        return true
    }

    private fun onLocationClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemDeviceLocation clicked")
        // Passes REQUEST_SELECT_ADDRESS so that onActivityResult can pick up the chosen address.
        openUriForResult(
            "mico://common/address_selection",
            mapOf("deviceId" to pageDeviceId), REQUEST_SELECT_ADDRESS
        )
    }

    private fun onHomeRoomClicked(binding: DeviceSettingsBinding, @Suppress("UNUSED_PARAMETER") view: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemHomeRoom clicked")
        // The home popup is anchored to the home name text so that it opens beside the current
        // selection.
        showHomePopup(binding.tvHomeName)
    }

    private fun onUnbindClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemUnbind clicked")
        unbindDevice()
    }

    override fun initObserve() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: initObserve")
        // Every collector below is launched in lifecycleScope, so it stops when the activity is
        // destroyed. A null binding skips all of them.
        val binding = binding ?: run {
            LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: binding is null in initObserve")
            return
        }
        with(binding) {
            viewModel.nameFlow.onEach { tvDeviceName.text = it }.launchIn(lifecycleScope)
            // A blank version leaves the text empty instead of filling the format string with
            // nothing. The serial number below is handled the same way.
            viewModel.romVersionFlow.onEach { tvRomVersion.text = if (it.isNotBlank()) getString(StringIds.device_settings_version, it) else "" }.launchIn(lifecycleScope)
            viewModel.ssidFlow.onEach { tvWifiName.text = it }.launchIn(lifecycleScope)
            viewModel.serialNumberFlow.onEach { tvSn.text = if (it.isNotBlank()) getString(StringIds.device_settings_sn_format, it) else "" }.launchIn(lifecycleScope)
            viewModel.macFlow.onEach { tvMacAddress.text = it }.launchIn(lifecycleScope)
            viewModel.addressFlow.onEach { tvDeviceLocation.text = it }.launchIn(lifecycleScope)
            viewModel.bluetoothEnabledFlow.onEach {
                tvBluetoothStatus.text = if (it) getString(StringResources.common_open) else getString(StringResources.common_close)
            }.launchIn(lifecycleScope)

            itemBluetooth.setOnClickListener { onBluetoothClicked(it) }

            viewModel.homesFlow
                .onEach {
                    // The binding is read again when each value arrives, because the collector
                    // runs later than this setup.
                    val currentBinding = this@DeviceSettingsActivity.binding ?: return@onEach
                    // A non-empty home list shows the room tags and resyncs the home name and
                    // rooms. An empty list only hides the tags and leaves the home name as it was.
                    if (it.isNotEmpty()) {
                        currentBinding.tagGroupRooms.visibility = View.VISIBLE
                        syncHomeName()
                        syncRoomTags()
                    } else {
                        currentBinding.tagGroupRooms.visibility = View.GONE
                    }
                }
                .launchIn(lifecycleScope)

            // refreshFlow only triggers a resync. It never changes the tag group's visibility.
            viewModel.refreshFlow.onEach {
                syncHomeName()
                syncRoomTags()
            }.launchIn(lifecycleScope)
        }
    }

    /**
     * 蓝牙点击：离线时提示；否则按环绕声状态与设备能力提示或跳转 bluetooth_setting_v1/v2。
     */
    private fun onBluetoothClicked(@Suppress("UNUSED_PARAMETER") view: View?) {
        // The offline check runs first, so surround sound and capability are only checked for an
        // online device.
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: itemBluetooth clicked")
        if (isDeviceOffline()) {
            ToastUtil.showToastWithContextText(this, getString(StringIds.device_offline_cannot_set_bluetooth))
            return
        }
        val isInSurroundSound = MicoFactory.getMicoManager().isDeviceInSurroundSound(pageDeviceId)
        // isBluetooth is true when supportsBluetooth reports false for mico. The action itself is
        // chosen by BluetoothActionMapper.resolveAction from the three flags.
        val isBluetooth = !MicoDeviceUtils.supportsBluetooth(mico)
        val hasCapability = mico?.hasCapability(MicoCapability.BLUETOOTH_OPTION_V2) == true
        when (BluetoothActionMapper.resolveAction(isInSurroundSound, isBluetooth, hasCapability)) {
            BluetoothSettingAction.BLOCKED_BY_SURROUND_SOUND -> {
                // Only the last six characters of the device id are logged.
                LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: bluetooth blocked, reason=surroundSound, deviceId=${pageDeviceId.takeLast(6)}")
                ToastUtil.showToastWithContextText(this, getString(StringResources.surround_sound_other_function_disable))
            }
            BluetoothSettingAction.SHOW_CAPABILITY_TOAST -> {
                ToastUtil.showToastWithContextText(this, getString(StringResources.setting_bluetooth_temp_tip))
            }
            BluetoothSettingAction.OPEN_V2 -> {
                openUriForResult(
                    "mico://device/bluetooth_setting_v2",
                    mapOf("deviceId" to pageDeviceId)
                )
            }
            BluetoothSettingAction.OPEN_V1 -> {
                openUriForResult(
                    "mico://device/bluetooth_setting_v1",
                    mapOf("deviceId" to pageDeviceId)
                )
            }
        }
    }

    private fun updateUnbindButton(binding: DeviceSettingsBinding) {
        // Grouped devices get the cancel-combination label, and all others get the unbind label.
        // The click still goes to unbindDevice either way.
        binding.itemUnbind.text = if (isInGroup()) {
            getString(StringResources.wireless_combination_cancel)
        } else {
            getString(StringResources.setting_unbind_device)
        }
    }

    /**
     * Replaces every tag with the view model's current room names and selection. It then adds the
     * create-room action tag and re-attaches the selection listener.
     */
    private fun rebuildRoomTags() {
        val binding = binding ?: return
        val rooms = viewModel.roomsFlow.value
        val roomIndex = viewModel.roomIndexFlow.value
        binding.tagGroupRooms.setTags(rooms.map { it.name }, roomIndex)
        binding.tagGroupRooms.setActionTag(getString(StringIds.device_settings_create_room)) { openCreateRoomDialog() }
        binding.tagGroupRooms.setOnTagSelectedListener { position, text -> selectRoomTag(position, text) }
    }

    private fun syncHomeName() {
        val binding = binding ?: return
        val homes = viewModel.homesFlow.value
        val homeIndex = viewModel.homeIndexFlow.value
        // getOrNull keeps an index outside the list, such as 0 on an empty list, from throwing and
        // shows an empty name instead.
        binding.tvHomeName.text = homes.getOrNull(homeIndex)?.name.orEmpty()
    }

    private fun syncRoomTags() {
        val binding = binding ?: return
        val rooms = viewModel.roomsFlow.value
        val roomIndex = viewModel.roomIndexFlow.value
        // The tags are rebuilt only when the room names differ from those shown. For example,
        // rooms A and B shown as A and B with roomIndex 1 only calls setSelectedIndex(1).
        if (rooms.map { it.name } != binding.tagGroupRooms.tagTexts) {
            rebuildRoomTags()
        } else {
            binding.tagGroupRooms.setSelectedIndex(roomIndex)
        }
    }

    // ==================== Action Bar ====================

    override val showActionBar: Boolean = true

    override fun initActionBar(actionBar: ActionBar) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: initActionBar")
        // The base setup runs first, then the title, up action, icon tint and a cleared background
        // are applied on top of it.
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(StringResources.bind_init_setting))
        actionBar.setUpClickListener { finishActivity() }
        actionBar.tintUpIcon(ContextCompat.getColor(this, ColorResources.color_text_primary))
        actionBar.setBackgroundDrawable(null)
    }

    private fun finishActivity() {
        finish()
    }

    // ==================== Unbind ====================

    private fun unbindDevice() {
        // The navigator runs the unbind flow. On success, other screens are told through
        // DeviceDetailInvalidated and this page finishes. On failure the error is only logged and
        // the page stays open.
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: startUnbindDevice, deviceId=${pageDeviceId.takeLast(6)}")
        MicoFactory.getDeviceNavigator().startUnbindDevice(this, pageDeviceId, object : UnbindCallback {
            override fun onSuccess(deviceId: String) {
                LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: startUnbindDevice success, deviceId=${deviceId.takeLast(6)}")
                // AppEventBus is the aliased eventbus.EventBus, which is separate from the
                // greenrobot EventBus this activity subscribes to.
                AppEventBus.post(DeviceDetailInvalidated(deviceId))
                finish()
            }

            override fun onFailure(deviceId: String, errorCode: Int, error: String?) {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: startUnbindDevice failed, deviceId=${deviceId.takeLast(6)}, error=$errorCode, msg=$error")
            }
        })
    }

    private fun copyMacAddress() {
        val macAddress = viewModel.macFlow.value
        // With a blank MAC nothing is copied and no toast appears. The serial number below follows
        // the same rule.
        if (macAddress.isBlank()) return
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: Mac copied")
        val label = getString(StringIds.device_settings_mac_address)
        copyToClipboard(label, macAddress)
        ToastUtil.showToastWithContextText(this, getString(StringIds.device_settings_mac_copied, macAddress))
    }

    private fun copySerialNumber() {
        val serialNumber = viewModel.serialNumberFlow.value
        if (serialNumber.isBlank()) return
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: SN copied")
        val label = getString(StringIds.device_settings_serial_number)
        // The serial number goes to the clipboard in the same formatted form as on screen, while
        // the toast gets the raw value. The MAC is copied raw.
        copyToClipboard(label, getString(StringIds.device_settings_sn_format, serialNumber))
        ToastUtil.showToastWithContextText(this, getString(StringIds.device_settings_sn_copied, serialNumber))
    }

    private fun copyToClipboard(label: String, text: String) {
        // The safe cast means that if no ClipboardManager is returned, the copy is skipped without
        // an error, and the callers still show their toast.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as? ClipboardManager
        clipboard?.setPrimaryClip(ClipData.newPlainText(label, text))
    }

    private fun showRenameDialog() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: showRenameDialog")
        val currentName = viewModel.nameFlow.value
        val dialog = RenameDialog.create()
        dialog.setCurrentName(currentName)
        dialog.setImageBinder { iv -> WirelessDeviceImageResolver.applyDialogDeviceImage(iv, mico) }
        // The confirmed name is handed to the view model, and the dialog does no renaming itself.
        dialog.setOnConfirmListener { newName -> viewModel.renameDevice(newName) }
        dialog.show(supportFragmentManager, "RenameDialog")
    }

    private fun openCreateRoomDialog() {
        showCreateRoomDialog()
    }

    private fun showCreateRoomDialog() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: showCreateRoomDialog")
        val homes = viewModel.homesFlow.value
        val homeIndex = viewModel.homeIndexFlow.value
        val home = homes.getOrNull(homeIndex)
        // The current home's room names are passed to the dialog. The list is empty when the home
        // index is out of range or the room list is null.
        val registeredRoomNames = home?.roomlist?.map { it.name }.orEmpty()

        RoomNameDialog.newInstance(registeredRoomNames)
            .setOnConfirmListener { roomName -> createRoom(roomName) }
            .show(supportFragmentManager, "CreateRoomDialog")
    }

    private fun createRoom(roomName: String) {
        viewModel.createRoom(roomName)
    }

    /**
     * Only the tag position is forwarded. The tag text is not used.
     */
    private fun selectRoomTag(position: Int, text: String) {
        viewModel.selectRoom(position)
    }

    private fun showHomePopup(anchorView: View) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: showHomePopup")
        val homes = viewModel.homesFlow.value
        if (homes.isEmpty()) {
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: showHomePopup, homes is empty")
            return
        }
        val homeIndex = viewModel.homeIndexFlow.value
        // An out-of-range homeIndex leaves selectedId null, so no entry is marked selected.
        val selectedId = homes.getOrNull(homeIndex)?.id
        ActionPopupBuilder(this)
            .apply {
                homes.forEach { home ->
                    addSelectable(home.id, home.name, home.id == selectedId)
                }
                setListener { action -> handleHomeSelected(homes, action) }
            }
            .show(anchorView)
    }

    private fun handleHomeSelected(homes: List<Miot.Home>, action: ActionPopupBuilder.Action) {
        // Only Selectable actions are handled. The id is mapped back to a list index, and -1 means
        // no match, so nothing changes.
        if (action is ActionPopupBuilder.Action.Selectable) {
            val position = homes.indexOfFirst { it.id == action.id }
            if (position >= 0) {
                // The home name and room tags are read back from the view model right after
                // selectHome. The tags are fully rebuilt rather than synced.
                viewModel.selectHome(position)
                syncHomeName()
                rebuildRoomTags()
            }
        }
    }

    /**
     * Refreshes the cached home data for this device. Only a successful refresh notifies the view
     * model, and a failure is only logged.
     */
    private fun loadHomeData() {
        VelvavioCacheManager.refreshHomeData(
            mico,
            this,
            MijiaEvent.Reason.HOME_ACTIVITY,
            object : ApiRequest.Listener<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    viewModel.onHomeDataLoaded()
                }

                override fun onFailure(apiError: ApiError?) {
                    LogChannels.deviceLogger.error(
                        "[DetailPages] DeviceSettings loadHomeData failed: ${apiError?.message}"
                    )
                }
            }
        )
    }

    /**
     * initialize receives the group flag before any load starts. Grouped dongles skip location and
     * home/room loading, which matches the rows hidden in setupVisibility.
     */
    override fun initViewModel() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: initViewModel, deviceId=${pageDeviceId.takeLast(6)}, isInGroup=${isInGroup()}")
        viewModel.initialize(pageDeviceId, mico, isInGroup())
        if (!isDongle()) viewModel.loadBluetoothStatus()
        if (!isGroupedDongle()) {
            viewModel.loadDeviceLocation()
            viewModel.loadHomeRoomData()
            loadHomeData()
        }
        // 每次回到前台刷新蓝牙状态
        lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME && !isDongle()) {
                viewModel.loadBluetoothStatus()
            }
        })
    }

    // ==================== Lifecycle ====================

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHomeInfoChanged(event: MijiaEvent.HomeInfoChangedEvent) {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: onHomeInfoChanged hasRoomName=${!event.roomName.isNullOrBlank()}")
        // A null room name becomes an empty string before it is passed to refreshHomeRoomData.
        val selectedRoomName = event.roomName.orEmpty()
        VelvavioCacheManager.refreshHomeData(
            mico,
            this,
            event.reason,
            object : ApiRequest.Listener<Boolean> {
                override fun onSuccess(result: Boolean?) {
                    viewModel.refreshHomeRoomData(selectedRoomName)
                    // Other screens are told the location changed only after the cache refresh
                    // succeeds. On failure only a log line is written.
                    AppEventBus.post(DeviceDetailLocationUpdated(pageDeviceId))
                }

                override fun onFailure(apiError: ApiError?) {
                    LogChannels.deviceLogger.error("[DetailPages] DeviceSettings loadHomeData after create room failed")
                }
            }
        )
    }

    override fun onStart() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: onStart")
        super.onStart()
        // The isRegistered check keeps greenrobot EventBus from rejecting a second registration of
        // the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: onStop")
        super.onStop()
        // Unregistering in onStop means home-info events sent while the page is in the background
        // are not received.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result for the address request that carries data is handled. Every other
        // result is ignored.
        if (resultCode == RESULT_OK && requestCode == REQUEST_SELECT_ADDRESS && data != null) {
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: onActivityResult, address selected")
            // A missing extra, or one of another type, is logged and the result is dropped.
            val poi = data.getSerializableExtra("SELECTED_ADDRESS") as? ThirdPartyResponse.POIResponse ?: run {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: onActivityResult, poi is null")
                return
            }
            val trafficAddress = ThirdPartyResponse.TrafficAddress(poi)
            // Nulls and blanks are dropped before joining with "·". For example, a city and a name
            // with a null district give "city·name".
            val fullAddress = listOfNotNull(
                trafficAddress.city,
                trafficAddress.district,
                trafficAddress.name
            ).filter { it.isNotBlank() }.joinToString("·")
            LogChannels.deviceLogger.info("[DetailPages] DeviceSettingsActivity: onActivityResult hasDisplayAddress=${fullAddress.isNotBlank()}")

            // The displayed address is updated before the server call. That happens even when mico
            // is null below or when the call later fails.
            viewModel.updateAddress(fullAddress)

            val currentMico = mico ?: run {
                LogChannels.deviceLogger.error("[DetailPages] DeviceSettingsActivity: onActivityResult, mico is null")
                return
            }
            DeviceHelper.setMicoLocation(
                pageDeviceId,
                currentMico.hardwareType?.aiClientId.orEmpty(),
                "",
                trafficAddress.city.orEmpty(),
                trafficAddress.district.orEmpty(),
                trafficAddress.lat,
                trafficAddress.lng,
                trafficAddress.name.orEmpty(),
                "",
                object : ApiRequest.Listener<MicoLocation> {
                    override fun onSuccess(result: MicoLocation?) {
                        LogChannels.deviceLogger.info("[DetailPages] DeviceSettings setMicoLocation success")
                    }

                    // On failure only a toast and a log line follow. The address already shown is
                    // not reverted.
                    override fun onFailure(apiError: ApiError?) {
                        LogChannels.deviceLogger.error("[DetailPages] DeviceSettings setMicoLocation failed: ${apiError?.message}")
                        ToastUtil.showToastWithContextText(
                            this@DeviceSettingsActivity,
                            getString(StringIds.device_settings_set_location_failed)
                        )
                    }
                }
            )
        }
    }

    companion object {
        /**
         * The value only has to match between onLocationClicked and the check in onActivityResult.
         */
        private const val REQUEST_SELECT_ADDRESS = 994
    }
}
