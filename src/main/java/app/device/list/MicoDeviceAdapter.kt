/*
 * Lists the Admin.Mico devices passed at construction, using one layout for online devices and
 * another for offline ones. getItemViewType reads isOnline, onCreateViewHolder inflates the
 * matching binding, and onBindViewHolder dispatches on the holder class to bindOnlineDevice or
 * bindOfflineDevice. Both bind methods fill in the name, the icon and a location line looked up in
 * VelvavioCacheManager by device ID. Both also hide the divider under the last row. Only online
 * rows wire up the play and edit callbacks; offline rows get dimmed text and no click handling
 * here.
 */
package app.device.list

import app.ui.binding.PendingDeviceOfflineBinding
import app.ui.binding.PendingDeviceOnlineBinding
import callback.ValueCallback2
import app.res2.StringResources
import app.res.StringIds
import app.resources.ColorResources
import app.resources.SizeResources
import theme.ThemeHelper
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.setting.mijia.VelvavioCacheManager

/**
 * Adapter for displaying paired Mico devices with online/offline states
 * Supports different ViewType for online and offline devices
 *
 * @param devices List of paired Mico devices
 * @param onDevicePlay Callback when user clicks play button (online devices only)
 * @param onDeviceEdit Callback when user clicks edit button (online devices only)
 */
class MicoDeviceAdapter(
    private val devices: List<Admin.Mico>,
    private val onDevicePlay: ValueCallback2<Admin.Mico>,
    private val onDeviceEdit: ValueCallback2<Admin.Mico>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_ONLINE = 1
        private const val VIEW_TYPE_OFFLINE = 2
    }

    /**
     * ViewType based on online status
     */
    override fun getItemViewType(position: Int): Int {
        // Online state decides both the layout and which bind method runs, because
        // onBindViewHolder dispatches on the holder class created for this type.
        val device = devices[position]
        return if (device.isOnline) {
            VIEW_TYPE_ONLINE
        } else {
            VIEW_TYPE_OFFLINE
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_ONLINE -> {
                val binding = PendingDeviceOnlineBinding.inflate(inflater, parent, false)
                OnlineViewHolder(binding)
            }
            VIEW_TYPE_OFFLINE -> {
                val binding = PendingDeviceOfflineBinding.inflate(inflater, parent, false)
                OfflineViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // No else branch is needed, since every holder here came from onCreateViewHolder, which
        // creates only these two classes.
        when (holder) {
            is OnlineViewHolder -> bindOnlineDevice(holder, position)
            is OfflineViewHolder -> bindOfflineDevice(holder, position)
        }
    }

    override fun getItemCount(): Int = devices.size

    private fun bindOnlineDevice(holder: OnlineViewHolder, position: Int) {
        val device = devices[position]
        val context = holder.itemView.context
        val binding = holder.binding

        // These colors are set on every bind whatever the theme, with ThemeHelper supplying the
        // name and divider colors. The other adapters here set colors only under a custom theme.
        binding.tvDeviceName.setTextColor(
            ContextCompat.getColor(context, ThemeHelper.primaryTextColorRes())
        )
        binding.tvLocation.setTextColor(
            ContextCompat.getColor(context, ColorResources.color_text_tertiary)
        )
        binding.divider.setBackgroundColor(
            ContextCompat.getColor(context, ThemeHelper.dividerColor())
        )

        // Set device icon
        device.hardwareType.setImageSmall(binding.ivDeviceIcon)

        // Use deviceName, fallback to deviceID if null
        binding.tvDeviceName.text = device.name ?: device.deviceID

        // Update location
        val location = VelvavioCacheManager.getDeviceLocations().get(device.deviceID)
        // The location reads "home - room", and each part falls back to its own unknown string.
        // For example, a cached entry with no home and room "Kitchen" shows the unknown-home text
        // followed by " - Kitchen". With no cache entry for the ID, the whole line is the
        // unknown-location string.
        binding.tvLocation.text = location?.let {
            val homeName = it.home?.name ?: context.getString(StringResources.unknown_home)
            val roomName = it.room?.name ?: context.getString(StringIds.combination_unknown_room)
            "$homeName - $roomName"
        } ?: context.getString(StringIds.combination_unknown_location)

        // Play and edit buttons
        binding.btnPlay.setOnClickListener {
            // Both listeners are reassigned on every bind, so a recycled holder reports the device
            // now at its position, not the one it first showed.
            onDevicePlay.invoke(device)
        }

        binding.ivEdit.setOnClickListener {
            onDeviceEdit.invoke(device)
        }

        // Hide divider for last item
        binding.divider.visibility = if (position == devices.size - 1) View.GONE else View.VISIBLE
    }

    private fun bindOfflineDevice(holder: OfflineViewHolder, position: Int) {
        val device = devices[position]
        val context = holder.itemView.context
        val binding = holder.binding

        binding.tvDeviceName.setTextColor(
            ContextCompat.getColor(context, ThemeHelper.primaryTextColorRes())
        )
        // Only the name and location are given reduced alpha here; nothing in this method changes
        // the alpha of the icon or the row itself.
        binding.tvDeviceName.alpha = 0.3f // 30% 透明度

        binding.tvLocation.setTextColor(
            ContextCompat.getColor(context, ColorResources.color_text_tertiary)
        )
        binding.tvLocation.alpha = 0.3f // 30% 透明度

        binding.tvOfflineTag.setTextColor(
            ContextCompat.getColor(context, ThemeHelper.offlineTextColor())
        )
        // 使用代码动态设置背景色和圆角
        val drawable = GradientDrawable().apply {
            // The offline tag gets a rounded background built in code. It uses the card color
            // under a custom theme and neutral_60 otherwise, with the radius_4 dimension in pixels
            // from getDimension.
            val bgColorRes = if (ThemeHelper.isCustomTheme()) {
                ColorResources.color_bg_card
            } else {
                ColorResources.neutral_60
            }
            setColor(ContextCompat.getColor(context, bgColorRes))
            cornerRadius = context.resources.getDimension(SizeResources.radius_4)
        }
        binding.tvOfflineTag.background = drawable

        // The tag is styled above but then set GONE on every bind, so offline state shows only
        // through the dimmed text and the separate layout.
        binding.tvOfflineTag.visibility = View.GONE

        binding.divider.setBackgroundColor(
            ContextCompat.getColor(context, ThemeHelper.dividerColor())
        )

        // Set device icon
        device.hardwareType.setImageSmall(binding.ivDeviceIcon)

        // Use deviceName, fallback to deviceID if null
        binding.tvDeviceName.text = device.name ?: device.deviceID

        // Update location
        val location = VelvavioCacheManager.getDeviceLocations().get(device.deviceID)
        // This follows the same home, room and unknown fallbacks as the online rows.
        binding.tvLocation.text = location?.let {
            val homeName = it.home?.name ?: context.getString(StringResources.unknown_home)
            val roomName = it.room?.name ?: context.getString(StringIds.combination_unknown_room)
            "$homeName - $roomName"
        } ?: context.getString(StringIds.combination_unknown_location)

        // Hide divider for last item
        binding.divider.visibility = if (position == devices.size - 1) View.GONE else View.VISIBLE
    }

    /**
     * ViewHolder for online devices
     */
    class OnlineViewHolder(val binding: PendingDeviceOnlineBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * ViewHolder for offline devices
     */
    class OfflineViewHolder(val binding: PendingDeviceOfflineBinding) : RecyclerView.ViewHolder(binding.root)
}
