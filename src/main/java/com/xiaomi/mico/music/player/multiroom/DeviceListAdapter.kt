package com.xiaomi.mico.music.player.multiroom

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import callback.Invokable
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.DeviceState

/**
 * The speakers of the multi-room sheet, each with its room and a check box; a tap toggles the row
 * and hands the selected rows to the select listener.
 */
class DeviceListAdapter(private val context: Context) : RecyclerView.Adapter<DeviceListAdapter.Holder>() {

    private val states = mutableListOf<DeviceState>()
    private var roomLookup: Invokable? = null
    private var onItemSelect: ((DeviceState, Int, MutableList<DeviceState>) -> Unit)? = null

    /** Gives each row's room name by its device id. */
    fun setSelectionCallback(lookup: Invokable?) {
        roomLookup = lookup
    }

    fun setOnItemSelectListener(listener: (DeviceState, Int, MutableList<DeviceState>) -> Unit) {
        onItemSelect = listener
    }

    fun deviceStates(): MutableList<DeviceState> = states

    fun setDeviceStates(list: List<DeviceState>) {
        states.clear()
        states.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = states.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_multi_room_device, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val state = states[position]
        holder.name.text = state.deviceName
        val room = state.deviceId?.let { roomLookup?.invoke(it) }
        holder.room.text = room ?: ""
        holder.room.visibility = if (room.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.check.isChecked = state.select
        holder.itemView.setOnClickListener {
            val index = holder.bindingAdapterPosition
            if (index == RecyclerView.NO_POSITION) return@setOnClickListener
            val row = states[index]
            row.select = !row.select
            notifyItemChanged(index)
            onItemSelect?.invoke(row, index, states.filter { it.select }.toMutableList())
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.multi_room_device_name)
        val room: TextView = view.findViewById(R.id.multi_room_device_room)
        val check: CheckBox = view.findViewById(R.id.multi_room_device_check)
    }
}
