/*
 * Lists devices with their editable names and small hardware icons. Each row's edit icon and
 * speaker area report the row position to two separate callbacks, and a divider separates the
 * rows.
 */
package provisioning.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.provisioning.binding.DeviceNameItemBinding
import com.xiaomi.mico.provisioning.model.DeviceNameItem
import com.xiaomi.mico.utils.setVisible

class DeviceNameAdapter(
    private val devices: List<DeviceNameItem>,
    private val onDeviceClick: (Int) -> Unit,
    private val onSpeakerClick: (Int) -> Unit,
) : RecyclerView.Adapter<DeviceNameAdapter.DeviceNameViewHolder>() {

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceNameViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = DeviceNameItemBinding.inflate(inflater, parent, false)
        return DeviceNameViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DeviceNameViewHolder, position: Int) {
        holder.bind(devices[position], position)
    }

    inner class DeviceNameViewHolder(private val binding: DeviceNameItemBinding)
        : RecyclerView.ViewHolder(binding.root) {

        /**
         * Both listeners capture the position passed to bind and are replaced on every bind. The
         * index they report matches the list only if rows are rebound after items move.
         */
        fun bind(device: DeviceNameItem, position: Int) = binding.run {
            deviceName.setText(device.editName)
            device.deviceInfo.hardware.setImageSmall(deviceIcon)

            editorIcon.setOnClickListener {
                onDeviceClick(position)
            }
            speakerLayout.setOnClickListener {
                onSpeakerClick(position)
            }
            // The speaker button is hidden for a dongle.
            speakerLayout.setVisible(!device.deviceInfo.isOh50Device())
            // Only the last row gets false. With three devices, lastIndex is 2, so rows 0 and 1
            // keep their divider.
            divider.setVisible(position != devices.lastIndex)
        }

    }

}
