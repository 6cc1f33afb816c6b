/*
 * Shows one album's songs for a device and lets the user play them, with extra editing for
 * network-disk albums. The companion start packs the album id, name, disk flag, category type and
 * device id into the intent, and initViewModel reads them back, hands them to the view model and
 * wires the buttons. initObserve then collects the view model's flows into the header, the loading
 * layouts and the song list. Network-disk albums get a more menu for adding songs or renaming, and
 * an edit mode where the user selects songs to move or delete; the order is saved when edit mode
 * ends. Other albums get a play-all button and rows that play when tapped, and the activity and
 * its inner adapter share one selectedIds set.
 */
package com.xiaomi.mico.k03.local

import app.diagnostics.LogChannels
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import app.res2.Dimens
import app.resources.ColorResources

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03LocalAlbumDetailResponse
import com.xiaomi.mico.k03.api.K03PresetSong
import com.xiaomi.mico.k03.baidu.K03BaiduLoginActivity
import com.xiaomi.mico.k03.common.K03BlurHeaderActivity
import com.xiaomi.mico.k03.databinding.ActivityK03PresetAlbumBinding
import com.xiaomi.mico.music.player.FixedDevicePlayerBinder
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.showAlertDialog
import com.xiaomi.mico.widget.showMiuiDialog

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class K03LocalAlbumDetailActivity : K03BlurHeaderActivity<ActivityK03PresetAlbumBinding, K03LocalAlbumDetailViewModel>() {

    override val showActionBar = true

    override val viewModel: K03LocalAlbumDetailViewModel by viewModels()

    /**
     * Copied from the intent in initViewModel; it picks the row layout, the row behavior and which
     * buttons setupButtons shows, so it must be set before the adapter creates its first view
     * holder.
     */
    private var isNetworkDisk = false

    private lateinit var songAdapter: SongAdapter

    /**
     * True only between two toggleEditMode calls; the adapter keeps its own copy, updated through
     * setEditMode.
     */
    private var isEditMode = false

    /**
     * Audio ids of checked rows, shared with the inner adapter, which adds, removes and refills
     * it; pruned to the current song ids on every songs emission and cleared on each edit-mode
     * toggle. As a mutableSetOf it keeps insertion order, so getSelectedIds lists ids in the order
     * they were checked.
     */
    private val selectedIds = mutableSetOf<String>()

    /**
     * Null until initViews creates it; toggleEditMode hides it temporarily while editing.
     */
    private var playerController: PlayerControllerV3? = null

    /**
     * Header views, assigned in initViews from the inflated header layout; bindHeader and
     * showRenameDialog write to them.
     */
    private lateinit var ivAlbumCover: ImageView
    private lateinit var tvAlbumName: TextView
    private lateinit var tvCpName: TextView
    private lateinit var btnBabyCourse: View
    /**
     * Edit-mode views, assigned only in the network-disk branch of setupButtons; toggleEditMode
     * and updateSelectCount read them and are reached only from controls wired in that branch or
     * with isEditMode already true.
     */
    private lateinit var layoutMultiSelectBar: View
    private lateinit var layoutMultiSelect: View
    private lateinit var btnMultiSelect: View
    private lateinit var btnPlayAllDevice: View
    private lateinit var btnDone: View
    private lateinit var cbSelectAll: CheckBox
    private lateinit var tvSelectAll: TextView

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_card)

    /**
     * Set when the user leaves for the add-song flow; onResume reloads the album once and clears
     * it.
     */
    private var refreshAlbumOnResume = false

    companion object {
        @JvmStatic
        fun start(context: Context, albumId: String, albumName: String, isNetworkDisk: Boolean, deviceId: String?) {
            start(context, albumId, albumName, isNetworkDisk, 100, deviceId)
        }

        @JvmStatic
        fun start(context: Context, albumId: String, albumName: String, isNetworkDisk: Boolean, categoryType: Int, deviceId: String?) {
            // A null deviceId is replaced by an empty string, so the extra is always present.
            context.startActivity(
                Intent(context, K03LocalAlbumDetailActivity::class.java).apply {
                    putExtra("album_id", albumId)
                    putExtra("album_name", albumName)
                    putExtra("isNetworkDisk", isNetworkDisk)
                    putExtra("category_type", categoryType)
                    putExtra("deviceId", deviceId ?: "")
                }
            )
        }
    }

    override fun createBinding() = ActivityK03PresetAlbumBinding.inflate(layoutInflater)

    /**
     * Creates the fixed-device player bar, inflates the header, installs the adapter and wires the
     * retry and edit-bar buttons; the edit-bar actions read the selection from the adapter at
     * click time.
     */
    override fun initViews(binding: ActivityK03PresetAlbumBinding) {
        setDefaultBlurBackground()
        // Base height that the callback adds to the player bar's reported height when padding the
        // list bottom.
        val playerBarHeight = resources.getDimensionPixelSize(Dimens.player_controller_height)

        // Each time the player bar reports its height, the list's bottom padding becomes the
        // dimension plus that value, e.g. 150 px plus 0 gives 150, so the last rows can scroll
        // clear of the bar.
        playerController = FixedDevicePlayerBinder.createFixedDevicePlayer(
            this,
            binding.playerBarContainer,
            null,
            pageDeviceId,
            true,
        ) { playerBarActualHeight ->
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                playerBarHeight + playerBarActualHeight,
            )
        }

        // Reads the extra directly rather than the isNetworkDisk field, which is assigned in
        // initViewModel.
        if (intent.getBooleanExtra("isNetworkDisk", false)) {
            getAppCompatActionBar()?.let { actionBar ->
                actionBar.addIconAction(R.drawable.icon_more) {
                    showMoreMenu()
                }
            }
        }

        // Inflated with attachToRoot false and added explicitly; setupButtons later treats the
        // presence of this child as a sign that initViews has run.
        val headerView = LayoutInflater.from(this).inflate(R.layout.view_k03_preset_header, binding.headerContainer, false)
        binding.headerContainer.addView(headerView)

        ivAlbumCover = headerView.findViewById(R.id.ivAlbumCover)
        tvAlbumName = headerView.findViewById(R.id.tvAlbumName)
        tvCpName = headerView.findViewById(R.id.tvCpName)
        btnBabyCourse = headerView.findViewById(R.id.btnBabyCourse)

        // Uses the album value at click time and does nothing until an album has loaded, or when
        // getDeviceNavigator returns null.
        btnBabyCourse.setOnClickListener {
            logI("babyCourse clicked")
            viewModel.album.value?.let { album ->
                MicoFactory.getDeviceNavigator()?.startBabyScheduleEdit(this@K03LocalAlbumDetailActivity, album.albumId, album.albumName, album.cpName, album.cover)
            }
        }

        // The layout choice is made per view holder, so isNetworkDisk only needs to be set before
        // the first rows are created, not here.
        songAdapter = SongAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = songAdapter
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(this, RecyclerView.VERTICAL),
        )

        binding.btnRetry.setOnClickListener {
            logI("retry loadAlbumDetail clicked")
            viewModel.loadAlbumDetail()
        }

        // Move up, move down and delete each take a copy of the selection; with nothing selected
        // they only show a toast and never call the view model.
        binding.layoutEditBar.findViewById<View>(R.id.btnMoveUp).setOnClickListener {
            val ids = songAdapter.getSelectedIds()
            if (ids.isEmpty()) {
                ToastUtil.showToastWithContextText(this, "请先选择歌曲")
            } else {
                logI("moveUp clicked, ids=$ids")
                viewModel.moveUpSelected(ids)
            }
        }
        binding.layoutEditBar.findViewById<View>(R.id.btnMoveDown).setOnClickListener {
            val ids = songAdapter.getSelectedIds()
            if (ids.isEmpty()) {
                ToastUtil.showToastWithContextText(this, "请先选择歌曲")
            } else {
                logI("moveDown clicked, ids=$ids")
                viewModel.moveDownSelected(ids)
            }
        }
        binding.layoutEditBar.findViewById<View>(R.id.btnDelete).setOnClickListener {
            val ids = songAdapter.getSelectedIds()
            if (ids.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_song_first))
                return@setOnClickListener
            }
            // The ids list is captured before the dialog opens, so the confirmation deletes what
            // was selected when the button was pressed, and the message count uses its size.
            showAlertDialog(
                title = getString(R.string.k03_delete_song_title),
                message = getString(R.string.k03_delete_songs_confirm, ids.size),
                positiveText = getString(R.string.k03_delete),
                positiveBlock = {
                    logI("deleteSongs confirmed, ids=$ids")
                    viewModel.deleteSongs(ids)
                },
                negativeText = getString(R.string.k03_cancel),
            )
        }
    }

    /**
     * Fills the header from a loaded album; the cover shows a fallback drawable chosen by cpName
     * both while loading and on error.
     */
    private fun bindHeader(album: K03LocalAlbumDetailResponse) {
        tvAlbumName.text = album.albumName
        // The same literal cpName test drives the subtitle, the placeholder and the blur fallback.
        tvCpName.text = if (album.cpName == "jqd_local_baiducloud") "网盘专辑" else "本地专辑 | 机器岛"

        val isBaiduCp = album.cpName == "jqd_local_baiducloud"
        val defaultRes = if (isBaiduCp) R.drawable.cover_baidu else android.R.drawable.ic_menu_gallery
        // An empty cover string becomes null, so both Glide and setBlurBackground receive null
        // rather than an empty URL.
        val coverUrl = album.cover.takeIf { it.isNotEmpty() }
        // 15dp corner radius
        val cornerRadius = (15f * ivAlbumCover.resources.displayMetrics.density).toInt()
        Glide.with(ivAlbumCover.context)
            .load(coverUrl)
            .placeholder(defaultRes)
            .error(defaultRes)
            .transform(RoundedCornersTransformation(cornerRadius))
            .into(ivAlbumCover)
        // For non-Baidu albums the blur fallback is cover_default, not the system gallery icon
        // used for the cover image.
        setBlurBackground(coverUrl, if (isBaiduCp) R.drawable.cover_baidu else R.drawable.cover_default)
    }

    /**
     * Prefixes each message with the page name so lines from this activity share one tag on the
     * device logger.
     */
    private fun logI(msg: String) {
        LogChannels.deviceLogger.info("K03LocalAlbumDetail: $msg")
    }

    /**
     * The view model gets its inputs before setupButtons runs, and isNetworkDisk is assigned here
     * so setupButtons and the adapter see the intent value. Missing extras fall back to an empty
     * album id, category 100 and false.
     */
    override fun initViewModel() {
        val albumId = intent.getStringExtra("album_id") ?: ""
        val categoryType = intent.getIntExtra("category_type", 100)
        isNetworkDisk = intent.getBooleanExtra("isNetworkDisk", false)
        logI("init albumId=$albumId isNetworkDisk=$isNetworkDisk categoryType=$categoryType deviceId=$pageDeviceId")
        viewModel.init(pageDeviceId, albumId, isNetworkDisk, categoryType)
        setupButtons()
    }

    /**
     * Returns without observing anything if the binding is null; every flow is collected in
     * lifecycleScope, so collection lasts until the activity is destroyed.
     */
    override fun initObserve() {
        val bd = binding ?: return

        viewModel.loadingStatus.onEach { status ->
            logI("loadingStatus -> $status")
            // Each status shows only its own layout and hides the other three.
            bd.layoutLoading.isVisible = status == K03LocalAlbumDetailViewModel.LoadingStatus.LOADING
            bd.layoutEmpty.isVisible = status == K03LocalAlbumDetailViewModel.LoadingStatus.EMPTY
            bd.layoutError.isVisible = status == K03LocalAlbumDetailViewModel.LoadingStatus.ERROR
            bd.recyclerView.isVisible = status == K03LocalAlbumDetailViewModel.LoadingStatus.SUCCESS
        }.launchIn(lifecycleScope)

        // A null album is ignored, so the header keeps its previous contents.
        viewModel.album.onEach { album ->
            album?.let {
                logI("album loaded, albumId=${it.albumId}, cpName=${it.cpName}")
                bindHeader(it)
            }
        }.launchIn(lifecycleScope)

        viewModel.songs.onEach { songs ->
            logI("songs updated, count=${songs.size}")
            // Drops selections whose songs are gone, e.g. after a delete: with selection {a, b}
            // and new songs [b, c], only b stays selected.
            selectedIds.retainAll(songs.map { it.audioId }.toSet())
            songAdapter.updateSongs(songs)
            // The count label is refreshed only in edit mode, since its views are bound only for
            // network-disk albums.
            if (isEditMode) updateSelectCount()
        }.launchIn(lifecycleScope)

        viewModel.currentPlayId.onEach { playId ->
            songAdapter.updateCurrentPlayId(playId)
        }.launchIn(lifecycleScope)

        // Each emitted message becomes one toast.
        viewModel.toastMessage.onEach { message ->
            logI("toast shown: $message")
            ToastUtil.showToastWithContextText(this, message)
        }.launchIn(lifecycleScope)
    }

    /**
     * Needs the header child added by initViews and wires nothing if it is missing. Non-network
     * albums get play-all with the multi-select and edit bars hidden; network-disk albums bind the
     * edit-mode views and their listeners.
     */
    private fun setupButtons() {
        val bd = binding ?: return
        if (bd.headerContainer.getChildAt(0) == null) return
        if (!isNetworkDisk) {
            bd.btnPlayAll.isVisible = true
            bd.btnPlayAll.setOnClickListener {
                logI("playAll clicked")
                viewModel.playAll()
            }
            // Looked up as nullable, so a layout without this bar is tolerated.
            val multiSelectBar = bd.root.findViewById<View?>(R.id.layoutMultiSelectBar)
            multiSelectBar?.isVisible = false
            bd.layoutEditBar.isVisible = false
        } else {
            bd.btnPlayAll.isVisible = false
            binding?.let { b ->
                b.root.apply {
                    layoutMultiSelectBar = findViewById(R.id.layoutMultiSelectBar)
                    layoutMultiSelect = findViewById(R.id.layoutMultiSelect)
                    btnMultiSelect = findViewById(R.id.btnMultiSelect)
                    btnPlayAllDevice = findViewById(R.id.btnPlayAllDevice)
                    btnDone = findViewById(R.id.btnDone)
                    cbSelectAll = findViewById(R.id.cbSelectAll)
                    tvSelectAll = findViewById(R.id.tvSelectAll)

                    btnMultiSelect.setOnClickListener {
                        // Logs the mode being entered, read before toggleEditMode flips it.
                        logI("multiSelect clicked, entering=${!isEditMode}")
                        toggleEditMode()
                    }
                    layoutMultiSelect.isVisible = false
                    btnDone.isVisible = false
                    btnDone.setOnClickListener {
                        logI("edit done clicked")
                        toggleEditMode()
                    }
                    // Uses the checkbox state after the click: checked selects every current song,
                    // unchecked clears the selection, then the label is recounted.
                    cbSelectAll.setOnClickListener {
                        val isChecked = cbSelectAll.isChecked
                        logI("selectAll clicked, checked=$isChecked")
                        songAdapter.selectAll(isChecked)
                        updateSelectCount()
                    }
                    // Same playAll as the non-network button; toggleEditMode hides it while
                    // editing.
                    btnPlayAllDevice.setOnClickListener {
                        logI("playAllDevice clicked")
                        viewModel.playAll()
                    }
                }
            }
        }
    }

    /**
     * Item positions map to actions in list order: 0 adds songs, 1 renames.
     */
    private fun showMoreMenu() {
        val items = arrayOf(
            getString(R.string.k03_add_song),
            getString(R.string.k03_rename),
        )
        showMiuiDialog {
            setTitle("")
            setItems(items) { _, which ->
                logI("more menu item clicked, which=$which")
                when (which) {
                    0 -> {
                        // Set before leaving, so the album reloads when the user returns to this
                        // screen.
                        refreshAlbumOnResume = true
                        K03BaiduLoginActivity.start(this@K03LocalAlbumDetailActivity, pageDeviceId)
                    }
                    1 -> showRenameDialog()
                }
            }
            setNegativeButton(getString(R.string.k03_cancel), null)
        }
    }

    /**
     * Prefills the current album name, or empty text if no album has loaded yet.
     */
    private fun showRenameDialog() {
        val current = viewModel.album.value
        val currentName = current?.albumName ?: ""
        val editText = EditText(this).apply {
            setText(currentName)
            // Raw pixel padding, not scaled by density.
            setPadding(48, 32, 48, 16)
        }
        showMiuiDialog {
            setTitle(getString(R.string.k03_rename_album))
            setView(editText)
            setPositiveButton(getString(R.string.k03_confirm)) { _, _ ->
                val newName = editText.text.toString().trim()
                // The trimmed name must be 1 to 20 characters; "  abc  " is sent as "abc", while a
                // 21-character name only shows a toast and leaves the album unchanged.
                when {
                    newName.isEmpty() -> ToastUtil.showToastWithContextText(this@K03LocalAlbumDetailActivity, getString(R.string.k03_name_empty))
                    newName.length > 20 -> ToastUtil.showToastWithContextText(this@K03LocalAlbumDetailActivity, getString(R.string.k03_name_too_long))
                    else -> {
                        logI("renameAlbum confirmed, nameLen=${newName.length}")
                        viewModel.renameAlbum(newName)
                        // The header changes at once, without waiting for the view model; a later
                        // album emission overwrites it.
                        tvAlbumName.text = newName
                    }
                }
            }
            setNegativeButton(getString(R.string.k03_cancel), null)
        }
    }

    /**
     * Leaving edit mode saves the order first, while isEditMode is still true; then the flag flips
     * and the edit views, the player bar, the selection and the adapter's expanded rows all switch
     * together.
     */
    private fun toggleEditMode() {
        if (isEditMode) {
            logI("edit mode exit, saveSongOrder")
            viewModel.saveSongOrder()
        }
        isEditMode = !isEditMode
        playerController?.setTemporaryHidden(isEditMode)
        // Selection never survives a mode change, in either direction.
        selectedIds.clear()
        songAdapter.setEditMode(isEditMode)
        updateSelectCount()
        binding?.layoutEditBar?.isVisible = isEditMode
        btnMultiSelect.isVisible = !isEditMode
        btnPlayAllDevice.isVisible = !isEditMode
        btnDone.isVisible = isEditMode
        layoutMultiSelect.isVisible = isEditMode
    }

    /**
     * Select-all is checked only when every row is selected and there is at least one row: 4 of 4
     * checks it, while 3 of 4 or 0 of 0 leaves it unchecked.
     */
    private fun updateSelectCount() {
        val count = selectedIds.size
        tvSelectAll.text = "全选（已勾选${count}个）"
        cbSelectAll.isChecked = count == songAdapter.itemCount && count > 0
    }

    /**
     * Runs on every resume but reloads only after the add-song flow set the flag, and only once
     * each time it is set.
     */
    override fun onResume() {
        super.onResume()
        if (refreshAlbumOnResume) {
            refreshAlbumOnResume = false
            logI("onResume refresh album detail")
            viewModel.loadAlbumDetail()
        }
    }

    /**
     * Inner class, so it shares selectedIds, isNetworkDisk, viewModel and updateSelectCount with
     * the activity. Each update calls notifyDataSetChanged, so every visible row is rebound.
     */
    private inner class SongAdapter : RecyclerView.Adapter<SongAdapter.ViewHolder>() {

        private var songs: List<K03PresetSong> = emptyList()
        private var isEditMode = false
        /**
         * Audio id of the playing song; that row's title is drawn in a fixed highlight color.
         */
        private var currentPlayId: String? = null
        /**
         * Holds audio ids of expanded rows, and is emptied whenever edit mode changes.
         */
        private val expandedSet = mutableSetOf<String>()

        /**
         * Stores the list reference as given; pruning of selections is done by the activity, not
         * here.
         */
        fun updateSongs(list: List<K03PresetSong>) {
            songs = list
            notifyDataSetChanged()
        }

        fun updateCurrentPlayId(playId: String?) {
            currentPlayId = playId
            notifyDataSetChanged()
        }

        fun setEditMode(editMode: Boolean) {
            isEditMode = editMode
            expandedSet.clear()
            notifyDataSetChanged()
        }

        /**
         * Replaces rather than merges: true fills the shared set with every current song id, false
         * empties it.
         */
        fun selectAll(select: Boolean) {
            selectedIds.clear()
            if (select) {
                songs.forEach { selectedIds.add(it.audioId) }
            }
            notifyDataSetChanged()
        }

        /**
         * A snapshot in selection order, so later changes to the set do not affect a list already
         * handed out.
         */
        fun getSelectedIds(): List<String> = selectedIds.toList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Network-disk albums use a different row layout; any id missing from the chosen
            // layout yields null in the holder and is skipped by the ?. calls below.
            val layout = if (isNetworkDisk) R.layout.item_k03_local_song else R.layout.item_k03_song
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            return ViewHolder(view)
        }

        override fun getItemCount() = songs.size

        /**
         * Rebinds one row from the current songs, selection, play id and mode; its click listeners
         * are replaced on every bind.
         */
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val song = songs[position]
            holder.cbSelect?.isVisible = isEditMode
            holder.cbSelect?.isChecked = song.audioId in selectedIds
            val isPlaying = song.audioId == currentPlayId

            // Prefers tvSongName and falls back to tvTitle; a null song name shows empty text.
            val titleView = holder.tvSongName ?: holder.tvTitle
            titleView?.text = song.name ?: ""
            titleView?.setTextColor(
                if (isPlaying) 0xFFFF004E.toInt()
                else ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_primary)
            )
            if (isNetworkDisk) {
                // downloadStates 1 gets the downloaded label, values above 1 the error label, and
                // anything else the waiting label.
                val isDownloaded = song.downloadStates == 1

                if (isEditMode) {
                    holder.tvStatus?.isVisible = false
                } else {
                    holder.tvStatus?.isVisible = true
                    if (song.downloadStates == 1) {
                        holder.tvStatus?.text = getString(R.string.k03_baidu_downloaded)
                        holder.tvStatus?.setTextColor(0x4D000000)
                    } else if (song.downloadStates > 1) {
                        holder.tvStatus?.text = getString(R.string.k03_baidu_download_error)
                        holder.tvStatus?.setTextColor(0xFFFF004E.toInt())
                    } else {
                        holder.tvStatus?.text = getString(R.string.k03_baidu_waiting_download)
                        holder.tvStatus?.setTextColor(0xFFFFB800.toInt())
                    }
                }

                // The expand panel never shows in edit mode, and setEditMode also clears
                // expandedSet.
                holder.layoutExpand?.isVisible = song.audioId in expandedSet && !isEditMode
                // Play is disabled and dimmed to 0.3 alpha unless the song is downloaded, and the
                // click handler checks again.
                holder.btnDevicePlay?.isEnabled = isDownloaded
                holder.btnDevicePlay?.alpha = if (isDownloaded) 1f else 0.3f

                // The handler toggles selection or expansion by audio id and refreshes the row at
                // the position captured at bind time.
                holder.layoutMain?.setOnClickListener {
                    // In edit mode a tap toggles the song in the shared selection and recounts;
                    // otherwise it toggles the expand panel.
                    if (isEditMode) {
                        if (song.audioId in selectedIds) selectedIds.remove(song.audioId)
                        else selectedIds.add(song.audioId)
                        notifyItemChanged(position)
                        updateSelectCount()
                    } else {
                        if (song.audioId in expandedSet) expandedSet.remove(song.audioId) else expandedSet.add(song.audioId)
                        notifyItemChanged(position)
                    }
                }

                holder.btnDevicePlay?.setOnClickListener {
                    if (!isDownloaded) return@setOnClickListener
                    viewModel.playAudio(song.audioId)
                }

                // Deletes a single song by id after confirmation, separate from the multi-select
                // delete in the edit bar.
                holder.btnDelete?.setOnClickListener {
                    showAlertDialog(
                        title = getString(R.string.k03_delete_song_title),
                        message = getString(R.string.k03_delete_song_confirm, song.name),
                        positiveText = getString(R.string.k03_delete),
                        positiveBlock = { viewModel.deleteSong(song.audioId) },
                        negativeText = getString(R.string.k03_cancel),
                    )
                }
            } else {
                // One-based index, so the first row shows 1.
                holder.tvIndex?.text = "${position + 1}"

                val duration = song.duration
                val uploadTime = song.uploadTime
                // With both parts, 125 seconds gives "upload | 02:05"; duration alone gives
                // "02:05", and no positive duration gives empty text even when an upload time
                // exists.
                val detailInfo = if (duration > 0 && !uploadTime.isNullOrEmpty()) {
                    "$uploadTime | ${formatDuration(duration)}"
                } else if (duration > 0) {
                    formatDuration(duration)
                } else {
                    ""
                }
                holder.tvDetail?.text = detailInfo

                // Same selection toggle as network rows in edit mode; outside it a tap plays the
                // song.
                holder.itemView.setOnClickListener {
                    if (isEditMode) {
                        if (song.audioId in selectedIds) selectedIds.remove(song.audioId)
                        else selectedIds.add(song.audioId)
                        notifyItemChanged(position)
                        updateSelectCount()
                    } else {
                        viewModel.playAudio(song.audioId)
                    }
                }
            }
        }

        /**
         * Minutes are not wrapped into hours: 3725 seconds gives "62:05".
         */
        private fun formatDuration(seconds: Int): String {
            val min = seconds / 60
            val sec = seconds % 60
            return "%02d:%02d".format(min, sec)
        }

        /**
         * One holder type serves both row layouts.
         */
        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val cbSelect: CheckBox? = v.findViewById(R.id.cbSelect)
            val tvSongName: TextView? = v.findViewById(R.id.tvSongName)
            val layoutMain: View? = v.findViewById(R.id.layoutMain)
            val tvStatus: TextView? = v.findViewById(R.id.tvStatus)
            val layoutExpand: View? = v.findViewById(R.id.layoutExpand)
            val btnDevicePlay: View? = v.findViewById(R.id.btnDevicePlay)
            val btnDelete: View? = v.findViewById(R.id.btnDelete)
            val tvIndex: TextView? = v.findViewById(R.id.tvIndex)
            val tvTitle: TextView? = v.findViewById(R.id.tvTitle)
            val tvDetail: TextView? = v.findViewById(R.id.tvDetail)
        }
    }
}
