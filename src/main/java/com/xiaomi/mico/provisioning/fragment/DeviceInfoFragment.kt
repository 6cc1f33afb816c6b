/*
 * Shows the devices being set up and lets the user rename them, pick a home, a room and an
 * address, then go on to the binding step. initObserve starts one coroutine per view-model flow.
 * Each coroutine feeds a collector class in this package, which writes into the binding or calls
 * back into the fragment. User actions go the other way, through the view model's setters. The
 * devices list and adapter are shared with DeviceListCollector, which refills them when there are
 * two or more devices; a single device gets its own layout instead.
 */
package com.xiaomi.mico.provisioning.fragment

import provisioning.adapter.DeviceNameAdapter
import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.xiaomi.mico.api.model.ThirdPartyResponse
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.provisioning.model.DeviceNameItem
import com.xiaomi.mico.provisioning.vm.ConfigDeviceViewModel
import com.xiaomi.mico.provisioning.vm.DeviceInfoViewModel
import com.xiaomi.mico.kotlinExt.setThrottledClickListener
import com.xiaomi.mico.widget.PopupMenuBuilder
import com.xiaomi.mico.widget.RenameDialog
import com.xiaomi.mico.widget.RoomNameDialog
import databinding.FragmentDeviceInfoBinding
import java.io.Serializable
import kotlinx.coroutines.launch
import app.router.uri.openUriInContextForResult
import logging.AppLog
import resources.CommonStrings

class DeviceInfoFragment :
    BaseConfigStepFragment<FragmentDeviceInfoBinding, DeviceInfoViewModel>() {

    /**
     * Acts as the factory for this step: getFragmentName returns TAG, and newInstance builds a
     * fresh fragment with no arguments.
     */
    companion object : ProvisioningStep {
        private const val TAG = "DeviceInfoFragment"
        override fun getName() = TAG

        override fun newInstance(): DeviceInfoFragment = DeviceInfoFragment()
    }

    /**
     * Backing list of DeviceNameAdapter. Only DeviceListCollector fills it, and only for two or
     * more devices; a rename edits it in place. Every change must be followed by a notify call on
     * adapter.
     */
    internal val devices = mutableListOf<DeviceNameItem>()
    /**
     * Null until initViews runs. Callers reach it through ?., so updates made before then are
     * skipped.
     */
    internal var adapter: DeviceNameAdapter? = null
    /**
     * Set only when the location permission has to be requested, so onRequestPermissionsResult
     * forwards results only in that case.
     */
    private var permissionHelper: PermissionHelper? = null

    override fun getConfigStep() = ConfigDeviceViewModel.ConfigStep.DEVICE_INFO

    /**
     * Held as a Lazy, so getViewModel resolves the fragment-scoped instance on first use and
     * returns the same one afterwards.
     */
    private val viewModelLazy = viewModels<DeviceInfoViewModel>()

    // Gives the flow collectors of this package access to the protected binding
    internal val viewBinding: FragmentDeviceInfoBinding
        get() = binding

    override fun getViewModel(): DeviceInfoViewModel = viewModelLazy.value

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentDeviceInfoBinding =
        FragmentDeviceInfoBinding.inflate(inflater, container, false)

    /**
     * Each flow gets its own coroutine because collect suspends for as long as the flow runs;
     * collecting them in sequence in one launch would let only the first one work. All of them run
     * in lifecycleScope.
     */
    override fun initObserve() {
        lifecycleScope.launch {
            getViewModel().getDeviceItems().collect(DeviceListCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getHomeName().collect(HomeNameCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getRoomList().collect(RoomListCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getMicoAddress().collect(HomeLocationCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getHomeSelector().collect(HomeSelectCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getNextButtonEnabled().collect(NextEnabledCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getHomeAvailable().collect(HomeRoomAvailableCollector(this@DeviceInfoFragment))
        }
        lifecycleScope.launch {
            getViewModel().getHomeInfoChanged().collect(ReloadHomeCollector(this@DeviceInfoFragment))
        }
    }

    /**
     * The loads run only when a context is available; without one, neither homes, names nor
     * location are requested.
     */
    override fun initViewModel() {
        super.initViewModel()
        AppLog.info("DeviceInfoFragment initViewModel")
        val ctx = getContextOrLog("initViewModel") ?: return
        getViewModel().initHomeAndRoom(ctx)
        getViewModel().loadDevices()
        // Runs after the loads, so loading homes and names starts whatever the permission outcome.
        checkLocationPermission()
    }

    /**
     * The adapter gets references to onDeviceClick and onSpeakerClick, so a tap on a row reports
     * its position back here.
     */
    override fun initViews() {
        AppLog.info("DeviceInfoFragment initViews")
        val ctx = getContextOrLog("initViews") ?: return
        adapter = DeviceNameAdapter(
            devices,
            ::onDeviceClick,
            ::onSpeakerClick
        )
        binding.rvDeviceList.run {
            layoutManager = LinearLayoutManager(ctx)
            // The qualifier is needed because inside run a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@DeviceInfoFragment.adapter
        }
        binding.editDeviceNameContainer.setThrottledClickListener { onEditSingleDeviceNameClick(it) }
        binding.layoutHomeName.setThrottledClickListener { onHomeNameClick(it) }
        binding.btnNext.run {
            // Starts disabled; NextEnabledCollector turns it on once nextButtonEnabledFlow emits
            // true.
            isEnabled = false
            setThrottledClickListener { onNextClick(it) }
        }
        binding.layoutHomeLocation.setThrottledClickListener { onHomeLocationClick(it) }
        binding.stgRoom.setOnTagSelectedListener { index, name ->
            onRoomTagSelected(index, name)
        }
    }

    /**
     * getOrNull drops stale positions instead of throwing, for example a tap at position 3 after
     * the list has shrunk to 2 items.
     */
    private fun onDeviceClick(position: Int) {
        val item = devices.getOrNull(position) ?: return
        AppLog.info("onDeviceClick position=$position, name=${item.editName}")
        RenameDialog.create().apply {
            setCurrentName(item.editName)
            setImageBinder { bindDeviceItem(item, it) }
            // item is captured when the dialog opens; the confirm finds its current slot by
            // deviceId.
            setOnConfirmListener { onDeviceNameConfirm(position, item, it) }
        }.show(childFragmentManager, "RenameDialog")
    }

    /**
     * Used by the single-device layout. It reads the first item straight from deviceListFlow,
     * because devices stays empty in that case. If the flow is empty, the dialog still opens, with
     * empty text and no image.
     */
    private fun onEditSingleDeviceNameClick(view: View) {
        val singleItem = getViewModel().getDeviceItems().value.firstOrNull()
        AppLog.info("editSingleDeviceName clicked, name=${singleItem?.editName}")
        RenameDialog.create().apply {
            setCurrentName(singleItem?.editName ?: "")
            setImageBinder { v -> bindSingleDeviceImage(singleItem, v) }
            setOnConfirmListener { onSingleDeviceNameConfirm(it) }
        }.show(childFragmentManager, "RenameDialog")
    }

    /**
     * Updates the view model first, then replaces the entry in devices with a copy that holds the
     * new name. The row redraws from local data without waiting for a new list emission.
     */
    private fun onDeviceNameConfirm(position: Int, item: DeviceNameItem, newName: String) {
        AppLog.info("onDeviceNameConfirm position=$position, newName=$newName")
        val index = devices.indexOfFirst { it.deviceInfo.deviceId == item.deviceInfo.deviceId }
        if (index < 0) return
        getViewModel().updateDeviceName(index, newName)
        devices[index] = devices[index].copy(editName = newName)
        adapter?.notifyItemChanged(index)
    }

    /**
     * Writes the name straight into tvDeviceName, because the single-device layout is not backed
     * by the adapter.
     */
    private fun onSingleDeviceNameConfirm(newName: String) {
        AppLog.info("onSingleDeviceNameConfirm newName=$newName")
        getViewModel().updateSingleDeviceName(newName)
        binding.tvDeviceName.text = newName
    }

    private fun onSpeakerClick(position: Int) {
        val item = devices.getOrNull(position) ?: return
        AppLog.info("onSpeakerClick position=$position, deviceId=${item.deviceInfo.deviceId}")
        getViewModel().playDeviceSound(item.deviceInfo.deviceId)
    }

    private fun onHomeNameClick(view: View) {
        AppLog.info("layoutHomeName clicked")
        getViewModel().showHomeSelector()
    }

    /**
     * Builds the arguments for the address page. The current address goes in as a POIResponse
     * under SELECTED_ADDRESS only if one was chosen before. Request code 994 is passed to
     * Router.open.
     */
    private fun onHomeLocationClick(view: View) {
        AppLog.info("layoutHomeLocation clicked")
        val data = mutableMapOf<String, Any>(
            "custome_title" to getString(CommonStrings.setting_mico_address),
            "custome_permission" to CommonStrings.permission_privacy_hint_mico_location,
        )
        getViewModel().trafficAddress?.let {
            data["SELECTED_ADDRESS"] = it.toPOIResponse()
        }
        openUriInContextForResult(requireActivity(), "mico://common/address_selection", data, 994)
    }

    /**
     * Handles the result of the address page. A null Intent, or an extra that is not a
     * POIResponse, is logged and ignored, which leaves the current address unchanged. Otherwise
     * the response is wrapped in a TrafficAddress and stored in the view model.
     */
    fun onAddressResult(data: Intent?) {
        if (data == null) {
            AppLog.warn("onAddressResult data is null")
            return
        }
        val poiRespond = data.getSerializableExtra("SELECTED_ADDRESS") as? ThirdPartyResponse.POIResponse
        if (poiRespond == null) {
            AppLog.warn("onAddressResult poiResponse is null")
            return
        }
        val selected = ThirdPartyResponse.TrafficAddress(poiRespond)
        AppLog.info("onAddressResult: city=${selected.city}, district=${selected.district}, name=${selected.name}")
        getViewModel().setMicoAddress(selected)
    }

    private fun onRoomTagSelected(index: Int, @Suppress("UNUSED_PARAMETER") roomName: String) {
        AppLog.info("room tag selected: index=$index")
        getViewModel().selectRoom(index)
    }

    /**
     * If the home has rooms available but none exist yet, the user must create a room first and
     * the view model's next step is not called. Otherwise onNextClicked runs with onNextStep as
     * its callback.
     */
    private fun onNextClick(view: View) {
        AppLog.info("btnNext clicked, hasNoRooms=${getViewModel().isRoomListEmpty()}, homeRoomAvailable=${getViewModel().getHomeAvailable().value}")
        val ctx = getContextOrLog("btnNext click") ?: return
        val hasHomeRoomButNoCreated =
            getViewModel().getHomeAvailable().value && getViewModel().isRoomListEmpty()
        if (hasHomeRoomButNoCreated) {
            showCreateRoomDialog()
        } else {
            getViewModel().submitDeviceInfo(ctx) { onNextStep() }
        }
    }

    /**
     * Passes the existing room names to the dialog. It is called both from the Next button and
     * from the room action tag in RoomListCollector.
     */
    internal fun showCreateRoomDialog() {
        AppLog.info("DeviceInfoFragment: onCreateRoomClick")
        val existedNames = getViewModel().getRoomList().value.map { it.name }
        RoomNameDialog.newInstance(existedNames)
            .setOnConfirmListener { onRoomNameConfirm(it) }
            .show(childFragmentManager, "CreateRoomDialog")
    }

    private fun onRoomNameConfirm(roomName: String) {
        getViewModel().createRoom(roomName)
    }

    private fun onNextStep() {
        submitCurrentStep()
    }

    private fun bindDeviceItem(item: DeviceNameItem, iv: ImageView) {
        val hardware = item.deviceInfo.hardware
        hardware?.setImageBig(iv)
    }

    private fun bindSingleDeviceImage(deviceNameItem: DeviceNameItem?, iv: ImageView) {
        deviceNameItem?.deviceInfo?.hardware
            ?.setImageBig(iv)
    }

    /**
     * Fills the single-device layout. A device with no hardware info keeps whatever image was
     * already shown.
     */
    internal fun bindDevice(deviceNameItem: DeviceNameItem) {
        val hardware = deviceNameItem.deviceInfo.hardware
        hardware?.setImageBig(binding.ivDeviceImage)
        binding.tvDeviceName.text = deviceNameItem.editName
    }

    /**
     * Does nothing for an empty list. Each option's id is its index as a string, and the option
     * whose index equals currentIndex is marked as selected. For example, homes [A, B] with
     * currentIndex 1 give ids "0" and "1", with B selected.
     */
    internal fun showHomePopup(homeNames: List<String>, currentIndex: Int) {
        if (homeNames.isEmpty()) return
        val ctx = getContextOrLog("showHomePopup") ?: return
        val popup = PopupMenuBuilder(ctx)
        homeNames.forEachIndexed { index, name ->
            popup.addCheckable(index.toString(), name, index == currentIndex)
        }
        popup.setOnItemSelectedListener { item ->
            onHomeSelected(item)
        }
        popup.show(binding.layoutHomeName)
    }

    /**
     * Only Option items select a home. The id is parsed back into the index that showHomePopup
     * gave it; a non-numeric id is ignored.
     */
    private fun onHomeSelected(item: PopupMenuBuilder.PopupItem) {
        if (item is PopupMenuBuilder.PopupItem.CheckableItem) {
            val selectedIndex = item.id.toIntOrNull() ?: return
            AppLog.info("home popup selected: index=$selectedIndex")
            getViewModel().onHomeSelected(selectedIndex)
        }
    }

    override fun onDestroyView() {
        binding.rvDeviceList.adapter = null
        adapter = null
        super.onDestroyView()
    }

    /**
     * Forwards results to permissionHelper, which is non-null only when checkLocationPermission
     * requested the permission through it.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        AppLog.info("DeviceInfoFragment onRequestPermissionsResult, requestCode=$requestCode")
        permissionHelper?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * There are three outcomes. If the permission is already granted, the device location is
     * loaded. If a rationale should be shown, no request is made and a placeholder address is
     * displayed. Otherwise a PermissionHelper requests the permission, loading the location on
     * grant and showing the placeholder on denial.
     */
    private fun checkLocationPermission() {
        val activity = getSafeActivity() ?: return
        val permission = Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(activity, permission) ==
            android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            AppLog.info("Location permission granted, loadDeviceLocation")
            getViewModel().loadDeviceLocation(getContextOrLog("checkLocationPermission granted") ?: return)
            return
        }
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            AppLog.info("Location permission rationale, show placeholder")
            binding.tvHomeLocation.setText(CommonStrings.bind_init_device_address)
            return
        }
        AppLog.info("Requesting location permission via PermissionHelper")
        permissionHelper = PermissionHelper(activity)
            .addPermission(
                permission,
                CommonStrings.permission_privacy_hint_mico_location,
                CommonStrings.permission_privacy_hint_mico_location
            )
            .setCallback(object : PermissionHelper.Callback2 {
                override fun onGranted() {
                    AppLog.info("Location permission granted via helper")
                    getViewModel().loadDeviceLocation(getContextOrLog("onAllPermissionGranted") ?: return)
                }

                override fun onNeverAskAgain() {
                    AppLog.info("Location permission goToSetting")
                }

                override fun onDenied(denied: String) {
                    AppLog.info("Location permission denied: $denied")
                    postOnAliveView { binding.tvHomeLocation.setText(CommonStrings.bind_init_device_address) }
                }
            })
        permissionHelper?.request()
    }

    /**
     * Returns the fragment's context, or logs the caller's name and returns null. Callers can then
     * stop with ?: return when the fragment is detached.
     */
    internal fun getContextOrLog(source: String): Context? =
        context ?: run {
            AppLog.warn("DeviceInfoFragment $source skipped, context is null")
            null
        }
}
