/*
 * Shows a device's local album list in two sections, preset albums and network-disk albums, and
 * lets the user create, reorder and delete albums. The activity sends user actions to
 * K03LocalCategoryViewModel and collects its flows. Each update is pushed into
 * LocalCategoryAdapter, which rebuilds one flat item list and redraws it. A single integer edit
 * state links everything: 0 means no section is being edited, 1 means the preset section is, and 2
 * means the network-disk section is. That value decides which rows, check boxes, edit-bar buttons
 * and delete dialog appear. The adapter keeps the selected ids and clears them whenever the edit
 * state changes.
 */
package com.xiaomi.mico.k03.local

import app.diagnostics.LogChannels
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import app.resources.ColorResources
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03AlbumItem
import com.xiaomi.mico.k03.api.K03PresetAlbumItem
import com.xiaomi.mico.k03.baidu.K03BaiduLoginActivity
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03LocalCategoryBinding
import com.xiaomi.mico.k03.local.K03LocalCategoryViewModel.LoadingStatus
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.showAlertDialog
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showInputDialogFromRes
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar

/**
 * Albums are reloaded in onResume, not only at creation, so the list is refreshed each time the
 * screen comes back to the foreground.
 */
class K03LocalCategoryActivity : K03BaseActivity<ActivityK03LocalCategoryBinding, K03LocalCategoryViewModel>() {
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    /**
     * These are the RecyclerView view types returned by getItemViewType. The preset and
     * network-disk types share one layout and one holder class, but each has its own bind method.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SECTION_HEADER = 1
        private const val TYPE_PRESET_ALBUM = 2
        private const val TYPE_NETWORK_DISK_ALBUM = 3
        private const val TYPE_FOOTER = 4

        // A null deviceId is stored as an empty string, so the "deviceId" extra is always present
        // on the intent.
        @JvmStatic
        fun start(context: Context, deviceId: String?) {
            val intent = Intent(context, K03LocalCategoryActivity::class.java)
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Every log line gets the same prefix, so this screen's entries can be filtered out of the
     * shared device logger.
     */
    private fun logI(msg: String) {
        LogChannels.deviceLogger.log("K03LocalCategory: $msg")
    }

    override val viewModel: K03LocalCategoryViewModel by viewModels()
    override val showActionBar: Boolean = true

    /**
     * These fields are lateinit and are set in initViews. The click listeners and updateEditBar
     * read them, so they must not run before initViews.
     */
    private lateinit var adapter: LocalCategoryAdapter
    private lateinit var btnMoveUp: View
    private lateinit var btnMoveDown: View
    private lateinit var btnDelete: View

    /**
     * The add icon on the action bar is the only way into album creation on this screen.
     */
    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText("本地听单")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
        actionBar.addIconAction(R.drawable.ic_k03_add_circle) {
            showCreateAlbumDialog()
        }
    }

    private fun showCreateAlbumDialog() {
        showInputDialogFromRes(
            titleRes = R.string.k03_create_network_disk_album,
            hint = getString(R.string.k03_input_album_name),
            callback = { input ->
                val name = input.trim()
                if (name.isEmpty()) {
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_empty))
                } else if (name.length > 20) {
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_limit))
                } else if (!name.matches("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$".toRegex())) {
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_rule))
                } else {
                    logI("createNetworkDiskAlbum confirmed, nameLen=${name.length}")
                    viewModel.createNetworkDiskAlbum(name)
                }
            }
        )
    }

    override fun createBinding(): ActivityK03LocalCategoryBinding {
        return ActivityK03LocalCategoryBinding.inflate(layoutInflater)
    }

    /**
     * The retry button asks for loadAlbums again. The loading-status observer then swaps the error
     * layout for the loading, empty, error or list view.
     */
    override fun initViews(binding: ActivityK03LocalCategoryBinding) {
        adapter = LocalCategoryAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter

        binding.btnRetry.setOnClickListener {
            logI("retry loadAlbums clicked")
            viewModel.loadAlbums()
        }

        // Edit Bar Buttons
        btnMoveUp = binding.layoutEditBar.findViewById(R.id.btnMoveUp)
        btnMoveDown = binding.layoutEditBar.findViewById(R.id.btnMoveDown)
        btnDelete = binding.layoutEditBar.findViewById(R.id.btnDelete)

        // Move up and move down act only on network-disk selections. updateEditBar hides both
        // buttons in edit state 1, so preset albums cannot be reordered from here. An empty
        // selection shows a toast and makes no view-model call.
        btnMoveUp.setOnClickListener {
            val ids = adapter.getSelectedNetworkDiskIds()
            if (ids.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_move_first))
            } else {
                logI("moveUp clicked, ids=$ids")
                viewModel.moveUp(ids)
            }
        }
        btnMoveDown.setOnClickListener {
            val ids = adapter.getSelectedNetworkDiskIds()
            if (ids.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_move_first))
            } else {
                logI("moveDown clicked, ids=$ids")
                viewModel.moveDown(ids)
            }
        }
        btnDelete.setOnClickListener {
            showDeleteConfirmDialog()
        }
    }

    /**
     * The dialog is chosen from the edit state when the button is pressed. State 1 deletes preset
     * albums, and any other non-zero state deletes network-disk albums. The selected ids are read
     * only when the user confirms. An empty selection closes the dialog without any call.
     */
    private fun showDeleteConfirmDialog() {
        if (viewModel.editState.value == 1) {
            showAlertDialog(
                title = "确定删除选中的专属权益专辑？",
                message = "删除后，将无法通过恢复出厂设置或其他方式恢复此专辑，请谨慎操作。",
                positiveText = "删除",
                positiveBlock = {
                    val ids = adapter.getSelectedPresetIds()
                    if (ids.isNotEmpty()) {
                        logI("deletePresetAlbums confirmed, ids=$ids")
                        viewModel.deleteSelectedPresetAlbums(ids)
                    }
                },
                negativeText = "取消"
            )
        } else {
            showAlertDialog(
                title = "温馨提示",
                message = "确定删除选中的网盘专辑？",
                positiveText = "删除",
                positiveBlock = {
                    val ids = adapter.getSelectedNetworkDiskIds()
                    if (ids.isNotEmpty()) {
                        logI("deleteNetworkDiskAlbums confirmed, ids=$ids")
                        viewModel.deleteSelectedNetworkDiskAlbums(ids)
                    }
                },
                negativeText = "取消"
            )
        }
    }

    override fun initObserve() {
        // If the binding is not ready yet, nothing is observed. Every flow below is collected in
        // lifecycleScope and runs until that scope ends.
        val binding = binding ?: return

        // Each of the four statuses makes its own layout visible and hides the other three. The
        // list is shown only on SUCCESS.
        viewModel.loadingStatus.onEach { status ->
            logI("loadingStatus -> $status")
            binding.layoutLoading.visibility = if (status == LoadingStatus.LOADING) View.VISIBLE else View.GONE
            binding.layoutEmpty.visibility = if (status == LoadingStatus.EMPTY) View.VISIBLE else View.GONE
            binding.layoutError.visibility = if (status == LoadingStatus.ERROR) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (status == LoadingStatus.SUCCESS) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        viewModel.presetAlbums.onEach { list ->
            logI("presetAlbums updated, count=${list.size}")
            adapter.updatePresetAlbums(list)
        }.launchIn(lifecycleScope)

        viewModel.networkDiskAlbums.onEach { list ->
            logI("networkDiskAlbums updated, count=${list.size}")
            adapter.updateNetworkDiskAlbums(list)
        }.launchIn(lifecycleScope)

        // storageRatio is read as its current value when storageInfo emits. A change to the ratio
        // alone does not re-render the header.
        viewModel.storageInfo.onEach { info ->
            adapter.updateStorageInfo(info, viewModel.storageRatio.value)
        }.launchIn(lifecycleScope)

        // The adapter and the edit bar are updated from the same emission, so the rows and the
        // buttons always reflect the same state.
        viewModel.editState.onEach { state ->
            adapter.updateEditState(state)
            updateEditBar(state)
        }.launchIn(lifecycleScope)

        // Each message from the view model is shown as a toast and logged with its text.
        viewModel.toastMessage.onEach { msg ->
            logI("toast shown: $msg")
            ToastUtil.showToastWithContextText(this, msg)
        }.launchIn(lifecycleScope)
    }

    /**
     * State 0 hides the whole bar. Any other state shows it, and the move buttons appear only when
     * the state is not 1.
     */
    private fun updateEditBar(state: Int) {
        val binding = binding ?: return
        val editBar = binding.layoutEditBar
        if (state == 0) {
            editBar.visibility = View.GONE
        } else {
            editBar.visibility = View.VISIBLE
            if (state == 1) {
                btnMoveUp.visibility = View.GONE
                btnMoveDown.visibility = View.GONE
            } else {
                btnMoveUp.visibility = View.VISIBLE
                btnMoveDown.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Passes the page's device id into the view model before any loads that depend on it.
     */
    override fun initViewModel() {
        logI("init deviceId=${pageDeviceId}")
        viewModel.init(pageDeviceId)
    }

    override fun onResume() {
        super.onResume()
        logI("onResume refresh albums")
        viewModel.loadAlbums()
    }

    // ========== Adapter & Items ==========

    private sealed class ListItem {
        /**
         * These are the row models for the flat adapter list. Selection is copied into each album
         * item when the list is rebuilt, so a toggle is only drawn after rebuildItems runs.
         */
        object Header : ListItem()
        data class SectionHeader(val title: String, val type: Int, val count: Int) : ListItem()
        data class PresetAlbumItem(val album: K03PresetAlbumItem, val isSelected: Boolean) : ListItem()
        data class NetworkDiskAlbumItem(val album: K03AlbumItem, val isSelected: Boolean) : ListItem()
        object Footer : ListItem()
    }

    /**
     * Holds the latest data from the view model and its own selection sets. Every update calls
     * rebuildItems, which recreates the whole list and redraws it.
     */
    private inner class LocalCategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private var presetAlbums = listOf<K03PresetAlbumItem>()
        private var networkDiskAlbums = listOf<K03AlbumItem>()
        private var storageInfo = ""
        private var storageRatio = 0f
        private var editState = 0

        /**
         * Selections are stored as album ids, albumId for presets and id for network-disk albums.
         * They are sets, so selecting the same album twice adds it only once.
         */
        private val selectedPresetIds = mutableSetOf<String>()
        private val selectedNetworkDiskIds = mutableSetOf<String>()

        private val items = mutableListOf<ListItem>()

        fun updatePresetAlbums(albums: List<K03PresetAlbumItem>) {
            this.presetAlbums = albums
            rebuildItems()
        }

        fun updateNetworkDiskAlbums(albums: List<K03AlbumItem>) {
            this.networkDiskAlbums = albums
            rebuildItems()
        }

        fun updateStorageInfo(info: String, ratio: Float) {
            this.storageInfo = info
            this.storageRatio = ratio
            rebuildItems()
        }

        /**
         * Any change of edit state, including leaving edit mode, throws away every current
         * selection.
         */
        fun updateEditState(state: Int) {
            this.editState = state
            selectedPresetIds.clear()
            selectedNetworkDiskIds.clear()
            rebuildItems()
        }

        fun getSelectedPresetIds(): List<String> = selectedPresetIds.toList()

        fun getSelectedNetworkDiskIds(): List<String> = selectedNetworkDiskIds.toList()

        /**
         * The list order is: header, then the preset section if it has albums, then the
         * network-disk section if it has albums, then the footer. A section with an empty list
         * gets no header at all.
         */
        private fun rebuildItems() {
            items.clear()
            items.add(ListItem.Header)

            if (presetAlbums.isNotEmpty()) {
                items.add(ListItem.SectionHeader("专属权益内容", 1, presetAlbums.size))
                // While the network-disk section is being edited, the preset section keeps its
                // header but hides its rows. The reverse happens below for state 1.
                if (editState != 2) {
                    presetAlbums.forEach {
                        items.add(ListItem.PresetAlbumItem(it, selectedPresetIds.contains(it.albumId)))
                    }
                }
            }

            if (networkDiskAlbums.isNotEmpty()) {
                items.add(ListItem.SectionHeader("网盘内容", 2, networkDiskAlbums.size))
                if (editState != 1) {
                    networkDiskAlbums.forEach {
                        items.add(ListItem.NetworkDiskAlbumItem(it, selectedNetworkDiskIds.contains(it.id)))
                    }
                }
            }

            // The footer only appears outside edit mode. In either edit state the list ends with
            // the last section.
            if (editState == 0) {
                items.add(ListItem.Footer)
            }
            // The whole list is redrawn on every change, including each single check-box toggle,
            // because no finer change notifications are sent.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = items.size

        /**
         * The when covers every ListItem subclass, so each item maps to exactly one view type and
         * no else branch is needed.
         */
        override fun getItemViewType(position: Int): Int {
            return when (items[position]) {
                is ListItem.Header -> TYPE_HEADER
                is ListItem.SectionHeader -> TYPE_SECTION_HEADER
                is ListItem.PresetAlbumItem -> TYPE_PRESET_ALBUM
                is ListItem.NetworkDiskAlbumItem -> TYPE_NETWORK_DISK_ALBUM
                is ListItem.Footer -> TYPE_FOOTER
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.item_k03_local_header, parent, false))
                TYPE_SECTION_HEADER -> SectionHeaderViewHolder(inflater.inflate(R.layout.item_k03_local_section_header, parent, false))
                // Both album types inflate the same layout. Each bind method therefore sets every
                // shared view explicitly, so a recycled holder keeps nothing from the other type.
                TYPE_PRESET_ALBUM, TYPE_NETWORK_DISK_ALBUM -> AlbumViewHolder(inflater.inflate(R.layout.item_k03_local_album, parent, false))
                TYPE_FOOTER -> FooterViewHolder(inflater.inflate(R.layout.item_k03_local_footer, parent, false))
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }

        /**
         * The casts rely on onCreateViewHolder having made the holder class that matches
         * getItemViewType for this position.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (val item = items[position]) {
                is ListItem.Header -> (holder as HeaderViewHolder).bind()
                is ListItem.SectionHeader -> (holder as SectionHeaderViewHolder).bind(item)
                is ListItem.PresetAlbumItem -> (holder as AlbumViewHolder).bindPreset(item)
                is ListItem.NetworkDiskAlbumItem -> (holder as AlbumViewHolder).bindNetworkDisk(item)
                is ListItem.Footer -> (holder as FooterViewHolder).bind()
            }
        }

        inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val tvStorage: TextView = v.findViewById(R.id.tvStorage)
            private val layoutStorage: FrameLayout = v.findViewById(R.id.layoutStorage)
            private val viewProgress: View = v.findViewById(R.id.viewStorageProgress)

            /**
             * The storage box is shown only when storageInfo is not empty. The bar width in pixels
             * is 70 × (1 − ratio). For example, a ratio of 0.25 gives 52.5, which is truncated to
             * 52.
             */
            fun bind() {
                if (storageInfo.isNotEmpty()) {
                    layoutStorage.visibility = View.VISIBLE
                    tvStorage.text = storageInfo
                    val lp = viewProgress.layoutParams
                    lp.width = (70 * (1 - storageRatio)).toInt()
                    viewProgress.layoutParams = lp
                } else {
                    layoutStorage.visibility = View.GONE
                }
            }
        }

        inner class SectionHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val tvTitle: TextView = v.findViewById(R.id.tvSectionTitle)
            private val tvEdit: TextView = v.findViewById(R.id.tvEdit)
            private val layoutSelectAll: View = v.findViewById(R.id.layoutSelectAll)
            private val tvSelectAll: TextView = v.findViewById(R.id.tvSelectAll)
            private val cbSelectAll: CheckBox = v.findViewById(R.id.cbSelectAll)

            /**
             * A section counts as being edited when the edit state equals the section's type: 1
             * for presets, 2 for network-disk albums. The title puts the album count before the
             * section title.
             */
            fun bind(item: ListItem.SectionHeader) {
                tvTitle.text = "${item.count}个${item.title}"

                val isEditing = editState == item.type
                // The edit or done button shows outside edit mode and on the section being edited.
                // It is hidden on the other section, so only one section can be in edit mode at a
                // time.
                tvEdit.visibility = if (isEditing || editState == 0) View.VISIBLE else View.GONE
                tvEdit.text = if (isEditing) "完成" else "编辑"
                tvEdit.setOnClickListener {
                    viewModel.setEditState(if (isEditing) 0 else item.type)
                }

                if (isEditing) {
                    layoutSelectAll.visibility = View.VISIBLE
                    val selectedCount = if (item.type == 1) selectedPresetIds.size else selectedNetworkDiskIds.size
                    tvSelectAll.text = "全选（已勾选${selectedCount}个）"
                    // The select-all box is checked only when every album in the section is
                    // selected and the section is not empty. The label shows the current selected
                    // count.
                    cbSelectAll.isChecked = selectedCount == item.count && item.count > 0

                    // Checking adds every album id in the section, and unchecking clears the
                    // section's selection. The rebuild then redraws the rows and this header with
                    // the new count.
                    cbSelectAll.setOnClickListener {
                        val checked = cbSelectAll.isChecked
                        if (item.type == 1) {
                            if (checked) {
                                selectedPresetIds.addAll(presetAlbums.map { it.albumId })
                            } else {
                                selectedPresetIds.clear()
                            }
                        } else {
                            if (checked) {
                                selectedNetworkDiskIds.addAll(networkDiskAlbums.map { it.id })
                            } else {
                                selectedNetworkDiskIds.clear()
                            }
                        }
                        rebuildItems()
                    }
                } else {
                    layoutSelectAll.visibility = View.GONE
                }
            }
        }

        inner class AlbumViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val cbSelect: CheckBox = v.findViewById(R.id.cbSelect)
            private val tvArrow: View = v.findViewById(R.id.tvArrow)
            private val ivCover: ImageView = v.findViewById(R.id.ivAlbumIcon)
            private val tvName: TextView = v.findViewById(R.id.tvAlbumName)
            private val tvSource: TextView = v.findViewById(R.id.tvAlbumSource)
            private val tvCount: TextView = v.findViewById(R.id.tvAlbumCount)
            private val tvBadge: TextView = v.findViewById(R.id.tvBadge)

            /**
             * A missing album name falls back to cpDisplayName. An empty cpDisplayName makes the
             * source label fall back to a fixed text. The source colour and the badge visibility
             * are set on every bind, so recycled network-disk rows don't carry theirs over.
             */
            fun bindPreset(item: ListItem.PresetAlbumItem) {
                tvName.text = if (item.album.albumName.isNotEmpty()) item.album.albumName else item.album.cpDisplayName
                tvSource.text = if (item.album.cpDisplayName.isNotEmpty()) item.album.cpDisplayName else "专属权益"
                tvSource.setBackgroundColor(0xFF865FFF.toInt())
                tvCount.text = "${item.album.count}首"
                tvBadge.visibility = View.VISIBLE
                // The rounded-corner radius is 16 dp converted to pixels. For example, a density
                // of 2.75 gives 44 pixels.
                Glide.with(ivCover.context)
                    .load(item.album.cover)
                    .placeholder(android.R.drawable.ic_menu_gallery)
                    .error(android.R.drawable.ic_menu_gallery)
                    .transform(RoundedCornersTransformation((16 * ivCover.resources.displayMetrics.density).toInt()))
                    .into(ivCover)

                // The check box replaces the arrow only while presets are being edited. In that
                // state a tap toggles this album's id. Outside edit mode a tap opens the preset
                // album page instead.
                val isEditing = editState == 1
                cbSelect.visibility = if (isEditing) View.VISIBLE else View.GONE
                tvArrow.visibility = if (isEditing) View.GONE else View.VISIBLE
                cbSelect.isChecked = item.isSelected

                itemView.setOnClickListener {
                    if (isEditing) {
                        if (selectedPresetIds.contains(item.album.albumId)) {
                            selectedPresetIds.remove(item.album.albumId)
                        } else {
                            selectedPresetIds.add(item.album.albumId)
                        }
                        rebuildItems()
                    } else {
                        K03PresetAlbumActivity.start(this@K03LocalCategoryActivity, item.album.albumId, item.album.albumName, item.album.cpDisplayName ?: "", pageDeviceId)
                    }
                }
            }

            /**
             * Network-disk rows use a fixed source label on black and always hide the badge, which
             * undoes any preset state left on a recycled holder.
             */
            fun bindNetworkDisk(item: ListItem.NetworkDiskAlbumItem) {
                tvName.text = item.album.name
                tvSource.text = "自建"
                tvSource.setBackgroundColor(android.graphics.Color.BLACK)
                tvCount.text = "${item.album.resourceCount}首"
                tvBadge.visibility = View.GONE
                val defaultIcon = R.drawable.cover_baidu
                val iconUrl = item.album.icon

                // An empty icon URL is turned into a null model. Glide then shows the error
                // drawable, which is the default cover, instead of trying to load an empty string.
                Glide.with(ivCover.context)
                    .load(iconUrl.ifEmpty { null })
                    .placeholder(defaultIcon)
                    .error(defaultIcon)
                    .transform(RoundedCornersTransformation((16 * ivCover.resources.displayMetrics.density).toInt()))
                    .into(ivCover)

                // This works like the preset row, but is keyed on edit state 2 and network-disk
                // ids. Outside edit mode a tap opens the album detail page with isNetworkDisk set.
                val isEditing = editState == 2
                cbSelect.visibility = if (isEditing) View.VISIBLE else View.GONE
                tvArrow.visibility = if (isEditing) View.GONE else View.VISIBLE
                cbSelect.isChecked = item.isSelected

                itemView.setOnClickListener {
                    if (isEditing) {
                        if (selectedNetworkDiskIds.contains(item.album.id)) {
                            selectedNetworkDiskIds.remove(item.album.id)
                        } else {
                            selectedNetworkDiskIds.add(item.album.id)
                        }
                        rebuildItems()
                    } else {
                        K03LocalAlbumDetailActivity.start(this@K03LocalCategoryActivity, item.album.id, item.album.name, isNetworkDisk = true, deviceId = pageDeviceId)
                    }
                }
            }
        }

        /**
         * The footer only exists in edit state 0. Tapping it opens the login page with this page's
         * device id.
         */
        inner class FooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind() {
                itemView.setOnClickListener {
                    K03BaiduLoginActivity.start(this@K03LocalCategoryActivity, pageDeviceId)
                }
            }
        }
    }
}
