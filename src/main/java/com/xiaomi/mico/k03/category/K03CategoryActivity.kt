/*
 * Shows one category's online and local albums in a single RecyclerView and lets the user create,
 * reorder, delete and open them. The activity passes the category type from its launching intent
 * to the view model and then collects the view model's flows. Loading status switches between four
 * content layouts, the two album lists and the edit state feed the inner adapter, and toast
 * messages are shown as they arrive. The adapter flattens both lists, with headers and footers,
 * into one row list and keeps the ids selected in the current edit state. The bottom edit bar
 * reads that selection back to call the view model's move and delete methods, and album change
 * events from the event bus trigger a full reload.
 */
package com.xiaomi.mico.k03.category

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.LogChannels
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import app.resources.ColorResources
import app.router.uri.openUri
import com.bumptech.glide.Glide
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03AlbumItem
import com.xiaomi.mico.k03.category.K03CategoryViewModel.LoadingStatus
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.common.K03Constants
import com.xiaomi.mico.k03.databinding.ActivityK03LocalCategoryBinding
import com.xiaomi.mico.k03.local.K03LocalAlbumDetailActivity
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showAlertDialog
import com.xiaomi.mico.widget.showInputDialogFromRes
import eventbus.EventBus
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import miuix.appcompat.app.ActionBar

/**
 * K03 分类页面 Activity
 *
 * 显示某个分类下的在线专辑和本地专辑，支持编辑模式。
 */
class K03CategoryActivity : K03BaseActivity<ActivityK03LocalCategoryBinding, K03CategoryViewModel>() {

    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder. They must
     * stay distinct, because online and local album rows share one layout and one holder class and
     * are told apart only by these values.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_SECTION_HEADER = 1
        private const val TYPE_ONLINE_ALBUM = 2
        private const val TYPE_LOCAL_ALBUM = 3
        private const val TYPE_SECTION_FOOTER = 4
        private const val TYPE_ADD_MORE_FOOTER = 5  // 添加更多

        // CP名称映射
        private val CP_DISPLAY_NAME_MAP = mapOf(
            "ximalaya" to "喜马拉雅",
            "qingting" to "蜻蜓FM",
            "kaola" to "考拉FM",
            "lizhi" to "荔枝",
            "qingtingfm" to "蜻蜓FM"
        )

        /**
         * 获取 CP 中文名称
         */
        private fun mapCpDisplayName(name: String): String {
            // Only the input is lowercased before the lookup, so a known key in any casing still
            // maps. Any unmatched name, including an empty one, is returned exactly as given, with
            // its casing kept.
            val lower = name.lowercase()
            return CP_DISPLAY_NAME_MAP[lower] ?: name
        }

        /**
         * Stores the category type under the key that initViewModel and initActionBar read back. A
         * null device id is stored as an empty string, so the deviceId extra is always present.
         */
        @JvmStatic
        fun start(context: Context, categoryType: Int, deviceId: String?) {
            val intent = Intent(context, K03CategoryActivity::class.java).apply {
                putExtra("category_type", categoryType)
                putExtra("deviceId", deviceId ?: "")
            }
            context.startActivity(intent)
        }
    }

    override val viewModel: K03CategoryViewModel by viewModels()

    override val showActionBar: Boolean = true

    // UI组件
    private lateinit var adapter: CategoryAdapter

    // 底部操作栏按钮
    private lateinit var btnMoveUp: View
    private lateinit var btnMoveDown: View
    private lateinit var btnDelete: View

    override fun initViewModel() {
        // A missing extra falls back to category type 1, the same default initActionBar uses, so
        // the loaded data and the title agree.
        val categoryType = intent.getIntExtra("category_type", 1)
        viewModel.init(pageDeviceId, categoryType)
    }

    override fun createBinding(): ActivityK03LocalCategoryBinding =
        ActivityK03LocalCategoryBinding.inflate(layoutInflater)

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    /**
     * The adapter and edit-bar buttons are lateinit, so any collector that reaches the adapter or
     * updateEditBar would throw if it fired before this method had run.
     */
    override fun initViews(binding: ActivityK03LocalCategoryBinding) {
        adapter = CategoryAdapter()
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@K03CategoryActivity)
            this.adapter = this@K03CategoryActivity.adapter
        }

        // Retry only asks the view model to load again; the loading status flow then moves the
        // screen off the error layout.
        binding.btnRetry.setOnClickListener { viewModel.loadAlbums() }

        // 获取底部操作栏按钮引用
        btnMoveUp = binding.layoutEditBar.findViewById(R.id.btnMoveUp)
        // The three buttons live inside the included edit bar layout and are looked up there
        // instead of through the binding.
        btnMoveDown = binding.layoutEditBar.findViewById(R.id.btnMoveDown)
        btnDelete = binding.layoutEditBar.findViewById(R.id.btnDelete)

        // 前移
        btnMoveUp.setOnClickListener {
            // Only online albums are moved, and updateEditBar shows these buttons only in online
            // edit state. The list is passed in the adapter's display order, not in the order the
            // user ticked the albums.
            val selected = adapter.getSelectedOnlineAlbums()
            if (selected.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_move_first))
                return@setOnClickListener
            }
            viewModel.moveUpSelected(selected)
        }

        // 后移
        btnMoveDown.setOnClickListener {
            // Same guard as move-up: an empty selection shows a toast and never reaches the view
            // model.
            val selected = adapter.getSelectedOnlineAlbums()
            if (selected.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_move_first))
                return@setOnClickListener
            }
            viewModel.moveDownSelected(selected)
        }

        // 删除
        btnDelete.setOnClickListener { showDeleteConfirmDialog() }
    }

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        val categoryType = intent.getIntExtra("category_type", 1)
        // The title is looked up in K03Constants.CATEGORY_NAMES by category type; an unknown type
        // falls back to a fixed default title.
        val title = K03Constants.CATEGORY_NAMES[categoryType] ?: "听单"
        actionBar.setTitleText(title)
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))

        // 添加新建在线专辑按钮
        actionBar.addIconAction(R.drawable.ic_k03_add_circle) {
            // The icon only opens the name dialog; the album is created later, by the dialog
            // callback, after validation.
            showCreateAlbumDialog()
        }
    }

    /**
     * If binding is null no collector starts and the screen never updates. Collectors run in
     * lifecycleScope, so they stop when the activity is destroyed.
     */
    override fun initObserve() {
        val binding = this.binding ?: return
        // Each layout compares against its own status, so exactly one of the four is visible for
        // LOADING, EMPTY, ERROR and SUCCESS. Any other status would hide all four.
        viewModel.loadingStatus.onEach {
            binding.layoutLoading.visibility = if (it == LoadingStatus.LOADING) View.VISIBLE else View.GONE
            binding.layoutEmpty.visibility = if (it == LoadingStatus.EMPTY) View.VISIBLE else View.GONE
            binding.layoutError.visibility = if (it == LoadingStatus.ERROR) View.VISIBLE else View.GONE
            binding.recyclerView.visibility = if (it == LoadingStatus.SUCCESS) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // Each emission replaces the adapter's list and rebuilds every row; selected ids are kept
        // across reloads.
        viewModel.onlineAlbums.onEach {
            adapter.setOnlineAlbums(it)
        }.launchIn(lifecycleScope)

        viewModel.localAlbums.onEach {
            adapter.setLocalAlbums(it)
        }.launchIn(lifecycleScope)

        // The adapter updates first, clearing both selections and rebuilding its rows; the edit
        // bar then follows the same state.
        viewModel.editState.onEach {
            adapter.setEditState(it)
            updateEditBar(it)
        }.launchIn(lifecycleScope)

        viewModel.toastMessage.onEach {
            ToastUtil.showToastWithContextText(this, it)
        }.launchIn(lifecycleScope)

        // 监听专辑变更事件，刷新分类列表
        EventBus.observe(K03AlbumChangedEvent::class.java).onEach {
            // Any album change event reloads both lists, whichever album changed.
            viewModel.loadAlbums()
        }.launchIn(lifecycleScope)
    }

    /**
     * 显示新建在线专辑对话框
     */
    private fun showCreateAlbumDialog() {
        // The trimmed name is checked in order: empty, longer than 20 characters, then the
        // allowed-character pattern. The first failure shows its toast and drops the input. For "
        // Road trip " trimming gives "Road trip", whose length of 9 passes, but the inner space
        // fails the pattern, so the rule toast appears and createAlbum is not called.
        showInputDialogFromRes(
            titleRes = R.string.k03_create_online_album,
            hint = getString(R.string.k03_input_album_name),
            callback = { name ->
                val trimmedName = name.trim()
                // 校验：不能为空
                if (trimmedName.isEmpty()) {
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_empty))
                    return@showInputDialogFromRes
                }
                // 校验：1-20字符
                if (trimmedName.length > 20) {
                    // Length counts UTF-16 chars. Every character the later pattern accepts is a
                    // single char, so for accepted names this is the true character count.
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_limit))
                    return@showInputDialogFromRes
                }
                // 校验：只能输入中文、数字和英文
                val regex = Regex("^[a-zA-Z0-9\\u4e00-\\u9fa5]+$")
                if (!trimmedName.matches(regex)) {
                    // The pattern is anchored at both ends and allows only ASCII letters, digits
                    // and the Chinese character range it names, so spaces, punctuation and emoji
                    // all fail.
                    ToastUtil.showToastWithContextText(this, getString(R.string.k03_album_name_rule))
                    return@showInputDialogFromRes
                }
                viewModel.createAlbum(trimmedName)
            }
        )
    }

    /**
     * 显示删除确认弹窗
     */
    private fun showDeleteConfirmDialog() {
        // Branches on the view model's current edit state: state 1 deletes the online selection
        // and every other state the local selection. The edit bar is gone in state 0, so the else
        // branch is reached from state 2.
        if (viewModel.editState.value == 1) {
            // The selection is captured before the dialog opens, so confirming deletes exactly
            // what was selected then, even if the list reloads while the dialog is up.
            val selected = adapter.getSelectedOnlineAlbums()
            if (selected.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_first))
                return
            }
            showAlertDialog(
                title = getString(R.string.k03_confirm_title),
                message = getString(R.string.k03_delete_confirm),
                positiveText = getString(R.string.k03_delete),
                positiveBlock = { viewModel.deleteOnlineAlbums(selected) },
                negativeText = getString(R.string.k03_cancel)
            )
        } else {
            // Local deletion passes ids only, while the online path passes full album items.
            val selected = adapter.getSelectedLocalIds()
            if (selected.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_first))
                return
            }
            showAlertDialog(
                title = getString(R.string.k03_delete_local_confirm),
                message = getString(R.string.k03_delete_local_warning),
                positiveText = getString(R.string.k03_delete),
                positiveBlock = { viewModel.deleteLocalAlbums(selected) },
                negativeText = getString(R.string.k03_cancel)
            )
        }
    }

    /**
     * State 0 hides the whole bar. States 1 and 2 show it, with the move buttons only for online
     * editing. Delete visibility is never changed here, so it stays as the layout defines it.
     */
    private fun updateEditBar(editState: Int) {
        val binding = this.binding ?: return
        binding.layoutEditBar.visibility = when (editState) {
            0 -> View.GONE
            else -> {
                // The else branch sets the move buttons as a side effect before yielding VISIBLE
                // for the bar itself.
                btnMoveUp.visibility = if (editState == 1) View.VISIBLE else View.GONE
                btnMoveDown.visibility = if (editState == 1) View.VISIBLE else View.GONE
                View.VISIBLE
            }
        }
    }

    // ==================== Adapter ====================

    private sealed class ListItem {
        /**
         * Row models for the flattened list. The selection flag is copied in when rows are
         * rebuilt, so ticking an album rebuilds rows instead of changing one.
         */
        object Header : ListItem()
        data class SectionHeader(val title: String, val sectionType: Int, val count: Int) : ListItem()
        data class OnlineAlbum(val album: K03AlbumItem, val isSelected: Boolean) : ListItem()
        data class LocalAlbum(val album: K03AlbumItem, val isSelected: Boolean) : ListItem()
        data class SectionFooter(val tips: String) : ListItem()
        object AddMoreFooter : ListItem()  // 添加更多的footer
    }

    /**
     * It is an inner class so it can use the activity's binding, viewModel, pageDeviceId and
     * getString. Every change to its lists, state or selection ends in rebuildItems, which
     * regenerates all rows.
     */
    private inner class CategoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        private var onlineAlbums: List<K03AlbumItem> = emptyList()
        private var localAlbums: List<K03AlbumItem> = emptyList()
        /**
         * Selected album ids for each section. They are cleared on every edit state change and
         * when select-all is unticked, but not when a list reloads.
         */
        private val selectedOnlineIds = mutableSetOf<String>()
        private val selectedLocalIds = mutableSetOf<String>()
        private val items = mutableListOf<ListItem>()
        private var editState = 0 // 0=正常，1=编辑在线，2=编辑本地

        fun setOnlineAlbums(albums: List<K03AlbumItem>) {
            onlineAlbums = albums
            rebuildItems()
        }

        fun setLocalAlbums(albums: List<K03AlbumItem>) {
            localAlbums = albums
            rebuildItems()
        }

        /**
         * Clearing both sets means entering or leaving either edit mode always starts with nothing
         * selected.
         */
        fun setEditState(state: Int) {
            editState = state
            selectedOnlineIds.clear()
            selectedLocalIds.clear()
            rebuildItems()
        }

        /**
         * Returns albums in the current list order. Ids with no album in onlineAlbums are left
         * out.
         */
        fun getSelectedOnlineAlbums(): List<K03AlbumItem> {
            return onlineAlbums.filter { selectedOnlineIds.contains(it.id) }
        }

        /**
         * mutableSetOf creates a LinkedHashSet, so ids come back in the order they were ticked.
         */
        fun getSelectedLocalIds(): List<String> {
            return selectedLocalIds.toList()
        }

        /**
         * Example: with 3 online and 2 local albums in state 0, the rows are Header, online
         * SectionHeader, 3 online rows, footer, local SectionHeader, 2 local rows, footer and
         * AddMoreFooter, 11 in all. In state 1 they are Header, SectionHeader and the 3 online
         * rows, 5 in all. A section with no albums gets no header.
         */
        private fun rebuildItems() {
            items.clear()
            // Header is always row 0, even in edit states, where its holder collapses it to zero
            // height.
            items.add(ListItem.Header)

            // 在线专辑部分（编辑本地时不显示）
            if (onlineAlbums.isNotEmpty() && editState != 2) {
                // Section type 1 marks online and 2 marks local, the same numbers as the edit
                // states, so SectionHeaderViewHolder compares them directly.
                items.add(ListItem.SectionHeader(getString(R.string.k03_online_album), 1, onlineAlbums.size))
                onlineAlbums.forEach { items.add(ListItem.OnlineAlbum(it, selectedOnlineIds.contains(it.id))) }
                // 只在非编辑模式显示 footer
                if (editState == 0) {
                    items.add(ListItem.SectionFooter(getString(R.string.k03_online_tips)))
                }
            }

            // 本地专辑部分（编辑在线时不显示）
            if (localAlbums.isNotEmpty() && editState != 1) {
                items.add(ListItem.SectionHeader(getString(R.string.k03_local_album), 2, localAlbums.size))
                localAlbums.forEach { items.add(ListItem.LocalAlbum(it, selectedLocalIds.contains(it.id))) }
                // 只在非编辑模式显示 footer
                if (editState == 0) {
                    items.add(ListItem.SectionFooter(getString(R.string.k03_local_tips)))
                }
            }

            // 添加更多的footer（仅在正常模式显示）
            if (editState == 0) {
                items.add(ListItem.AddMoreFooter)
            }

            // A full refresh, so every visible row rebinds and reads the current editState and
            // selection sets.
            notifyDataSetChanged()

            // 编辑本地模式时，滚动到本地专辑分区顶部
            if (editState == 2) {
                // Posted so it runs after the refresh is laid out. Ticking an album and select-all
                // also rebuild, so each of them in state 2 scrolls back to the local header as
                // well. The online section is left out in state 2, so the target is normally index
                // 1, just below the collapsed Header.
                binding?.recyclerView?.post {
                    val targetPosition = items.indexOfFirst { it is ListItem.SectionHeader && it.sectionType == 2 }
                    if (targetPosition >= 0) {
                        // The as? cast gives null for any other layout manager, and then no scroll
                        // happens.
                        val layoutManager = binding?.recyclerView?.layoutManager as? LinearLayoutManager
                        layoutManager?.scrollToPositionWithOffset(targetPosition, 0)
                    }
                }
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * This when is an expression over a sealed class, so a new ListItem subtype will not
         * compile until it is mapped here.
         */
        override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
            is ListItem.Header -> TYPE_HEADER
            is ListItem.SectionHeader -> TYPE_SECTION_HEADER
            is ListItem.OnlineAlbum -> TYPE_ONLINE_ALBUM
            is ListItem.LocalAlbum -> TYPE_LOCAL_ALBUM
            is ListItem.SectionFooter -> TYPE_SECTION_FOOTER
            is ListItem.AddMoreFooter -> TYPE_ADD_MORE_FOOTER
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_HEADER -> HeaderViewHolder(inflater.inflate(R.layout.item_k03_category_header, parent, false))
                TYPE_SECTION_HEADER -> SectionHeaderViewHolder(inflater.inflate(R.layout.item_k03_local_section_header, parent, false))
                // Both album types use one layout and holder; onBindViewHolder picks bindOnline or
                // bindLocal from the row type.
                TYPE_ONLINE_ALBUM, TYPE_LOCAL_ALBUM -> AlbumViewHolder(inflater.inflate(R.layout.item_k03_category_album, parent, false))
                TYPE_SECTION_FOOTER -> SectionFooterViewHolder(inflater.inflate(R.layout.item_k03_category_footer, parent, false))
                TYPE_ADD_MORE_FOOTER -> AddMoreViewHolder(inflater.inflate(R.layout.item_k03_local_footer, parent, false))
                else -> throw IllegalArgumentException("Unknown viewType: $viewType")
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The casts hold only while getItemViewType and onCreateViewHolder agree on the holder
            // for each row type.
            when (val item = items[position]) {
                is ListItem.Header -> (holder as HeaderViewHolder).bind()
                is ListItem.SectionHeader -> (holder as SectionHeaderViewHolder).bind(item)
                is ListItem.OnlineAlbum -> (holder as AlbumViewHolder).bindOnline(item)
                is ListItem.LocalAlbum -> (holder as AlbumViewHolder).bindLocal(item)
                is ListItem.SectionFooter -> (holder as SectionFooterViewHolder).bind(item.tips)
                is ListItem.AddMoreFooter -> (holder as AddMoreViewHolder).bind()
            }
        }

        // ViewHolders
        inner class HeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            /**
             * INVISIBLE alone would still take space, so in edit states the height is also forced
             * to 0. The height goes back to WRAP_CONTENT in state 0 because the same holder is
             * rebound after editing with its height still zero.
             */
            fun bind() {
                if (editState == 0) {
                    itemView.visibility = View.VISIBLE
                    val layoutParams = itemView.layoutParams
                    layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    itemView.layoutParams = layoutParams
                } else {
                    itemView.visibility = View.INVISIBLE
                    val layoutParams = itemView.layoutParams
                    layoutParams.height = 0
                    itemView.layoutParams = layoutParams
                }
                // editState is read at click time, so taps while editing do nothing.
                itemView.setOnClickListener {
                    if (editState == 0) {
                        K03InstructionsActivity.start(this@K03CategoryActivity, pageDeviceId)
                    }
                }
            }
        }

        inner class SectionHeaderViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val tvTitle: TextView = v.findViewById(R.id.tvSectionTitle)
            private val tvEdit: TextView = v.findViewById(R.id.tvEdit)
            private val layoutSelectAll: View = v.findViewById(R.id.layoutSelectAll)
            private val tvSelectAll: TextView = v.findViewById(R.id.tvSelectAll)
            private val cbSelectAll: CheckBox = v.findViewById(R.id.cbSelectAll)

            fun bind(item: ListItem.SectionHeader) {
                // With count 3, the text is "3个" followed by the section title from the string
                // resource.
                tvTitle.text = "${item.count}个${item.title}"

                // In state 0 both edit buttons show. While one section is being edited, the other
                // section's button is hidden, and rebuildItems leaves that section out anyway.
                val shouldHide = editState != item.sectionType && editState != 0
                tvEdit.visibility = if (shouldHide) View.GONE else View.VISIBLE

                val isEditing = editState == item.sectionType
                tvEdit.text = getString(if (isEditing) R.string.k03_done else R.string.k03_edit)
                // The tap does not change the adapter directly. The view model's editState
                // emission comes back through initObserve to setEditState and updateEditBar.
                tvEdit.setOnClickListener {
                    viewModel.setEditState(if (isEditing) 0 else item.sectionType)
                }

                // 全选区域（只在编辑模式显示）
                if (isEditing) {
                    layoutSelectAll.visibility = View.VISIBLE
                    // The count comes from the selection set, not from the rows. The box is ticked
                    // only when every album is selected and the section is not empty; 2 of 3
                    // selected leaves it unticked.
                    val selectedCount = if (item.sectionType == 1) selectedOnlineIds.size else selectedLocalIds.size
                    tvSelectAll.text = "全选（已勾选${selectedCount}个）"
                    cbSelectAll.isChecked = selectedCount == item.count && item.count > 0
                    cbSelectAll.setOnClickListener {
                        // Reads the state the checkbox has already switched to on click. addAll
                        // ignores ids already in the set, and the rebuild redraws the rows and the
                        // counter.
                        val checked = cbSelectAll.isChecked
                        if (item.sectionType == 1) {
                            if (checked) selectedOnlineIds.addAll(onlineAlbums.map { it.id })
                            else selectedOnlineIds.clear()
                        } else {
                            if (checked) selectedLocalIds.addAll(localAlbums.map { it.id })
                            else selectedLocalIds.clear()
                        }
                        rebuildItems()
                    }
                } else {
                    layoutSelectAll.visibility = View.GONE
                }
            }
        }

        /**
         * One holder serves both sections. Each bind sets every view it uses, including visibility
         * and the click listener, so nothing carries over when a holder is reused for the other
         * section.
         */
        inner class AlbumViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val cbSelect: CheckBox = v.findViewById(R.id.cbSelect)
            private val tvArrow: View = v.findViewById(R.id.tvArrow)
            private val ivCover: ImageView = v.findViewById(R.id.ivAlbumIcon)
            private val tvName: TextView = v.findViewById(R.id.tvAlbumName)
            private val tvSource: TextView = v.findViewById(R.id.tvAlbumSource)
            private val tvCount: TextView = v.findViewById(R.id.tvAlbumCount)

            fun bindLocal(item: ListItem.LocalAlbum) {
                tvName.text = item.album.name

                // 检查是否为网盘专辑
                val isBaiduCloud = item.album.cpName == "jqd_local_baiducloud"

                // 设置类型标签
                val labelText = if (isBaiduCloud) "网盘专辑" else getString(R.string.k03_local_album)
                // Albums whose cpName equals the exact string above get their own label,
                // background and default cover.
                tvSource.text = labelText
                tvSource.setBackgroundColor(if (isBaiduCloud) 0xFF4A90D9.toInt() else 0xFFEDBA1D.toInt())

                // 设置资源数量
                tvCount.text = "${item.album.resourceCount}首"

                // 加载封面
                val defaultCoverRes = if (isBaiduCloud) {
                    R.drawable.cover_baidu
                } else {
                    R.drawable.cover_default
                }
                // An empty icon becomes null, so Glide does not load an empty string and the
                // default cover set as the error drawable is shown. The corner radius is 16 dp in
                // pixels, for example 48 px at density 3.0.
                Glide.with(ivCover.context)
                    .load(item.album.icon.ifEmpty { null })
                    .placeholder(defaultCoverRes)
                    .error(defaultCoverRes)
                    .transform(RoundedCornersTransformation((16 * ivCover.resources.displayMetrics.density).toInt()))
                    .into(ivCover)

                // isEditing is captured at bind time. Every edit state change rebuilds all rows,
                // so the click listener never keeps an old value.
                val isEditing = editState == 2
                cbSelect.visibility = if (isEditing) View.VISIBLE else View.GONE
                tvArrow.visibility = if (isEditing) View.GONE else View.VISIBLE
                cbSelect.isChecked = item.isSelected

                // In local edit mode a tap toggles the id and rebuilds. Otherwise it opens the
                // local album detail with the view model's category type and the page device id.
                itemView.setOnClickListener {
                    if (isEditing) {
                        if (selectedLocalIds.contains(item.album.id)) {
                            selectedLocalIds.remove(item.album.id)
                        } else {
                            selectedLocalIds.add(item.album.id)
                        }
                        rebuildItems()
                    } else {
                        // 跳转到本地专辑详情
                        K03LocalAlbumDetailActivity.start(this@K03CategoryActivity, item.album.id, item.album.name, false, viewModel.categoryType, pageDeviceId)
                    }
                }
            }

            fun bindOnline(item: ListItem.OnlineAlbum) {
                tvName.text = item.album.name

                // cpName 为 jiqid 的专辑
                val isJiQiDCategory = item.album.cpName == "jiqid"

                // 显示CP标识
                if (isJiQiDCategory) {
                    // The label comes from a string resource and is drawn on black.
                    tvSource.text = getString(R.string.k03_cp_self)
                    tvSource.setBackgroundColor(0xFF000000.toInt()) // 黑色背景
                } else {
                    // 其他CP分类，显示CP名称（喜马拉雅、蜻蜓FM等）
                    val cpDisplayNameFromApi = item.album.cpDisplayName
                    // The API display name is preferred, then cpName, and either passes through
                    // mapCpDisplayName. For example, an empty display name with cpName "Abc" shows
                    // "Abc" unchanged, while a known key in any casing is replaced by its mapped
                    // name.
                    val cpNameToDisplay = if (cpDisplayNameFromApi.isNotEmpty()) {
                        cpDisplayNameFromApi
                    } else {
                        item.album.cpName
                    }
                    val displayName = mapCpDisplayName(cpNameToDisplay)
                    tvSource.text = displayName
                    tvSource.setBackgroundColor(0xFFCD2D00.toInt())
                }

                tvCount.text = "${item.album.resourceCount}首"

                // 加载封面
                val defaultCoverRes = R.drawable.cover_default
                Glide.with(ivCover.context)
                    .load(item.album.icon.ifEmpty { null })
                    .placeholder(defaultCoverRes)
                    .error(defaultCoverRes)
                    .transform(RoundedCornersTransformation((16 * ivCover.resources.displayMetrics.density).toInt()))
                    .into(ivCover)

                // Same edit handling as bindLocal, but for state 1 and the online selection.
                val isEditing = editState == 1
                cbSelect.visibility = if (isEditing) View.VISIBLE else View.GONE
                tvArrow.visibility = if (isEditing) View.GONE else View.VISIBLE
                cbSelect.isChecked = item.isSelected

                itemView.setOnClickListener {
                    if (isEditing) {
                        if (selectedOnlineIds.contains(item.album.id)) {
                            selectedOnlineIds.remove(item.album.id)
                        } else {
                            selectedOnlineIds.add(item.album.id)
                        }
                        rebuildItems()
                    } else {
                        // 根据CP类型使用不同的跳转方式
                        if (isJiQiDCategory) {
                            // Logs the album id, name and cpName before opening the in-app album
                            // page.
                            LogChannels.deviceLogger.log("K03Category: click album id=${item.album.id} name=${item.album.name} cpName=${item.album.cpName}")
                            K03AlbumActivity.start(this@K03CategoryActivity, item.album.id, item.album.name, viewModel.categoryType, pageDeviceId)
                        } else {
                            // 其他CP分类：通过 target schema 跳转
                            val onlineTarget = item.album.target
                            // An album with an empty target cannot be opened and only shows the
                            // no-support toast.
                            if (onlineTarget.isNotEmpty()) {
                                // appendQueryParameter encodes the values and appends them even if
                                // the target already has parameters with the same names. The
                                // schema service then handles the resulting string.
                                val uri = Uri.parse(onlineTarget).buildUpon()
                                    .appendQueryParameter("jiqidType", viewModel.categoryType.toString())
                                    .appendQueryParameter("deviceId", pageDeviceId)
                                    .build()
                                MicoFactory.getSchemaService().handleSchema(this@K03CategoryActivity, uri.toString())
                            } else {
                                ToastUtil.showToastWithContextText(this@K03CategoryActivity, getString(R.string.k03_no_support))
                            }
                        }
                    }
                }
            }
        }

        inner class SectionFooterViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            private val tvTips: TextView = v.findViewById(R.id.tvTips)

            fun bind(tips: String) {
                // The tips string comes from rebuildItems, one string resource for each section.
                tvTips.text = tips
            }
        }

        inner class AddMoreViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            fun bind() {
                // Opens the search route through the router's openUri extension. This footer
                // exists only in state 0.
                itemView.setOnClickListener {
                    this@K03CategoryActivity.openUri("mico://common/search_activity")
                }
            }
        }
    }
}
