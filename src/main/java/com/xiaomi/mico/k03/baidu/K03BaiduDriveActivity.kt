/*
 * The page's state lives in the view model's flows; initObserve turns each emission into panel
 * visibility, sort colours or the download label, and every change to folders, audio files, edit
 * mode or select-all rebuilds the whole row list through updateList. Rows are plain objects in one
 * shared list that DriveAdapter reads directly, and each audio row reports its index back to the
 * view model for selection. A download goes from the selection, or from one row's own entry, to
 * the album dialog, which fetches the speaker's albums, creates one when none exists, and then
 * sends the songs through addToAlbum.
 */
package com.xiaomi.mico.k03.baidu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.res2.DrawableIds
import app.resources.ColorResources
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduDriveBinding
import com.xiaomi.mico.k03.databinding.ItemK03BaiduAudioBinding
import com.xiaomi.mico.k03.databinding.ItemK03BaiduFolderBinding
import com.xiaomi.mico.k03.databinding.ItemK03BaiduSectionHeaderBinding
import com.xiaomi.mico.widget.addIconAction
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.showSingleChoiceDialogWithTheme
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import miuix.appcompat.app.ActionBar
import org.json.JSONObject

/**
 * The top folder of the Baidu drive, opened after sign-in with the access token and its expiry
 * (the view model reports both to the speaker). It lists the folders, each opening
 * K03BaiduDriveSubActivity, and the audio files, sorted by name, time or size. From here the user
 * searches the drive, reads the instructions, opens the account page, or picks audio files in
 * multi-select mode and downloads them into one of the speaker's drive albums.
 */
class K03BaiduDriveActivity : K03BaseActivity<ActivityK03BaiduDriveBinding, K03BaiduDriveViewModel>() {

    override val viewModel: K03BaiduDriveViewModel by viewModels()
    override val showActionBar = true

    /**
     * Read from the intent in initViewModel and handed on unchanged to the search page and to
     * every folder page opened from this list.
     */
    private var token: String = ""

    /**
     * DriveAdapter holds this very list, so updateList clears and refills it in place before
     * notifying the adapter.
     */
    private val driveRows = mutableListOf<Any>()
    private val driveAdapter by lazy { DriveAdapter(driveRows) }

    companion object {
        /**
         * These keys are written by start and read back in initViewModel, so both sides must use
         * the same strings.
         */
        private const val EXTRA_TOKEN = "token"
        private const val EXTRA_EXPIRE_TIME = "expire_time"

        /** expireTime is the token's expiry in epoch seconds, as text. */
        @JvmStatic
        fun start(context: Context, token: String, expireTime: String, deviceId: String?) {
            // The device id goes under a literal key, and a null id is stored as an empty string
            // instead of being left out.
            val intent = Intent(context, K03BaiduDriveActivity::class.java)
            intent.putExtra(EXTRA_TOKEN, token)
            intent.putExtra(EXTRA_EXPIRE_TIME, expireTime)
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Uses the same colour resource as the action bar background set in initActionBar.
     */
    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        actionBar.setTitleText(getString(R.string.k03_baidu_drive))
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
        // The account entry opens once the user info has loaded.
        actionBar.addIconAction(DrawableIds.ic_setting_header_person) {
            val info = viewModel.userInfo.value ?: return@addIconAction
            K03BaiduAccountActivity.start(this, info.name, info.avatarUrl, pageDeviceId)
        }
    }

    override fun createBinding(): ActivityK03BaiduDriveBinding =
        ActivityK03BaiduDriveBinding.inflate(layoutInflater)

    override fun initViews(binding: ActivityK03BaiduDriveBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = driveAdapter
        // The edit bar starts hidden; the isEditing observer shows it only while multi-select mode
        // is on.
        binding.layoutEditBar.visibility = View.GONE
        binding.layoutSearch.setOnClickListener { K03BaiduSearchActivity.start(this, token, pageDeviceId) }
        binding.tvTips.setOnClickListener { K03BaiduInstructionsActivity.start(this, pageDeviceId) }
        binding.btnRetry.setOnClickListener { viewModel.load() }
        // The sort keys are plain strings that updateSortBar compares against, so a new key must
        // also be matched there to be highlighted.
        binding.btnSortName.setOnClickListener { viewModel.sort("name") }
        binding.btnSortTime.setOnClickListener { viewModel.sort("time") }
        binding.btnSortSize.setOnClickListener { viewModel.sort("size") }
        // With nothing picked the button only shows a toast; otherwise the whole selection goes to
        // the album dialog.
        binding.tvDownload.setOnClickListener {
            val selected = viewModel.getSelectedAudios()
            if (selected.isEmpty()) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_download_first))
            } else {
                showDownloadDialog(selected)
            }
        }
    }

    override fun initObserve() {
        // Without a binding nothing is observed at all; every collector below runs in
        // lifecycleScope and stops with the activity.
        val b = binding ?: return
        // LOADING, EMPTY, ERROR and SUCCESS each show just their own panel, and the sort bar
        // appears only with the list on SUCCESS; for example ERROR hides the loading, empty and
        // list panels and the sort bar.
        viewModel.loadingStatus.onEach { status ->
            b.layoutLoading.visibility = if (status == K03BaiduDriveViewModel.Status.LOADING) View.VISIBLE else View.GONE
            b.layoutEmpty.visibility = if (status == K03BaiduDriveViewModel.Status.EMPTY) View.VISIBLE else View.GONE
            b.layoutError.visibility = if (status == K03BaiduDriveViewModel.Status.ERROR) View.VISIBLE else View.GONE
            b.recyclerView.visibility = if (status == K03BaiduDriveViewModel.Status.SUCCESS) View.VISIBLE else View.GONE
            b.layoutSortBar.visibility = if (status == K03BaiduDriveViewModel.Status.SUCCESS) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)
        // Folders, audio files, edit mode and select-all each rebuild the whole list, because the
        // row binders read edit mode and select-all from the view model at bind time.
        viewModel.folders.onEach { updateList() }.launchIn(lifecycleScope)
        viewModel.audios.onEach { updateList() }.launchIn(lifecycleScope)
        viewModel.isEditing.onEach { editing ->
            b.layoutEditBar.visibility = if (editing) View.VISIBLE else View.GONE
            updateList()
        }.launchIn(lifecycleScope)
        viewModel.isSelectedAll.onEach { updateList() }.launchIn(lifecycleScope)
        // The count only triggers the refresh; the label shows the total size of the selection, so
        // three files of 2097152 bytes each read as 6.0M.
        viewModel.selectedCount.onEach {
            b.tvDownload.text = "下载至设备（${formatSize(viewModel.getSelectedTotalSize())}）"
        }.launchIn(lifecycleScope)
        viewModel.order.onEach { updateSortBar(it) }.launchIn(lifecycleScope)
        viewModel.toastMessage.onEach { ToastUtil.showToastWithContextText(this, it) }.launchIn(lifecycleScope)
    }

    override fun initViewModel() {
        // Missing extras become empty strings, so init receives strings rather than null.
        token = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        val expireTime = intent.getStringExtra(EXTRA_EXPIRE_TIME) ?: ""
        viewModel.init(token = token, expiresTime = expireTime, deviceId = pageDeviceId)
    }

    /**
     * A fixed ARGB constant marks the active key; any order other than the three known keys leaves
     * all labels in the normal colour.
     */
    private fun updateSortBar(order: String) {
        val b = binding ?: return
        val active = 0xFFFFB800.toInt()
        val normal = ContextCompat.getColor(this, ColorResources.color_text_primary)
        b.tvSortName.setTextColor(if (order == "name") active else normal)
        b.tvSortTime.setTextColor(if (order == "time") active else normal)
        b.tvSortSize.setTextColor(if (order == "size") active else normal)
    }

    /** Rebuilds the list: the folders under their header, then the audio files under theirs. */
    private fun updateList() {
        val b = binding ?: return
        // Row order is fixed: folder title string, folders, AudioHeader, audio files; an empty
        // section is left out with its header, so 2 folders and 3 audio files give 7 rows and no
        // folders give 4.
        val rows = mutableListOf<Any>()
        val folders = viewModel.folders.value
        val audios = viewModel.audios.value
        if (folders.isNotEmpty()) {
            rows.add(getString(R.string.k03_baidu_folders))
            rows.addAll(folders)
        }
        if (audios.isNotEmpty()) {
            rows.add(AudioHeader)
            rows.addAll(audios)
        }
        // Filled only after the new rows are built, then notifyDataSetChanged rebinds every row,
        // which also refreshes the header controls and checkboxes.
        driveRows.clear()
        driveRows.addAll(rows)
        driveAdapter.notifyDataSetChanged()
    }

    private fun showDownloadDialog(audios: List<BaiduItem>) {
        // The album list is fetched for this page's device each time the dialog is asked for;
        // nothing is cached here.
        lifecycleScope.launch {
            when (val result = K03ApiHelper.getNetworkDiskAlbums(pageDeviceId)) {
                is ApiResult.Success -> {
                    val albums = result.data
                    // With no album yet, the songs go into a new one.
                    if (albums.isEmpty()) {
                        // The new album's id comes from the create request, and the same songs are
                        // then added to it.
                        showCreateAlbumDialog { albumId -> addToAlbum(albumId, audios) }
                    } else {
                        // Items are built in the album list's order, so the chosen index picks the
                        // album directly.
                        this@K03BaiduDriveActivity.showSingleChoiceDialogWithTheme(
                            title = "选择要添加到的专辑",
                            items = albums.map { it.name }.toTypedArray(),
                            negativeText = "取消",
                            listener = { dialog, which ->
                                dialog.dismiss()
                                addToAlbum(albums[which].id, audios)
                            }
                        )
                    }
                }
                is ApiResult.Error ->
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, "获取专辑列表失败: ${result.message}")
            }
        }
    }

    /**
     * Validation runs inside the positive button: a trimmed empty name or one over 20 characters
     * shows a toast and sends nothing, while a name padded with spaces is sent trimmed.
     */
    private fun showCreateAlbumDialog(onCreated: (String) -> Unit) {
        val editText = EditText(this).apply {
            hint = "请输入专辑名称"
            setPadding(48, 32, 48, 16)
        }
        showMiuiDialog {
            setTitle(getString(R.string.k03_baidu_create_album))
            setView(editText)
            setPositiveButton("确定") { _, _ ->
                val name = editText.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, getString(R.string.k03_album_name_empty))
                    return@setPositiveButton
                }
                if (name.length > 20) {
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, getString(R.string.k03_album_name_limit))
                    return@setPositiveButton
                }
                // On success the new album's id goes to onCreated; on failure only a toast is
                // shown and onCreated is not called.
                lifecycleScope.launch {
                    when (val result = K03ApiHelper.createNetworkDiskAlbum(pageDeviceId, name)) {
                        is ApiResult.Success -> {
                            ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, getString(R.string.k03_create_success))
                            onCreated(result.data.id)
                        }
                        is ApiResult.Error -> {
                            // 720: the speaker holds as many albums as it can.
                            val msg = if (result.code == 720) "当前听单内专辑数量已达上限" else (result.message ?: "创建失败")
                            ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, msg)
                        }
                    }
                }
            }
            setNegativeButton("取消", null)
        }
    }

    private fun addToAlbum(albumId: String, audios: List<BaiduItem>) {
        // Each file becomes a JSON object holding its fsId and name, sent in the order given.
        lifecycleScope.launch {
            val songs = audios.map {
                JSONObject().apply {
                    put("fsId", it.fsId)
                    put("name", it.name)
                }
            }
            when (val result = K03ApiHelper.addSongToNetworkDiskAlbum(pageDeviceId, albumId, songs)) {
                is ApiResult.Success -> {
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, getString(R.string.k03_add_success))
                    K03ApiHelper.updateLocalAlbumResource(pageDeviceId, albumId)
                    // A finished download ends the multi-select mode.
                    if (viewModel.isEditing.value) {
                        viewModel.toggleEditMode()
                    }
                }
                is ApiResult.Error -> {
                    // 720: the album holds as many songs as it can.
                    val msg = if (result.code == 720) "添加失败，最多可添加650首" else (result.message ?: "添加失败")
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveActivity, msg)
                }
            }
        }
    }

    /**
     * Binary units with one decimal: 500 gives 500B, 1536 gives 1.5KB, 3145728 gives 3.0M.
     */
    private fun formatSize(bytes: Long): String = when {
        bytes < 1024 -> "${bytes}B"
        bytes < 1024 * 1024 -> "${"%.1f".format(bytes / 1024.0)}KB"
        else -> "${"%.1f".format(bytes / (1024.0 * 1024.0))}M"
    }

    /** The header row of the audio files, which holds the multi-select controls. */
    private object AudioHeader

    /** Rows: a folder header (its title), folders, the audio header, audio files. */
    private inner class DriveAdapter(private val rows: List<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Only these three types exist; both header kinds share typeHeader and are told apart in
         * HeaderHolder.
         */
        private val typeHeader = 0
        private val typeFolder = 1
        private val typeAudio = 2

        /**
         * A folder BaiduItem is a folder row and any other BaiduItem an audio row; the title
         * string and AudioHeader both fall through to the header type.
         */
        override fun getItemViewType(position: Int): Int {
            val row = rows[position]
            return when {
                row is BaiduItem && row.isFolder -> typeFolder
                row is BaiduItem -> typeAudio
                else -> typeHeader
            }
        }

        override fun getItemCount(): Int = rows.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
            typeFolder -> FolderHolder(ItemK03BaiduFolderBinding.inflate(layoutInflater, parent, false))
            typeAudio -> AudioHolder(ItemK03BaiduAudioBinding.inflate(layoutInflater, parent, false))
            else -> HeaderHolder(ItemK03BaiduSectionHeaderBinding.inflate(layoutInflater, parent, false))
        }

        /**
         * An audio row's index counts from the row after AudioHeader: with AudioHeader at position
         * 3, the row at 5 gets index 1, the second audio file, which holds because updateList
         * places the audio files right after their header.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val row = rows[position]
            when (holder) {
                is FolderHolder -> holder.bind(row as BaiduItem)
                is AudioHolder -> holder.bind(row as BaiduItem, position - rows.indexOf(AudioHeader) - 1)
                is HeaderHolder -> holder.bind(row)
            }
        }

        inner class HeaderHolder(private val b: ItemK03BaiduSectionHeaderBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(row: Any) {
                // Identity check against the AudioHeader object; the folder header is the title
                // string, shown through toString.
                val audioHeader = row === AudioHeader
                val editing = viewModel.isEditing.value
                b.tvSectionTitle.text = if (audioHeader) getString(R.string.k03_baidu_audios) else row.toString()
                // Only the audio files can be picked.
                b.tvMultiSelect.visibility = if (audioHeader && !editing) View.VISIBLE else View.GONE
                b.tvDone.visibility = if (audioHeader && editing) View.VISIBLE else View.GONE
                b.layoutSelectAll.visibility = if (audioHeader && editing) View.VISIBLE else View.GONE
                // Set on both headers, but the folder header keeps the select-all row hidden, so
                // only the audio header shows it.
                b.cbSelectAll.isChecked = viewModel.isSelectedAll.value
                // Listeners are set anew on every bind, replacing those of the holder's previous
                // row.
                b.tvMultiSelect.setOnClickListener { viewModel.toggleEditMode() }
                b.tvDone.setOnClickListener { viewModel.toggleEditMode() }
                b.layoutSelectAll.setOnClickListener { viewModel.toggleSelectAll() }
            }
        }

        inner class FolderHolder(private val b: ItemK03BaiduFolderBinding) : RecyclerView.ViewHolder(b.root) {
            fun bind(item: BaiduItem) {
                b.tvFolderName.text = item.name
                b.root.setOnClickListener {
                    // The folder's path and name, the token and the device id open the sub page
                    // for that folder.
                    K03BaiduDriveSubActivity.start(this@K03BaiduDriveActivity, token, item.path, item.name, pageDeviceId)
                }
            }
        }

        inner class AudioHolder(private val b: ItemK03BaiduAudioBinding) : RecyclerView.ViewHolder(b.root) {
            /** index is the file's place in the view model's audio list. */
            fun bind(item: BaiduItem, index: Int) {
                // Read at bind time for the checkbox; the click handler reads the mode again when
                // tapped.
                val editing = viewModel.isEditing.value
                b.tvAudioName.text = item.name
                b.cbSelect.visibility = if (editing) View.VISIBLE else View.GONE
                b.cbSelect.isChecked = item.isSelected
                // Closed on every bind, so a rebuild or a recycled holder never keeps another
                // row's expanded download entry open.
                b.layoutExpand.visibility = View.GONE
                b.layoutMain.setOnClickListener {
                    if (viewModel.isEditing.value) {
                        viewModel.toggleAudioSelection(index)
                    } else {
                        // Outside multi-select a tap shows the row's own download entry.
                        val open = b.layoutExpand.visibility != View.VISIBLE
                        // A second tap closes the entry; the label is filled only when it opens,
                        // from this file's size.
                        b.layoutExpand.visibility = if (open) View.VISIBLE else View.GONE
                        if (open) b.tvDownloadSize.text = "下载至设备（${formatSize(item.size)}）"
                    }
                }
                // A single file takes the same album path as a multi-select download, as a list of
                // one.
                b.layoutExpand.setOnClickListener { showDownloadDialog(listOf(item)) }
            }
        }
    }
}
