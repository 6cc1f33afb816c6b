/*
 * Turns a tap on a legacy sound-effect radio item into a device request. The item's type becomes a
 * numeric effect. `card.setEffectStatus` then runs in a coroutine tied to the card's lifecycle
 * owner. The radio group's `postAction` runs only after the device confirms the change; a failure
 * shows an error toast instead.
 */
package com.xiaomi.mico.device.detail.card.impl

import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import res.StringRes
import kotlinx.coroutines.launch

internal class LegacyEffectCheckedListener(
    private val card: SoundTuningCard
) : SoundTuningRadioGroupV5.OnCheckedChangeListener {
    override fun onCheckedChanged(
        item: SoundTuningRadioGroupV5.SoundRadioItem,
        index: Int,
        postAction: () -> Unit
    ) {
        // The click is tracked before the type is checked, so unsupported item types are still
        // counted.
        card.soundFuncNames()?.let { (_, name) -> DetailTrack.trackFuncClick(card.mico, name) }
        // The legacy API takes the effect as an index: 0 power, 1 balance, 2 pure.
        val effect = when (item.type) {
            SoundTuningCard.EFFECT_POWER -> 0
            SoundTuningCard.EFFECT_BALANCE -> 1
            SoundTuningCard.EFFECT_PURE -> 2
            else -> return
        }
        // With no card context or lifecycle owner, nothing is sent and `postAction` never runs, so
        // the selection is not committed.
        card.cardContext?.lifecycleOwner?.apply {
            lifecycleScope.launch {
                // A `false` result keeps `postAction` from running, so the group is not updated
                // for a failed request.
                if (card.setEffectStatus(effect)) {
                    postAction()
                } else {
                    ToastUtil.showToastResId(StringRes.common_error_hint)
                }
            }
        }
    }
}
