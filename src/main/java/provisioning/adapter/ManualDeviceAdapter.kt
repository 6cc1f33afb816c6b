/*
 * Lists manually chosen devices, each row showing a title and an icon that Glide loads from the
 * item's icon value. Tapping a row passes the item and its position to the callback.
 */
package provisioning.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.provisioning.binding.ManualDeviceBinding
import com.bumptech.glide.Glide
import com.xiaomi.mico.provisioning.model.ManualDeviceItem

class ManualDeviceAdapter(
    private val devices: List<ManualDeviceItem>,
    private val onDeviceClick: (ManualDeviceItem, Int) -> Unit,
) : RecyclerView.Adapter<ManualDeviceAdapter.ManualDeviceViewHolder>() {

    override fun getItemCount(): Int = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ManualDeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ManualDeviceBinding.inflate(inflater, parent, false)
        return ManualDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ManualDeviceViewHolder, position: Int) {
        holder.bind(devices[position], position)
    }

    inner class ManualDeviceViewHolder(private val binding: ManualDeviceBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(device: ManualDeviceItem, position: Int) = binding.run {
            deviceName.setText(device.title)

            // Glide ties the request to this context's lifecycle. into() cancels any earlier load
            // on the same ImageView, so a recycled row does not keep showing the previous device's
            // image.
            Glide.with(root.context).load(device.icon).into(deviceIcon)
            // Replaced on each bind, so it captures the device and position of the latest bind.
            root.setOnClickListener {
                onDeviceClick(device, position)
            }
        }

    }

}
