/*
 * Lets the user pick one of three DTS sound modes on speaker detail pages and sends the choice to
 * the device. onCreateView inflates and tints the card, and onBindView builds the radio group and
 * starts loadDtsMode in the owner's lifecycle scope. loadDtsMode reads the current mode and hands
 * an index to initEffectGroup, which fills the group and attaches the change listener. A user
 * selection goes through setDtsMode, which writes to the device or to both speakers of its stereo
 * group. cardVisible and visibleFuncs are shared by the visibility callbacks and the register
 * helpers so that show events are tracked only while the card is visible.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.diagnostics.LogChannels
import app.res2.DrawableIds
import app.res2.StringResources

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.google.gson.reflect.TypeToken
import com.xiaomi.mico.api.ApiError
import com.xiaomi.mico.api.ApiRequest
import com.xiaomi.mico.api.MicoApiHelper
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.SoundEffect
import com.xiaomi.mico.api.model.StereoData
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ContainerUtil
import com.xiaomi.mico.common.util.GsonUtil
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5

import kotlin.coroutines.resume

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

class DtsSoundEffectCard : DeviceDetailCard() {

    override val cardId: String = "dts_sound_effect"

    override val supportedTypes: Set<DeviceDetailType> = DeviceDetailType.SPEAKERS

    override val order: Int = 651

    private var rootView: View? = null

    private var effectGroup: SoundTuningRadioGroupV5? = null

    private var cardVisible = false
    /**
     * linkedSetOf drops duplicates and keeps insertion order, so binding again does not add
     * "dts_effect" twice and onCardVisible reports names in the order they were registered.
     */
    private val visibleFuncs = linkedSetOf<String>()

    companion object {
        // The same nine-value zero array is passed as the EQ data of all three radio items.
        private val EMPTY_EQ = intArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0)
        // These reuse effect types of the radio group; the listener in initEffectGroup maps voice,
        // bass and vox to device modes 2, 0 and 1.
        private val DTS_EFFECT_VOICE = SoundTuningRadioGroupV5.EffectType.bw
        private val DTS_EFFECT_BASS = SoundTuningRadioGroupV5.EffectType.bose
        private val DTS_EFFECT_VOX = SoundTuningRadioGroupV5.EffectType.focal
    }

    /**
     * For LX06 and L06A the answer is the parsed SN profile's supportDTS flag, and a parse that
     * throws or yields null hides the card. Every other model uses the DTS_SOUND_EFFECT
     * capability.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean {
        if (!isSnProfileJudgedModel(mico.hardware)) {
            return mico.hasCapability(MicoCapability.DTS_SOUND_EFFECT)
        }
        val profile = runCatching { mico.parseDeviceSNProfile() }.getOrNull()
        if (profile == null) {
            LogChannels.deviceLogger.error("DtsSoundEffectCard: parse SN profile failed, hardware=${mico.hardware}")
            return false
        }
        LogChannels.deviceLogger.info("DtsSoundEffectCard: supportDTS=${profile.supportDTS}, hardware=${mico.hardware}, serialNumber=${mico.serialNumber}")
        return profile.supportDTS
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(AppResources.layout.card_dts_sound_effect, parent, false)

        rootView = view

        // If the CardView id is not found, the tint is skipped and the inflated view is still
        // returned.
        rootView?.findViewById<CardView>(AppResources.Id.card_dts_sound_effect_root)?.apply {
            setCardBackgroundColor(
                ContextCompat.getColor(
                    view.context,
                    DetailTheme.cardBgColor
                )
            )
        }

        return view
    }

    override fun onBindView(view: View) {
        // Without a lifecycle owner nothing happens: no radio group, no tracking registration and
        // no mode request.
        val owner = cardContext?.lifecycleOwner ?: return

        // This must run before loadDtsMode, because initEffectGroup fills the effectGroup created
        // here; calls on a null effectGroup would do nothing.
        setupUI(view)
        // This only records the name; the show event is sent by onCardVisible.
        registerVisibleFunc("dts_effect")

        owner.lifecycleScope.launch {
            loadDtsMode()
        }
    }

    override fun onCardVisible() {
        cardVisible = true
        // Every registered name is tracked again each time the card becomes visible.
        visibleFuncs.forEach { funcName ->
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    override fun onCardInvisible() {
        cardVisible = false
    }

    private fun setupUI(view: View) {
        val container = view.findViewById<FrameLayout>(AppResources.Id.dts_effect_container) ?: return
        // Clearing first keeps a single radio group in the container when the view is bound more
        // than once.
        container.removeAllViews()
        effectGroup = SoundTuningRadioGroupV5(view.context)
        container.addView(effectGroup)
    }

    private suspend fun loadDtsMode() {
        val mico = this.mico ?: return
        val deviceId = mico.deviceID ?: return

        // Wraps the callback API as a suspend call. Success resumes with the SoundEffect, and
        // failure logs and resumes with null, so an API error never surfaces as an exception here.
        val soundEffect = withContext(Dispatchers.IO) {
            suspendCancellableCoroutine<SoundEffect?> { cont ->
                MicoApiHelper.remote4Dts(
                    deviceId,
                    "sound_effect",
                    "get_mode",
                    "{}",
                    object : ApiRequest.Listener<SoundEffect> {
                        override fun onSuccess(response: SoundEffect) {
                            cont.resume(response)
                        }

                        override fun onFailure(apiError: ApiError) {
                            LogChannels.deviceLogger.error("DtsSoundEffectCard getDtsMode failed: $apiError")
                            cont.resume(null)
                        }
                    }
                )
            }
        }
        // A null result becomes an Error with code -1, so both outcomes go through the same when.
        val result: ApiResult<SoundEffect> =
            if (soundEffect != null) ApiResult.Success(soundEffect) else ApiResult.Error(-1, "getDtsMode failed")

        when (result) {
            is ApiResult.Success -> {
                val effect = result.data.effect
                val mode = result.data.mode
                // Device mode 0 is bass (index 1), mode 1 is vox (index 2), anything else is voice (index 0)
                val selectedIndex = when {
                    // Example: effect 1 with mode 1 gives index 2 (vox); effect 0 with any mode
                    // falls to index 0 (voice).
                    effect == 1 && mode == 0 -> 1
                    effect == 1 && mode == 1 -> 2
                    else -> 0
                }
                initEffectGroup(selectedIndex)
            }

            is ApiResult.Error -> {
                LogChannels.deviceLogger.error("DtsSoundEffectCard getDtsMode failed: ${result.message}")
                // On failure the items are still built, with -1 as the initial index instead of a
                // real position.
                initEffectGroup(-1)
            }
        }
    }

    private fun initEffectGroup(initIndex: Int) {
        // After onDetach rootView is null, so a load that finishes late returns here.
        val context = rootView?.context ?: return

        val modeData = listOf(
            SoundTuningRadioGroupV5.SoundRadioItem(
                DTS_EFFECT_VOICE,
                EMPTY_EQ,
                context.getString(StringResources.setting_sound_effect_dts_voice),
                DrawableIds.ic_sound_effect_voice,
                StringResources.setting_sound_effect_dts_tips
            ),
            SoundTuningRadioGroupV5.SoundRadioItem(
                DTS_EFFECT_BASS,
                EMPTY_EQ,
                context.getString(StringResources.setting_sound_effect_dts_bass),
                DrawableIds.ic_sound_effect_dts_bass,
                StringResources.setting_sound_effect_dts_tips
            ),
            SoundTuningRadioGroupV5.SoundRadioItem(
                DTS_EFFECT_VOX,
                EMPTY_EQ,
                context.getString(StringResources.setting_sound_effect_dts_vox),
                DrawableIds.ic_sound_effect_dts_vox,
                StringResources.setting_sound_effect_dts_tips
            )
        )

        // The listener is removed before initData and set again after it, so a change made while
        // filling in the data cannot reach a listener and send set_mode.
        effectGroup?.setOnCheckedChangeListener(null)
        effectGroup?.initData(modeData, initIndex)

        // This is registered only after the data is loaded. If the card is already visible it is
        // tracked at once; otherwise it is tracked on the next onCardVisible.
        registerAsyncVisibleFunc("dts_effect_mode")

        effectGroup?.setOnCheckedChangeListener(object : SoundTuningRadioGroupV5.OnCheckedChangeListener {

            override fun onCheckedChanged(item: SoundTuningRadioGroupV5.SoundRadioItem, index: Int, postAction: () -> Unit) {
                DetailTrack.trackFuncClick(mico, "dts_effect_mode")
                // An item type outside the three constants returns without a request and without
                // postAction, although the click has already been tracked.
                val targetEffect = when (item.type) {
                    DTS_EFFECT_VOICE -> 2
                    DTS_EFFECT_BASS -> 0
                    DTS_EFFECT_VOX -> 1
                    else -> return
                }

                // postAction runs only when every request succeeded; on failure a toast is shown
                // instead. If the lifecycle owner is gone, no request is sent.
                cardContext?.lifecycleOwner?.lifecycleScope?.launch {
                    val success = setDtsMode(targetEffect)
                    if (!success) {
                        ToastUtil.showToastResId(StringResources.common_error_hint)
                    } else {
                        postAction()
                    }
                }
            }
        })
    }

    override fun onDetach() {
        // Once these are null, later initEffectGroup calls stop at the rootView check.
        rootView = null
        effectGroup = null
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    private fun registerAsyncVisibleFunc(funcName: String) {
        // add returns false for a name already present, so this path tracks each name at most
        // once.
        val isNew = visibleFuncs.add(funcName)
        if (isNew && cardVisible) {
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    /**
     * Case-insensitive match; a null hardware string gives false.
     */
    private fun isSnProfileJudgedModel(hardware: String?): Boolean =
        "LX06".equals(hardware, true)
                || "L06A".equals(hardware, true)

    // For a stereo pair both speakers get the mode; success only if both requests succeed
    private suspend fun setDtsMode(mode: Int): Boolean {
        val mico = this.mico ?: return false
        val deviceId = mico.deviceID ?: return false

        val stereoDevices = findStereoDevices(deviceId)
        return if (stereoDevices == null) {
            setDtsModeRequest(deviceId, mode)
        } else {
            // Both requests run one after the other, and the right speaker is sent the mode even
            // if the left one failed.
            val leftSuccess = setDtsModeRequest(stereoDevices.first, mode)
            val rightSuccess = setDtsModeRequest(stereoDevices.second, mode)
            leftSuccess && rightSuccess
        }
    }

    private suspend fun setDtsModeRequest(deviceId: String, mode: Int): Boolean {
        // This stays false unless the ubus call returns Success; errors are logged and reported as
        // false.
        var result = false

        withContext(Dispatchers.IO) {
            // effect is always 1 and mode is the value chosen by the listener, which matches the
            // effect == 1 check in loadDtsMode.
            val response = suspendUbusNoResult(
                deviceId = deviceId,
                path = "sound_effect",
                method = "set_mode",
                params = mapOf("effect" to 1, "mode" to mode)

            )

            when (response) {
                is ApiResult.Success -> result = true
                is ApiResult.Error -> LogChannels.deviceLogger.error("DtsSoundEffectCard setDtsMode failed: ${response.message}")
            }
        }
        return result
    }

    private fun findStereoDevices(currDeviceId: String): Pair<String, String>? {
        val gson = GsonUtil.getGson()
        // The stereo group JSON held by the mico manager is parsed again on every call.
        val deviceGroupList: List<StereoData.StereoGroup>? = gson.fromJson(
            MicoFactory.getMicoManager().stereoGroupJson,
            object : TypeToken<List<StereoData.StereoGroup>>() {}.type
        )

        // A null or empty list means the device is treated as standalone.
        if (!ContainerUtil.isNotEmpty(deviceGroupList)) {
            return null
        }

        for (group in deviceGroupList!!) {
            // The first group whose left or right id matches, ignoring case, wins. The pair is
            // always (left, right), whichever side matched, so the current device is included.
            if (group.leftDeviceId.equals(currDeviceId, true)
                || group.rightDeviceId.equals(currDeviceId, true)
            ) {
                return Pair(group.leftDeviceId, group.rightDeviceId)
            }
        }

        return null
    }
}
