/*
 * Shows a speaker's sound-field switch and keeps it in step with the device's "mix_effect"
 * setting, read and written through ubus calls on the IO dispatcher. Each bind cancels earlier
 * jobs, bumps a generation counter, wires the switch and starts a load that checks the switch when
 * the effect is "music". A click sends "music" or "none" and puts the switch back if the call
 * fails. Coroutine results touch the UI only while the root view and generation still match the
 * bind that started them, so late results after a rebind or detach are dropped.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import app.diagnostics.LogChannels
import app.res2.StringResources

import com.miui.support.cardview.CardView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.api.result.suspendUbus
import com.xiaomi.mico.api.result.suspendUbusNoResult
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.widget.SwitchCustomWidth
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.policy.SpatialSoundFieldPolicy
import com.xiaomi.mico.device.detail.track.DetailTrack

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpatialSoundFieldCard : DeviceDetailCard() {

    override val cardId: String = "spatial_sound_field"

    override val supportedTypes = DeviceDetailType.SPEAKERS

    override val order: Int = 610

    private var rootView: View? = null
    private var loadJob: Job? = null
    private var updateJob: Job? = null
    private var switchView: SwitchCustomWidth? = null
    /**
     * Insertion-ordered set of tracked function names; repeated binds add the same name again
     * without creating duplicates, and onCardVisible reports each name once.
     */
    private val visibleFuncs = linkedSetOf<String>()

    // Incremented on every bind/detach so stale coroutine results can be ignored.
    private var bindGeneration = 0
    /**
     * True from a click until that update's result is applied for the current binding; while true,
     * further clicks are ignored and a finishing load leaves the switch disabled.
     */
    private var isRequesting = false

    /**
     * Uses the first group whose master is this device; with no such group the policy gets a null
     * master and an empty sound-channel list.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean {
        val groupInfo = MicoFactory.getMicoManager().groupInfos?.firstOrNull {
            it.masterDeviceID == mico.deviceID
        }
        return SpatialSoundFieldPolicy.isVisible(
            pageDeviceId = mico.deviceID,
            masterDeviceId = groupInfo?.masterDeviceID,
            soundChannels = groupInfo?.wirelessDeviceList?.map { it.soundChannel }.orEmpty(),
            hasSoundTuningCombination = mico.hasCapability(MicoCapability.SOUND_TUNING_COMBINATION)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.card_spatial_sound_field, parent, false)
        rootView = view
        view.findViewById<CardView>(R.id.card_spatial_sound_field_root)?.setCardBackgroundColor(
            ContextCompat.getColor(view.context, DetailTheme.cardBgColor)
        )
        return view
    }

    override fun onBindView(view: View) {
        val ctx = cardContext ?: return
        val owner = ctx.lifecycleOwner ?: return
        val deviceId = mico?.deviceID ?: return
        // Old jobs are cancelled and the generation raised before new work starts, so anything
        // still finishing fails isCurrentBinding. For example, a load from generation 1 that
        // returns after a rebind to generation 2 is discarded.
        loadJob?.cancel()
        updateJob?.cancel()
        isRequesting = false
        val generation = ++bindGeneration
        setupUi(view, owner, deviceId, generation)
        loadJob = owner.lifecycleScope.launch {
            loadStatus(view, deviceId, generation)
        }
    }

    override fun onCardVisible() {
        visibleFuncs.forEach { funcName -> DetailTrack.trackFuncShow(mico, funcName) }
    }

    override fun onDetach() {
        // Raising the generation also rejects a result whose IO block has already returned by the
        // time cancel is called.
        bindGeneration++
        loadJob?.cancel()
        updateJob?.cancel()
        loadJob = null
        updateJob = null
        isRequesting = false
        switchView?.setOnClickListener(null)
        switchView = null
        rootView = null
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {
    }

    private fun setupUi(view: View, owner: LifecycleOwner, deviceId: String, generation: Int) {
        view.findViewById<ImageView>(R.id.iv_icon)?.apply {
            imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, DetailTheme.textPrimaryColor))
        }

        view.findViewById<TextView>(R.id.tv_title)?.apply {
            setText(StringResources.wireless_music_refactor)
            setTextColor(ContextCompat.getColor(context, DetailTheme.textPrimaryColor))
        }

        view.findViewById<TextView>(R.id.tv_description)?.apply {
            setText(StringResources.wireless_music_refactor_sub)
            setTextColor(ContextCompat.getColor(context, DetailTheme.textTertiaryColor))
            visibility = View.VISIBLE
        }

        view.findViewById<SwitchCustomWidth>(R.id.switch_toggle)?.apply {
            // The switch stays disabled until loadStatus succeeds and reports the current state.
            isEnabled = false
            registerVisibleFunc("sound_field_switch")
            setOnClickListener {
                DetailTrack.trackFuncClick(mico, "sound_field_switch")
                // The click is tracked even when it is ignored because a request is pending or the
                // binding is stale.
                if (isRequesting || !isCurrentBinding(view, generation)) return@setOnClickListener
                // The switch's checked state at click time is sent to the device as the desired
                // value.
                val targetChecked = isChecked
                isRequesting = true
                isEnabled = false
                updateJob?.cancel()
                updateJob = owner.lifecycleScope.launch {
                    updateStatus(view, this@apply, deviceId, generation, targetChecked)
                }
            }
        }.also { switchView = it }
    }

    private suspend fun loadStatus(view: View, deviceId: String, generation: Int) {
        val result = withContext(Dispatchers.IO) {
            suspendUbus(
                deviceId,
                PATH_SOUND_EFFECT,
                METHOD_GET_CUSTOM_EFFECT_STATUS,
                emptyMap(),
                RemoteResponse.CustomEffectStatusResponse::class.java
            )
        }
        if (!isCurrentBinding(view, generation)) return
        when (result) {
            is ApiResult.Success -> {
                // Only "music" counts as on; "none" or any other value shows the switch as off.
                val isOn = result.data.mixEffect == MIX_EFFECT_MUSIC
                switchView?.setChecked(isOn, false)
                // If an update started while the load was running, the switch stays disabled until
                // that update finishes.
                switchView?.isEnabled = !isRequesting
            }
            is ApiResult.Error -> {
                // On a load error the switch stays disabled, because its real state is unknown;
                // only a later bind tries again.
                switchView?.isEnabled = false
                ToastUtil.showToastResId(StringResources.common_error_hint)
                LogChannels.deviceLogger.e("SpatialSoundFieldCard load failed: ${result.message}")
            }
        }
    }

    private suspend fun updateStatus(
        view: View,
        switchView: SwitchCustomWidth,
        deviceId: String,
        generation: Int,
        targetChecked: Boolean
    ) {
        // Checked maps to "music" and unchecked to "none", the two values loadStatus reads back.
        val mixEffect = if (targetChecked) MIX_EFFECT_MUSIC else MIX_EFFECT_NONE
        val result = withContext(Dispatchers.IO) {
            suspendUbusNoResult(
                deviceId,
                PATH_SOUND_EFFECT,
                METHOD_SET_CUSTOM_EFFECT_STATUS,
                mapOf(
                    "key" to KEY_MIX_EFFECT,
                    "value" to mixEffect
                )
            )
        }
        if (!isCurrentBinding(view, generation)) return
        // For a stale binding this line is skipped, because onBindView or onDetach has already
        // reset the flag.
        isRequesting = false
        switchView.isEnabled = true
        if (result is ApiResult.Error) {
            // Failure restores the state from before the click, which is the opposite of the
            // requested one; the second argument is the same false used in loadStatus.
            switchView.setChecked(!targetChecked, false)
            ToastUtil.showToastResId(StringResources.common_error_hint)
            LogChannels.deviceLogger.e("SpatialSoundFieldCard update failed: ${result.message}")
        }
    }

    /**
     * Both checks are needed: the view identity guards against a different inflated view, and the
     * generation guards against a rebind of the same view.
     */
    private fun isCurrentBinding(view: View, generation: Int): Boolean {
        return rootView === view && bindGeneration == generation
    }

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    /**
     * Ubus path, method names and the key and value strings for the device's mix-effect setting.
     */
    private companion object {
        const val PATH_SOUND_EFFECT = "sound_effect"
        const val METHOD_GET_CUSTOM_EFFECT_STATUS = "get_custom_effect_status"
        const val METHOD_SET_CUSTOM_EFFECT_STATUS = "set_custom_effect_status"
        const val KEY_MIX_EFFECT = "mix_effect"
        const val MIX_EFFECT_MUSIC = "music"
        const val MIX_EFFECT_NONE = "none"
    }
}
