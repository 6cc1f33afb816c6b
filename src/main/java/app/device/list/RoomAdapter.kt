/*
 * Shows one card per RoomInfo from the list passed at construction. Each card has the room name
 * and one text line per hardware kind, counting how many devices of that kind the room holds.
 * RoomViewHolder.bind rebuilds those lines on every bind and wires the card tap to onItemClick
 * with the room and its current adapter position.
 */
package app.device.list

import app.ui.binding.RoomItemBinding
import callback.SuspendBlock
import app.resources.ColorResources
import app.devicecheck.RoomInfo
import theme.ThemeHelper
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.api.MicoFactory

/**
 * 房间列表适配器
 */
class RoomAdapter(
    private val rooms: List<RoomInfo>,
    private val onItemClick: SuspendBlock<RoomInfo, Int>
) : RecyclerView.Adapter<RoomAdapter.RoomViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RoomViewHolder {
        val binding = RoomItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RoomViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RoomViewHolder, position: Int) {
        holder.bind(rooms[position])
    }

    override fun getItemCount(): Int = rooms.size

    inner class RoomViewHolder(private val binding: RoomItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(roomInfo: RoomInfo) {
            val context = binding.root.context

            // 根据主题动态设置颜色
            if (ThemeHelper.isCustomTheme()) {
                binding.root.background =
                    GradientDrawable().apply {
                        setColor(
                            ContextCompat.getColor(
                                context,
                                ThemeHelper.cardBackgroundColor()
                            )
                        )
                        // 16 is in dp; multiplying by density converts it to pixels, for example
                        // 48 px at density 3.
                        cornerRadius = 16f * context.resources.displayMetrics.density
                    }
            }

            // Set room name with home name for differentiation
            val displayName = if (roomInfo.homeName.isNullOrEmpty()) {
                roomInfo.roomName
            } else {
                "${roomInfo.homeName} - ${roomInfo.roomName}"
            }
            // displayName is just the room name when homeName is null or empty, and "home - room"
            // otherwise, which keeps same-named rooms in different homes apart.
            binding.tvRoomName.text = displayName
            binding.tvRoomName.setTextColor(
                ContextCompat.getColor(context, ThemeHelper.primaryTextColorRes())
            )

            // 按硬件类型分组统计设备数量，每行显示如 "智能插座 ×2"
            val deviceTypeCounts = roomInfo.devices.groupBy { device ->
                device.mico?.hardwareType?.name ?: device.mico?.hardware ?: "未知设备"
            }

            // 清除之前的视图并重新创建
            binding.llDeviceTypes.removeAllViews()

            val color = if (ThemeHelper.isCustomTheme()) {
                ContextCompat.getColor(context, ThemeHelper.secondaryTextColorRes())
            } else {
                ContextCompat.getColor(context, ColorResources.color_text_secondary)
            }

            // 为每种设备类型创建单独的 TextView（每行一条）
            deviceTypeCounts.forEach { (hardware, list) ->
                val textView = TextView(binding.root.context).apply {
                    // The label uses the alias from safeValueOf(key) when one is found, otherwise
                    // the key itself. With devices keyed A, A, B the lines read "<A label> ×2"
                    // then "<B label> ×1", in first-seen order because groupBy keeps insertion
                    // order.
                    text = "${MicoFactory.getHarWareManger().safeValueOf(hardware)?.defaultAlias ?: hardware} ×${list.size}"
                    // A plain float passed to textSize is taken as sp.
                    textSize = 13f
                    setTextColor(color)
                    layoutParams = ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // topMargin is in raw pixels here and is not scaled by density.
                        topMargin = 2
                    }
                }
                // Lines are appended after removeAllViews above, so a recycled card does not keep
                // the lines of the room it showed before.
                binding.llDeviceTypes.addView(textView)
            }

            binding.root.setOnClickListener {
                // bindingAdapterPosition is read when the card is tapped, not at bind time, so it
                // reflects later moves. It is RecyclerView.NO_POSITION if the item has since been
                // removed.
                onItemClick.invoke(roomInfo, bindingAdapterPosition)
            }
        }
    }
}
