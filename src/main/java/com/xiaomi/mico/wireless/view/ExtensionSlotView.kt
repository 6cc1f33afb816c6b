/*
 * Renders a slot card that switches between an empty look, with an add button, and an occupied
 * look showing a device icon, name and remove button. setDevice stores the device, derives the
 * state (null gives EMPTY, anything else OCCUPIED) and calls refreshState, which runs one of the
 * two show methods. Clicks on the whole card report slotType through onAddClick. Clicks on the
 * remove icon report the stored device through onRemoveClick.
 */
package com.xiaomi.mico.wireless.view

import app.callback.ValueCallback2
import device.DeviceItem
import app.res.DrawableRes
import app.res.StringIds
import app.ui.binding.ExtensionSlotBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 扩展设备卡槽组件：空状态/已占用状态
 */
class ExtensionSlotView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class SlotType { SUBWOOFER, DONGLE }

    private val binding: ExtensionSlotBinding

    /**
     * Read only when the occupied state is drawn and on add clicks; assigning it does not redraw,
     * so set it before setDevice.
     */
    var slotType: SlotType = SlotType.SUBWOOFER
    var onAddClick: ValueCallback2<SlotType>? = null
    var onRemoveClick: ValueCallback2<DeviceItem>? = null

    private var device: DeviceItem? = null
    /**
     * Starts as EMPTY so the constructor draws the empty look; afterwards only setDevice changes
     * it.
     */
    private var slotState = SlotState.EMPTY

    private enum class SlotState { EMPTY, OCCUPIED }

    init {
        // Inflating with attachToRoot true makes the layout's views children of this
        // ConstraintLayout; it must run before init(), which uses binding.
        binding = ExtensionSlotBinding.inflate(LayoutInflater.from(context), this, true)
        init()
    }

    private fun init() {
        // 禁用硬件加速
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        setOnClickListener { dispatchAddClick(it) }
        binding.ivRemove.setOnClickListener { dispatchRemoveClick(it) }
        refreshState()
    }

    private fun dispatchAddClick(view: View) {
        onAddClick?.invoke(slotType)
    }

    private fun dispatchRemoveClick(view: View) {
        // With no stored device the callback is not invoked.
        device?.let { onRemoveClick?.invoke(it) }
    }

    private fun showEmptyState() {
        setBackgroundResource(DrawableRes.bg_extension_slot_empty)
        binding.btnAdd.visibility = VISIBLE
        binding.ivSlotIcon.visibility = GONE
        binding.tvDeviceName.visibility = GONE
        binding.ivRemove.visibility = GONE
    }

    private fun showOccupiedState() {
        setBackgroundResource(DrawableRes.bg_extension_slot_occupied)
        binding.btnAdd.visibility = GONE
        binding.ivSlotIcon.visibility = VISIBLE
        binding.tvDeviceName.visibility = VISIBLE
        binding.ivRemove.visibility = VISIBLE

        // Icon depends on slotType: SUBWOOFER uses icon_subwoofer and DONGLE uses icon_speaker.
        device?.let { item ->
            val iconRes = when (slotType) {
                SlotType.SUBWOOFER -> DrawableRes.icon_subwoofer
                SlotType.DONGLE -> DrawableRes.icon_speaker
            }
            binding.ivSlotIcon.setImageResource(iconRes)
            // Falls back to the unknown-device string when mico or its name is null.
            val name = item.mico?.name ?: context.getString(StringIds.unknown_device)
            binding.tvDeviceName.text = name
        }
    }

    private fun refreshState() {
        when (slotState) {
            SlotState.EMPTY -> showEmptyState()
            SlotState.OCCUPIED -> showOccupiedState()
        }
    }

    fun setDevice(device: DeviceItem?) {
        this.device = device
        // For example, setDevice(null) hides the icon, name and remove button, while any non-null
        // item shows them.
        slotState = if (device == null) SlotState.EMPTY else SlotState.OCCUPIED
        refreshState()
    }
}
