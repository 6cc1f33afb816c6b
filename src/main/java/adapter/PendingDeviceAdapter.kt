package adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.ui.binding.PendingDeviceOfflineBinding
import app.ui.binding.PendingDeviceOnlineBinding
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager

/**
 * The speakers that can still join a combination: an online row plays on tap and has an edit
 * icon; an offline row only shows the device and that it is offline.
 */
class PendingDeviceAdapter(
    private val devices: List<Admin.Mico>,
    private val onDeviceClick: (Admin.Mico) -> Unit,
    private val onDeviceEditClick: (Admin.Mico) -> Unit
) : RecyclerView.Adapter<PendingDeviceAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = devices.size

    override fun getItemViewType(position: Int): Int =
        if (devices[position].isOnline) TYPE_ONLINE else TYPE_OFFLINE

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == TYPE_ONLINE) {
            Holder(PendingDeviceOnlineBinding.inflate(inflater, parent, false))
        } else {
            Holder(PendingDeviceOfflineBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val mico = devices[position]
        val location = locationOf(mico)
        when (val binding = holder.binding) {
            is PendingDeviceOnlineBinding -> {
                binding.tvDeviceName.text = mico.displayName
                binding.tvLocation.text = location
                binding.root.setOnClickListener { onDeviceClick(mico) }
                binding.btnPlay.setOnClickListener { onDeviceClick(mico) }
                binding.ivEdit.setOnClickListener { onDeviceEditClick(mico) }
            }
            is PendingDeviceOfflineBinding -> {
                binding.tvDeviceName.text = mico.displayName
                binding.tvLocation.text = location
            }
        }
    }

    private fun locationOf(mico: Admin.Mico): String {
        val location = VelvavioCacheManager.getDeviceLocations()[mico.deviceID] ?: return ""
        return listOfNotNull(location.home?.name, location.room?.name).joinToString(" ")
    }

    private companion object {
        const val TYPE_ONLINE = 1
        const val TYPE_OFFLINE = 0
    }
}
