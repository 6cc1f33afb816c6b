/*
 * Shows scanned devices in a RecyclerView, one row per entry of the list given at construction.
 * Each row has the hardware's large icon and a name with a suffix in parentheses. A row click
 * reports the item and its current adapter position.
 */
package provisioning.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.provisioning.ProvisioningLayouts
import com.xiaomi.mico.provisioning.ProvisioningViewIds
import com.xiaomi.mico.provisioning.model.ScanDeviceItem

class DeviceListAdapter(
    private val deviceList: List<ScanDeviceItem>,
    private val onItemClick: (ScanDeviceItem, Int) -> Unit,
) : RecyclerView.Adapter<DeviceListAdapter.DeviceListViewHolder>() {

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceListViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(ProvisioningLayouts.provisioning_item_device_list, parent, false)
        val holder = DeviceListViewHolder(view)
        // The listener is attached once per holder and reads adapterPosition at click time, so the
        // index stays current across rebinds. NO_POSITION means the holder has no valid position,
        // such as after its item was removed, and the click is then ignored.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = deviceList[position]
                onItemClick(item, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: DeviceListViewHolder, position: Int) = holder.run {
        // Every entry is cast to DeviceItem; any other ScanDeviceItem subtype throws
        // ClassCastException here.
        val deviceItem = deviceList[position] as ScanDeviceItem.DeviceItem
        val deviceInfo = deviceItem.deviceInfo
        deviceInfo.hardware.setImageBig(icon)

        val nameParts = deviceInfo.getDisplayNameParts(itemView.context)
        // ["Living room", "1234"] becomes "Living room (1234)", and parts beyond the second are
        // ignored. A null result, or fewer than two parts, shows the hardware's default alias
        // followed by " (-1)".
        if (nameParts == null || nameParts.size < 2) {
            tvName.text = "${deviceInfo.hardware.defaultAlias} (-1)"
        } else {
            tvName.text = "${nameParts[0]} (${nameParts[1]})"
        }
    }

    inner class DeviceListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(ProvisioningViewIds.iv_device)
        val tvName: TextView = itemView.findViewById(ProvisioningViewIds.tv_device_name)
    }

}
