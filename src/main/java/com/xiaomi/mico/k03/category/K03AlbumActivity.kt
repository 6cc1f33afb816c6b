/*
 * Shows one album's song list for a device, with a player bar pinned to that device and an edit
 * mode for selecting, moving and deleting songs, plus a menu for adding songs and renaming the
 * album. The companion `start` packs the album and device into intent extras, `initViewModel`
 * reads them back and calls `viewModel.init`, `initViews` wires the views and the adapter, and
 * `initObserve` turns the view model's flows into view visibility and adapter state. `initObserve`
 * reads `songAdapter` and `btnPlayAll`, which are lateinit fields set in `initViews`, so
 * `initViews` must have run first. Otherwise Kotlin throws `UninitializedPropertyAccessException`.
 * `SongAdapter` keys its selection by `audioId` and calls back into `updateSelectAllState`
 * whenever the selection changes.
 */
package com.xiaomi.mico.k03.category

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.LogChannels
import app.res2.Dimens
import app.resources.ColorResources
import app.router.uri.openUri
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.k03.Resources2
import com.xiaomi.mico.k03.api.K03AlbumSong
import com.xiaomi.mico.k03.common.K03BlurHeaderActivity
import com.xiaomi.mico.k03.databinding.ActivityK03JqdAlbumBinding
import com.xiaomi.mico.music.player.FixedDevicePlayerBinder
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.showAlertDialog
import com.xiaomi.mico.widget.showMiuiDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class K03AlbumActivity
    : K03BlurHeaderActivity<ActivityK03JqdAlbumBinding, K03AlbumViewModel>() {

    companion object {
        @JvmStatic
        fun start(context: Context, albumId: String, albumName: String, categoryType: Int, deviceId: String?) {
            val intent = Intent(context, K03AlbumActivity::class.java).apply {
                putExtra("album_id", albumId)
                putExtra("album_name", albumName)
                putExtra("category_type", categoryType)
                putExtra("deviceId", deviceId ?: "")
            }
            context.startActivity(intent)
        }
    }

    private lateinit var songAdapter: SongAdapter
    private lateinit var btnPlayAll: View
    private lateinit var layoutSelectAll: View
    private lateinit var tvSelectAll: TextView
    private lateinit var cbSelectAll: CheckBox
    // Stays null until `initViews` creates the player bar. Edit mode uses it to hide the bar.
    private var playerController: PlayerControllerV3? = null
    // Filled from the intent in `initViewModel` and replaced after a successful rename. It feeds
    // the header title and the baby-schedule editor.
    private var albumName: String = ""

    private fun logI(msg: String) { LogChannels.deviceLogger.info("K03Album: $msg") }

    override val viewModel: K03AlbumViewModel by viewModels()

    override val showActionBar: Boolean = true

    override fun createBinding(): ActivityK03JqdAlbumBinding =
        ActivityK03JqdAlbumBinding.inflate(layoutInflater)

    override fun initViews(binding: ActivityK03JqdAlbumBinding) {
        setDefaultBlurBackground()
        val playerHeight = resources.getDimensionPixelSize(Dimens.player_controller_height)
        // The callback sets the list's bottom padding to the fixed player height plus the reported
        // height, so the last rows can scroll clear of the bar. For example, 150 plus 60 gives
        // 210.
        playerController = FixedDevicePlayerBinder.createFixedDevicePlayer(
            this,
            binding.playerBarContainer,
            null,
            pageDeviceId,
            true
        ) { height ->
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                playerHeight + height
            )
        }

        appCompatActionBar?.let {
            it.addIconAction(Resources2.drawable.icon_more) { showMoreMenu() }
        }

        // `albumName` may still be empty here if `initViewModel` has not run yet. `initViewModel`
        // writes the title again itself.
        binding.tvAlbumName.text = albumName
        binding.ivAlbumCover.setImageResource(Resources2.drawable.cover_default)

        binding.btnBabySchedule.setOnClickListener {
            logI("babySchedule clicked")
            // The navigator may be null, in which case the click does nothing.
            MicoFactory.getDeviceNavigator()?.startBabyScheduleEdit(this, "", albumName, "jiqid", "")
        }

        btnPlayAll = binding.btnPlayAll
        layoutSelectAll = binding.layoutSelectAll
        tvSelectAll = binding.tvSelectAll
        cbSelectAll = binding.cbSelectAll

        btnPlayAll.setOnClickListener {
            logI("playAll clicked")
            viewModel.playAll()
        }

        binding.btnEdit.setOnClickListener {
            logI("edit clicked, editing=${viewModel.editState.value}")
            viewModel.toggleEditMode()
            // The label comes from `editState` read after `toggleEditMode`. It shows the new state
            // only if the toggle updates the value before returning.
            binding.btnEdit.setText(
                getString(
                    if (viewModel.editState.value) Resources2.string.k03_done
                    else Resources2.string.k03_edit
                )
            )
        }

        cbSelectAll.setOnClickListener {
            logI("selectAll clicked, checked=${cbSelectAll.isChecked}")
            // A `CheckBox` flips its own checked state before the click listener runs. So
            // `isChecked` is already the state the user just chose.
            if (cbSelectAll.isChecked) {
                songAdapter.selectAll()
            } else {
                songAdapter.clearSelection()
            }
        }

        songAdapter = SongAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = songAdapter

        binding.btnRetry.setOnClickListener {
            logI("retry loadSongs clicked")
            viewModel.loadSongs()
        }

        // Move up and move down share the same guard: with nothing selected they show a toast and
        // never reach the view model.
        binding.layoutEditBar.findViewById<View>(Resources2.ViewId.btnMoveUp)
            .setOnClickListener {
                // `getSelectedIds` returns a copy, so later taps cannot change the set passed to
                // the view model.
                val selected = songAdapter.getSelectedIds()
                if (selected.isEmpty()) {
                    ToastUtil.showToastWithContextText(this, "请先选择要移动的歌曲")
                    return@setOnClickListener
                }
                logI("moveUp clicked, ids=$selected")
                viewModel.moveUpSelected(selected)
            }

        binding.layoutEditBar.findViewById<View>(Resources2.ViewId.btnMoveDown)
            .setOnClickListener {
                val selected = songAdapter.getSelectedIds()
                if (selected.isEmpty()) {
                    ToastUtil.showToastWithContextText(this, "请先选择要移动的歌曲")
                    return@setOnClickListener
                }
                logI("moveDown clicked, ids=$selected")
                viewModel.moveDownSelected(selected)
            }

        binding.layoutEditBar.findViewById<View>(Resources2.ViewId.btnDelete)
            .setOnClickListener {
                // The ids are captured when the button is clicked. Those are the songs deleted if
                // the user confirms the dialog.
                val selected = songAdapter.getSelectedIds().toList()
                if (selected.isEmpty()) {
                    ToastUtil.showToastWithContextText(this, "请先选择要删除的歌曲")
                    return@setOnClickListener
                }
                showAlertDialog(title = "温馨提示", message = "确定删除选中的歌曲？", positiveText = "删除", positiveBlock = {
                    logI("deleteSongs confirmed, ids=$selected")
                    viewModel.deleteSongs(selected)
                }, negativeText = "取消")
            }
    }

    override fun initViewModel() {
        val albumId = intent.getStringExtra("album_id") ?: ""
        albumName = intent.getStringExtra("album_name") ?: ""
        // A missing category defaults to 1, and missing strings default to empty.
        val categoryType = intent.getIntExtra("category_type", 1)
        logI("init albumId=$albumId, categoryType=$categoryType, deviceId=$pageDeviceId")
        binding?.tvAlbumName?.text = albumName
        viewModel.init(pageDeviceId, categoryType, albumId, albumName)
    }

    override fun initObserve() {
        // If the binding is null, no flow is observed at all.
        val b = binding ?: return

        viewModel.loadingStatus.onEach { status ->
            logI("loadingStatus -> $status")
            // For each status exactly one of the four views is visible. A status outside these
            // four hides all of them.
            b.layoutLoading.isVisible = status == K03AlbumViewModel.LoadingStatus.LOADING
            b.layoutEmpty.isVisible = status == K03AlbumViewModel.LoadingStatus.EMPTY
            b.layoutError.isVisible = status == K03AlbumViewModel.LoadingStatus.ERROR
            b.recyclerView.isVisible = status == K03AlbumViewModel.LoadingStatus.SUCCESS
        }.launchIn(lifecycleScope)

        viewModel.songs.onEach { songs ->
            logI("songs updated, count=${songs.size}")
            songAdapter.setSongs(songs)
        }.launchIn(lifecycleScope)

        // Switching edit mode either way clears the adapter's selection. Entering edit mode hides
        // the player bar and the play-all button, and shows the edit bar and the select-all row.
        // The label then shows zero selected.
        viewModel.editState.onEach { isEditing ->
            songAdapter.setEditing(isEditing)
            b.layoutEditBar.isVisible = isEditing
            playerController?.setTemporaryHidden(isEditing)
            btnPlayAll.isVisible = !isEditing
            layoutSelectAll.isVisible = isEditing
            if (isEditing) updateSelectAllState()
        }.launchIn(lifecycleScope)

        viewModel.currentPlayId.onEach { playId ->
            songAdapter.updateCurrentPlayId(playId)
        }.launchIn(lifecycleScope)

        viewModel.toastMessage.onEach { msg ->
            logI("toast shown: $msg")
            ToastUtil.showToastWithContextText(this, msg)
        }.launchIn(lifecycleScope)
    }

    // The index passed back to `setItems` follows the array order: 0 opens search and 1 opens
    // rename.
    private fun showMoreMenu() {
        logI("more menu clicked")
        val items = arrayOf<CharSequence>(getString(Resources2.string.k03_add_song), getString(Resources2.string.k03_rename))
        showMiuiDialog {
            setTitle("")
            setItems(items) { _, which ->
                logI("more menu item clicked, which=$which")
                when (which) {
                    0 -> openUri("mico://common/search_activity")
                    1 -> showRenameDialog()
                }
            }
            setNegativeButton(getString(Resources2.string.k03_cancel), null)
        }
    }

    private fun showRenameDialog() {
        val editText = EditText(this).apply {
            setText(albumName)
            // These padding values are raw pixels, not density-scaled.
            setPadding(48, 32, 48, 16)
        }
        showMiuiDialog {
            setTitle(getString(Resources2.string.k03_rename_album))
            setView(editText)
            setPositiveButton(getString(Resources2.string.k03_confirm)) { _, _ ->
                val name = editText.text.toString().trim()
                // The name is trimmed before checking. An empty name or one longer than 20
                // characters gets a toast and the lambda returns without renaming.
                when {
                    name.isEmpty() -> {
                        ToastUtil.showToastWithContextText(this@K03AlbumActivity, getString(Resources2.string.k03_name_empty))
                        return@setPositiveButton
                    }
                    name.length > 20 -> {
                        ToastUtil.showToastWithContextText(this@K03AlbumActivity, getString(Resources2.string.k03_name_too_long))
                        return@setPositiveButton
                    }
                }
                logI("renameAlbum confirmed, nameLen=${name.length}")
                // The local name and title change right after the request, without waiting for the
                // view model's result.
                viewModel.renameAlbum(name)
                albumName = name
                binding?.tvAlbumName?.text = name
            }
            setNegativeButton("取消", null)
        }
    }

    // With 5 rows and 5 selected, the box is checked. With 0 rows it stays unchecked even though 0
    // equals 0.
    private fun updateSelectAllState() {
        val selectedCount = songAdapter.getSelectedRowCount()
        val totalCount = songAdapter.itemCount
        tvSelectAll.text = "全选（已勾选${selectedCount}个）"
        cbSelectAll.isChecked = selectedCount == totalCount && totalCount > 0
    }

    // As an inner class, the adapter calls the activity's `viewModel` and `updateSelectAllState`
    // directly.
    private inner class SongAdapter : RecyclerView.Adapter<SongAdapter.VH>() {
        private var songs: List<K03AlbumSong> = emptyList()
        private var isEditing = false
        /**
         * Selection is by `audioId`, so rows that share an id are selected and cleared together.
         */
        private val selectedIds = mutableSetOf<String>()
        private var currentPlayId: String? = null

        fun setSongs(songs: List<K03AlbumSong>) {
            this.songs = songs
            notifyDataSetChanged()
        }

        fun updateCurrentPlayId(playId: String?) {
            currentPlayId = playId
            notifyDataSetChanged()
        }

        fun setEditing(editing: Boolean) {
            isEditing = editing
            selectedIds.clear()
            notifyDataSetChanged()
        }

        fun getSelectedIds(): Set<String> = selectedIds.toSet()

        /**
         * Counts rows whose audioId is selected, so repeated songs count once per row.
         */
        fun getSelectedRowCount(): Int = songs.count { it.audioId in selectedIds }

        /**
         * With rows `[a, b, a]` the set becomes `{a, b}`. Because `getSelectedRowCount` counts
         * rows, it returns 3, which equals `itemCount`, so select-all shows as checked.
         */
        fun selectAll() {
            selectedIds.clear()
            selectedIds.addAll(songs.map { it.audioId })
            notifyDataSetChanged()
            updateSelectAllState()
        }

        fun clearSelection() {
            selectedIds.clear()
            notifyDataSetChanged()
            updateSelectAllState()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(Resources2.layout.item_k03_jqd_song, parent, false)
            return VH(view)
        }

        /**
         * Every change calls `notifyDataSetChanged`, so all rows rebind and each gets a fresh
         * click listener bound to its current song.
         */
        override fun onBindViewHolder(holder: VH, position: Int) {
            val song = songs[position]
            // The displayed index is one-based, so position 0 shows "1".
            holder.tvIndex.text = (position + 1).toString()
            holder.tvName.text = song.name ?: "未知歌曲"
            holder.tvAlbumName.text = song.albumName ?: ""
            holder.cbSelect?.isVisible = isEditing
            holder.cbSelect?.isChecked = song.audioId in selectedIds
            val isPlaying = song.audioId == currentPlayId
            // Only the row whose `audioId` matches `currentPlayId` gets the highlight color. A
            // null play id highlights nothing, since `audioId` is compared as a `String`.
            holder.tvName.setTextColor(if (isPlaying) 0xFFFF004E.toInt() else ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_primary))
            holder.itemView.setOnClickListener {
                // In edit mode a tap toggles the row's id in the selection and refreshes the
                // select-all label. Outside edit mode it asks the view model to play the song.
                if (isEditing) {
                    if (song.audioId in selectedIds) selectedIds.remove(song.audioId)
                    else selectedIds.add(song.audioId)
                    notifyDataSetChanged()
                    updateSelectAllState()
                } else {
                    viewModel.playSong(song)
                }
            }
        }

        override fun getItemCount(): Int = songs.size

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val tvIndex: TextView = v.findViewById(Resources2.ViewId.tvIndex)
            val tvName: TextView = v.findViewById(Resources2.ViewId.tvName)
            val tvAlbumName: TextView = v.findViewById(Resources2.ViewId.tvAlbumName)
            /**
             * Declared nullable so a layout without this view still binds. The `?.` calls then
             * skip the checkbox.
             */
            val cbSelect: CheckBox? = v.findViewById(Resources2.ViewId.cbSelect)
        }
    }
}
