/*
 * Runs the screen that scans for nearby devices of one hardware model and hands the chosen device
 * on to Wi-Fi setup. Launch extras give the target hardware and three flags. initViewModel
 * registers a receiver on the view model and starts a scan through initData, and initObserve
 * collects three view-model flows: scan results, timeout and permission state. Each result is
 * split in two: devices whose hardware name matches the target are kept in deviceList under a
 * mutex, and the rest go to a nearby strip. applyScanState switches among three lazily inflated
 * ViewStubs for scanning, no device and the device list, and scanState records which one is
 * showing so the observers can check it.
 */
package com.xiaomi.mico.provisioning

import provisioning.adapter.DeviceListAdapter
import provisioning.adapter.NearbyDeviceAdapter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemDecoration
import app.resources.ColorResources
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.base.BaseVMActivity
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.DensityUtils
import com.xiaomi.mico.provisioning.model.ScanDeviceItem.DeviceItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager
import com.xiaomi.mico.provisioning.view.RoundedProgressView
import com.xiaomi.mico.provisioning.vm.ScanDeviceViewModel
import com.xiaomi.smarthome.router.annotation.RouterUri
import app.provisioning.binding.ScanDeviceAffirmBinding
import app.diagnostics.LogChannels
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.router.uri.openUriWithParams
import app.res2.StringResources
import app.window.DimenUtils
import java.util.concurrent.atomic.AtomicReference

/**
 * Opened through the router path below. initViews reads HARDWARE, HELP_URL and three boolean flags
 * from the launching intent, and the same three flags are forwarded unchanged to the config_wifi
 * route whenever a device is picked.
 */
@RouterUri(path = ["mico://provisioning/scan_device_affirm"])
class ScanDeviceAffirmActivity: BaseVMActivity<ScanDeviceAffirmBinding, ScanDeviceViewModel>() {
    /**
     * Filled from the intent in initViews. isDongle also turns off the nearby-device strip, and
     * all three flags are passed on to the Wi-Fi configuration screen.
     */
    private var isDongle = false
    private var showSwitchAccount = false
    private var fromDongleManager = false
    /**
     * Opened by the help button on the no-device screen; when ContainerUtil.isNotEmpty reports it
     * as empty, the button is hidden.
     */
    private var helpUrl: String? = null
    /**
     * Target hardware model name; scan results are matched against it ignoring case, and when it
     * is null no result can match, so every device lands in the nearby list.
     */
    private var hardware: String? = null

    //Views
    private lateinit var rootLayout: LinearLayout
    //ActionBar
    private lateinit var appBarLayout: LinearLayout
    private lateinit var toolbar: Toolbar
    private lateinit var titleView: TextView

    //Views
    private lateinit var tvDeviceName: TextView
    /**
     * Each stub is inflated only the first time its state is applied; later calls just toggle the
     * inflated view.
     */
    private lateinit var stubScanning: ViewStub
    private lateinit var stubNoDevice: ViewStub
    private lateinit var stubDeviceList: ViewStub

    //Scanning ViewStub
    private var scanningView: View? = null
    /**
     * These stay null until the scanning stub is inflated, so every use goes through a safe call.
     */
    private var lottieScanning: LottieAnimationView? = null
    private var progressBar: RoundedProgressView? = null
    private var llNearbyDevice: LinearLayout? = null
    private var rvNearbyDevice: RecyclerView? = null
    private var nearbyDecoration: ItemDecoration? = null

    //No Device ViewStub
    private var noDeviceView: View? = null
    private var lottieNoDevice: LottieAnimationView? = null
    private var tvScanNoDevice: TextView? = null
    private var btnScanAgain: View? = null
    private var btnScanHelp: View? = null

    //Device List ViewStub
    private var deviceListView: View? = null
    private var rvDeviceList: RecyclerView? = null
    private var deviceDecoration: ItemDecoration? = null

    /**
     * The toolbar and title come from the layout instead; initViews wires them up by view id.
     */
    override val showActionBar = false
    /**
     * Default alias of the target hardware, or empty when the hardware lookup gives null.
     */
    private var deviceName: String = ""
    /**
     * Which of the three stub screens is showing. applyScanState writes it first, and the flow
     * observers read it to decide whether nearby devices, timeouts and permission changes may
     * still alter the screen.
     */
    private val scanState = AtomicReference(DeviceScanState.SCANNING)
    /**
     * Scan length in milliseconds handed to checkPermissions; a positive timeout emitted later
     * moves an empty scan to the no-device screen.
     */
    private val scanTimeoutMs: Int = 30000
    /**
     * Guards deviceList between the result collector and the delayed auto-jump job, both launched
     * in lifecycleScope.
     */
    private val mutex = Mutex()
    /**
     * Pending delayed navigation for a single match; cancelled and replaced whenever another
     * single-match emission arrives.
     */
    private var autoJumpJob: Job? = null
    /**
     * Devices from the latest scan emission whose hardware matches the target; cleared and
     * refilled on each emission.
     */
    private var deviceList = mutableListOf<DeviceItem>()

    override val viewModel: ScanDeviceViewModel by viewModels()

    /**
     * Records the new state, hides all three stubs, then sets up only the chosen screen: toolbar
     * icon, title, subtitle, lazy inflation and view lookups. Lookups, animations and click
     * listeners are redone on every call, so re-entering a state restarts its animation and clears
     * any list adapter. hasAllPermissions only changes the no-device message.
     */
    private fun applyScanState(scanState: DeviceScanState, hasAllPermissions: Boolean = true) {
        this.scanState.set(scanState)
        stubScanning.visibility = View.GONE
        stubNoDevice.visibility = View.GONE
        stubDeviceList.visibility = View.GONE
        when (scanState) {
            DeviceScanState.SCANNING -> {
                toolbar.setNavigationIcon(ProvisioningDrawables.provisioning_left_close)
                titleView.text = getString(ProvisioningStringIds.provisioning_scan_device_affirm_scaning)
                tvDeviceName.text = deviceName
                // Inflating a ViewStub replaces it in the hierarchy, so the returned view is kept
                // and inflate is called only once per stub.
                if (scanningView == null) {
                    scanningView = stubScanning.inflate()
                }
                scanningView?.visibility = View.VISIBLE
                noDeviceView?.visibility = View.GONE
                deviceListView?.visibility = View.GONE
                scanningView?.let {
                    lottieScanning = it.findViewById(ProvisioningViewIds.lottie_scanning)
                    progressBar = it.findViewById(ProvisioningViewIds.progress_bar)
                    llNearbyDevice = it.findViewById(ProvisioningViewIds.ll_nearby_device)
                    rvNearbyDevice = it.findViewById(ProvisioningViewIds.rv_nearby_device_list)
                    lottieScanning?.apply {
                        setAnimation(ProvisioningStrings.provisioning_scanning)
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                    progressBar?.runProgressAnimation()
                    // A fresh scan starts with the nearby strip hidden and empty until the result
                    // collector supplies unmatched devices.
                    llNearbyDevice?.visibility = View.GONE
                    rvNearbyDevice?.adapter = null
                }
            }
            DeviceScanState.NO_DEVICE -> {
                toolbar.setNavigationIcon(ProvisioningDrawables.provisioning_left_close)
                titleView.text = getString(ProvisioningStringIds.provisioning_scan_device_affirm_scan_null)
                tvDeviceName.text = deviceName
                if (noDeviceView == null) {
                    noDeviceView = stubNoDevice.inflate()
                }
                scanningView?.visibility = View.GONE
                noDeviceView?.visibility = View.VISIBLE
                deviceListView?.visibility = View.GONE
                noDeviceView?.let {
                    lottieNoDevice = it.findViewById(ProvisioningViewIds.lottie_no_device)
                    tvScanNoDevice = it.findViewById(ProvisioningViewIds.tv_scan_no_device)
                    btnScanAgain = it.findViewById(ProvisioningViewIds.btn_scan_again)
                    btnScanHelp = it.findViewById(ProvisioningViewIds.btn_scan_help)
                    lottieNoDevice?.apply {
                        setAnimation(ProvisioningStrings.provisioning_scan_no_result)
                        repeatCount = LottieDrawable.INFINITE
                        playAnimation()
                    }
                    // A false hasAllPermissions, passed when the permission flow reports missing
                    // permissions during a scan, swaps the generic error text for the permission
                    // hint.
                    tvScanNoDevice?.text = if (hasAllPermissions) {
                        getString(ProvisioningStringIds.provisioning_scan_device_affirm_scan_error)
                    } else {
                        getString(ProvisioningStringIds.provisioning_scan_device_list_no_permission_tips)
                    }
                    // Scanning again stops the no-device animation and restarts the whole flow
                    // through initData, which returns to the scanning screen and re-checks
                    // permissions.
                    btnScanAgain?.setOnClickListener {
                        lottieNoDevice?.cancelAnimation()
                        initData()
                    }
                    btnScanHelp?.apply {
                        visibility = if (ContainerUtil.isNotEmpty(helpUrl)) View.VISIBLE else View.GONE
                        setOnClickListener {
                            if (ContainerUtil.isNotEmpty(helpUrl)) {
                                // Opens the shared web page route with the help URL and fixed
                                // display options; the click checks helpUrl again before opening.
                                this@ScanDeviceAffirmActivity.openUriWithParams("mico://web/common_web", mapOf(
                                        "common_web_title" to getString(StringResources.common_help),
                                        "common_web_url" to (helpUrl ?: ""),
                                        "fullscreen" to false,
                                        "dark_title_bar" to true,
                                        "dark_mode" to false
                                    )
                                )
                            }
                        }
                    }
                }
            }
            DeviceScanState.DEVICE_LIST -> {
                // Only the list state shows a back arrow instead of a close icon.
                toolbar.setNavigationIcon(ProvisioningDrawables.provisioning_left_back)
                titleView.text = getString(ProvisioningStringIds.provisioning_scan_device_affirm_scan_select)
                tvDeviceName.text = getString(ProvisioningStringIds.provisioning_scan_device_affirm_scaning)
                if (deviceListView == null) {
                    deviceListView = stubDeviceList.inflate()
                }
                scanningView?.visibility = View.GONE
                noDeviceView?.visibility = View.GONE
                deviceListView?.visibility = View.VISIBLE
                deviceListView?.let {
                    rvDeviceList = it.findViewById(ProvisioningViewIds.rv_device_list)
                    // The adapter is cleared here; showDeviceList, called right after by the
                    // result collector, attaches the real one.
                    rvDeviceList?.adapter = null
                }
            }
        }
    }

    /**
     * Needs applyScanState(DEVICE_LIST) to have run first, since rvDeviceList is looked up only
     * there; otherwise the let block is skipped and nothing is shown. An empty list falls back to
     * the scanning screen instead.
     */
    private fun showDeviceList(deviceList: List<DeviceItem>) {
        if (deviceList.isEmpty()) {
            applyScanState(DeviceScanState.SCANNING)
            return
        }
        rvDeviceList?.let {
            it.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
            // The divider is created and added once, so repeated calls do not stack extra offsets;
            // the layout manager and adapter are replaced on each call.
            if (deviceDecoration == null) {
                val dividerHeight = DensityUtils.dpToPx(this, 0.5f)
                val dividerPadding = DensityUtils.dpToPx(this, 16f)
                val dividerColorRes = ColorResources.color_divider
                val dividerColor = androidx.core.content.ContextCompat.getColor(this, dividerColorRes)
                deviceDecoration = DividerDecoration(dividerColor, dividerPadding, dividerHeight)
                it.addItemDecoration(deviceDecoration!!)
            }
            // Picking a row stores the device in ProvisioningManager, routes to Wi-Fi setup with
            // the three launch flags, then finishes this activity.
            it.adapter = DeviceListAdapter(deviceList) { item, position ->
                val context = this@ScanDeviceAffirmActivity
                val deviceInfo = (item as DeviceItem).deviceInfo
                LogChannels.deviceLogger.info("Click device: ${deviceInfo.getDisplayName(this@ScanDeviceAffirmActivity)}, navigate to ConfigWifiActivity")
                ProvisioningManager.setBindDevice(deviceInfo)
                val params = mapOf(
                    "key_is_dongle" to isDongle,
                    "show_switch_account" to showSwitchAccount,
                    "key_from_dongle_manager" to fromDongleManager
                )
                context.openUriWithParams("mico://provisioning/config_wifi", params)
                finish()
            }
        }
    }

    /**
     * Fills the horizontal strip of devices whose hardware did not match; a null or empty list
     * hides the strip and drops its adapter. For a dongle flow it returns at once and never shows
     * anything.
     */
    private fun showNearbyDevices(nearbyDeviceList: List<DeviceItem>?) {
        if (isDongle) return
        if (nearbyDeviceList.isNullOrEmpty()) {
            llNearbyDevice?.visibility = View.GONE
            rvNearbyDevice?.adapter = null
            return
        }
        llNearbyDevice?.visibility = View.VISIBLE
        rvNearbyDevice?.apply {
            layoutManager = LinearLayoutManager(this@ScanDeviceAffirmActivity, RecyclerView.HORIZONTAL, false)
            if (nearbyDecoration == null) {
                nearbyDecoration = HorizontalSpacingDecoration()
                addItemDecoration(nearbyDecoration!!)
            }
            // Tapping a nearby device follows the same path as the main list, so a device of
            // another model can still be chosen for setup.
            adapter = NearbyDeviceAdapter(nearbyDeviceList) { item, position ->
                val context = this@ScanDeviceAffirmActivity
                val deviceInfo = (item as DeviceItem).deviceInfo
                LogChannels.deviceLogger.info("Click device: ${deviceInfo.getDisplayName(this@ScanDeviceAffirmActivity)}, navigate to ConfigWifiActivity")
                ProvisioningManager.setBindDevice(deviceInfo)
                val params = mapOf(
                    "key_is_dongle" to isDongle,
                    "show_switch_account" to showSwitchAccount,
                    "key_from_dongle_manager" to fromDongleManager
                )
                context.openUriWithParams("mico://provisioning/config_wifi", params)
                finish()
            }
        }
    }

    /**
     * Resets the matched devices, shows the scanning screen and asks the view model to check
     * permissions with the 30000 ms timeout; results and timeout then arrive through the flows
     * collected in initObserve.
     */
    private fun initData() {
        deviceList.clear()
        deviceList = mutableListOf()
        applyScanState(DeviceScanState.SCANNING)
        viewModel.checkPermissions(this, scanTimeoutMs)
    }

    /**
     * Draws a thin line under list rows, inset by horizontalPadding on both sides; height and
     * padding are in pixels, as computed by showDeviceList.
     */
    class DividerDecoration(
        private val color: Int,
        private val horizontalPadding: Int,
        private val dividerHeight: Int
    ): RecyclerView.ItemDecoration() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = this@DividerDecoration.color
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            // Every row except the last adapter item gets dividerHeight of bottom space: with 3
            // items, positions 0 and 1 get it and 2 does not. Without an adapter no offset is set.
            val position = parent.getChildAdapterPosition(view)
            val itemCount = parent.adapter?.itemCount ?: return
            if (position != itemCount - 1) {
                outRect.bottom = dividerHeight
            }
        }

        override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            // Loops over every attached child except the last, so the bottom visible row gets no
            // line; each rect fills the gap reserved by getItemOffsets, from left + padding to
            // right - padding.
            val childCount = parent.childCount - 1
            for (i in 0 until childCount) {
                val child = parent.getChildAt(i)
                c.drawRect(
                    child.left.toFloat() + horizontalPadding,
                    child.bottom.toFloat(),
                    child.right.toFloat() - horizontalPadding,
                    child.bottom.toFloat() + dividerHeight,
                    paint
                )
            }
        }
    }

    /**
     * Adds a fixed 20dp right gap after every bound item of the nearby strip, the last one
     * included; views with no adapter position get none.
     */
    class HorizontalSpacingDecoration: RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position != RecyclerView.NO_POSITION) {
                outRect.right = DensityUtils.dpToPxOffset(parent.context, 20f)
            }
        }
    }

    override fun createBinding(): ScanDeviceAffirmBinding = ScanDeviceAffirmBinding.inflate(layoutInflater)

    /**
     * Reads launch extras, sets up the toolbar and title, stores the stub references and enters
     * the scanning state; applyScanState relies on the lateinit views assigned here.
     */
    override fun initViews(binding: ScanDeviceAffirmBinding) {
        super.initViews(binding)
        intent?.let {
            hardware = it.getStringExtra("HARDWARE")
            helpUrl = it.getStringExtra("HELP_URL")
            isDongle = it.getBooleanExtra("key_is_dongle", false)
            showSwitchAccount = it.getBooleanExtra("show_switch_account", false)
            fromDongleManager = it.getBooleanExtra("key_from_dongle_manager", false)
        }

        LogChannels.deviceLogger.info("ScanDeviceAffirmActivity hardware: $hardware")
        LogChannels.deviceLogger.info("ScanDeviceAffirmActivity helpUrl: $helpUrl")
        LogChannels.deviceLogger.info("ScanDeviceAffirmActivity isDongle: $isDongle")
        LogChannels.deviceLogger.info("ScanDeviceAffirmActivity showSwitchAccount: $showSwitchAccount")
        LogChannels.deviceLogger.info("ScanDeviceAffirmActivity fromDongleManager: $fromDongleManager")

        rootLayout = binding.container
        // Top padding equal to the status bar height keeps the content below it.
        rootLayout.setPadding(0, DimenUtils.getStatusBarHeight(context), 0, 0)

        //init actionBar
        appBarLayout = rootLayout.findViewById(ProvisioningViewIds.appBar)
        toolbar = rootLayout.findViewById(ProvisioningViewIds.toolbar)
        titleView = rootLayout.findViewById(ProvisioningViewIds.titleView)
        toolbar.apply {
            setNavigationIcon(ProvisioningDrawables.provisioning_left_close)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }
        titleView.let {
            val title = getString(ProvisioningStringIds.provisioning_wifi_setting_reset_v2_title)
            it.text = title
            // On API 28 and up the title uses weight 300 of the same family; older versions fall
            // back to the normal style.
            val typeface = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Typeface.create(it.typeface, 300, false)
            } else {
                Typeface.create(it.typeface, Typeface.NORMAL)
            }
            it.typeface = typeface
        }

        //init views
        tvDeviceName = binding.tvDeviceName
        stubScanning = binding.scanningStub
        stubNoDevice = binding.noDeviceStub
        stubDeviceList = binding.deviceListStub
        deviceName = MicoFactory.getHarWareManger().safeValueOf(hardware)?.defaultAlias ?: ""
        tvDeviceName.text = deviceName
        applyScanState(DeviceScanState.SCANNING)
    }

    override fun getNavigationBarColor(): Int {
        return Color.parseColor("#F7F7F7")
    }

    /**
     * Launches three collectors in lifecycleScope; they share deviceList through mutex and check
     * scanState before changing the UI.
     */
    override fun initObserve() {
        super.initObserve()
        lifecycleScope.launch {
            viewModel.scanResults.collect { results ->
                LogChannels.deviceLogger.info("Collected scanDeviceListFlow with ${results.size} items")
                // Results that are not DeviceItem are ignored for both matching and the nearby
                // list.
                val validDevices = results.filterIsInstance<DeviceItem>()
                //筛选出与当前硬件型号匹配的设备
                mutex.withLock {
                    deviceList.clear()
                    if (results.isNotEmpty()) {
                        val matched = validDevices.filter { item ->
                            val targetHardware = item.deviceInfo.getHardware().getName().uppercase()
                            LogChannels.deviceLogger.info("Found device1: ${item.deviceInfo.getDisplayName(this@ScanDeviceAffirmActivity)} with hardware: $targetHardware")
                            targetHardware == hardware?.uppercase()
                        }
                        LogChannels.deviceLogger.info("Found ${matched.size} matched devices for hardware: $hardware")
                        deviceList.addAll(matched)
                    }
                }
                if (results.isEmpty()) {
                    LogChannels.deviceLogger.info("No devices found in scanDeviceListFlow")
                    return@collect
                }
                // A snapshot is copied out so the branching below works on a fixed list without
                // holding the lock.
                val matchedDeviceList = mutex.withLock {
                    deviceList.toList()
                }
                // A single match waits 2000 ms before routing to Wi-Fi setup, and the list is read
                // again after the delay. Suppose an emission at 1000 ms finds a second match: the
                // list now has 2 entries, so the jump is skipped and the device list stays shown.
                if (matchedDeviceList.size == 1) {
                    autoJumpJob?.cancel()
                    autoJumpJob = lifecycleScope.launch {
                        delay(2000L)
                        val finalMatchedList = mutex.withLock {
                            deviceList.toList()
                        }
                        if (finalMatchedList.size == 1) {
                            LogChannels.deviceLogger.info("Only one matched device found for hardware: $hardware, navigate to ConfigWifiActivity")
                            val deviceInfo = finalMatchedList[0].deviceInfo
                            ProvisioningManager.setBindDevice(deviceInfo)
                            val params = mapOf(
                                "key_is_dongle" to isDongle,
                                "show_switch_account" to showSwitchAccount,
                                "key_from_dongle_manager" to fromDongleManager
                            )
                            this@ScanDeviceAffirmActivity.openUriWithParams("mico://provisioning/config_wifi", 
                                params
                            )
                            finish()
                        }
                    }
                } else if (matchedDeviceList.size > 1) {
                    LogChannels.deviceLogger.info("Multiple matched devices found for hardware: $hardware, show device list")
                    // With several matches the list state is applied first so that rvDeviceList
                    // exists, then the list is filled.
                    applyScanState(DeviceScanState.DEVICE_LIST)
                    showDeviceList(matchedDeviceList)
                } else {
                    LogChannels.deviceLogger.info("No matched devices found for hardware: $hardware")
                }
                // Nearby devices are the valid results whose uppercased hardware name differs from
                // the target; with a null target every device qualifies.
                val unmatchedDeviceList = validDevices.filter { item ->
                    item.deviceInfo.hardware.name.uppercase() != hardware?.uppercase()
                }
                LogChannels.deviceLogger.info("Found ${unmatchedDeviceList.size} unmatched devices that do not match hardware: $hardware")
                if (unmatchedDeviceList.isNotEmpty()) {
                    LogChannels.deviceLogger.info("Show nearby device list with ${unmatchedDeviceList.size} unmatched devices")
                    // The strip lives in the scanning stub, so it is only updated while that
                    // screen is showing.
                    if (scanState.get() == DeviceScanState.SCANNING) {
                        showNearbyDevices(unmatchedDeviceList)
                    }
                } else {
                    LogChannels.deviceLogger.info("No unmatched devices found for hardware: $hardware, hide nearby device list")
                    if (scanState.get() == DeviceScanState.SCANNING) {
                        showNearbyDevices(emptyList())
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.scanTimeout.collect { timeOut ->
                LogChannels.deviceLogger.debug("Collected scanTimeOutFlow with timeOut: $timeOut")
                // Only a positive timeout counts. It moves to the no-device screen only while
                // still scanning and with no matched device, so a scan that found matches keeps
                // its screen.
                if (timeOut > 0) {
                    LogChannels.deviceLogger.info("Scan timeout after ${timeOut}ms, update state to NO_DEVICE")
                    if (scanState.get() == DeviceScanState.SCANNING) {
                        val isEmpty = mutex.withLock {
                            deviceList.isEmpty()
                        }
                        if (isEmpty) {
                            applyScanState(DeviceScanState.NO_DEVICE)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            viewModel.permissionsGranted.collect { allPermission ->
                LogChannels.deviceLogger.info("Collected hasAllPermissionsFlow with $allPermission")
                LogChannels.deviceLogger.info("Collected hasAllPermissionsFlow DeviceScanState ${scanState.get()}")
                // Granted permissions only restore the generic no-device message. Missing
                // permissions during a scan end it at once with the permission hint; in the
                // device-list state nothing changes.
                if (allPermission) {
                    if (scanState.get() == DeviceScanState.NO_DEVICE) {
                        tvScanNoDevice?.text = getString(ProvisioningStringIds.provisioning_scan_device_affirm_scan_error)
                    }
                } else {
                    if (scanState.get() == DeviceScanState.NO_DEVICE) {
                        tvScanNoDevice?.text = getString(ProvisioningStringIds.provisioning_scan_device_list_no_permission_tips)
                    } else if (scanState.get() == DeviceScanState.SCANNING) {
                        tvScanNoDevice?.text = getString(ProvisioningStringIds.provisioning_scan_device_list_no_permission_tips)
                        applyScanState(DeviceScanState.NO_DEVICE, false)
                    }
                }
            }
        }
    }
    /**
     * Registers the view model's switch-state receiver and starts the first scan; onDestroy
     * unregisters the receiver.
     */
    override fun initViewModel() {
        super.initViewModel()
        viewModel.registerSwitchStateReceiver(this)
        initData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Either animation is null when its stub was never inflated; any error while cancelling is
        // printed and ignored, so unregistering still runs.
        try {
            lottieScanning?.cancelAnimation()
            lottieNoDevice?.cancelAnimation()
        } catch (ignore: Throwable) {
            ignore.printStackTrace()
        }
        viewModel.unregisterSwitchStateReceiver(this)
    }
}
