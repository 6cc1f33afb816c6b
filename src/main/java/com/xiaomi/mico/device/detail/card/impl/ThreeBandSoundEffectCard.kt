/*
 * Shows a speaker sound-effect card where the user picks a preset effect, switches to monitor
 * mode, or tunes the balance effect's three-band EQ in a bottom sheet. onBindView builds the
 * preset radio group, registers a fragment-result listener keyed by device ID, and launches
 * loadEffectData, which reads the effect status over ubus and fills effectStatus, effectEqMap and
 * the views. Preset taps, the monitor button and sheet results each call setEffectStatus on the IO
 * dispatcher. They touch cached state and views only while isCurrentDevice still holds for the
 * device ID captured before the request. Every coroutine is started through launchCardJob, so
 * onDetach can cancel them all before it releases views and listeners.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.diagnostics.LogChannels
import app.res2.DrawableIds
import app.res2.StringResources

import android.content.Context
import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectCardRouting
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectCardRouting.Variant
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectThreeBandTaskScreen
import com.xiaomi.mico.device.detail.soundeffect.ThreeBandEqProtocol
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5.EffectType
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5.SoundRadioItem
import com.xiaomi.mico.widget.BaseButton
import com.xiaomi.mico.widget.MiniButton
import com.xiaomi.mico.widget.SegmentedControlsView

import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 三频 EQ 音效卡片。
 *
 * 是否显示由 SoundEffectCardRouting 决定。
 */
class ThreeBandSoundEffectCard : DeviceDetailCard() {

    /**
     * PRESET_TAB and MONITOR_TAB are indexes into the two options setupUi installs, in that order.
     * REQUEST_KEY_PREFIX plus the device ID forms the fragment-result key, and SHEET_TAG is used
     * to find an open sheet.
     */
    companion object {
        private const val PRESET_TAB = 0
        private const val MONITOR_TAB = 1
        private const val REQUEST_KEY_PREFIX = "sound_effect_three_band_"
        private const val SHEET_TAG = "SoundEffectThreeBandTaskScreen"
    }

    override val cardId: String = "sound_effect_three_band"
    override val supportedTypes: Set<DeviceDetailType> = DeviceDetailType.SPEAKERS
    override val order: Int = 650
    /**
     * Holds only running jobs, because launchCardJob removes each job when it completes.
     */
    private val cardJobs = mutableSetOf<Job>()
    private var rootView: View? = null
    /**
     * Blank means no result listener is registered, and every clear call checks for that.
     */
    private var requestKey: String = ""
    /**
     * The manager that holds the listener for requestKey, kept so the old listener can be cleared
     * when the manager or key changes.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * Cached copy of the last status read. After a successful set, its status string is updated
     * locally so repeat taps on the active effect send nothing.
     */
    internal var effectStatus: RemoteResponse.SoundEffectStatusV4? = null
    /**
     * Normalized EQ per effect type. Only the balance entry is written here, from the device reply
     * or after a successful save.
     */
    internal val effectEqMap: MutableMap<EffectType, IntArray> = mutableMapOf()
    private var presetContainer: FrameLayout? = null
    private var segmentControls: SegmentedControlsView? = null
    private var monitorButton: MiniButton? = null
    private var progressLoading: View? = null
    /**
     * True only while selectSegment changes the tab, so the segment listener does not switch
     * panels.
     */
    private var suppressSegmentCallback = false
    private var monitorSupported = false
    /**
     * Guards sheet submissions, so a second result is dropped while one save is pending.
     */
    internal var submitInFlight = false
    /**
     * Guards preset and monitor requests. It is set before launching and reset in a finally block.
     */
    private var effectRequestInFlight = false
    internal var effectGroup: SoundTuningRadioGroupV5? = null
    private var monitorLayout: View? = null
    private var cardVisible = false
    /**
     * Insertion-ordered and duplicate-free, so each function name is reported once at registration
     * and the whole set is replayed on every onCardVisible.
     */
    private val visibleFuncs = linkedSetOf<String>()

    /**
     * Shown only when routing resolves to the three-band variant for this device's capability
     * flags.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean {
        return resolveVariant(mico) == Variant.THREE_BAND
    }

    /**
     * Inflates without attaching to parent, caches the child views for later binds, and applies
     * theme colors. The spinner drawable is mutated before tinting so the tint does not spread to
     * other views sharing that drawable.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(
            AppResources.layout.card_sound_effect_three_band,
            parent,
            false,
        ).also {
            rootView = it
            presetContainer =
                it.findViewById(AppResources.Id.tab_preset_container)
            segmentControls =
                it.findViewById(AppResources.Id.segment_sound_effect_mode)
            monitorLayout =
                it.findViewById(AppResources.Id.layout_music_monitor)
            monitorButton =
                it.findViewById(AppResources.Id.btn_music_monitor)
            progressLoading =
                it.findViewById(AppResources.Id.progress_loading)
            it.findViewById<CardView?>(AppResources.Id.card_sound_effect_three_band_root)
                ?.setCardBackgroundColor(
                    ContextCompat.getColor(
                        it.context, DetailTheme.cardBgColor
                    )
                )
            it.findViewById<TextView?>(AppResources.Id.tv_music_monitor_desc)
                ?.setTextColor(
                    ContextCompat.getColor(
                        it.context, DetailTheme.textTertiaryColor
                    )
                )
            (progressLoading as? ProgressBar)?.indeterminateDrawable?.mutate()?.setTint(
                ContextCompat.getColor(
                    it.context, DetailTheme.textPrimaryColor
                )
            )
        }
    }

    /**
     * Binding needs a card context, its lifecycle owner and a device, and returns silently
     * otherwise. setupUi must run first so effectGroup exists when loadEffectData calls
     * initEffectGroup.
     */
    override fun onBindView(view: View) {
        val context = cardContext ?: return
        val owner = context.lifecycleOwner ?: return
        val mico = mico ?: return
        setupUi(view)
        registerResultListener(owner, mico.deviceID)
        launchCardJob(owner) {
            loadEffectData(mico.deviceID)
        }
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Replays every function name registered so far each time the card becomes visible again.
     */
    override fun onCardVisible() {
        cardVisible = true
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    override fun onCardInvisible() {
        cardVisible = false
    }

    /**
     * Jobs are copied and the set cleared before cancelling, so completion handlers that remove
     * jobs cannot change the set being iterated. The rest dismisses any open sheet, detaches
     * listeners and resets all view references and flags, so isCurrentDevice turns false for
     * coroutines still finishing.
     */
    override fun onDetach() {
        cardJobs.toList().also { cardJobs.clear() }.forEach { it.cancel() }
        (fragmentManager?.findFragmentByTag(SHEET_TAG) as? SoundEffectThreeBandTaskScreen)
            ?.dismissAllowingStateLoss()
        monitorButton?.setOnClickListener(null)
        segmentControls?.setOnOptionSelectedListener { _, _ -> }
        // Only a non-blank key was registered with fragmentManager.
        if (!requestKey.isBlank()) {
            fragmentManager?.clearFragmentResultListener(requestKey)
        }
        rootView = null
        effectGroup = null
        effectStatus = null
        effectEqMap.clear()
        presetContainer = null
        segmentControls = null
        monitorLayout = null
        monitorButton = null
        progressLoading = null
        fragmentManager = null
        requestKey = ""
        submitInFlight = false
        effectRequestInFlight = false
        suppressSegmentCallback = false
        monitorSupported = false
    }

    /**
     * Runs on each bind. It resets request state, installs the two tab options, and swaps in a
     * fresh radio group, removing whatever the container held before.
     */
    private fun setupUi(view: View) {
        monitorSupported = false
        effectRequestInFlight = false
        segmentControls?.setOptions(
            listOf(
                view.context.getString(StringResources.wireless_music_monitor_custom),
                view.context.getString(StringResources.wireless_music_monitor_simp),
            )
        )
        segmentControls?.setOnOptionSelectedListener { index, _ ->
            DetailTrack.trackFuncClick(mico, "sound_effect_preset6_tab")
            // Click tracking runs even when suppressed. Only the panel switch is skipped during
            // programmatic selection.
            if (!suppressSegmentCallback) showPanel(index == MONITOR_TAB)
        }
        // Starts on the preset tab. If setSelectedIndex notifies the listener, the suppress flag
        // keeps showPanel from running.
        selectSegment(PRESET_TAB)
        monitorButton?.setOnClickListener { onMonitorButtonClicked() }
        monitorLayout?.visibility = View.GONE
        presetContainer?.removeAllViews()
        effectGroup = SoundTuningRadioGroupV5(view.context)
        presetContainer?.addView(effectGroup)
        presetContainer?.visibility = View.VISIBLE
    }

    /**
     * Fetches status off the main thread and then rebuilds the card. Example: status "monitor"
     * with a monitor entry present selects MONITOR_TAB, shows the monitor panel and sets the
     * button to its in-use primary style. An error reply, or no presets and no monitor, hides the
     * whole card.
     */
    private suspend fun loadEffectData(deviceId: String) {
        showLoading()
        val result = withContext(Dispatchers.IO) {
            suspendUbus(
                deviceId,
                "sound_effect",
                "get_effect_status",
                emptyMap(),
                RemoteResponse.SoundEffectStatusV4::class.java,
            )
        }
        // hideLoading only removes the spinner. The panels hidden by showLoading stay hidden until
        // the calls below restore them.
        hideLoading()
        // The card may have been detached or rebound to another device while the request ran.
        if (!isCurrentDevice(deviceId)) return
        if (result is ApiResult.Success) {
            val status = result.data
            if (!isCurrentDevice(deviceId)) return
            effectStatus = status
            // Cleared before buildEffectList, which writes the balance entry again only when the
            // device still reports one.
            effectEqMap.clear()
            val list = buildEffectList(status)
            // Monitor support is inferred only from the presence of the monitor field.
            monitorSupported = status.effectStatus?.monitor != null
            if (list.isEmpty() && !monitorSupported) {
                rootView?.visibility = View.GONE
                return
            }
            initEffectGroup(list, status)
            monitorLayout?.visibility = if (monitorSupported) View.VISIBLE else View.GONE
            val onMonitor = status.status == "monitor"
            // Without monitor support the tab switch is hidden, so only the preset panel can show.
            segmentControls?.visibility = if (!monitorSupported) View.GONE else View.VISIBLE
            selectSegment(if (onMonitor) MONITOR_TAB else PRESET_TAB)
            showPanel(onMonitor)
            updateMonitorButton(onMonitor)
            // Exposure names are registered only after a successful load. The tab and monitor
            // names are added only when monitor is supported.
            registerAsyncVisibleFunc("sound_effect_preset6")
            registerAsyncVisibleFunc("sound_effect_preset6_mode")
            if (monitorSupported) {
                registerAsyncVisibleFunc("sound_effect_preset6_tab")
                registerAsyncVisibleFunc("sound_effect_preset6_monitor")
            }
            // True only when the reply carried a balance EQ, because buildEffectList is the only
            // writer during load.
            if (effectEqMap.containsKey(EffectType.balance)) {
                registerAsyncVisibleFunc("sound_effect_balance_eq")
            }
        }
        // Failure hides the card rather than leaving it in the loading state.
        if (result is ApiResult.Error) {
            LogChannels.deviceLogger.error("ThreeBandSoundEffectCard getEffectStatus failed: ${result.message}")
            rootView?.visibility = View.GONE
        }
    }

    /**
     * Builds items in a fixed order: balance, bw, bose, focal, harman. Balance carries the
     * device's normalized EQ. The others are included only when their eq field is non-null and
     * carry a copy of DEFAULT_EQ. Each item gets its own array copy. Returns empty if the card has
     * no view.
     */
    private fun buildEffectList(status: RemoteResponse.SoundEffectStatusV4): List<SoundRadioItem> {
        val context = rootView?.context ?: return emptyList()
        val list = mutableListOf<SoundRadioItem>()
        val defaultEq = ThreeBandEqProtocol.DEFAULT_EQ.copyOf()
        // Besides adding the item, this stores the normalized balance EQ in effectEqMap for the
        // sheet and exposure tracking.
        status.effectStatus?.balance?.eq?.let {
            val type = EffectType.balance
            val eq = ThreeBandEqProtocol.normalize(it.toIntArray())
            effectEqMap[type] = eq
            list += SoundRadioItem(
                type,
                eq.copyOf(),
                context.getString(StringResources.setting_sound_tuning_effect_balance),
                DrawableIds.ic_sound_effect_eq,
                StringResources.setting_sound_tuning_effect_balance_sub,
            )
        }
        status.effectStatus?.bw?.let {
            if (it.eq != null)
                list += SoundRadioItem(
                    EffectType.bw,
                    defaultEq.copyOf(),
                    context.getString(StringResources.setting_sound_tuning_effect_bw),
                    DrawableIds.ic_sound_effect_voice,
                    StringResources.setting_sound_tuning_effect_bw_sub,
                )
        }
        status.effectStatus?.bose?.let {
            if (it.eq != null) {
                list += SoundRadioItem(
                    EffectType.bose,
                    defaultEq.copyOf(),
                    context.getString(StringResources.setting_sound_tuning_effect_bos),
                    DrawableIds.ic_sound_effect_guitar,
                    StringResources.setting_sound_tuning_effect_bos_sub,
                )
            }
        }
        status.effectStatus?.focal?.let {
            if (it.eq != null)
                list += SoundRadioItem(
                    EffectType.focal,
                    defaultEq.copyOf(),
                    context.getString(StringResources.setting_sound_tuning_effect_focal),
                    DrawableIds.ic_sound_effect_leaf,
                    StringResources.setting_sound_tuning_effect_focal_sub,
                )
        }
        status.effectStatus?.harman?.let {
            if (it.eq != null)
                list += SoundRadioItem(
                    EffectType.harman,
                    defaultEq.copyOf(),
                    context.getString(StringResources.setting_sound_tuning_effect_harman),
                    DrawableIds.ic_sound_effect_mic,
                    StringResources.setting_sound_tuning_effect_harman_sub,
                )
        }
        return list
    }

    /**
     * Chooses the checked index. Example with items [balance, bw, harman]: status "harman" gives
     * 2, "monitor" gives -1 (none checked), and an effect missing from the list or a name fromName
     * cannot resolve falls back to balance at 0. The last fallback is index 0.
     */
    private fun initEffectGroup(
        list: List<SoundRadioItem>,
        status: RemoteResponse.SoundEffectStatusV4,
    ) {
        val active = EffectType.fromName(status.status ?: "")
        val checked =
            when {
                active == null -> list.indexOfFirst { it.type == EffectType.balance }.takeIf { it >= 0 } ?: 0
                active == EffectType.monitor -> -1
                else -> list.indexOfFirst { it.type == active }.takeIf { it >= 0 }
                    ?: (list.indexOfFirst { it.type == EffectType.balance }.takeIf { it >= 0 } ?: 0)
            }
        // The listener is removed while initData sets the initial check, so any notification it
        // sends cannot reach onPresetSelected and send a request.
        effectGroup?.setOnCheckedChangeListener(null)
        effectGroup?.initData(list, checked, true, true)
        effectGroup?.setOnCheckedChangeListener(object : SoundTuningRadioGroupV5.OnCheckedChangeListener {
            override fun onCheckedChanged(item: SoundRadioItem, index: Int, postAction: Function0<Unit>) {
                onPresetSelected(item, postAction)
            }
        })
    }

    /**
     * Ignored when monitor is unsupported, a request is pending, or monitor is already active. The
     * flag is set before launching, so a second tap before the coroutine starts is dropped. The
     * button stays disabled until the request ends.
     */
    private fun onMonitorButtonClicked() {
        if (!monitorSupported || effectRequestInFlight) return
        if (effectStatus?.status == "monitor") return
        DetailTrack.trackFuncClick(mico, "sound_effect_preset6_monitor")
        val owner = cardContext?.lifecycleOwner ?: return
        val deviceId = mico?.deviceID ?: return
        effectRequestInFlight = true
        launchCardJob(owner) {
            monitorButton?.isEnabled = false
            val success = try {
                // Monitor is sent with the default EQ values.
                setEffectStatus(deviceId, EffectType.monitor, ThreeBandEqProtocol.DEFAULT_EQ)
            } finally {
                // Reset even if the job is cancelled, so later taps are not blocked.
                effectRequestInFlight = false
            }
            if (!isCurrentDevice(deviceId)) return@launchCardJob
            // Success clears the radio selection, because monitor is not one of the presets.
            if (success) {
                effectStatus?.setStatus("monitor")
                effectGroup?.resetItemCheck()
                selectSegment(MONITOR_TAB)
                showPanel(true)
                updateMonitorButton(true)
            } else {
                ToastUtil.showToastResId(StringResources.common_error_hint)
                // Only the failure path re-enables the button directly. The success path does it
                // through updateMonitorButton.
                monitorButton?.isEnabled = true
            }
        }
    }

    /**
     * Tracking runs before the busy check, so taps are counted even when dropped. Example: with
     * "bw" active, tapping balance sends balance with the item's EQ. On success it caches the
     * normalized EQ and opens the sheet. Tapping balance again while it is active just reopens the
     * sheet.
     */
    private fun onPresetSelected(item: SoundRadioItem, refresh: Function0<Unit>) {
        DetailTrack.trackFuncClick(mico, "sound_effect_preset6_mode")
        if (item.type == EffectType.balance) {
            DetailTrack.trackFuncClick(mico, "sound_effect_balance_eq")
        }
        if (effectRequestInFlight) return
        if (item.type == EffectType.balance &&
            effectStatus?.status == "balance"
        ) {
            showThreeBandTaskScreen()
            return
        }
        // Re-selecting the active non-balance effect sends nothing.
        if (item.type != EffectType.balance && effectStatus?.status == item.type.name) return
        val owner = cardContext?.lifecycleOwner ?: return
        val deviceId = mico?.deviceID ?: return
        effectRequestInFlight = true
        launchCardJob(owner) {
            val success = try {
                setEffectStatus(deviceId, item.type, item.value)
            } finally {
                effectRequestInFlight = false
            }
            if (!isCurrentDevice(deviceId)) return@launchCardJob
            if (success) {
                effectStatus?.setStatus(item.type.name)
                if (item.type == EffectType.balance) {
                    val eq = ThreeBandEqProtocol.normalize(item.value)
                    effectEqMap[EffectType.balance] = eq
                    effectStatus?.effectStatus?.balance?.eq = eq.toList()
                    effectGroup?.updateItemValue(EffectType.balance, eq)
                }
                // The group's post action runs only after the device accepted the change.
                refresh()
                selectSegment(PRESET_TAB)
                showPanel(false)
                updateMonitorButton(false)
                if (item.type == EffectType.balance) {
                    showThreeBandTaskScreen()
                }
            } else {
                ToastUtil.showToastResId(StringResources.common_error_hint)
            }
        }
    }

    /**
     * The flag only covers listener calls that setSelectedIndex makes synchronously.
     */
    private fun selectSegment(index: Int) {
        suppressSegmentCallback = true
        segmentControls?.setSelectedIndex(index)
        suppressSegmentCallback = false
    }

    /**
     * The two panels are mutually exclusive. A monitor request is ignored when unsupported,
     * leaving the current panel as is.
     */
    private fun showPanel(showMonitor: Boolean) {
        if (showMonitor && !monitorSupported) return
        presetContainer?.visibility = if (showMonitor) View.GONE else View.VISIBLE
        monitorLayout?.visibility = if (showMonitor) View.VISIBLE else View.GONE
    }

    /**
     * Always re-enables the button. Text and style reflect whether monitor is the active mode.
     */
    private fun updateMonitorButton(selected: Boolean) {
        monitorButton?.isEnabled = true
        monitorButton?.setText(
            if (selected) AppResources.string.sound_effect_monitor_using else AppResources.string.sound_effect_monitor_use
        )
        monitorButton?.type = if (selected) BaseButton.Type.PRIMARY else BaseButton.Type.SECONDARY
    }

    /**
     * Hides every panel and the tab switch, so callers must restore the ones they need afterwards.
     */
    private fun showLoading() {
        progressLoading?.visibility = View.VISIBLE
        segmentControls?.visibility = View.GONE
        monitorLayout?.visibility = View.GONE
        presetContainer?.visibility = View.GONE
    }

    private fun hideLoading() {
        progressLoading?.visibility = View.GONE
    }

    /**
     * Opens the EQ sheet only when a view, owner, device and FragmentActivity exist. It skips when
     * a sheet with SHEET_TAG is already open, or when the manager has saved state, since
     * committing the dialog then would throw. The listener is registered on this manager before
     * showing, and the sheet gets a copy of the cached balance EQ or the default.
     */
    private fun showThreeBandTaskScreen() {
        val rootView = rootView ?: return
        val owner = cardContext?.lifecycleOwner ?: return
        val deviceId = mico?.deviceID ?: return
        val activity = rootView.context.findFragmentActivity()
        if (activity == null) {
            LogChannels.deviceLogger.error("ThreeBandSoundEffectCard cannot find FragmentActivity")
            return
        }
        activity.supportFragmentManager.let { manager ->
            if (manager.findFragmentByTag(SHEET_TAG) != null) return
            if (manager.isStateSaved) return
            registerResultListener(owner, deviceId, manager)
            val key = requestKey
            val eq = (effectEqMap[EffectType.balance] ?: ThreeBandEqProtocol.DEFAULT_EQ)
                .copyOf()
            if (requestKey.isBlank()) return
            SoundEffectThreeBandTaskScreen.newInstance(key, eq)
                .show(manager, SHEET_TAG)
        }
    }

    /**
     * Keys results by device, so a result is tied to the device the sheet was opened for. When the
     * manager or key differs from the stored pair, the old listener is cleared first.
     * setFragmentResultListener keeps one listener per key, so calling this again replaces rather
     * than stacks it. The listener is tied to owner's lifecycle.
     */
    private fun registerResultListener(
        owner: LifecycleOwner,
        deviceId: String,
        manager: FragmentManager? = rootView?.context?.findFragmentActivity()?.supportFragmentManager,
    ) {
        if (manager == null) return
        val expectedKey = REQUEST_KEY_PREFIX + deviceId
        if (fragmentManager != manager || requestKey != expectedKey) {
            if (!requestKey.isBlank()) {
                fragmentManager?.clearFragmentResultListener(requestKey)
            }
            fragmentManager = manager
            requestKey = expectedKey
        }
        manager.setFragmentResultListener(expectedKey, owner) { _, bundle ->
            if (!isCurrentDevice(deviceId)) return@setFragmentResultListener
            // A result without the "result_eq" int array is ignored.
            val rawEq = bundle.getIntArray("result_eq") ?: return@setFragmentResultListener
            val eq = ThreeBandEqProtocol.normalize(rawEq)
            if (eq != null) submitEq(manager, owner, deviceId, eq)
        }
    }

    /**
     * Saves the sheet's EQ as the balance effect. On success it updates the cache, the status
     * string, the radio item's value and selection, then reports to the sheet through
     * completeSaving. On failure it reports false and shows an error toast.
     */
    private fun submitEq(
        manager: FragmentManager,
        owner: LifecycleOwner,
        deviceId: String,
        eq: IntArray,
    ) {
        if (submitInFlight) return
        submitInFlight = true
        launchCardJob(owner) {
            val safeEq = ThreeBandEqProtocol.normalize(eq)
            val success = setEffectStatus(deviceId, EffectType.balance, safeEq)
            submitInFlight = false
            if (!isCurrentDevice(deviceId)) return@launchCardJob
            // Looked up after the request returns, so a sheet dismissed in the meantime receives
            // no result.
            val sheet = manager.findFragmentByTag(SHEET_TAG) as? SoundEffectThreeBandTaskScreen
            if (success) {
                effectEqMap[EffectType.balance] = safeEq.copyOf()
                effectStatus?.setStatus("balance")
                effectStatus?.effectStatus?.balance?.eq = safeEq.toList()
                effectGroup?.updateItemValue(EffectType.balance, safeEq)
                effectGroup?.selectItem(EffectType.balance)
                sheet?.completeSaving(true)
            } else {
                sheet?.completeSaving(false)
                ToastUtil.showToastResId(StringResources.common_error_hint)
            }
        }
    }

    /**
     * False after onDetach, when rootView is null, or once the card is bound to a different
     * device.
     */
    internal fun isCurrentDevice(deviceId: String): Boolean =
        rootView != null && cardContext != null && mico?.deviceID == deviceId

    /**
     * Routing combines three capability flags; only the THREE_BAND result makes this card
     * available.
     */
    private fun resolveVariant(mico: Admin.Mico): Variant {
        return SoundEffectCardRouting.resolve(
            mico.hasCapability(MicoCapability.SOUND_TUNING_COMBINATION),
            MicoDeviceUtils.isNineBandEqDevice(mico),
            MicoDeviceUtils.supports3Band(mico),
        )
    }

    /**
     * 在 owner 的 lifecycleScope 中启动协程并登记，以便 onDetach 时统一取消。
     */
    private fun launchCardJob(
        owner: LifecycleOwner,
        block: suspend () -> Unit,
    ) {
        owner.lifecycleScope.launch { block() }
            .also { job ->
                cardJobs += job
                // Removing on completion keeps cardJobs from holding finished or cancelled jobs.
                job.invokeOnCompletion { cardJobs -= job }
            }
    }

    /**
     * Runs on the IO dispatcher and returns true only for ApiResult.Success. Errors are logged,
     * and any other result also counts as failure.
     */
    internal suspend fun setEffectStatus(
        deviceId: String,
        effect: EffectType,
        eq: IntArray,
    ): Boolean = withContext(Dispatchers.IO) {
        val params = ThreeBandEqProtocol.buildSetParams(effect.name, eq)
        val result = suspendUbusNoResult(
            deviceId,
            "sound_effect",
            "set_effect_status",
            params,
        )
        if (result is ApiResult.Error) {
            LogChannels.deviceLogger.error("ThreeBandSoundEffectCard setEffectStatus failed: ${result.message}")
        }
        result is ApiResult.Success
    }

    /**
     * Walks the ContextWrapper chain through baseContext until it reaches a FragmentActivity.
     * Returns null if the chain has none.
     */
    private fun Context.findFragmentActivity(): FragmentActivity? {
        var current: Context? = this
        while (current is ContextWrapper) {
            if (current is FragmentActivity) return current
            current = current.baseContext
        }
        return current as? FragmentActivity
    }

    /**
     * Reports a name immediately only when it is new and the card is visible. Otherwise
     * onCardVisible reports it later. Names already in the set are not reported again on a reload.
     */
    private fun registerAsyncVisibleFunc(function: String) {
        if (!visibleFuncs.add(function) || !cardVisible) {
            return
        }
        DetailTrack.trackFuncShow(mico, function)
    }


}
