/*
 * Shows nearby scanned devices with a large icon, a name line and a separate description line. A
 * row tap reports the tapped item and the adapter position read at click time.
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

class NearbyDeviceAdapter(
    private val deviceList: List<ScanDeviceItem>,
    private val onItemClick: (ScanDeviceItem, Int) -> Unit,
) : RecyclerView.Adapter<NearbyDeviceAdapter.NearbyDeviceViewHolder>() {

    override fun getItemCount(): Int {
        return deviceList.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NearbyDeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(ProvisioningLayouts.provisioning_item_nearby_device, parent, false)
        val holder = NearbyDeviceViewHolder(view)
        // Reading adapterPosition inside the listener lets one listener per holder serve every
        // item it is rebound to. NO_POSITION, seen while the holder is detached from a valid
        // position, makes the tap do nothing.
        view.setOnClickListener {
            val position = holder.adapterPosition
            if (position != RecyclerView.NO_POSITION) {
                val item = deviceList[position]
                onItemClick(item, position)
            }
        }
        return holder
    }

    override fun onBindViewHolder(holder: NearbyDeviceViewHolder, position: Int) = holder.run {
        // The cast requires every entry to be a DeviceItem; any other subtype throws
        // ClassCastException.
        val deviceItem = deviceList[position] as ScanDeviceItem.DeviceItem
        val deviceInfo = deviceItem.deviceInfo
        deviceInfo.hardware.setImageBig(icon)

        val nameParts = deviceInfo.getDisplayNameParts(itemView.context)
        // Unlike the normal case, the fallback writes "-1" without parentheses. ["Kitchen",
        // "5678"] gives name "Kitchen" and description "(5678)". A null result or a single part
        // gives the default alias and "-1", and any extra parts are ignored.
        if (nameParts == null || nameParts.size < 2) {
            tvName.text = deviceInfo.hardware.defaultAlias
            tvDesc.text = "-1"
        } else {
            tvName.text = nameParts[0]
            tvDesc.text = "(${nameParts[1]})"
        }
    }

    inner class NearbyDeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(ProvisioningViewIds.iv_device)
        val tvName: TextView = itemView.findViewById(ProvisioningViewIds.tv_device_name)
        val tvDesc: TextView = itemView.findViewById(ProvisioningViewIds.tv_device_desc)
    }

}
