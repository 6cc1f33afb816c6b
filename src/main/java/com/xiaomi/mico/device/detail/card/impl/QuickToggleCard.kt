/*
 * Renders a card of quick switches for the microphone, Bluetooth, sleep mode and ambient light on
 * a device detail page, each shown only when the bound device qualifies. Each switch keeps its
 * state in a field of the card. The setup methods called from onBindView decide visibility, draw
 * the icon and wire a click handler. Each handler sends a device request, and the result, either
 * directly or through an event, updates the field and redraws through the matching update...Ui
 * method. Bluetooth and sleep state also arrive from view-model flows collected between onAttach
 * and onDetach, and microphone state arrives only through EventBus events. rootView is set in
 * onCreateView and cleared in onDetach, so results that arrive after detach change fields but no
 * longer touch the view.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.res2.StringResources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.diagnostics.LogChannels
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.IncompleteApiListener
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.NightMode
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.application.MicoEvent
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.helper.IMicroPhoneManager
import com.xiaomi.mico.utils.tintDrawable
import com.xiaomi.mico.widget.showMiuiDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.ThreadMode

class QuickToggleCard : DeviceDetailCard() {

    override val cardId: String = "quick_toggle"

    override val order: Int = 300
    override val supportedTypes: Set<DeviceDetailType>? = null

    /**
     * Gates show tracking in registerVisibleFunc; onCardVisible later reports every switch
     * registered while the card was hidden.
     */
    private var cardVisible: Boolean = false
    var rootView: View? = null
    /**
     * LinkedHashSet keeps the setup order for replays and rejects duplicates, so rebinding does
     * not track a switch a second time.
     */
    private val visibleFuncs = LinkedHashSet<String>()
    var micOn: Boolean = false
    /**
     * False until a status event or a click fixes the mic state; while false, updateMicUi draws
     * the icon at 0.4 alpha, and an error event resets it to false.
     */
    private var micStateKnown: Boolean = false
    var bleOn: Boolean = false
    var lightOn: Boolean = false
    var sleepOn: Boolean = false
    var meshEnabled: Boolean = false
    /**
     * Holds the flow collectors started in onAttach so that onDetach can cancel them.
     */
    private val collectJobs = mutableListOf<Job>()
    private fun registerVisibleFunc(funcName: String) {
        // Tracks only on the first registration and only while visible; a switch registered while
        // hidden is reported by the next onCardVisible.
        if (visibleFuncs.add(funcName) && cardVisible) {
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(AppResources.layout.card_quick_toggle, parent, false).also {
            rootView = it
        }
    }

    override fun onCardVisible() {
        cardVisible = true
        // Each visibility change counts one show for every switch registered so far.
        visibleFuncs.forEach { funcName ->
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    override fun onCardInvisible() {
        cardVisible = false
    }

    override fun onBindView(view: View) {
        // Without a bound device no switch is set up and no click listener is attached.
        val mico = mico ?: return
        setupMic(view,mico)
        setupBluetooth(view)
        setupSleep(view, mico)
        setupLight(view, mico)
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
        // EventBus throws if the same subscriber registers twice, so a repeated attach must skip
        // registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // The collectors run in the owner's lifecycleScope until onDetach cancels them. rootView is
        // still checked before each UI update.
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            // If detailViewModel or its flow is null, this coroutine ends at once and Bluetooth
            // state comes only from events.
            detailViewModel?.bleStatus?.collect { status ->
                bleOn = status
                rootView?.let { updateBluetoothUi(it) }
            }
        }
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            // A null mode counts as sleep off.
            detailViewModel?.nightModelStatus?.collect { mode ->
                sleepOn = mode?.isNightModeNow == true
                rootView?.let { updateSleepUi(it) }
            }
        }
        collectJobs += lifecycleOwner.lifecycleScope.launch {
            // meshEnabled is read only by the Bluetooth click handler, so no redraw is needed
            // here.
            detailViewModel?.meshStatus?.collect { status ->
                meshEnabled = status
            }
        }
    }

    override fun onDetach() {
        EventBus.getDefault().unregister(this)
        collectJobs.forEach { it.cancel() }
        collectJobs.clear()
        // After this, callbacks and events still update the fields but find no view to redraw.
        rootView = null
    }

    private fun setupMic(view: View,mico: Admin.Mico) {
        val btnMic = view.findViewById<View>(AppResources.Id.toggle_mic)
        // The mic item starts hidden; only onMicStatusChanged for this device shows it, and
        // onMicStatusError hides it again.
        view.findViewById<View>(AppResources.Id.item_mic)?.visibility = View.GONE
        updateMicUi(view)
        val deviceId = mico.deviceID
        if (deviceId == null) return
        val manager = IMicroPhoneManager.get()
        if (manager == null) {
            LogChannels.main.error("QuickToggle microphone manager is unavailable")
            return
        }
        // This card receives the resulting state only through the MicroPhoneStatus events handled
        // below.
        manager.getMicrophone(deviceId)
        btnMic.setOnClickListener {
            DetailTrack.trackFuncClick(mico, "mic_quick")
            // Optimistic flip: the field and icon change before the request, and onFailure
            // restores !target. Example: micOn false, the click sets micOn true at once, and a
            // failure sets it back to false with an error toast.
            val target = !micOn
            LogChannels.main.info("QuickToggle mic click, micOn=$micOn -> $target")
            micOn = target
            micStateKnown = true
            rootView?.let { updateMicUi(it) }
            manager.setMicrophone(deviceId, target, object : IncompleteApiListener {
                override fun onFailure(apiError: ApiError) {
                    LogChannels.main.error("QuickToggle mic toggle failed: ${apiError.message}")
                    micOn = !target
                    rootView?.let { updateMicUi(it) }
                    ToastUtil.showToastResId(StringResources.common_error_hint)
                }

                override fun onSuccess() {
                    LogChannels.main.info("QuickToggle mic toggle success: $target")
                    ToastUtil.showToastResId(if (!target) StringResources.toggle_mic_on else StringResources.toggle_mic_off)
                }
            })
        }
    }

    private fun setupBluetooth(view: View) {
        val btnBle = view.findViewById<View>(AppResources.Id.toggle_bluetooth)
        val mico = mico
        // 有屏设备隐藏蓝牙快捷开关
        if (mico?.hardwareType?.hasScreen() == true) {
            view.findViewById<View>(AppResources.Id.item_bluetooth)?.visibility = View.GONE
            return
        }
        view.findViewById<View>(AppResources.Id.item_bluetooth)?.visibility = View.VISIBLE
        registerVisibleFunc("bluetooth_quick")
        updateBluetoothUi(view)
        btnBle.setOnClickListener {
            DetailTrack.trackFuncClick(this@QuickToggleCard.mico, "bluetooth_quick")
            val context = view.context
            val target = !bleOn
            LogChannels.main.info("QuickToggle bluetooth click, bleOn=$bleOn -> $target")
            val supportsMeshCheck = this@QuickToggleCard.mico?.hasCapability(MicoCapability.MESH_CONFLICT_CHECK) == true
            // The conflict dialog appears only when turning Bluetooth on while mesh is reported
            // enabled and the device has MESH_CONFLICT_CHECK; turning it off, or any other case,
            // goes straight to doEnableBluetooth.
            if (!bleOn && meshEnabled && supportsMeshCheck) {
                context.showMiuiDialog {
                    setTitle(StringResources.common_hint)
                    setMessage(StringResources.bluetooth_conflict_tip)
                    setPositiveButton(StringResources.common_continue) { _, _ ->
                        doEnableBluetooth(target)
                    }
                    setNegativeButton(StringResources.common_cancel, null)
                }
            } else {
                doEnableBluetooth(target)
            }
        }
    }

    /**
     * Sends mibt enable in classic mode with connect 1 or 0 and discover 0. It never sets bleOn
     * itself: on success it posts MicoBluetoothStatusChangeEvent, which onBluetoothStatusChanged
     * turns into the new state. It returns silently without a device ID or lifecycle owner.
     */
    private fun doEnableBluetooth(enable: Boolean) {
        val deviceId = mico?.deviceID ?: return
        val owner = cardContext?.lifecycleOwner ?: return
        owner.lifecycleScope.launch {
            when (val result = suspendUbusNoResult(
                deviceId,
                "mibt",
                "enable",
                mapOf(
                    "btmode" to "classic",
                    "connect" to if (enable) 1 else 0,
                    "discover" to 0
                )
            )) {
                is ApiResult.Success -> {
                    EventBus.getDefault().post(MicoEvent.MicoBluetoothStatusChangeEvent(enable))
                    LogChannels.main.info("QuickToggle bluetooth toggle success: $enable")
                    ToastUtil.showToastResId(if (enable) StringResources.toggle_bluetooth_on else StringResources.toggle_bluetooth_off)
                }
                is ApiResult.Error -> {
                    LogChannels.main.error("QuickToggle bluetooth toggle failed: ${result.message}")
                    ToastUtil.showToastResId(StringResources.setting_bluetooth_fail)
                }
            }
        }
    }

    /**
     * Delivered on the main thread, so touching views here is allowed; this also handles the
     * events posted by doEnableBluetooth.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBluetoothStatusChanged(event: MicoEvent.MicoBluetoothStatusChangeEvent) {
        bleOn = event.connected
        rootView?.let { updateBluetoothUi(it) }
    }

    private fun setupSleep(view: View, mico: Admin.Mico) {
        val btnSleep = view.findViewById<View>(AppResources.Id.toggle_sleep)
        // Either night mode capability qualifies, but the two hardware names checked below are
        // excluded even when one is present.
        val hasNightMode = mico.hasCapability(MicoCapability.NIGHT_MODE) || mico.hasCapability(MicoCapability.NIGHT_MODE_V2)
        val hardwareName = mico.hardwareType?.name
        // LX04 和 T646 不显示睡眠快捷开关
        if (!hasNightMode || hardwareName == "LX04" || hardwareName == "T646") {
            view.findViewById<View>(AppResources.Id.item_sleep)?.visibility = View.GONE
            return
        }
        view.findViewById<View>(AppResources.Id.item_sleep)?.visibility = View.VISIBLE
        registerVisibleFunc("sleep_quick")
        updateSleepUi(view)
        btnSleep.setOnClickListener {
            DetailTrack.trackFuncClick(mico, "sleep_quick")
            val target = !sleepOn
            LogChannels.main.info("QuickToggle sleep click, sleepOn=$sleepOn -> $target")
            // The request goes out only when there is a device ID, the policy allows the change
            // for the current surround state, and there is a lifecycle owner; otherwise the click
            // ends after tracking.
            val deviceId = mico.deviceID ?: return@setOnClickListener
            val isSurround = MicoFactory.getMicoManager().isDeviceInSurroundSound(deviceId)
            if (!QuickToggleDevicePolicy.canChangeSleepMode(isSurround)) {
                LogChannels.main.info("QuickToggle sleep ignored for surround device")
                return@setOnClickListener
            }
            // The NightMode object only builds the payload: sleepModeNow is set from target and
            // modeNow is read back as the value sent.
            val nightMode = NightMode().apply { sleepModeNow = if (target) NightMode.NIGHT else NightMode.NORMAL }
            val owner = cardContext?.lifecycleOwner ?: return@setOnClickListener
            owner.lifecycleScope.launch {
                when (val result = suspendUbusNoResult(
                    deviceId,
                    "nightmode",
                    "sleep_mode",
                    mapOf("value" to nightMode.modeNow)
                )) {
                    is ApiResult.Success -> {
                        // Unlike the mic, the state changes only after the device confirms; on
                        // failure the switch stays as it was. The nightModelStatus flow can
                        // overwrite it later.
                        sleepOn = target
                        rootView?.let { updateSleepUi(it) }
                        LogChannels.main.info("QuickToggle sleep toggle success: $target")
                        ToastUtil.showToastResId(if (target) StringResources.toggle_sleep_on else StringResources.toggle_sleep_off)
                    }
                    is ApiResult.Error -> {
                        LogChannels.main.error("QuickToggle sleep toggle failed: ${result.message}")
                    }
                }
            }
        }
    }

    private fun setupLight(view: View, mico: Admin.Mico) {
        val btnLight = view.findViewById<View>(AppResources.Id.toggle_light)
        if (!mico.hasCapability(MicoCapability.LAMP_EFFICACY)) {
            view.findViewById<View>(AppResources.Id.item_light)?.visibility = View.GONE
            return
        }
        view.findViewById<View>(AppResources.Id.item_light)?.visibility = View.VISIBLE
        registerVisibleFunc("lamp_quick")
        updateLightUi(view)
        val deviceId = mico.deviceID ?: return
        val owner = cardContext?.lifecycleOwner ?: return
        // 从设备读取当前氛围灯状态
        owner.lifecycleScope.launch {
            // Reads the light state once per bind; 1 means on, and any other value, including null
            // data, means off.
            when (val result = suspendUbus(
                deviceId,
                "mediaplayer",
                "get_playled_status",
                emptyMap(),
                Int::class.javaObjectType
            )) {
                is ApiResult.Success -> {
                    lightOn = result.data == 1
                    rootView?.let { updateLightUi(it) }
                }
                is ApiResult.Error -> {
                    LogChannels.main.error("QuickToggle getPlayLedStatus failed: ${result.message}")
                }
            }
        }
        btnLight.setOnClickListener {
            DetailTrack.trackFuncClick(mico, "lamp_quick")
            val deviceId = mico.deviceID ?: return@setOnClickListener
            // 设备处于环绕声组合时不可切换
            if (MicoFactory.getMicoManager().isDeviceInSurroundSound(deviceId)) return@setOnClickListener
            // lightOn changes only after a successful write, so two fast clicks both send the same
            // target.
            val target = !lightOn
            LogChannels.main.info("QuickToggle light click, lightOn=$lightOn -> $target")
            saveLightStatus(target)
        }
    }

    private fun saveLightStatus(isOn: Boolean) {
        val deviceId = mico?.deviceID ?: return
        // The stereo group JSON is parsed on every click. If the device ID matches a group's left
        // or right member, ignoring case, both members get the same status and the single-device
        // write is skipped. Example: in group (A, b), a click on device B writes A, then b.
        val stereoGroupList = GsonUtil.getGson().fromJson<List<StereoData.StereoGroup>>(MicoFactory.getMicoManager().stereoGroupJson, object : TypeToken<List<StereoData.StereoGroup>>() {}.type)
        if (ContainerUtil.hasData(stereoGroupList)) {
            for (stereoGroup in stereoGroupList) {
                if (stereoGroup.leftDeviceId.equals(deviceId, ignoreCase = true) || stereoGroup.rightDeviceId.equals(deviceId, ignoreCase = true)) {
                    // 双音箱模式下的设置环境灯状态
                    setLedStatus(stereoGroup.leftDeviceId, if (isOn) 1 else 0, isOn)
                    setLedStatus(stereoGroup.rightDeviceId, if (isOn) 1 else 0, isOn)
                    return
                }
            }
        }
        // 单音箱模式下的设置环境灯状态
        setLedStatus(deviceId, if (isOn) 1 else 0, isOn)
    }

    /**
     * Each call runs its own coroutine. For a stereo pair, each success sets lightOn and shows a
     * toast, so two toasts can appear, and one side can fail while the other still updates the
     * switch.
     */
    private fun setLedStatus(deviceId: String, status: Int, isOn: Boolean) {
        val owner = cardContext?.lifecycleOwner ?: return
        owner.lifecycleScope.launch {
            when (val result = suspendUbusNoResult(
                deviceId,
                "mediaplayer",
                "set_playled_status",
                mapOf("status" to status)
            )) {
                is ApiResult.Success -> {
                    lightOn = isOn
                    rootView?.let { updateLightUi(it) }
                    LogChannels.main.info("QuickToggle light toggle success: $isOn")
                    ToastUtil.showToastResId(if (isOn) StringResources.toggle_light_on else StringResources.toggle_light_off)
                }
                is ApiResult.Error -> {
                    LogChannels.main.error("QuickToggle light toggle failed: ${result.message}")
                    ToastUtil.showToastResId(StringResources.common_error_hint)
                }
            }
        }
    }

    /**
     * The icon image, alpha, tint and background all derive from micOn and micStateKnown. The
     * color filter is cleared before the conditional tint, so an earlier tint does not carry over
     * into an untinted state.
     */
    internal fun updateMicUi(view: View) {
        val iconMic = view.findViewById<ImageView>(AppResources.Id.iv_mic) ?: return
        iconMic.setImageResource(
            if (micOn) AppResources.drawable.ic_mic_off else AppResources.drawable.ic_mic_on
        )
        // 查询状态前初始显示半透明，表示需要查询的状态
        iconMic.alpha = if (micStateKnown) 1f else 0.4f
        iconMic.clearColorFilter()
        // 开启状态图标用主题文字色
        if (micOn) {
            iconMic.tintDrawable(ContextCompat.getColor(view.context,
                DetailTheme.textPrimaryColor))
        }

        view.findViewById<View>(AppResources.Id.toggle_mic)?.setBackgroundResource(
            if (micOn) AppResources.drawable.bg_toggle_circle_neutral else AppResources.drawable.bg_toggle_circle_mic
        )
    }

    /**
     * Bluetooth, sleep and light all follow the same scheme: when off, a primary-text tint and the
     * neutral background; when on, an untinted icon on a feature-colored background.
     */
    internal fun updateBluetoothUi(view: View) {
        val iconBt = view.findViewById<ImageView>(AppResources.Id.iv_bluetooth) ?: return
        iconBt.setImageResource(
            if (bleOn) AppResources.drawable.ic_bluetooth_on else AppResources.drawable.ic_bluetooth_off
        )
        iconBt.clearColorFilter()
        // 关闭状态图标用主题文字色
        if (!bleOn) {
            iconBt.tintDrawable(ContextCompat.getColor(view.context,
                DetailTheme.textPrimaryColor))
        }

        view.findViewById<View>(AppResources.Id.toggle_bluetooth)?.setBackgroundResource(
            if (bleOn) AppResources.drawable.bg_toggle_circle_bluetooth else AppResources.drawable.bg_toggle_circle_neutral
        )
    }

    /**
     * Driven by sleepOn, which changes after a confirmed click or when nightModelStatus emits.
     */
    internal fun updateSleepUi(view: View) {
        val iconSleep = view.findViewById<ImageView>(AppResources.Id.iv_sleep) ?: return
        iconSleep.setImageResource(
            if (sleepOn) AppResources.drawable.ic_sleep_on else AppResources.drawable.ic_sleep_off
        )
        iconSleep.clearColorFilter()
        // 关闭状态图标用主题文字色
        if (!sleepOn) {
            iconSleep.tintDrawable(ContextCompat.getColor(view.context,
                DetailTheme.textPrimaryColor))
        }

        view.findViewById<View>(AppResources.Id.toggle_sleep)?.setBackgroundResource(
            if (sleepOn) AppResources.drawable.bg_toggle_circle_sleep else AppResources.drawable.bg_toggle_circle_neutral
        )
    }

    /**
     * Driven by lightOn, which changes after the initial status read or after a confirmed write.
     */
    internal fun updateLightUi(view: View) {
        val iconLight = view.findViewById<ImageView>(AppResources.Id.iv_light) ?: return
        iconLight.setImageResource(
            if (lightOn) AppResources.drawable.ic_light_on else AppResources.drawable.ic_light_off
        )
        iconLight.clearColorFilter()
        // 关闭状态图标用主题文字色
        if (!lightOn) {
            iconLight.tintDrawable(ContextCompat.getColor(view.context,
                DetailTheme.textPrimaryColor))
        }

        view.findViewById<View>(AppResources.Id.toggle_light)?.setBackgroundResource(
            if (lightOn) AppResources.drawable.bg_toggle_circle_light else AppResources.drawable.bg_toggle_circle_neutral
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicStatusChanged(event: MicoEvent.MicroPhoneStatusChangeEvent) {
        val currentMico = mico
        // Every card subscribes to the same global bus, so events for other devices are dropped
        // here.
        if (!QuickToggleDevicePolicy.matchesDevice(currentMico?.deviceID, event.deviceId)) {
            return
        }
        micOn = event.isEnable
        micStateKnown = true
        // The state is kept even without a view; showing the item and tracking happen only while
        // the view exists.
        val view = rootView ?: return
        view.findViewById<View>(AppResources.Id.item_mic)?.visibility = View.VISIBLE
        updateMicUi(view)
        registerVisibleFunc("mic_quick")
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMicStatusError(event: MicoEvent.MicroPhoneStatusErrorEvent?) {
        val currentMico = mico
        if (!QuickToggleDevicePolicy.matchesDevice(currentMico?.deviceID, event?.deviceId)) return
        micStateKnown = false
        rootView?.findViewById<View>(AppResources.Id.item_mic)?.visibility = View.GONE
        // Removing mic_quick lets a later status event register and track the switch again.
        visibleFuncs.remove("mic_quick")
    }
}
