/*
 * Lists devices with their display names, small icons and a checkbox image that mirrors each
 * item's isSelected. The adapter only reads isSelected and never changes it. A click just reports
 * the item and position, so the caller must update selection and rebind for the checkbox to
 * change.
 */
package provisioning.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.provisioning.binding.MultipleDeviceBinding2
import app.res2.DrawableIds
import com.xiaomi.mico.provisioning.model.SelectableDeviceItem

class SelectableDeviceAdapter(
    private val devices: List<SelectableDeviceItem>,
    private val onDeviceClick: (SelectableDeviceItem, Int) -> Unit,
) : RecyclerView.Adapter<SelectableDeviceAdapter.SelectableDeviceViewHolder>() {

    override fun getItemCount() = devices.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableDeviceViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = MultipleDeviceBinding2.inflate(inflater, parent, false)
        return SelectableDeviceViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SelectableDeviceViewHolder, position: Int) {
        holder.bind(devices[position], position)
    }

    inner class SelectableDeviceViewHolder(private val binding: MultipleDeviceBinding2) : RecyclerView.ViewHolder(binding.root) {

        fun bind(device: SelectableDeviceItem, position: Int) = binding.run {
            deviceName.setText(device.deviceInfo.getDisplayName(root.context))
            device.deviceInfo.hardware.setImageSmall(deviceIcon)
            // The drawable is set on both branches because holders are recycled: a row left unset
            // would keep the previous item's checkbox state.
            if (device.isSelected) {
                selectIndicator.setImageResource(DrawableIds.ic_checkbox_checked_accent)
            } else {
                selectIndicator.setImageResource(DrawableIds.ic_checkbox_unchecked)
            }

            // itemCount is the enclosing adapter's count. With four devices, only position 3 gets
            // GONE, which also removes the divider's space.
            divider.visibility = if (position == itemCount - 1) View.GONE else View.VISIBLE

            // Captures the device and position from this bind; a new listener replaces it on every
            // rebind.
            root.setOnClickListener {
                onDeviceClick(device, position)
            }
        }

    }

}
