/*
 * Sends a QH2P sound-effect choice to the device when a radio item is checked. The item's type
 * name is used as the mode and its value as the EQ bands. The request runs in the card's lifecycle
 * scope. `postAction` confirms the selection only on success; otherwise an error toast appears.
 */
package com.xiaomi.mico.device.detail.card.impl

import androidx.lifecycle.lifecycleScope
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.device.detail.widget.SoundTuningRadioGroupV5
import res.StringRes
import kotlinx.coroutines.launch

internal class Qh2pEffectCheckedListener(private val card: SoundTuningCard) :
    SoundTuningRadioGroupV5.OnCheckedChangeListener {
    override fun onCheckedChanged(
        item: SoundTuningRadioGroupV5.SoundRadioItem,
        index: Int,
        postAction: () -> Unit
    ) {
        // If no lifecycle owner is available, the request is silently skipped and the selection
        // stays unconfirmed.
        card.cardContext?.lifecycleOwner?.apply {
            lifecycleScope.launch {
                if (card.setQh2pEffectStatus(item.type.name, item.value)) {
                    postAction()
                } else {
                    ToastUtil.showToastResId(StringRes.common_error_hint)
                }
            }
        }
    }
}
