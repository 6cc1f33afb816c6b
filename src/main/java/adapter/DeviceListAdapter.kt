package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAvailableDeviceBinding
import device.DeviceItem

/**
 * The speakers that can be placed in the combination: tapping a card selects the speaker, its
 * play button plays a sample on it. The selected speaker's card is shown selected.
 */
class DeviceListAdapter(
    private val onDeviceClick: (DeviceItem) -> Unit,
    private val onTrialClick: (DeviceItem) -> Unit
) : ListAdapter<DeviceItem, DeviceListAdapter.Holder>(DIFF) {

    private var selectedDeviceId: String? = null

    class Holder(val binding: ItemAvailableDeviceBinding) : RecyclerView.ViewHolder(binding.root)

    fun setSelectedDeviceId(deviceId: String?) {
        if (selectedDeviceId == deviceId) return
        selectedDeviceId = deviceId
        notifyItemRangeChanged(0, itemCount)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(ItemAvailableDeviceBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = getItem(position)
        val binding = holder.binding
        val mico = item.mico
        binding.tvDeviceName.text = mico?.displayName.orEmpty()
        mico?.hardwareType?.setImageSmall(binding.ivDeviceIcon)
        binding.cardView.isSelected = mico != null && mico.deviceID == selectedDeviceId
        binding.cardView.setOnClickListener { onDeviceClick(item) }
        binding.llPlayButton.setOnClickListener { onTrialClick(item) }
    }

    private companion object {
        val DIFF = object : DiffUtil.ItemCallback<DeviceItem>() {
            override fun areItemsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean =
                oldItem.mico?.deviceID == newItem.mico?.deviceID

            override fun areContentsTheSame(oldItem: DeviceItem, newItem: DeviceItem): Boolean =
                oldItem === newItem
        }
    }
}
