/*
 * Shows a speaker's sound-effect mode card in one of two forms chosen by resolveVariant: a
 * nine-band preset list with a custom EQ editor, or a legacy list of named modes. On bind, the
 * card builds its radio group. It then loads the device's effect status over ubus on the IO
 * dispatcher from the lifecycle scope, turns it into radio items and wires the check listener.
 * Each selection sends set_effect_status, and the UI changes only when that call succeeds. Custom
 * EQ values come back from a bottom sheet through a FragmentManager result listener keyed by
 * device ID. View references, the EQ cache and that listener are released in onDetach.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.diagnostics.LogChannels
import app.res2.StringResources
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import kotlin.jvm.internal.Ref
import app.res2.DrawableIds
import app.resources.ColorResources
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.GradientDrawable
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
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.soundeffect.EqBandNormalizer
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectCardRouting
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectCustomTaskScreen
import com.xiaomi.mico.device.detail.soundeffect.SoundEffectPreset
import com.xiaomi.mico.device.detail.track.DetailTrack
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 选中 legacy 音效后设置音效状态，成功时执行 [postAction]，失败时提示错误。
 * @param item 用户选中的音效项
 * @param postAction 设置成功后需要执行的操作
 */
internal suspend fun SoundEffectCard.onLegacyEffectChecked(
    item: SoundTuningRadioGroupV5.SoundRadioItem,
    postAction: () -> Unit,
) {
    // postAction runs only when setLegacyEffectStatus reports success; otherwise a generic error
    // toast is shown and postAction is never called.
    val success = setLegacyEffectStatus(item.type.name)
    if (success) {
        postAction()
    } else {
        ToastUtil.showToastResId(StringResources.common_error_hint)
    }
}

/**
 * Reads the nine-band status with the same sound_effect/get_effect_status call as the legacy
 * reader, but with version 2 in the params, and decodes it into the V4 response model.
 */
private suspend fun loadEffectDataResult(deviceId: String): ApiResult<RemoteResponse.SoundEffectStatusV4> =
    suspendUbus(
        deviceId = deviceId,
        path = "sound_effect",
        method = "get_effect_status",
        params = mapOf("version" to 2),
        classOfT = RemoteResponse.SoundEffectStatusV4::class.java,
    )

/**
 * The legacy read sends no params and decodes into the older SoundEffectStatus model.
 */
private suspend fun loadLegacyEffectDataResult(deviceId: String): ApiResult<RemoteResponse.SoundEffectStatus> =
    suspendUbus(
        deviceId = deviceId,
        path = "sound_effect",
        method = "get_effect_status",
        params = emptyMap(),
        classOfT = RemoteResponse.SoundEffectStatus::class.java,
    )

/**
 * Sends the effect type as a plain string under "effect" and sets the caller's BooleanRef to true
 * only for ApiResult.Success; the raw result is returned either way, so an Error leaves the ref
 * untouched.
 */
private suspend fun setLegacyEffectStatusResult(
    deviceId: String,
    effectType: String,
    success: Ref.BooleanRef,
): ApiResult<Unit> {
    val result = suspendUbusNoResult(
        deviceId = deviceId,
        path = "sound_effect",
        method = "set_effect_status",
        params = mapOf("effect" to effectType),
    )
    if (result is ApiResult.Success) {
        success.element = true
    }
    return result
}

/**
 * 音效模式卡片，支持 9 段均衡模式与旧版音效模式。
 */
class SoundEffectCard : DeviceDetailCard() {

    override val cardId: String = "sound_effect"
    override val supportedTypes: Set<DeviceDetailType> = DeviceDetailType.SPEAKERS
    override val order: Int = 650

    private var rootView: View? = null
    private var effectGroup: SoundTuningRadioGroupV5? = null
    private var tvDescription: TextView? = null
    private var presetContainer: FrameLayout? = null
    private var customCard: View? = null
    private var customTitle: TextView? = null
    private var progressLoading: View? = null
    /**
     * Last nine-band status response; setStatus updates its status after each successful change,
     * so it follows the device without a reload.
     */
    private var effectStatusResp: RemoteResponse.SoundEffectStatusV4? = null
    /**
     * Set by onCardVisible and cleared by onCardInvisible, so exposure names registered later are
     * reported at once only while the card is shown.
     */
    private var cardVisible = false
    /**
     * Normalized nine-band values per effect type, filled by buildEffectList; the custom entry
     * seeds the custom editor and is replaced after a successful custom save.
     */
    private val effectEqMap = LinkedHashMap<SoundTuningRadioGroupV5.EffectType, IntArray>()
    /**
     * Presets offered inside the custom editor, built from the loaded list without monitor.
     */
    private var customPresets: List<SoundEffectPreset> = emptyList()
    /**
     * Fragment manager that holds the registered result listener; onDetach uses it with
     * customRequestKey to clear that listener.
     */
    private var fragmentManager: FragmentManager? = null
    /**
     * An empty key means no result listener is registered.
     */
    private var customRequestKey = ""
    /**
     * Set while a custom EQ request is running, so further results from the editor are dropped
     * until it finishes.
     */
    private var customSubmitInFlight = false
    /**
     * Exposure names registered so far; onCardVisible reports every one of them each time the card
     * becomes visible.
     */
    private val visibleFuncs = mutableSetOf<String>()

    /**
     * Only the nine-band and legacy variants get this card; any other routing result makes it
     * unavailable.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean =
        when (resolveVariant(mico)) {
            SoundEffectCardRouting.Variant.NINE_BAND,
            SoundEffectCardRouting.Variant.LEGACY -> true
            else -> false
        }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.card_sound_effect, parent, false)
        rootView = view
        tvDescription = view.findViewById(R.id.tv_effect_description)
        presetContainer = view.findViewById(R.id.tab_preset_container)
        customCard = view.findViewById(R.id.card_custom_sound_effect)
        customTitle = view.findViewById(R.id.tv_custom_sound_effect_title)
        progressLoading = view.findViewById(R.id.progress_loading)
        view.findViewById<CardView>(R.id.card_sound_effect_root)?.setCardBackgroundColor(
            ContextCompat.getColor(view.context, DetailTheme.cardBgColor)
        )
        // hardware is nullable here; the null-safe equals returns false for a missing value, and a
        // case-insensitive match appends the hint string to the title.
        if (mico?.hardware.equals("M03A", ignoreCase = true)) {
            view.findViewById<TextView>(R.id.tv_sound_effect_title)?.text =
                view.context.getString(R.string.sound_effect_mode_title) +
                    view.context.getString(R.string.sound_effect_mode_title_m03a_hint)
        }
        val textPrimary = ContextCompat.getColor(view.context, DetailTheme.textPrimaryColor)
        val textSecondary = ContextCompat.getColor(view.context, DetailTheme.textTertiaryColor)
        tvDescription?.setTextColor(textSecondary)
        view.findViewById<TextView>(R.id.tv_custom_sound_effect_subtitle)
            ?.setTextColor(textSecondary)
        (progressLoading as? ProgressBar)?.indeterminateDrawable?.mutate()?.setTint(textPrimary)
        return view
    }

    override fun onBindView(view: View) {
        // Binding needs both a lifecycle owner and a device; without either, nothing is set up and
        // the views keep their inflated state.
        val owner = cardContext?.lifecycleOwner ?: return
        val mico = mico ?: return
        when (resolveVariant(mico)) {
            SoundEffectCardRouting.Variant.NINE_BAND -> {
                setupV5UI()
                // The result listener is registered here with the manager found from the root
                // view's context, and it is registered again each time the editor opens.
                registerCustomResultListener(owner, mico.deviceID)
                owner.lifecycleScope.launch { loadEffectData() }
            }
            SoundEffectCardRouting.Variant.LEGACY -> {
                setupLegacyUI()
                owner.lifecycleScope.launch { loadLegacyEffectData() }
            }
            else -> rootView?.visibility = View.GONE
        }
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {}

    override fun onCardVisible() {
        cardVisible = true
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    override fun onCardInvisible() {
        cardVisible = false
    }

    /**
     * Drops every view reference and per-load cache. The fragment result listener is cleared only
     * when a request key was registered, then the manager and key are reset so a later bind
     * registers afresh.
     */
    override fun onDetach() {
        rootView = null
        effectGroup = null
        tvDescription = null
        presetContainer = null
        customCard = null
        customTitle = null
        progressLoading = null
        effectStatusResp = null
        effectEqMap.clear()
        customPresets = emptyList()
        customSubmitInFlight = false
        if (!customRequestKey.isBlank()) {
            fragmentManager?.clearFragmentResultListener(customRequestKey)
        }
        fragmentManager = null
        customRequestKey = ""
    }

    /**
     * In the legacy form the custom card is hidden and its click listener removed, and a fresh
     * radio group replaces anything already in the preset container.
     */
    private fun setupLegacyUI() {
        val view = rootView ?: return
        customCard?.visibility = View.GONE
        customCard?.setOnClickListener(null)
        presetContainer?.removeAllViews()
        effectGroup = SoundTuningRadioGroupV5(view.context).also { group ->
            presetContainer?.addView(group)
        }
        presetContainer?.visibility = View.VISIBLE
    }

    /**
     * Rebuilds the radio group and hides the custom card until initEffectGroup shows it after data
     * loads; the card and its edit button both open the custom editor.
     */
    private fun setupV5UI() {
        val view = rootView ?: return
        presetContainer?.removeAllViews()
        effectGroup = SoundTuningRadioGroupV5(view.context).also { group ->
            presetContainer?.addView(group)
        }
        presetContainer?.visibility = View.VISIBLE
        customCard?.visibility = View.GONE
        customTitle?.setText(R.string.sound_effect_custom_title)
        setCustomSelected(selected = false)
        val openCustom = View.OnClickListener {
            DetailTrack.trackFuncClick(mico, "sound_effect_custom_eq")
            showCustomTaskScreen()
        }
        customCard?.setOnClickListener(openCustom)
        view.findViewById<View>(R.id.btn_edit_custom_sound_effect)
            ?.setOnClickListener(openCustom)
    }

    private fun showCustomTaskScreen() {
        val view = rootView ?: return
        val owner = cardContext?.lifecycleOwner ?: return
        val deviceId = mico?.deviceID ?: return
        // The view's context may be a wrapper, so findFragmentActivity walks to the hosting
        // FragmentActivity.
        val manager = view.context.findFragmentActivity()?.supportFragmentManager
        if (manager == null) {
            LogChannels.deviceLogger.error("SoundEffectCard cannot find FragmentActivity for custom editor")
            return
        }
        // An editor already shown under CUSTOM_SHEET_TAG is not opened a second time, for example
        // after a double tap.
        if (manager.findFragmentByTag(CUSTOM_SHEET_TAG) != null) return
        // DialogFragment.show commits a transaction, and a commit throws once the manager's state
        // is saved, so the editor is skipped with a warning instead.
        if (manager.isStateSaved) {
            LogChannels.deviceLogger.warn("SoundEffectCard cannot show custom editor after state was saved")
            return
        }
        // Re-registering makes the listener target this manager before the sheet can return a
        // result; the key check after it returns if no key was stored.
        registerCustomResultListener(owner, deviceId, manager)
        val requestKey = customRequestKey.takeUnless { it.isBlank() } ?: return
        // The editor gets a copy of the stored custom values, or flat zeros when none are loaded,
        // so edits in the sheet cannot change effectEqMap before a save succeeds.
        val currentEq = effectEqMap[SoundTuningRadioGroupV5.EffectType.custom] ?: DEFAULT_EQ
        SoundEffectCustomTaskScreen.newInstance(
            requestKey,
            currentEq.copyOf(),
            customPresets,
        ).show(manager, CUSTOM_SHEET_TAG)
    }

    /**
     * The default argument looks up the manager through the root view; with no root view or
     * activity, the method returns without registering.
     */
    private fun registerCustomResultListener(
        owner: LifecycleOwner,
        deviceId: String,
        manager: FragmentManager? = rootView?.context?.findFragmentActivity()?.supportFragmentManager,
    ) {
        val fm = manager ?: return
        val requestKey = "$CUSTOM_REQUEST_KEY_PREFIX$deviceId"
        // The identity comparison detects a different FragmentManager instance; the old key's
        // listener is cleared on the old manager before the fields switch over.
        if (fragmentManager !== fm || customRequestKey != requestKey) {
            if (!customRequestKey.isBlank()) fragmentManager?.clearFragmentResultListener(customRequestKey)
            fragmentManager = fm
            customRequestKey = requestKey
        }
        // setFragmentResultListener replaces any earlier listener under the same key, and binding
        // it to owner removes it when that lifecycle is destroyed. Incoming arrays are normalized
        // before submission and dropped if normalize returns null.
        fm.setFragmentResultListener(requestKey, owner) { _, result ->
            val eq = result.getIntArray("result_eq") ?: return@setFragmentResultListener
            EqBandNormalizer.normalize(eq)?.let { submitCustomEq(fm, owner, it) }
        }
    }

    private fun submitCustomEq(manager: FragmentManager, owner: LifecycleOwner, eq: IntArray) {
        // If a second result arrives while the first request is still running, it returns here
        // without sending anything.
        if (customSubmitInFlight) return
        customSubmitInFlight = true
        owner.lifecycleScope.launch {
            val success = setEffectStatusV5(SoundTuningRadioGroupV5.EffectType.custom, eq)
            // The flag is reset before branching, so after a failure the next save from the sheet
            // is accepted.
            customSubmitInFlight = false
            // The sheet is looked up after the request, so completeSaving reaches whichever editor
            // is shown at that moment; if it was closed, the call is skipped.
            val sheet = manager.findFragmentByTag(CUSTOM_SHEET_TAG) as? SoundEffectCustomTaskScreen
            if (success) {
                // On success the card stores a copy of the values and marks the cached status as
                // custom. It then calls resetItemCheck on the preset group, hides the preset
                // description and draws the custom card as selected.
                effectEqMap[SoundTuningRadioGroupV5.EffectType.custom] = eq.copyOf()
                effectStatusResp?.setStatus(CUSTOM_STATUS)
                effectGroup?.resetItemCheck()
                tvDescription?.visibility = View.GONE
                setCustomSelected(selected = true)
                sheet?.completeSaving(true)
            } else {
                sheet?.completeSaving(false)
                ToastUtil.showToastResId(StringResources.common_error_hint)
            }
        }
    }

    /**
     * Restyles the custom card with a rounded background. When selected, it uses the subtle system
     * fill with a divider-coloured stroke; otherwise it uses the detail card colour with no
     * stroke.
     */
    private fun setCustomSelected(selected: Boolean) {
        val card = customCard ?: return
        val context = card.context
        val metrics = context.resources.displayMetrics
        val background = GradientDrawable().apply {
            // Sizes are given in dp and converted with display density: at density 3.0 the radius
            // is 84 px and the stroke below is 6 px.
            cornerRadius = 28f * metrics.density
            if (selected) {
                setColor(
                    ContextCompat.getColor(
                        context,
                        ColorResources.color_bg_subtle_system,
                    ),
                )
                setStroke(
                    (2f * metrics.density).toInt(),
                    ContextCompat.getColor(context, ColorResources.color_divider_system),
                )
            } else {
                setColor(ContextCompat.getColor(context, DetailTheme.cardBgColor))
            }
        }
        card.background = background
        customTitle?.setTextColor(
            ContextCompat.getColor(
                context,
                if (selected) {
                    ColorResources.color_text_system
                } else {
                    DetailTheme.textPrimaryColor
                },
            ),
        )
    }

    /**
     * 加载 9 段音效状态并初始化 UI。
     */
    private suspend fun loadEffectData() {
        val mico = mico ?: return
        val deviceId = mico.deviceID ?: return

        // showLoading hides both the preset container and the custom card, but hideLoading brings
        // back only the container, so the custom card reappears only if initEffectGroup runs.
        showLoading()
        // The request runs on the IO dispatcher, while the loading views are toggled on the
        // coroutine's own dispatcher.
        val result = withContext(Dispatchers.IO) { loadEffectDataResult(deviceId) }
        hideLoading()

        if (result is ApiResult.Success) {
            val resp = result.data
            effectStatusResp = resp

            val effectList = buildEffectList(resp)
            // buildEffectList always inserts the monitor item, so an empty list occurs only when
            // rootView is gone.
            if (effectList.isEmpty()) {
                rootView?.visibility = View.GONE
                return
            }

            // Monitor is left out of the editor presets, and each preset gets a copy of its band
            // values so the editor cannot change the radio items' arrays.
            customPresets = effectList
                .filter { it.type != SoundTuningRadioGroupV5.EffectType.monitor }
                .map { SoundEffectPreset(it.name, it.iconRes, it.value.copyOf()) }
            initEffectGroup(effectList)
            // Exposure names are registered only after a successful load, so a card hidden by an
            // error never reports them.
            registerAsyncVisibleFunc("sound_effect_preset9")
            registerAsyncVisibleFunc("sound_effect_preset9_mode")
        }
        // Any error hides the whole card rather than showing an empty list.
        if (result is ApiResult.Error) {
            LogChannels.deviceLogger.error("SoundEffectCard getEffectStatus failed: ${result.message}")
            rootView?.visibility = View.GONE
        }
    }

    private suspend fun loadLegacyEffectData() {
        val mico = mico ?: return
        val deviceId = mico.deviceID ?: return

        showLoading()
        val result = withContext(Dispatchers.IO) {
            loadLegacyEffectDataResult(deviceId)
        }
        hideLoading()

        if (result is ApiResult.Success) {
            val status = result.data
            // When the device lists no modes, exactly two items are offered: balance, then harman.
            val modes = status.soundEffectModes.ifEmpty { listOf("balance", "harman") }
            val effectList = buildLegacyEffectList(modes)
            if (effectList.isEmpty()) {
                rootView?.visibility = View.GONE
                return
            }

            initLegacyEffectGroup(effectList, status)
            registerAsyncVisibleFunc("sound_effect_generic")
            registerAsyncVisibleFunc("sound_effect_generic_mode")
        }
        if (result is ApiResult.Error) {
            LogChannels.deviceLogger.error("SoundEffectCard Legacy getEffectStatus failed: ${result.message}")
            rootView?.visibility = View.GONE
        }
    }

    /**
     * Routing takes three device flags in this order: the sound-tuning combination capability,
     * nine-band EQ support and three-band support.
     */
    private fun resolveVariant(mico: Admin.Mico): SoundEffectCardRouting.Variant =
        SoundEffectCardRouting.resolve(
            mico.hasCapability(MicoCapability.SOUND_TUNING_COMBINATION),
            MicoDeviceUtils.isNineBandEqDevice(mico),
            MicoDeviceUtils.supports3Band(mico),
        )

    /**
     * 根据设备返回的音效数据构建卡片列表。
     */
    private fun buildEffectList(
        resp: RemoteResponse.SoundEffectStatusV4
    ): List<SoundTuningRadioGroupV5.SoundRadioItem> {
        val list = mutableListOf<SoundTuningRadioGroupV5.SoundRadioItem>()
        val context = rootView?.context ?: return list

        // Each preset is added only when the response carries an eq array for it, in the order bw,
        // balance, bose, focal, harman; its normalized values are also cached in effectEqMap by
        // type.
        resp.effectStatus?.bw?.eq?.toIntArray()?.let { eq ->
            val bandValues = EqBandNormalizer.normalize(eq)
            effectEqMap[SoundTuningRadioGroupV5.EffectType.bw] = bandValues
            list.add(
                SoundTuningRadioGroupV5.SoundRadioItem(
                    SoundTuningRadioGroupV5.EffectType.bw, bandValues,
                    context.getString(StringResources.setting_sound_tuning_effect_bw),
                    DrawableIds.ic_sound_effect_voice,
                    StringResources.setting_sound_tuning_effect_bw_sub
                )
            )
        }
        resp.effectStatus?.balance?.eq?.toIntArray()?.let { eq ->
            val bandValues = EqBandNormalizer.normalize(eq)
            effectEqMap[SoundTuningRadioGroupV5.EffectType.balance] = bandValues
            list.add(
                SoundTuningRadioGroupV5.SoundRadioItem(
                    SoundTuningRadioGroupV5.EffectType.balance, bandValues,
                    context.getString(StringResources.setting_sound_tuning_effect_balance),
                    DrawableIds.ic_accessibility_hearing,
                    StringResources.setting_sound_tuning_effect_balance_sub
                )
            )
        }
        resp.effectStatus?.bose?.eq?.toIntArray()?.let { eq ->
            val bandValues = EqBandNormalizer.normalize(eq)
            effectEqMap[SoundTuningRadioGroupV5.EffectType.bose] = bandValues
            list.add(
                SoundTuningRadioGroupV5.SoundRadioItem(
                    SoundTuningRadioGroupV5.EffectType.bose, bandValues,
                    context.getString(StringResources.setting_sound_tuning_effect_bos),
                    DrawableIds.ic_sound_effect_guitar,
                    StringResources.setting_sound_tuning_effect_bos_sub
                )
            )
        }
        resp.effectStatus?.focal?.eq?.toIntArray()?.let { eq ->
            val bandValues = EqBandNormalizer.normalize(eq)
            effectEqMap[SoundTuningRadioGroupV5.EffectType.focal] = bandValues
            list.add(
                SoundTuningRadioGroupV5.SoundRadioItem(
                    SoundTuningRadioGroupV5.EffectType.focal, bandValues,
                    context.getString(StringResources.setting_sound_tuning_effect_focal),
                    DrawableIds.ic_sound_effect_leaf,
                    StringResources.setting_sound_tuning_effect_focal_sub
                )
            )
        }
        resp.effectStatus?.harman?.eq?.toIntArray()?.let { eq ->
            val bandValues = EqBandNormalizer.normalize(eq)
            effectEqMap[SoundTuningRadioGroupV5.EffectType.harman] = bandValues
            list.add(
                SoundTuningRadioGroupV5.SoundRadioItem(
                    SoundTuningRadioGroupV5.EffectType.harman, bandValues,
                    context.getString(StringResources.setting_sound_tuning_effect_harman),
                    DrawableIds.ic_sound_effect_mic,
                    StringResources.setting_sound_tuning_effect_harman_sub
                )
            )
        }

        // 在列表顶部插入监听模式
        val monitorValues = resp.effectStatus?.monitor?.eq?.toIntArray()
            ?.let { EqBandNormalizer.normalize(it) }
            ?: DEFAULT_EQ.copyOf()
        // Monitor is always present. Without an eq in the response it falls back to a copy of flat
        // zeros, and it is inserted at index 0 so it heads the list.
        effectEqMap[SoundTuningRadioGroupV5.EffectType.monitor] = monitorValues
        list.add(
            0,
            SoundTuningRadioGroupV5.SoundRadioItem(
                SoundTuningRadioGroupV5.EffectType.monitor, monitorValues,
                context.getString(StringResources.wireless_music_monitor_simp),
                DrawableIds.ic_device_headset_mic,
                StringResources.wireless_music_monitor_des
            )
        )

        // The custom entry uses the device's values only when the eq mode is "custom" and the
        // values exist; otherwise it is set to nine zeros, so a custom entry from an earlier load
        // is overwritten.
        val currentSelectedValues = if (
            resp.effectStatus?.eq?.mode == "custom" &&
                resp.effectStatus?.eq?.eq != null
        ) {
            EqBandNormalizer.normalize(resp.effectStatus.eq.eq.toIntArray())
        } else {
            DEFAULT_EQ.copyOf()
        }
        effectEqMap[SoundTuningRadioGroupV5.EffectType.custom] = currentSelectedValues
        return list
    }

    /**
     * 初始化状态并设置监听器。
     */
    private fun initEffectGroup(effectList: List<SoundTuningRadioGroupV5.SoundRadioItem>) {
        // Requires the response stored by loadEffectData; with none cached, the group is left
        // uninitialized.
        val currentResp = effectStatusResp ?: return
        val currentStatus = currentResp.status ?: ""
        // Custom mode is reported either as CUSTOM_STATUS ("eq") or as "custom"; both mean no
        // preset is checked.
        val isCustomSelected =
            currentStatus == CUSTOM_STATUS || currentStatus == "custom"

        // With status "harman" and items monitor, bw, balance, harman, the index is 3. An unknown
        // status gives -1, which is coerced to 0 so monitor is checked. A custom status forces -1,
        // so nothing is checked and the description is hidden.
        val initialIdx = effectList.indexOfFirst { it.type.name == currentStatus }
        val presetIdx = if (isCustomSelected) -1 else initialIdx.coerceAtLeast(0)

        // Detaching the listener while initData runs keeps any callback during setup from reaching
        // onEffectSelected and sending a set request.
        effectGroup?.setOnCheckedChangeListener(null)
        effectGroup?.initData(effectList, presetIdx, true)
        if (presetIdx >= 0 && presetIdx < effectList.size) {
            tvDescription?.visibility = View.VISIBLE
            tvDescription?.setText(effectList[presetIdx].desResId)
        } else {
            tvDescription?.visibility = View.GONE
        }
        // The custom card is made visible only here, once nine-band data has loaded, and its
        // selected styling follows the loaded status.
        customCard?.visibility = View.VISIBLE
        setCustomSelected(isCustomSelected)
        registerAsyncVisibleFunc("sound_effect_custom_eq")

        effectGroup?.setOnCheckedChangeListener(object :
            SoundTuningRadioGroupV5.OnCheckedChangeListener {
            override fun onCheckedChanged(
                item: SoundTuningRadioGroupV5.SoundRadioItem,
                index: Int,
                postAction: () -> Unit
            ) {
                onEffectSelected(item, postAction)
            }
        })
    }

    /**
     * Items follow a fixed order (monitor, bw, balance, bose, focal, harman) whatever order modes
     * arrives in, and names outside that set are ignored. Every item shares one zero-filled array.
     */
    private fun buildLegacyEffectList(modes: List<String>): List<SoundTuningRadioGroupV5.SoundRadioItem> {
        val list = mutableListOf<SoundTuningRadioGroupV5.SoundRadioItem>()
        val context = rootView?.context ?: return list
        val empty9Band = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)

        if (modes.contains("monitor")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.monitor, empty9Band,
                context.getString(StringResources.wireless_music_monitor_simp), DrawableIds.ic_device_headset_mic, StringResources.wireless_music_monitor_des))
        }
        if (modes.contains("bw")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.bw, empty9Band,
                context.getString(StringResources.setting_sound_tuning_effect_bw), DrawableIds.ic_sound_effect_voice, StringResources.wireless_music_monitor_effect_tips_balance))
        }
        if (modes.contains("balance")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.balance, empty9Band,
                context.getString(StringResources.setting_sound_tuning_effect_balance), DrawableIds.ic_accessibility_hearing, StringResources.wireless_music_monitor_effect_tips_balance))
        }
        if (modes.contains("bose")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.bose, empty9Band,
                context.getString(StringResources.setting_sound_tuning_effect_bos), DrawableIds.ic_sound_effect_guitar, StringResources.wireless_music_monitor_effect_tips_balance))
        }
        if (modes.contains("focal")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.focal, empty9Band,
                context.getString(StringResources.setting_sound_tuning_effect_focal), DrawableIds.ic_sound_effect_leaf, StringResources.wireless_music_monitor_effect_tips_balance))
        }
        if (modes.contains("harman")) {
            list.add(SoundTuningRadioGroupV5.SoundRadioItem(SoundTuningRadioGroupV5.EffectType.harman, empty9Band,
                context.getString(StringResources.setting_sound_tuning_effect_harman), DrawableIds.ic_sound_effect_mic, StringResources.wireless_music_monitor_effect_tips_balance))
        }
        return list
    }

    private fun initLegacyEffectGroup(
        effectList: List<SoundTuningRadioGroupV5.SoundRadioItem>,
        status: RemoteResponse.SoundEffectStatus
    ) {
        // A type missing from the list gives -1, and coerceAtLeast(0) then checks the first item.
        val targetType = SoundTuningRadioGroupV5.EffectType.fromName(status.status ?: "")
        val idx = effectList.indexOfFirst { it.type == targetType }

        effectGroup?.setOnCheckedChangeListener(null)
        effectGroup?.initData(effectList, idx.coerceAtLeast(0))
        effectGroup?.setOnCheckedChangeListener(object :
            SoundTuningRadioGroupV5.OnCheckedChangeListener {
            override fun onCheckedChanged(
                item: SoundTuningRadioGroupV5.SoundRadioItem,
                index: Int,
                postAction: () -> Unit
            ) {
                // Follows the same flow as onLegacyEffectChecked: postAction runs only after the
                // device accepts the new mode.
                DetailTrack.trackFuncClick(mico, "sound_effect_generic_mode")
                val scope = cardContext?.lifecycleOwner?.lifecycleScope ?: return
                scope.launch {
                    val success = setLegacyEffectStatus(item.type.name)
                    if (success) {
                        postAction()
                    } else {
                        ToastUtil.showToastResId(StringResources.common_error_hint)
                    }
                }
            }
        })
    }

    /**
     * Returns false without a request when no device ID is known. The payload nests the mode name
     * under effect with an empty eq list, for example {"effect": {"harman": {"eq": []}}}.
     */
    internal suspend fun setLegacyEffectStatus(effectType: String): Boolean {
        val deviceId = mico?.deviceID ?: return false

        var success = false
        withContext(Dispatchers.IO) {
            val payload = mapOf(
                "effect" to mapOf(effectType to mapOf("eq" to listOf<Int>()))
            )

            val result = suspendUbusNoResult(deviceId, "sound_effect", "set_effect_status", payload)

            // ApiResult is matched exhaustively, so success is true only for Success; errors are
            // logged.
            success = when (result) {
                is ApiResult.Success -> true
                is ApiResult.Error -> {
                    LogChannels.deviceLogger.error("SoundEffectCard Legacy setEffectStatus failed: ${result.message}")
                    false
                }
            }
        }
        return success
    }

    // ========== 辅助方法 ==========

    /**
     * 统一处理选中事件
     */
    private fun onEffectSelected(
        item: SoundTuningRadioGroupV5.SoundRadioItem,
        postAction: () -> Unit
    ) {
        // A nine-band selection sends the item's own band values. Only on success does the card
        // update the cached status, run postAction, clear the custom styling and show the item's
        // description, so a failed request changes none of these.
        DetailTrack.trackFuncClick(mico, "sound_effect_preset9_mode")
        val scope = cardContext?.lifecycleOwner?.lifecycleScope ?: return
        scope.launch {
            val success = setEffectStatusV5(item.type, item.value)
            if (success) {
                effectStatusResp?.setStatus(item.type.name)
                postAction()
                setCustomSelected(selected = false)
                tvDescription?.setText(item.desResId)
                tvDescription?.visibility = View.VISIBLE
            } else {
                ToastUtil.showToastResId(StringResources.common_error_hint)
            }
        }
    }

    private fun showLoading() {
        progressLoading?.visibility = View.VISIBLE
        presetContainer?.visibility = View.GONE
        customCard?.visibility = View.GONE
    }

    /**
     * 隐藏加载状态，显示内容
     */
    private fun hideLoading() {
        progressLoading?.visibility = View.GONE
        presetContainer?.visibility = View.VISIBLE
    }

    /**
     * 设置音效状态 (V5版本)
     */
    private suspend fun setEffectStatusV5(
        effect: SoundTuningRadioGroupV5.EffectType,
        eq: IntArray
    ): Boolean {
        // Presets are sent as {name: {eq: [...]}} and custom as {eq: {eq: [...]}, mode: "custom"},
        // both wrapped with version 2. For example, balance with nine zeros becomes {"effect":
        // {"balance": {"eq": [0,0,0,0,0,0,0,0,0]}}, "version": 2}.
        val effectMap = if (effect != SoundTuningRadioGroupV5.EffectType.custom) {
            mapOf(effect.name to mapOf("eq" to eq.toList()))
        } else {
            mapOf(
                "eq" to mapOf("eq" to eq.toList()),
                "mode" to "custom"
            )
        }

        val ctlMap = mapOf(
            "effect" to effectMap,
            "version" to 2
        )

        // With no device ID, the method returns false before any request.
        val deviceId = mico?.deviceID ?: return false
        var success = false
        withContext(Dispatchers.IO) {
            val result = suspendUbusNoResult(deviceId, "sound_effect", "set_effect_status", ctlMap)
            success = when (result) {
                is ApiResult.Success -> true
                is ApiResult.Error -> {
                    LogChannels.deviceLogger.error("SoundEffectCard setEffectStatus failed: ${result.message}")
                    false
                }
            }
        }
        return success
    }

    private fun registerAsyncVisibleFunc(funcName: String) {
        // Set.add returns false for a repeat, so each name is reported here at most once and only
        // when the card is already visible; otherwise onCardVisible reports it later.
        if (visibleFuncs.add(funcName) && cardVisible) {
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    /**
     * FragmentActivity is itself a ContextWrapper, so the loop finds it while unwrapping
     * baseContext; a chain that ends on a non-activity context returns null.
     */
    private fun Context.findFragmentActivity(): FragmentActivity? {
        var context: Context? = this
        while (context is ContextWrapper) {
            if (context is FragmentActivity) return context
            context = context.baseContext
        }
        return context as? FragmentActivity
    }

    companion object {
        /**
         * Flat nine-band fallback curve; every use copies it before storing or passing it on, so
         * this shared array is never handed out.
         */
        private val DEFAULT_EQ = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        /**
         * Status value treated as custom EQ mode, alongside "custom".
         */
        private const val CUSTOM_STATUS = "eq"
        /**
         * The device ID is appended to form the fragment result key, so device "abc" gives
         * "sound_effect_custom_abc".
         */
        private const val CUSTOM_REQUEST_KEY_PREFIX = "sound_effect_custom_"
        private const val CUSTOM_SHEET_TAG = "SoundEffectCustomTaskScreen"
    }
}
