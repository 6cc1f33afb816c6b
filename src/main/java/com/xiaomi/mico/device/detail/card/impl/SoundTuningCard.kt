/*
 * Shows a device-detail card where the user picks one of three sound effect modes and turns voice
 * adaptation on or off for a speaker. It reads the current values from the mico manager and writes
 * changes back. onCreateView inflates the layout; onBindView builds the radio group and switch,
 * then one coroutine loads the effect status and after it the voice status. The effect API used
 * depends on whether the device has PRESET_SOUND_EFFECT3, and every write goes to both members of
 * a stereo group when the device belongs to one. Tracking names are collected in visibleFuncs and
 * reported when the card becomes visible, or at once if they arrive while it is already visible.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.upload.AppLogger
import app.res2.DrawableIds as DrawableRes
import commonres.StringRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.widget.SwitchCustomWidth
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5.SoundRadioItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

/**
 * Sound tuning card — sound effect modes and voice adaptive settings.
 */
class SoundTuningCard : DeviceDetailCard() {

    /**
     * Effect types for the radio items. The first three build the legacy list. EFFECT_BASS and
     * EFFECT_CLEAR are used only by the PRESET_SOUND_EFFECT3 list, which shares EFFECT_BALANCE
     * with the legacy list.
     */
    companion object {
        val EFFECT_POWER = SoundTuningRadioGroupV5.EffectType.bose
        val EFFECT_BALANCE = SoundTuningRadioGroupV5.EffectType.balance
        val EFFECT_PURE = SoundTuningRadioGroupV5.EffectType.bw
        private val EFFECT_BASS = SoundTuningRadioGroupV5.EffectType.bass
        private val EFFECT_CLEAR = SoundTuningRadioGroupV5.EffectType.clear
    }

    override val cardId = "sound_tuning"
    override val supportedTypes = DeviceDetailType.SPEAKERS
    override val order = 652

    /**
     * Held from onCreateView until onDetach. The load paths read its context to build item labels
     * and return early when it is null, so a load that finishes after detach changes nothing.
     */
    private var rootView: View? = null
    private var effectGroup: SoundTuningRadioGroupV5? = null
    private var switchVoice: SwitchCustomWidth? = null
    // 本卡片要打点曝光的功能名；用 Set 避免重复
    private val visibleFuncs = mutableSetOf<String>()
    /**
     * Set by onCardVisible and onCardInvisible. registerAsyncVisibleFunc reads it to decide
     * whether a name registered late must be reported right away.
     */
    private var cardVisible = false

    /**
     * The card is shown when the device has SOUND_TUNING but not SOUND_TUNING_COMBINATION, or has
     * PRESET_SOUND_EFFECT3 whatever the other two are. For example, SOUND_TUNING plus
     * SOUND_TUNING_COMBINATION without PRESET_SOUND_EFFECT3 gives false.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean {
        return (mico.hasCapability(MicoCapability.SOUND_TUNING)
                && !mico.hasCapability(MicoCapability.SOUND_TUNING_COMBINATION))
                || mico.hasCapability(MicoCapability.PRESET_SOUND_EFFECT3)
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.card_sound_tuning, parent, false)
        rootView = view
        // 卡片背景色取自 DetailTheme
        (view.findViewById<CardView?>(R.id.card_sound_tuning_root))
            ?.setCardBackgroundColor(ContextCompat.getColor(view.context, DetailTheme.cardBgColor))
        // Append M03A hint to card title
        val mico = this.mico
        // equals with ignoreCase on a nullable receiver is false when the mico or its hardware is
        // null, so the default title stays. Only the matching hardware gets the hint appended to
        // the title.
        if (mico?.hardware.equals("M03A", true)) {
            view.findViewById<TextView?>(R.id.tv_sound_tuning_title)?.text =
                view.context.getString(R.string.sound_effect_mode_title) +
                    view.context.getString(R.string.sound_effect_mode_title_m03a_hint)
        }
        return view
    }

    override fun onBindView(view: View) {
        // Without a card context or lifecycle owner, nothing is set up or loaded.
        val ctx = cardContext ?: return
        val owner = ctx.lifecycleOwner ?: return

        setupUI(view)
        // Only the card-level name is registered here. The voice name is registered inside
        // setupUI, and the mode name only after a legacy effect load succeeds.
        soundFuncNames()?.let { (cardFunc, _, _) -> registerVisibleFunc(cardFunc) }

        // Both loads run in one coroutine tied to the owner's lifecycle. The voice request starts
        // only after the effect load has finished, whether that load succeeded or failed.
        owner.lifecycleScope.launch {
            loadEffectStatus()
            loadVoiceStatus()
        }
    }

    override fun onCardVisible() {
        cardVisible = true
        // Reports every name registered so far each time the card becomes visible, so the same
        // name is reported again on each visibility change.
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    override fun onCardInvisible() {
        cardVisible = false
    }

    /**
     * Drops the view references; pending loads then meet nulls and skip their UI updates.
     */
    override fun onDetach() {
        rootView = null
        effectGroup = null
        switchVoice = null
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    /**
     * Parses the stereo group JSON held by the mico manager on every call. It returns the (left,
     * right) ids of the first group whose left or right id equals currDeviceId, ignoring case. For
     * id "abc" and a group with left "ABC" and right "def", the result is ("ABC", "def"). It
     * returns null when there are no groups or none matches.
     */
    private fun findStereoDevices(currDeviceId: String): Pair<String, String>? {
        val groupList = GsonUtil.getGson().fromJson<List<StereoData.StereoGroup>>(
            MicoFactory.getMicoManager().stereoGroupJson,
            object : TypeToken<List<StereoData.StereoGroup>>() {}.type
        )
        if (!ContainerUtil.hasData(groupList)) {
            return null
        }
        for (stereoGroup in groupList) {
            if (stereoGroup.leftDeviceId.equals(currDeviceId, true) || stereoGroup.rightDeviceId.equals(currDeviceId, true)) {
                return Pair(stereoGroup.leftDeviceId, stereoGroup.rightDeviceId)
            }
        }
        return null
    }

    /**
     * Returns early when the layout has no effect container, leaving effectGroup and switchVoice
     * unchanged.
     */
    private fun setupUI(view: View) {
        val effectContainer = view.findViewById<FrameLayout?>(
            R.id.effect_container
        ) ?: return
        effectContainer.apply {
            // Clears the container before adding a fresh radio group, so binding again replaces
            // the old group instead of stacking a second one.
            removeAllViews()
            effectGroup = SoundTuningRadioGroupV5(view.context)
            addView(effectGroup)
        }
        switchVoice = view.findViewById(R.id.switch_voice_adaptive)
        soundFuncNames()?.let { (_, _, voiceFunc) -> registerVisibleFunc(voiceFunc) }
        // The click is tracked before any check, so it is counted even when the write is later
        // skipped for lack of a context.
        switchVoice?.setOnClickListener { clickView ->
            soundFuncNames()?.let { (_, _, voiceFunc) -> DetailTrack.trackFuncClick(mico, voiceFunc) }
            val sw = clickView as? SwitchCustomWidth? ?: return@setOnClickListener
            // This state, read at click time, is the value sent to the device or stereo pair.
            val value = sw.isChecked
            val cx = cardContext ?: return@setOnClickListener
            val own = cx.lifecycleOwner ?: return@setOnClickListener
            own.lifecycleScope.launch {
                // 设置失败时把开关恢复原状
                if (!setVoiceStatus(value)) {
                    sw.setChecked(!value, false)
                }
            }
        }
    }

    /**
     * Adds the name without reporting it; it is reported at the next onCardVisible.
     */
    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    private fun registerAsyncVisibleFunc(funcName: String) {
        // add returns true only for a new name, so a repeated name is not reported twice here.
        // When the card is already visible the name is reported now, because onCardVisible has
        // already run.
        if (visibleFuncs.add(funcName) && cardVisible) {
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    /** 支持 PRESET_SOUND_EFFECT3 的设备走 QH2P 音效接口，其余走旧接口。 */
    private suspend fun loadEffectStatus() {
        if (isQh2p()) {
            loadQh2pEffectStatus()
        } else {
            loadLegacyEffectStatus()
        }
    }

    /**
     * Returns false when there is no mico, which sends loadEffectStatus down the legacy path.
     */
    private fun isQh2p(): Boolean {
        val m = mico
        return m != null && m.hasCapability(MicoCapability.PRESET_SOUND_EFFECT3)
    }

    private suspend fun loadLegacyEffectStatus() {
        val mico = this.mico ?: return
        val deviceID = mico.deviceID ?: return

        // The request runs on Dispatchers.IO, and the result is handled back on the caller's
        // dispatcher.
        when (val result = withContext(Dispatchers.IO) {
            loadLegacyEffectStatusResult(deviceID)
        }) {
            is ApiResult.Success -> {
                val status = result.data
                val ctx = rootView?.context ?: return
                // Every legacy item gets the same nine zero bands.
                val dummyEq = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
                val m = mico
                // M03A 用不同的标题、图标和描述
                val isM03A = m?.hardware.equals("M03A", true)
                // The item order fixes positions 0, 1 and 2, which the status mapping below and
                // the change listener rely on.
                val items = listOf(
                    SoundRadioItem(
                        EFFECT_POWER, dummyEq,
                        ctx.getString(if (isM03A) StringRes.setting_sound_tuning_effect_0_m03a else StringRes.setting_sound_tuning_effect_0),
                        if (isM03A) DrawableRes.ic_sound_effect_tuning_bass_m03a else DrawableRes.ic_sound_effect_tuning_bass,
                        if (isM03A) StringRes.setting_sound_tuning_effect_0_desc_m03a else StringRes.setting_sound_tuning_effect_0_desc
                    ),
                    SoundRadioItem(
                        EFFECT_BALANCE, dummyEq,
                        ctx.getString(if (isM03A) StringRes.setting_sound_tuning_effect_1_m03a else StringRes.setting_sound_tuning_effect_1),
                        if (isM03A) DrawableRes.ic_sound_effect_tuning_balance_m03a else DrawableRes.ic_sound_effect_tuning_balance,
                        if (isM03A) StringRes.setting_sound_tuning_effect_1_desc_m03a else StringRes.setting_sound_tuning_effect_1_desc
                    ),
                    SoundRadioItem(
                        EFFECT_PURE, dummyEq,
                        ctx.getString(StringRes.setting_sound_tuning_effect_2),
                        DrawableRes.ic_sound_effect_voice,
                        StringRes.setting_sound_tuning_effect_2_desc
                    )
                )
                // Maps the numeric status to a radio position. Any value outside 0..2, such as 3
                // or -1, falls back to position 1, the balance item.
                val selected = when (status.status) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    else -> 1
                }
                // The listener is detached before initData so that any callback raised while
                // setting the initial selection does not send a write. It is attached again after.
                effectGroup?.setOnCheckedChangeListener(null)
                effectGroup?.initData(items, selected)
                // Registered only after a successful load and through the async path, so the name
                // is reported at once if the card is already visible.
                soundFuncNames()?.let { (_, modeFunc, _) -> registerAsyncVisibleFunc(modeFunc) }
                effectGroup?.setOnCheckedChangeListener(LegacyEffectCheckedListener(this@SoundTuningCard))
            }

            is ApiResult.Error -> {
                // On failure, the radio group keeps whatever it showed, and this load attaches no
                // listener.
                AppLogger.detail.error("SoundTuningCard getEffectStatus failed: ${result.message}")
            }
        }
    }

    private suspend fun loadQh2pEffectStatus() {
        val mico = this.mico ?: return
        val deviceID = mico.deviceID ?: return

        when (val result = withContext(Dispatchers.IO) {
            loadQh2pEffectStatusResult(deviceID)
        }) {
            is ApiResult.Success -> {
                val status = result.data
                val ctx = rootView?.context ?: return
                val dummyEq = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
                // Each mode uses the EQ bands returned for it, or the nine zeros when the status
                // has none for that mode.
                val bassEq = status.soundEffectModes?.bass?.eq?.toIntArray() ?: dummyEq
                val balanceEq = status.soundEffectModes?.balance?.eq?.toIntArray() ?: dummyEq
                val clearEq = status.soundEffectModes?.clear?.eq?.toIntArray() ?: dummyEq

                // Positions 0, 1 and 2 here are bass, balance and clear, matching the string
                // mapping below.
                val items = listOf(
                    SoundRadioItem(
                        EFFECT_BASS, bassEq,
                        ctx.getString(StringRes.setting_sound_tuning_effect_0),
                        DrawableRes.ic_device_headset_mic,
                        StringRes.setting_sound_tuning_effect_0_desc
                    ),
                    SoundRadioItem(
                        EFFECT_BALANCE, balanceEq,
                        ctx.getString(StringRes.setting_sound_tuning_effect_1),
                        DrawableRes.ic_sound_effect_tuning_balance,
                        StringRes.setting_sound_tuning_effect_1_desc
                    ),
                    SoundRadioItem(
                        EFFECT_CLEAR, clearEq,
                        ctx.getString(StringRes.setting_sound_tuning_effect_2),
                        DrawableRes.ic_accessibility_hearing,
                        StringRes.setting_sound_tuning_effect_2_desc
                    )
                )
                // An unknown or null mode string falls back to position 1. For example, "treble"
                // selects the balance item.
                val selected = when (status.status) {
                    "bass" -> 0
                    "balance" -> 1
                    "clear" -> 2
                    else -> 1
                }
                effectGroup?.setOnCheckedChangeListener(null)
                effectGroup?.initData(items, selected)
                // Writes send the item's type name and its EQ array rather than the position, so
                // the device gets the same bands that were read for that mode.
                effectGroup?.setOnCheckedChangeListener(Qh2pEffectCheckedListener(this@SoundTuningCard))
            }

            is ApiResult.Error -> {
                AppLogger.detail.error("SoundTuningCard QH2P getEffectStatus failed: ${result.message}")
            }
        }
    }

    /**
     * Only a successful result updates the switch. On error the switch keeps its state and nothing
     * is logged.
     */
    private suspend fun loadVoiceStatus() {
        val mico = this.mico ?: return
        val deviceID = mico.deviceID ?: return

        val result = withContext(Dispatchers.IO) {
            loadVoiceStatusResult(deviceID)
        }
        if (result is ApiResult.Success) {
            val status = result.data
            switchVoice?.setChecked(status.isOn, false)
        }
    }

    // 立体声组内的两台设备都要下发，结果取两者的与
    suspend fun setEffectStatus(effect: Int): Boolean {
        // A missing mico or device id returns false without sending any request.
        val mico = this.mico ?: return false
        val currDeviceId = mico.deviceID ?: return false
        val stereoDevices = findStereoDevices(currDeviceId)
        if (stereoDevices == null) {
            return setEffectStatusRequest(currDeviceId, effect)
        }
        // The two requests run one after the other, and the second is sent even if the first
        // failed. The result is true only when both succeed.
        val firstResult = setEffectStatusRequest(stereoDevices.first, effect)
        val secondResult = setEffectStatusRequest(stereoDevices.second, effect)
        return firstResult && secondResult
    }

    /**
     * The flag is set inside the IO block and read after withContext returns, so it reflects the
     * finished request.
     */
    private suspend fun setEffectStatusRequest(deviceId: String, effect: Int): Boolean {
        var success = false
        withContext(Dispatchers.IO) {
            success = setEffectStatusRequest(deviceId, effect, Ref.BooleanRef()) is ApiResult.Success
        }
        return success
    }

    /**
     * Uses the same stereo handling as setEffectStatus, but sends a mode name and EQ array through
     * the PRESET_SOUND_EFFECT3 API.
     */
    suspend fun setQh2pEffectStatus(mode: String, eq: IntArray): Boolean {
        val mico = this.mico ?: return false
        val currDeviceId = mico.deviceID ?: return false
        val stereoDevices = findStereoDevices(currDeviceId)
        if (stereoDevices == null) {
            return setQh2pEffectStatusRequest(currDeviceId, mode, eq)
        }
        val firstResult = setQh2pEffectStatusRequest(stereoDevices.first, mode, eq)
        val secondResult = setQh2pEffectStatusRequest(stereoDevices.second, mode, eq)
        return firstResult && secondResult
    }

    private suspend fun setQh2pEffectStatusRequest(deviceId: String, mode: String, eq: IntArray): Boolean {
        var success = false
        withContext(Dispatchers.IO) {
            success = setQh2pEffectStatusRequest(deviceId, mode, eq, Ref.BooleanRef()) is ApiResult.Success
        }
        return success
    }

    /**
     * Uses the same single-device or both-members logic for voice adaptation; false also covers a
     * missing mico or device id.
     */
    suspend fun setVoiceStatus(isOn: Boolean): Boolean {
        val mico = this.mico ?: return false
        val currDeviceId = mico.deviceID ?: return false
        val stereoDevices = findStereoDevices(currDeviceId)
        if (stereoDevices == null) {
            return setVoiceStatusRequest(currDeviceId, isOn)
        }
        val firstResult = setVoiceStatusRequest(stereoDevices.first, isOn)
        val secondResult = setVoiceStatusRequest(stereoDevices.second, isOn)
        return firstResult && secondResult
    }

    private suspend fun setVoiceStatusRequest(deviceId: String, isOn: Boolean): Boolean {
        var success = false
        withContext(Dispatchers.IO) {
            success = suspendUbusNoResult(deviceId, "sound_effect", "set_voice_status", mapOf("isOn" to isOn)) is ApiResult.Success
        }
        return success
    }

    /**
     * 按型号返回 (卡片, 音效模式, 声音自适应) 三个打点功能名：
     *   - OH2、OH2P：sound_effect_oh2 + _mode/_voice
     *   - L16A、L17A：sound_effect_l17a + _mode/_voice
     *   - M03A：sound_effect_m03a + _mode/_voice
     *   其他型号返回 null。
     */
    fun soundFuncNames(): Triple<String, String, String>? {
        // The hardware string is upper-cased before matching, so a lower-case value still matches.
        // A null mico or hardware gives null, and then no names are registered or reported.
        return when (mico?.hardware?.uppercase()) {
            "OH2", "OH2P" -> Triple("sound_effect_oh2", "sound_effect_oh2_mode", "sound_effect_oh2_voice")
            "L16A", "L17A" -> Triple("sound_effect_l17a", "sound_effect_l17a_mode", "sound_effect_l17a_voice")
            "M03A" -> Triple("sound_effect_m03a", "sound_effect_m03a_mode", "sound_effect_m03a_voice")
            else -> null
        }
    }
}
