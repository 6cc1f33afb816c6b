/*
 * Shows a read-only list of VoIP call-time entries. onCreate builds a single list from
 * VoipManager: the contact entries first, then one CallTime made from each element of allEntries.
 * CallTimeAdapter shows that list, and each CallTimeViewHolder fills a row with the device name
 * and the used time formatted by UsingHelpActivity.getRemainMinutes. The list is built once at
 * creation and is not refreshed afterwards.
 */
package com.xiaomi.mico.tool.embedded.voip

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.Voip
import com.xiaomi.mico.base.MiuixBaseActivity
import app.ui.binding2.RemainingTimeV2Binding
import app.voip.VoipManager

class RemainingTimeV2Activity : MiuixBaseActivity() {
    /**
     * Set in onCreate and read with !! afterwards, so it may only be used after inflation.
     */
    private var binding: RemainingTimeV2Binding? = null

    override val showActionBar: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RemainingTimeV2Binding.inflate(layoutInflater)
        setContentView(binding!!.root)
        appCompatActionBar?.setTitle(R.string.remain_time)

        val layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        binding!!.recyclerView.setLayoutManager(layoutManager)

        // A new ArrayList, so appending below does not change the manager's contact collection.
        val callTimes = ArrayList<Voip.CallTime>(VoipManager.getInstance().contactEntries)
        val allList = VoipManager.getInstance().allEntries
        // Each allEntries item is reduced to its deviceName and used values and appended after the
        // contact entries.
        for (entry in allList) {
            callTimes.add(Voip.CallTime(entry.deviceName, entry.used))
        }

        binding!!.recyclerView.setAdapter(CallTimeAdapter(callTimes))
    }

    class CallTimeAdapter(private val callTimes: List<Voip.CallTime>) :
        RecyclerView.Adapter<CallTimeViewHolder>() {
        public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CallTimeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.v2_list_item_call_time, parent, false)
            return CallTimeViewHolder(view)
        }

        public override fun onBindViewHolder(holder: CallTimeViewHolder, position: Int) {
            holder.bind(callTimes.get(position))
        }

        public override fun getItemCount(): Int {
            return callTimes.size
        }
    }

    class CallTimeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * The views are looked up once per holder and reused each time the row is rebound.
         */
        private val deviceNameView: TextView = itemView.findViewById<TextView>(R.id.item_name)
        private val usedView: TextView = itemView.findViewById<TextView>(R.id.item_used)

        fun bind(item: Voip.CallTime) {
            deviceNameView.text = item.deviceName
            // The minutes from getRemainMinutes fill the remain_used_time_v2 format string.
            usedView.text = usedView.context.getString(
                R.string.remain_used_time_v2, UsingHelpActivity.getRemainMinutes(item.used)
            )
        }
    }
}
