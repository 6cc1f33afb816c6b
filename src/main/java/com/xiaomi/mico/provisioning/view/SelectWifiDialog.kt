/*
 * Lists Wi-Fi scan items in a RecyclerView inside a bottom sheet, and the caller can push a new
 * list, a loading flag or a permission flag at any time. Each setter stores its value and calls
 * render, which touches views only while the sheet's view exists. Values set before onCreateView
 * are therefore drawn when the view is created. The choice, refresh and close callbacks are plain
 * fields set by the caller. Tapping a row calls the choice callback and dismisses the sheet, and
 * the add panel dismisses the sheet and then calls the close callback.
 */
package com.xiaomi.mico.provisioning.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.provisioning.binding.WifiItemBinding
import app.provisioning.binding.WifiListFragmentBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.xiaomi.mico.provisioning.ProvisioningDrawables
import com.xiaomi.mico.provisioning.ProvisioningLayouts
import com.xiaomi.mico.provisioning.model.WifiScanItem
import com.xiaomi.mico.provisioning.util.ProvisioningManager

/**
 * The Wi-Fi list of the Wi-Fi step, as a bottom sheet: the networks the view model found (unsupported
 * ones greyed out and not selectable), a loading state while the speaker and the phone scan, a card
 * asking for location access when it is missing, refresh and manual entry. Picking a network
 * reports it and closes the sheet; "add a network" closes it and reports the close.
 */
class SelectWifiDialog : BottomSheetDialogFragment() {

    companion object {
        private const val TAG = "SelectWifiDialog"
        private const val KEY_LOADING = "loading"
        private const val KEY_ONLY_24GHZ = "only_24ghz"

        fun newInstance(isLoading: Boolean, deviceSupports24GhzOnly: Boolean) = SelectWifiDialog().apply {
            arguments = bundleOf(KEY_LOADING to isLoading, KEY_ONLY_24GHZ to deviceSupports24GhzOnly)
        }
    }

    private var binding: WifiListFragmentBinding? = null
    /**
     * Starts from the scan results ProvisioningManager holds when the fragment is created, so rows
     * can show before the first updateWifiList.
     */
    private var wifiList: List<WifiScanItem> = ProvisioningManager.getWifiScanResults()
    private var loading = false
    private var noPermission = false
    private var onWifiSelected: ((WifiScanItem) -> Unit)? = null
    private var onManualClick: (() -> Unit)? = null
    private var onClose: (() -> Unit)? = null
    private val adapter = WifiAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the loading flag comes from the arguments, so after recreation it returns to its
        // initial value. noPermission starts false again, and the list is read from
        // ProvisioningManager again.
        loading = arguments?.getBoolean(KEY_LOADING) ?: false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(ProvisioningLayouts.provisioning_dialog_select_wifi, container, false)
        val binding = WifiListFragmentBinding.bind(root)
        // Kept in a field so render can tell whether the view exists; onDestroyView clears it.
        this.binding = binding
        binding.wifiList.layoutManager = LinearLayoutManager(requireContext())
        binding.wifiList.adapter = adapter
        // Refreshing and enabling location both ask the page for a new scan (it checks the permission first).
        binding.refreshButton.setOnClickListener { onManualClick?.invoke() }
        binding.enableLocationText.setOnClickListener { onManualClick?.invoke() }
        binding.manualAddPanel.setOnClickListener {
            // Dismisses before calling the close callback. Allowing state loss keeps the dismissal
            // from throwing once the manager has saved its state.
            dismissAllowingStateLoss()
            onClose?.invoke()
        }
        // Draws whatever the fields hold now, including values set before the view existed.
        render()
        return root
    }

    override fun onDestroyView() {
        // Clearing the binding makes render return early once the views are gone, and lets them be
        // freed.
        binding = null
        super.onDestroyView()
    }

    fun setOnWifiSelectedListener(listener: (WifiScanItem) -> Unit) {
        onWifiSelected = listener
    }

    fun setOnManualClickListener(listener: () -> Unit) {
        onManualClick = listener
    }

    fun setOnCloseListener(listener: () -> Unit) {
        onClose = listener
    }

    fun updateWifiList(list: List<WifiScanItem>) {
        wifiList = list
        render()
    }

    fun setLoading(isLoading: Boolean) {
        loading = isLoading
        render()
    }

    fun setNoPermission(noPermission: Boolean) {
        this.noPermission = noPermission
        render()
    }

    /**
     * False when the dialog has not been created yet or is no longer showing.
     */
    fun isDialogShowing(): Boolean = dialog?.isShowing == true

    fun showDialog(fragmentManager: FragmentManager) {
        // Returns without showing when the sheet is already added or the manager has saved its
        // state, because show would throw then.
        if (isAdded || fragmentManager.isStateSaved) return
        show(fragmentManager, TAG)
    }

    private fun render() {
        val binding = binding ?: return
        binding.noPermissionCard.visibility = if (noPermission) View.VISIBLE else View.GONE
        // The empty view shows only while loading with no items. For example, loading with 3 items
        // keeps the rows and hides the empty view, and an empty list after loading shows neither.
        binding.emptyView.visibility = if (loading && wifiList.isEmpty()) View.VISIBLE else View.GONE
        // Refresh is disabled while loading, and its text fades to 0.4 to show that.
        binding.refreshButton.isEnabled = !loading
        binding.refreshText.alpha = if (loading) 0.4f else 1f
        // Rebinds every row, since the list, loading or permission state may have changed.
        adapter.notifyDataSetChanged()
    }

    private inner class WifiAdapter : RecyclerView.Adapter<WifiAdapter.Holder>() {

        inner class Holder(val item: WifiItemBinding) : RecyclerView.ViewHolder(item.root)

        /**
         * Reads the fragment's current list on each call, so updateWifiList needs nothing more
         * than the full refresh in render.
         */
        override fun getItemCount() = wifiList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(WifiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val wifi = wifiList[position]
            holder.item.wifiSsidText.text = wifi.ssid
            holder.item.wifiSavedText.visibility = if (wifi.isSaved) View.VISIBLE else View.GONE
            holder.item.wifi5gIcon.visibility = if (wifi.is5GHz) View.VISIBLE else View.GONE
            holder.item.signalIcon.setImageResource(
                if (wifi.needPassword) ProvisioningDrawables.provisioning_dialog_wifi_lock
                else ProvisioningDrawables.provisioning_dialog_wifi_unlock
            )
            // A disabled view does not perform its click, so rows for unsupported networks are
            // faded and cannot be picked.
            holder.itemView.alpha = if (wifi.isSupported) 1f else 0.4f
            holder.itemView.isEnabled = wifi.isSupported
            holder.itemView.setOnClickListener {
                // The choice callback runs before the dismissal, while the sheet is still added.
                onWifiSelected?.invoke(wifi)
                dismissAllowingStateLoss()
            }
        }
    }
}
