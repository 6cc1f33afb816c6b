package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.provisioning.binding.ScanDeviceBinding2
import com.xiaomi.mico.provisioning.model.ScanDeviceItem

/**
 * The scan page's list of found speakers: the multi-device entry (when there is one) and one row
 * per device, each with its picture and display name. A tap hands the row's item to onItemClick.
 */
class ScanDeviceAdapter(
    private val items: List<ScanDeviceItem>,
    private val onItemClick: (ScanDeviceItem) -> Unit,
) : RecyclerView.Adapter<ScanDeviceAdapter.ItemViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = ScanDeviceBinding2.inflate(LayoutInflater.from(parent.context), parent, false)
        val holder = ItemViewHolder(binding)
        binding.root.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                onItemClick(items[position])
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val binding = holder.binding
        when (val item = items[position]) {
            is ScanDeviceItem.MultiDeviceHeader -> {
                binding.deviceIcon.setImageResource(ScanDeviceItem.MultiDeviceHeader.DISPLAY_ICON)
                binding.deviceName.text = ScanDeviceItem.MultiDeviceHeader.DISPLAY_NAME
            }
            is ScanDeviceItem.DeviceItem -> {
                item.deviceInfo.hardware.setImageBig(binding.deviceIcon)
                binding.deviceName.text = item.deviceInfo.getDisplayName(binding.root.context)
            }
        }
    }

    class ItemViewHolder(val binding: ScanDeviceBinding2) : RecyclerView.ViewHolder(binding.root)
}
