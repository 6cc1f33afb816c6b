/*
 * Shows a RecyclerView of device rows followed by a footer row, built on ListAdapter so callers
 * submit lists of ListItem and DiffUtil works out what changed. DeviceDiffCallback matches rows by
 * device ID and compares only name, online state and version compatibility. onCreateViewHolder
 * picks a layout from getItemViewType, and onBindViewHolder hands each Device row to
 * DeviceViewHolder with a selected flag read from getCurrentSelectedId at bind time. Row taps, the
 * upgrade and pre-listen buttons and the footer tap all call back through the constructor lambdas.
 * Selection is not part of the diff, so refreshList is how a selection change reaches rows already
 * on screen.
 */
package app.device.list

import app.ui.binding.ItemExtensionDialogDeviceBinding
import app.ui.binding.ItemExtensionProvisionBinding
import callback.ValueCallback2
import device.DeviceItem
import app.res.StringIds
import app.resources.ColorResources
import theme.ThemeHelper
import com.xiaomi.mico.wireless.manager.DeviceUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

/**
 * 设备适配器
 *
 * @param onDeviceClick 设备点击回调
 * @param onProvisionClick Footer 点击回调
 */
class DeviceListAdapter(
    private val onDeviceClick: ValueCallback2<DeviceItem>,
    private val onDeviceSettings: ValueCallback2<DeviceItem>?,
    private val onProvisionClick: () -> Unit,
    private val getCurrentSelectedId: () -> String?,
    private val canControl: Boolean,
    private val provisionText: String,
    private val checkBESCompatibility: ValueCallback2<DeviceItem>,
    private val onDevicePlay: ValueCallback2<DeviceItem>?
) : ListAdapter<DeviceListAdapter.ListItem, RecyclerView.ViewHolder>(DeviceDiffCallback) {

    /**
     * 列表项类型（sealed class 实现互斥判定）
     */
    sealed class ListItem {
        /**
         * One device row; isVersionCompatible is supplied by whoever builds the list and decides
         * the upgrade button, the error text and whether the row is enabled.
         */
        data class Device(
            val model: DeviceItem,
            val isVersionCompatible: Boolean
        ) : ListItem()
        
        /**
         * As an object, every Footer reference is the same instance, so the diff always sees it as
         * one unchanged item.
         */
        object Footer : ListItem()
    }

    private object DeviceDiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem is ListItem.Footer && newItem is ListItem.Footer) return true
            if (oldItem is ListItem.Device && newItem is ListItem.Device) {
                // Two Device rows are the same item when their device IDs match. A null mico or a
                // null ID yields null on both sides, so two such devices also match. A Device
                // never matches the Footer.
                return oldItem.model.mico?.deviceID == newItem.model.mico?.deviceID
            }
            return false
        }

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
            if (oldItem is ListItem.Footer && newItem is ListItem.Footer) return true
            if (oldItem is ListItem.Device && newItem is ListItem.Device) {
                // Only the fields the row shows are compared: ID, name, online flag and
                // compatibility. A change in any other field, or in the selected device, does not
                // rebind a row through submitList.
                return oldItem.model.mico?.deviceID == newItem.model.mico?.deviceID &&
                       oldItem.model.mico?.name == newItem.model.mico?.name &&
                       oldItem.model.mico?.isOnline == newItem.model.mico?.isOnline &&
                       oldItem.isVersionCompatible == newItem.isVersionCompatible
            }
            return false
        }
    }

    /**
     * 刷新列表
     */
    fun refreshList() {
        // Rebinds every row so getCurrentSelectedId is read again, because DeviceDiffCallback
        // cannot see selection changes.
        notifyDataSetChanged()
    }

    /**
     * The when is exhaustive over the sealed ListItem, so it needs no else branch. The two
     * constants must match the cases in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int = when (getItem(position)) {
        is ListItem.Device -> VIEW_TYPE_DEVICE
        is ListItem.Footer -> VIEW_TYPE_FOOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            VIEW_TYPE_DEVICE -> {
                val binding = ItemExtensionDialogDeviceBinding.inflate(inflater, parent, false)
                DeviceViewHolder(binding)
            }
            VIEW_TYPE_FOOTER -> {
                val binding = ItemExtensionProvisionBinding.inflate(inflater, parent, false)
                FooterViewHolder(binding)
            }
            else -> {
                throw IllegalArgumentException("Unknown view type: $viewType")
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each cast below holds because getItemViewType chose the holder type from the same item
        // class.
        when (val item = getItem(position)) {
            is ListItem.Device -> {
                val deviceId = item.model.mico?.deviceID
                // This is evaluated on every bind, so the check mark follows whatever ID the
                // caller holds at that moment. When both the device ID and the selected ID are
                // null they compare equal, and the row counts as selected.
                val isSelected = deviceId == getCurrentSelectedId()
                (holder as DeviceViewHolder).bind(item.model, isSelected, canControl, item.isVersionCompatible)
            }
            is ListItem.Footer -> {
                (holder as FooterViewHolder).bindProvisionText(provisionText, position > 0)
            }
        }
    }

    /**
     * 设备项视图持有者
     *
     * 处理设备项的完整生命周期：UI绑定、状态管理、事件处理
     */
    inner class DeviceViewHolder(
        private val binding: ItemExtensionDialogDeviceBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * 绑定设备数据到视图
         */
        fun bind(
            device: DeviceItem,
            isSelected: Boolean,
            canControl: Boolean,
            isVersionCompatible: Boolean
        ) {
            // Holders are recycled, so every branch below sets the visibility of both buttons and
            // the error row explicitly. Leaving one out would show state left over from another
            // device.
            val context = binding.root.context

            // 根据主题动态设置颜色
            if (ThemeHelper.isCustomTheme()) {
                binding.tvDeviceName.setTextColor(
                    ContextCompat.getColor(context, ThemeHelper.primaryTextColorRes())
                )
                binding.tvLocation.setTextColor(
                    ContextCompat.getColor(context, ThemeHelper.secondaryTextColorRes())
                )
                binding.tvOfflineTag.setTextColor(
                    ContextCompat.getColor(
                        context,
                        ThemeHelper.secondaryTextColorRes()
                    )
                )
            }

            // 加载设备图标
            DeviceUtils.loadIcon(device, binding.ivDeviceIcon)

            // 设置设备名称
            val displayName = device.mico?.displayName ?: context.getString(StringIds.unknown_device)
            binding.tvDeviceName.text = displayName

            // 检查设备在线状态
            val isOnline = device.mico?.isOnline == true

            // 离线标签始终隐藏
            binding.tvOfflineTag.visibility = View.GONE

            // 设置位置文本（使用统一工具类）
            val locationText = DeviceUtils.deviceLabel(device)
            if (locationText.isNotEmpty()) {
                binding.tvLocation.text = locationText
                binding.tvLocation.visibility = View.VISIBLE
            } else {
                binding.tvLocation.visibility = View.GONE
            }

            // 1. 版本检测：在线但版本不兼容 -> 显示升级按钮
            if (isOnline && !isVersionCompatible) {
                binding.btnUpgrade.visibility = View.VISIBLE
                binding.btnUpgrade.setOnClickListener {
                    onDevicePlay?.invoke(device)
                }
                binding.ivPreListen.visibility = View.GONE
            } else
            // 2. 可控制、在线且版本兼容 -> 显示试听按钮
            if (canControl && isOnline && isVersionCompatible) {
                binding.ivPreListen.visibility = View.VISIBLE
                binding.ivPreListen.setOnClickListener {
                    onDeviceSettings?.invoke(device)
                }
                binding.btnUpgrade.visibility = View.GONE
            } else {
                // 其他情况：都隐藏
                binding.btnUpgrade.visibility = View.GONE
                binding.ivPreListen.visibility = View.GONE
            }

            //3.状态异常
            if (!isOnline) {
                binding.llErrorMessage.visibility = View.VISIBLE
                binding.tvErrorMessage.text = context.getString(StringIds.extension_error_offline)
            } else if (!isVersionCompatible) {
                binding.llErrorMessage.visibility = View.VISIBLE
                binding.tvErrorMessage.text = context.getString(StringIds.extension_error_version_diff)
            } else {
                binding.llErrorMessage.visibility = View.GONE
            }

            binding.ivSelected.visibility = if (isSelected) View.VISIBLE else View.GONE

            binding.root.setOnClickListener {
                onDeviceClick.invoke(device)
            }

            // 在线且版本兼容可点击
            val isClickable = isOnline && isVersionCompatible
            // Rows that are offline or incompatible are drawn at 30% opacity and disabled, so taps
            // on them do not reach onDeviceClick even though the listener is set.
            binding.root.alpha = if (isClickable) 1.0f else 0.3f
            binding.root.isEnabled = isClickable
        }
    }

    /**
     * Footer 视图持有者
     */
    inner class FooterViewHolder(
        private val binding: ItemExtensionProvisionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once when the holder is created, since onProvisionClick does not
            // depend on the bound position.
            binding.root.setOnClickListener { onProvisionClick() }
        }

        fun bindProvisionText(text: String, showDivider: Boolean) {
            binding.tvProvision.text = text
            // showDivider is position > 0, so the line appears only when a row sits above the
            // footer. With [Device, Device, Footer] the footer is at position 2 and shows it; with
            // [Footer] alone it is hidden.
            binding.divider.visibility = if (showDivider) {
                View.VISIBLE
            } else {
                View.GONE
            }
            
            // 根据主题动态设置颜色
            if (ThemeHelper.isCustomTheme()) {
                val context = binding.root.context
                binding.ivIcon.setColorFilter(
                    ContextCompat.getColor(context, ColorResources.purple_500)
                )
                binding.tvProvision.setTextColor(
                    ContextCompat.getColor(context, ThemeHelper.primaryTextColorRes())
                )
            }
        }
    }

    companion object {
        private const val VIEW_TYPE_DEVICE = 1
        private const val VIEW_TYPE_FOOTER = 2
    }
}
