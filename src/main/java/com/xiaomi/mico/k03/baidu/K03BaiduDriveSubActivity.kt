/*
 * Shows one folder level of a cloud-drive listing for a device and lets the user open subfolders
 * or add audio files to one of the device's albums. The launch intent supplies a token and a
 * folder path, which go to the view model. The view model's flows for loading status, folders,
 * audios, sort order and toast text then drive the layout. Tapping a folder starts another
 * instance of this activity for that path. Downloading an audio fetches the device's albums, opens
 * a select or create dialog, and adds only songs the chosen album lacks; every network call runs
 * through K03ApiHelper in lifecycleScope coroutines.
 */
package com.xiaomi.mico.k03.baidu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03AlbumItem
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduDriveBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showMiuiDialog
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import logging.AppLogger
import miuix.appcompat.app.ActionBar
import miuix.appcompat.app.AlertDialog
import org.json.JSONObject
import app.resources.ColorResources

class K03BaiduDriveSubActivity : K03BaseActivity<ActivityK03BaiduDriveBinding, K03BaiduDriveViewModel>() {

    override val viewModel: K03BaiduDriveViewModel by viewModels()
    override val showActionBar = true

    /**
     * Filled from intent extras. The token is reused when opening deeper folders, so it must be
     * read in initViewModel before any folder row can be tapped.
     */
    private var token: String = ""
    private var folderPath: String = ""
    private var folderName: String = ""

    companion object {
        /**
         * Writes the extras under the same keys that initActionBar and initViewModel read back. A
         * null deviceId is stored as an empty string, so the extra is always present.
         */
        @JvmStatic
        fun start(context: Context, token: String, folderPath: String, folderName: String, deviceId: String?) {
            val intent = Intent(context, K03BaiduDriveSubActivity::class.java)
            intent.putExtra("token", token)
            intent.putExtra("folder_path", folderPath)
            intent.putExtra("folder_name", folderName)
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }

    /**
     * Both logging helpers prefix every message with the same tag, so this screen's lines can be
     * filtered together.
     */
    fun logE(msg: String) {
        AppLogger.Default.error("K03BaiduDriveSub: $msg")
    }

    fun logI(msg: String) {
        AppLogger.Default.info("K03BaiduDriveSub: $msg")
    }

    override fun createBinding(): ActivityK03BaiduDriveBinding =
        ActivityK03BaiduDriveBinding.inflate(layoutInflater)

    override fun getNavigationBarColor(): Int =
        ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        // A missing folder_name extra falls back to a fixed default title. The value is kept in
        // the field as well as shown.
        folderName = intent.getStringExtra("folder_name") ?: "文件夹"
        actionBar.setTitleText(folderName)
        actionBar.setUpClickListener { finish() }
        // Uses the same canvas colour as getNavigationBarColor, so the top and bottom bars match
        // the page background.
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun initObserve() {
        // All observers depend on the binding. If it is null here, none of the flows below are
        // collected.
        val b = binding ?: return
        // Shows at most one of the loading, empty, error and list areas. The sort bar is visible
        // only together with the list on SUCCESS; any other status value hides all of them.
        viewModel.loadingStatus.onEach { status ->
            logI("loadingStatus -> $status")
            b.layoutLoading.visibility = if (status == K03BaiduDriveViewModel.Status.LOADING) View.VISIBLE else View.GONE
            b.layoutEmpty.visibility = if (status == K03BaiduDriveViewModel.Status.EMPTY) View.VISIBLE else View.GONE
            b.layoutError.visibility = if (status == K03BaiduDriveViewModel.Status.ERROR) View.VISIBLE else View.GONE
            b.recyclerView.visibility = if (status == K03BaiduDriveViewModel.Status.SUCCESS) View.VISIBLE else View.GONE
            b.layoutSortBar.visibility = if (status == K03BaiduDriveViewModel.Status.SUCCESS) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // Either list emitting triggers a full rebuild that reads the current value of both flows.
        // A change to folders alone still redraws the audios.
        viewModel.folders.onEach { updateList() }.launchIn(lifecycleScope)
        viewModel.audios.onEach { updateList() }.launchIn(lifecycleScope)
        // Each new sort key re-colours the three sort labels.
        viewModel.order.onEach { updateSortBar(it) }.launchIn(lifecycleScope)
        viewModel.toastMessage.onEach {
            logI("toast shown: $it")
            ToastUtil.showToastWithContextText(this, it)
        }.launchIn(lifecycleScope)
    }

    override fun initViewModel() {
        token = intent.getStringExtra("token") ?: ""
        // Without a folder_path extra the listing starts at "/".
        folderPath = intent.getStringExtra("folder_path") ?: "/"
        logI("init folderPath=$folderPath, hasToken=${token.isNotEmpty()}, deviceId=$pageDeviceId")
        viewModel.init(token = token, dir = folderPath)
    }

    override fun initViews(binding: ActivityK03BaiduDriveBinding) {
        // 子文件夹不需要搜索、编辑、提示
        binding.layoutSearch.visibility = View.GONE
        binding.tvTips.visibility = View.GONE
        binding.layoutEditBar.visibility = View.GONE

        // One vertical list; updateList supplies a fresh adapter on every change.
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // Retry only calls load again; it relies on the token and dir already given to init.
        binding.btnRetry.setOnClickListener {
            logI("retry load clicked")
            viewModel.load()
        }

        // The keys "name", "time" and "size" must match the strings compared in updateSortBar. Any
        // other key would leave no label highlighted.
        binding.btnSortName.setOnClickListener {
            logI("sort clicked, order=name")
            viewModel.sort("name")
        }
        binding.btnSortTime.setOnClickListener {
            logI("sort clicked, order=time")
            viewModel.sort("time")
        }
        binding.btnSortSize.setOnClickListener {
            logI("sort clicked, order=size")
            viewModel.sort("size")
        }
    }

    /**
     * Folders are added before audios, so folders always sit above audio files. A new
     * SubListAdapter is attached each call, which rebinds every row and collapses any expanded
     * audio item.
     */
    private fun updateList() {
        val b = binding ?: return
        val merged = mutableListOf<BaiduItem>()
        merged += viewModel.folders.value
        merged += viewModel.audios.value
        logI("list updated, folders=${viewModel.folders.value.size}, audios=${viewModel.audios.value.size}")
        b.recyclerView.adapter = SubListAdapter(merged, { item ->
            // 文件夹点击：进入下一层
            logI("sub folder clicked, path=${item.path}")
            // Opens the child folder as a new activity with the same token and device id, so each
            // level stacks and Back returns to the parent folder.
            start(this, token, item.path, item.name, pageDeviceId)
        }, { item ->
            // 音频点击：显示下载选项
            showDownloadDialog(listOf(item))
        })
    }

    private fun updateSortBar(order: String) {
        val b = binding ?: return
        // The ARGB hex literal is a Long in Kotlin because it exceeds Int.MAX_VALUE. toInt()
        // reinterprets the bits as the colour Int that setTextColor expects.
        val yellow = 0xFFFFB800.toInt()
        val normal = ContextCompat.getColor(this, ColorResources.color_text_primary)
        b.tvSortName.setTextColor(if (order == "name") yellow else normal)
        b.tvSortTime.setTextColor(if (order == "time") yellow else normal)
        b.tvSortSize.setTextColor(if (order == "size") yellow else normal)
    }

    /**
     * An empty album list goes straight to the create dialog, whose new album id feeds addToAlbum.
     * A non-empty list opens the selection dialog. An Error only shows a toast, and a result that
     * is neither Success nor Error does nothing.
     */
    private fun showDownloadDialog(audios: List<BaiduItem>) {
        logI("showDownloadDialog, songCount=${audios.size}")
        lifecycleScope.launch {
            val result = K03ApiHelper.getNetworkDiskAlbums(pageDeviceId)
            if (result is ApiResult.Success) {
                logI("getNetworkDiskAlbums success, count=${result.data.size}")
                val albums = result.data
                if (albums.isEmpty()) {
                    showCreateAlbumDialog { albumId ->
                        addToAlbum(albumId, audios)
                    }
                } else {
                    showAlbumSelectDialog(albums, audios)
                }
            }
            if (result is ApiResult.Error) {
                logE("getNetworkDiskAlbums failed, code=${result.code}, msg=${result.message}")
                ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, "获取专辑列表失败: ${result.message}")
            }
        }
    }

    private fun showAlbumSelectDialog(albums: List<K03AlbumItem>, audios: List<BaiduItem>) {
        // Inflated with a null parent because the view is handed to the dialog, not attached to a
        // container here.
        val view = LayoutInflater.from(this).inflate(R.layout.dialog_select_album, null)
        val rvAlbums = view.findViewById<RecyclerView>(R.id.rvAlbums)
        val tvCreateAlbum = view.findViewById<View>(R.id.tvCreateAlbum)

        val dialog = AlertDialog.Builder(this)
            .setTitle("选择下载的专辑")
            .setView(view)
            .setNegativeButton("取消", null)
            .create()

        // The dialog is dismissed before the add request starts, so the toasts from addToAlbum
        // appear over the list.
        val adapter = AlbumSelectAdapter(albums) { album ->
            logI("album selected, albumId=${album.id}")
            dialog.dismiss()
            addToAlbum(album.id, audios)
        }
        rvAlbums.layoutManager = LinearLayoutManager(this)
        rvAlbums.adapter = adapter

        // Creating from inside the selection dialog closes it first. The new album then goes
        // through the same addToAlbum path with the same audios.
        tvCreateAlbum.setOnClickListener {
            dialog.dismiss()
            showCreateAlbumDialog { albumId -> addToAlbum(albumId, audios) }
        }

        dialog.show()
    }

    /**
     * The name is trimmed before validation. For example, "  Mix  " becomes "Mix" with length 3
     * and is accepted, while blanks or more than 20 characters only show a toast. onCreated runs
     * only after the create call succeeds and receives the returned album id.
     */
    private fun showCreateAlbumDialog(onCreated: (String) -> Unit) {
        val editText = EditText(this).apply {
            hint = "请输入专辑名称"
            // setPadding takes raw pixels, so this spacing does not scale with screen density.
            setPadding(48, 32, 48, 16)
        }
        this.showMiuiDialog {
            setTitle("创建新专辑")
            setView(editText)
            setPositiveButton("确定") { _, _ ->
                val name = editText.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, "专辑名称不能为空")
                    return@setPositiveButton
                }
                if (name.length > 20) {
                    ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, "专辑名称不能超过20个字符")
                    return@setPositiveButton
                }
                lifecycleScope.launch {
                    logI("createNetworkDiskAlbum start, nameLen=${name.length}")
                    val result = K03ApiHelper.createNetworkDiskAlbum(pageDeviceId, name)
                    if (result is ApiResult.Success) {
                        logI("createNetworkDiskAlbum success, albumId=${result.data.id}")
                        ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, "创建成功")
                        onCreated(result.data.id)
                    }
                    if (result is ApiResult.Error) {
                        logE("createNetworkDiskAlbum failed, code=${result.code}, msg=${result.message}")
                        // Error code 720 gets its own message. Other errors show the server
                        // message, or a generic failure text when that is null.
                        val msg = if (result.code == 720) "当前听单内专辑数量已达上限" else (result.message ?: "创建失败")
                        ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, msg)
                    }
                }
            }
            setNegativeButton("取消", null)
        }
    }

    /**
     * Fetches the album first to skip songs it already holds. Each existing song is keyed by fsId,
     * or by audioId when fsId is empty. If the detail call fails, the set stays empty and every
     * audio is sent.
     */
    private fun addToAlbum(albumId: String, audios: List<BaiduItem>) {
        logI("addToAlbum start, albumId=$albumId, songCount=${audios.size}")
        lifecycleScope.launch {
            val detailResult = K03ApiHelper.getNetworkDiskAlbumDetail(pageDeviceId, albumId)
            val existingSet = mutableSetOf<CharSequence?>()
            if (detailResult is ApiResult.Success) {
                detailResult.data.songs?.forEach { existingSet.add(it.fsId.ifEmpty { it.audioId }) }
            }
            // Example: the album holds fsIds {A, B} and the audios are [A, C], so only C is sent.
            // If every audio is already present, a toast is shown and no add request is made.
            val songsNotExist = audios.filter { it.fsId !in existingSet }
            if (songsNotExist.isEmpty()) {
                logI("addToAlbum skipped, all songs already exist, albumId=$albumId")
                ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, getString(R.string.k03_already_exists))
                return@launch
            }

            // Each song is sent as a JSON object holding only its fsId and display name.
            val songsJson = songsNotExist.map {
                JSONObject().apply {
                    put("fsId", it.fsId)
                    put("name", it.name)
                }
            }
            val addResult = K03ApiHelper.addSongToNetworkDiskAlbum(pageDeviceId, albumId, songsJson)
            if (addResult is ApiResult.Success) {
                logI("addToAlbum success, albumId=$albumId, songCount=${songsNotExist.size}")
                ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, getString(R.string.k03_add_success))
                // After a successful add, updateLocalAlbumResource is called for the same device
                // and album. Its result is not checked.
                K03ApiHelper.updateLocalAlbumResource(pageDeviceId, albumId)
            }
            if (addResult is ApiResult.Error) {
                logE("addToAlbum failed, albumId=$albumId, code=${addResult.code}, msg=${addResult.message}")
                // Code 720 again maps to a dedicated message. Other codes fall back to the server
                // message or a generic text.
                val msg = when (addResult.code) {
                    720 -> "添加失败，最多可添加650首"
                    else -> addResult.message ?: "添加失败"
                }
                ToastUtil.showToastWithContextText(this@K03BaiduDriveSubActivity, msg)
            }
        }
    }

    /**
     * Renders folders and audios in one list, choosing the row layout from each item's isFolder
     * flag. Clicks are forwarded to the two callbacks supplied by updateList.
     */
    private class SubListAdapter(
        private val items: List<BaiduItem>,
        private val onFolderClick: (BaiduItem) -> Unit,
        private val onAudioDownload: (BaiduItem) -> Unit
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        companion object {
            private const val TYPE_FOLDER = 0
            private const val TYPE_AUDIO = 1
        }

        override fun getItemViewType(position: Int): Int =
            if (items[position].isFolder) TYPE_FOLDER else TYPE_AUDIO

        /**
         * Any view type other than TYPE_FOLDER gets the audio layout.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return when (viewType) {
                TYPE_FOLDER -> FolderVH(inflater.inflate(R.layout.item_k03_baidu_folder, parent, false))
                else -> AudioVH(inflater.inflate(R.layout.item_k03_baidu_audio, parent, false))
            }
        }

        override fun getItemCount(): Int = items.size

        /**
         * The holder type decides which bind runs. It always matches getItemViewType because
         * onCreateViewHolder builds the holders from that value.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            when (holder) {
                is FolderVH -> holder.bind(item)
                is AudioVH -> holder.bind(item)
            }
        }

        /**
         * The whole row is clickable and opens the folder through onFolderClick.
         */
        inner class FolderVH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvName = v.findViewById<TextView>(R.id.tvFolderName)

            fun bind(item: BaiduItem) {
                tvName.text = item.name
                itemView.setOnClickListener { onFolderClick(item) }
            }
        }

        /**
         * The expanded flag belongs to the holder, not the item. Because holders are recycled,
         * bind resets it so a reused row never shows another item's expanded state.
         */
        inner class AudioVH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvName = v.findViewById<TextView>(R.id.tvAudioName)
            private val layoutMain = v.findViewById<View>(R.id.layoutMain)
            private val layoutExpand = v.findViewById<View>(R.id.layoutExpand)
            private val tvDownloadSize = v.findViewById<TextView>(R.id.tvDownloadSize)
            private var expanded = false

            fun bind(item: BaiduItem) {
                tvName.text = item.name
                expanded = false
                layoutExpand.visibility = View.GONE

                // Tapping the main row toggles the expanded area. The size label is computed only
                // when the row opens.
                layoutMain.setOnClickListener {
                    expanded = !expanded
                    layoutExpand.visibility = if (expanded) View.VISIBLE else View.GONE
                    if (expanded) {
                        // Binary units with one decimal. For example, 500 shows as "500B", 1536 as
                        // "1.5KB", and 3145728 as "3.0M".
                        val sizeText = when {
                            item.size < 1024 -> "${item.size}B"
                            item.size < 1024 * 1024 -> "${String.format("%.1f", item.size / 1024.0)}KB"
                            else -> "${String.format("%.1f", item.size / (1024.0 * 1024.0))}M"
                        }
                        tvDownloadSize.text = "下载至设备（$sizeText）"
                    }
                }

                // Tapping the expanded area starts the album flow for this one audio through
                // onAudioDownload.
                layoutExpand.setOnClickListener {
                    onAudioDownload(item)
                }
            }
        }
    }

    /**
     * Lists the device's albums inside the selection dialog. Tapping a row hands that album to
     * onSelect, which dismisses the dialog and adds the songs.
     */
    private class AlbumSelectAdapter(
        private val albums: List<K03AlbumItem>,
        private val onSelect: (K03AlbumItem) -> Unit
    ) : RecyclerView.Adapter<AlbumSelectAdapter.VH>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context).inflate(R.layout.item_dialog_album, parent, false)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(albums[position])
        }

        override fun getItemCount(): Int = albums.size

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val tvName = v.findViewById<TextView>(R.id.tvAlbumName)

            /**
             * Only the album name is shown. The click listener captures the album so the selection
             * carries its id.
             */
            fun bind(album: K03AlbumItem) {
                tvName.text = album.name
                itemView.setOnClickListener { onSelect(album) }
            }
        }
    }
}
