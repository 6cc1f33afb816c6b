/*
 * Searches a Baidu netdisk with the token passed in the intent, keeps only the audio files, and
 * lets the user add one file or the selected files to a network disk album on the device. The flow
 * starts at the keyboard search action in initViews and goes to search(), which runs the request
 * in a coroutine and stores the filtered items in searchResults. updateList then builds a new
 * adapter whose callbacks lead to showDownloadDialog or toggleSelection. showDownloadDialog
 * fetches the albums and then either opens showCreateAlbumDialog or lists the albums; both paths
 * end in addToAlbum. The activity and the inner adapter share isEditing, and selection is stored
 * in each item's isSelected flag.
 */
package com.xiaomi.mico.k03.baidu

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.diagnostics.LogChannels
import app.resources.ColorResources

import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.base.BaseViewModel
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03ApiHelper
import com.xiaomi.mico.k03.common.K03BaseActivity
import com.xiaomi.mico.k03.databinding.ActivityK03BaiduSearchBinding
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.widget.setTitleText
import com.xiaomi.mico.widget.setUpClickListener
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.showSingleChoiceDialogWithTheme

import kotlinx.coroutines.launch

import miuix.appcompat.app.ActionBar

import org.json.JSONObject

class K03BaiduSearchActivity : K03BaseActivity<ActivityK03BaiduSearchBinding, BaseViewModel>() {

    /**
     * Both helpers add the page tag to each message; callers log only the lengths and counts of
     * the search key and album name, never their text.
     */
    private fun logE(msg: String) { LogChannels.deviceLogger.error("K03BaiduSearch: $msg") }
    private fun logI(msg: String) { LogChannels.deviceLogger.info("K03BaiduSearch: $msg") }

    override val viewModel by lazy { BaseViewModel() }
    override val showActionBar = true

    /**
     * Empty when the intent has no "token" extra; passed unchanged to every search request.
     */
    private var token: String = ""
    /**
     * Holds only the audio items from the latest accepted search; selection lives in each item's
     * mutable flag, so a new search drops it.
     */
    private var searchResults = listOf<BaiduItem>()
    /**
     * Read by the adapter to show checkboxes and to turn row taps into selection instead of
     * expansion; search resets it to false.
     */
    private var isEditing = false
    /**
     * Recounted from the items in toggleSelection and reset to zero in search; the edit bar
     * refuses to download at zero.
     */
    private var selectedCount = 0
    /**
     * Bumped by each search; every coroutine keeps its own value and drops its reply if a newer
     * search has started. Example: search A gets 1 and B gets 2, so A's late reply is ignored
     * because 1 != 2.
     */
    private var searchSeq = 0

    override fun getNavigationBarColor(): Int = ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)

    override fun initActionBar(actionBar: ActionBar) {
        super.initActionBar(actionBar)
        // A missing extra becomes "", and the log records only whether a token is present.
        token = this.getIntent().getStringExtra("token") ?: ""
        logI("init hasToken=${token.isNotEmpty()}, deviceId=${pageDeviceId}")
        actionBar.setTitleText("")
        actionBar.setUpClickListener { finish() }
        actionBar.setBackgroundDrawable(ColorDrawable(ContextCompat.getColor(this, ColorResources.color_bg_canvas_low)))
    }

    override fun createBinding(): ActivityK03BaiduSearchBinding {
        return ActivityK03BaiduSearchBinding.inflate(layoutInflater)
    }

    override fun initViewModel() {}

    override fun initViews(binding: ActivityK03BaiduSearchBinding) {
        // 搜索框
        binding.etSearch.requestFocus()
        // Only the keyboard search action triggers a search; other actions return false and get
        // the editor's default handling. Whitespace-only input trims to "" and shows the empty
        // state.
        binding.etSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(binding.etSearch.text.toString().trim())
                true
            } else false
        }

        binding.btnCancel.setOnClickListener { finish() }

        // RecyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(this)

        // 编辑栏下载按钮
        binding.layoutEditBar.setOnClickListener {
            if (selectedCount == 0) {
                ToastUtil.showToastWithContextText(this, getString(R.string.k03_select_download_first))
                return@setOnClickListener
            }
            logI("download clicked, selected=$selectedCount")
            val selected = searchResults.filter { it.isSelected }
            showDownloadDialog(selected)
        }
    }

    private fun search(key: String) {
        val binding = binding ?: return
        // An empty key shows the empty state without any request and leaves searchSeq and the
        // previous results unchanged.
        if (key.isEmpty()) { showEmpty(); return }
        logI("search start, keyLen=${key.length}")
        // Clears edit mode and selection and shows only the loading layout until the reply
        // arrives.
        isEditing = false
        selectedCount = 0
        binding.layoutEditBar.visibility = View.GONE
        binding.layoutLoading.visibility = View.VISIBLE
        binding.layoutEmpty.visibility = View.GONE
        binding.layoutError.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE

        val seq = ++searchSeq
        lifecycleScope.launch {
            K03BaiduApiHelper.search(token, key)
                .onSuccess { results ->
                    if (seq != searchSeq) return@onSuccess
                    // 只显示音频类型
                    val audioResults = results.filter { it.name.endsWith(".mp3") || it.name.endsWith(".m4a") || it.name.endsWith(".wav") }
                    logI("search success, results=${results.size}, audios=${audioResults.size}")
                    searchResults = audioResults
                    if (searchResults.isEmpty()) { showEmpty(); return@onSuccess }
                    binding.layoutLoading.visibility = View.GONE
                    binding.layoutEmpty.visibility = View.GONE
                    binding.layoutError.visibility = View.GONE
                    binding.recyclerView.visibility = View.VISIBLE
                    updateList()
                }
                .onFailure { e ->
                    if (seq != searchSeq) return@onFailure
                    logE("search failed, msg=${e.message}")
                    binding.layoutLoading.visibility = View.GONE
                    binding.layoutError.visibility = View.VISIBLE
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, e.message ?: "搜索失败")
                }
        }
    }

    /**
     * Used both for an empty key and for zero audio results; shows only the empty layout.
     */
    private fun showEmpty() {
        val binding = binding ?: return
        binding.layoutLoading.visibility = View.GONE
        binding.layoutEmpty.visibility = View.VISIBLE
        binding.layoutError.visibility = View.GONE
        binding.recyclerView.visibility = View.GONE
    }

    /**
     * Flips the flag on the shared item and recounts the whole list instead of adding or
     * subtracting one, so the count cannot drift. The edit bar shows only in edit mode with at
     * least one selection.
     */
    private fun toggleSelection(index: Int) {
        val item = searchResults[index]
        item.isSelected = !item.isSelected
        selectedCount = searchResults.count { it.isSelected }
        updateList()
        binding?.layoutEditBar?.visibility = if (isEditing && selectedCount > 0) View.VISIBLE else View.GONE
    }

    /**
     * Builds a new adapter on every call, so the adapter's expanded rows collapse after each
     * toggle or search. The adapter holds the same list as searchResults, so indices from
     * callbacks index it directly. "expand" is ignored because the adapter handles expansion
     * itself.
     */
    private fun updateList() {
        val binding = binding ?: return
        binding.recyclerView.adapter = SearchAdapter(searchResults) { index, action ->
            when (action) {
                "download" -> {
                    logI("single download clicked, index=${index}")
                    showDownloadDialog(listOf(searchResults[index]))
                }
                "select" -> {
                    toggleSelection(index)
                }
                "expand" -> {}
            }
        }
    }

    /**
     * Accepts a trimmed name of 1 to 20 characters; otherwise it shows a toast and returns without
     * a request. On success, onCreated receives the new album's id.
     */
    private fun showCreateAlbumDialog(onCreated: (String) -> Unit) {
        val editText = EditText(this).apply {
            hint = "请输入专辑名称"
            setPadding(48, 32, 48, 16)
        }
        this.showMiuiDialog {
            setTitle(getString(R.string.k03_baidu_create_album))
            setView(editText)
            setPositiveButton("确定") { _, _ ->
                val name = editText.text.toString().trim()
                if (name.isEmpty()) {
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, getString(R.string.k03_album_name_empty))
                    return@setPositiveButton
                }
                if (name.length > 20) {
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, getString(R.string.k03_album_name_limit))
                    return@setPositiveButton
                }
                lifecycleScope.launch {
                    logI("createNetworkDiskAlbum start, nameLen=${name.length}")
                    when (val result = K03ApiHelper.createNetworkDiskAlbum(pageDeviceId, name)) {
                        is ApiResult.Success -> {
                            val albumId = result.data.id
                            logI("createNetworkDiskAlbum success, albumId=$albumId")
                            ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, getString(R.string.k03_create_success))
                            onCreated.invoke(albumId)
                        }
                        is ApiResult.Error -> {
                            logE("createNetworkDiskAlbum failed, code=${result.code}, msg=${result.message}")
                            // Error 720 gets its own message about the album limit; any other
                            // error uses the server message or a fixed fallback.
                            val errMsg = when (result.code) {
                                720 -> "当前听单内专辑数量已达上限"
                                else -> result.message ?: "创建失败"
                            }
                            ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, errMsg)
                        }
                    }
                }
            }
            setNegativeButton("取消", null)
        }
    }

    /**
     * Fetches the album list on every call. With zero albums it goes straight to creation, whose
     * callback adds the songs. Otherwise, `which` from the single-choice list indexes albums in
     * the same order as names.
     */
    private fun showDownloadDialog(audios: List<BaiduItem>) {
        logI("showDownloadDialog, songCount=${audios.size}")
        lifecycleScope.launch {
            when (val result = K03ApiHelper.getNetworkDiskAlbums(pageDeviceId)) {
                is ApiResult.Success -> {
                    val albums = result.data
                    logI("getNetworkDiskAlbums success, count=${albums.size}")
                    if (albums.isEmpty()) {
                        // 没有专辑，直接新建
                        showCreateAlbumDialog { albumId ->
                            addToAlbum(albumId, audios)
                        }
                    } else {
                        // 有专辑，展示选择弹窗
                        val names = albums.map { it.name }
                        this@K03BaiduSearchActivity.showSingleChoiceDialogWithTheme(
                            title = "选择要添加到的专辑",
                            items = names.toTypedArray(),
                            negativeText = "取消",
                            listener = { dialog, which ->
                                dialog.dismiss()
                                addToAlbum(albums[which].id, audios)
                            }
                        )
                    }
                }
                is ApiResult.Error -> {
                    logE("getNetworkDiskAlbums failed, code=${result.code}, msg=${result.message}")
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, "获取专辑列表失败: ${result.message}")
                }
            }
        }
    }

    /**
     * Each item becomes a JSON object with its fsId and the name without its extension, e.g.
     * "song.mp3" becomes "song".
     */
    private fun addToAlbum(albumId: String, audios: List<BaiduItem>) {
        logI("addToAlbum start, albumId=$albumId, songCount=${audios.size}")
        lifecycleScope.launch {
            val songs = audios.map { baiduItem ->
                JSONObject().apply {
                    put("fsId", baiduItem.fsId)
                    put("name", getSongName(baiduItem.name))
                }
            }
            when (val result = K03ApiHelper.addSongToNetworkDiskAlbum(pageDeviceId, albumId, songs)) {
                is ApiResult.Success -> {
                    logI("addToAlbum success, albumId=$albumId, songCount=${audios.size}")
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, getString(R.string.k03_add_success))
                    // Runs only after the add succeeded, for the same device and album.
                    K03ApiHelper.updateLocalAlbumResource(pageDeviceId, albumId)
                }
                is ApiResult.Error -> {
                    logE("addToAlbum failed, albumId=$albumId, code=${result.code}, msg=${result.message}")
                    val errMsg = when (result.code) {
                        // Here 720 is mapped to the per-album song cap, unlike its meaning at
                        // album creation.
                        720 -> "添加失败，最多可添加650首"
                        else -> result.message ?: "添加失败"
                    }
                    ToastUtil.showToastWithContextText(this@K03BaiduSearchActivity, errMsg)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, token: String, deviceId: String?) {
            val intent = Intent(context, K03BaiduSearchActivity::class.java).apply {
                putExtra("token", token)
                putExtra("deviceId", deviceId ?: "")
            }
            context.startActivity(intent)
        }

        /**
         * Cuts 4 characters only for the three extensions, each 4 characters long with its dot;
         * "a.flac" and "a.MP3" come back unchanged.
         */
        private fun getSongName(filename: String): String {
            return if (filename.endsWith(".mp3") || filename.endsWith(".m4a") || filename.endsWith(".wav")) {
                filename.substring(0, filename.length - 4)
            } else filename
        }

        /**
         * Uses binary steps: 1536 gives "1.5KB" and 3145728 gives "3.0M". format uses the default
         * locale, so the decimal mark may be a comma.
         */
        private fun formatSize(bytes: Long): String {
            return when {
                bytes < 1024 -> "${bytes}B"
                bytes < 1024 * 1024 -> "${"%.1f".format(bytes / 1024.0)}KB"
                else -> "${"%.1f".format(bytes / (1024.0 * 1024))}M"
            }
        }
    }

    /**
     * Declared inner so that bind can read the activity's isEditing; items is the same list
     * instance as searchResults.
     */
    private inner class SearchAdapter(
        private val items: List<BaiduItem>,
        private val onAction: (Int, String) -> Unit
    ) : RecyclerView.Adapter<SearchAdapter.VH>() {

        /**
         * Row positions that are expanded; it lasts only as long as this adapter instance.
         */
        private val expandedSet = mutableSetOf<Int>()

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            private val layoutMain: View = v.findViewById(R.id.layoutMain)
            private val cbSelect: CheckBox = v.findViewById(R.id.cbSelect)
            private val tvName: TextView = v.findViewById(R.id.tvAudioName)
            private val layoutExpand: View = v.findViewById(R.id.layoutExpand)
            private val tvDownloadSize: TextView = v.findViewById(R.id.tvDownloadSize)

            // Listeners are set again on each bind and capture this index. In edit mode a tap
            // reports "select"; otherwise it toggles expansion locally and redraws only this row.
            fun bind(item: BaiduItem, index: Int) {
                tvName.text = getSongName(item.name)

                val expanded = expandedSet.contains(index)
                layoutExpand.visibility = if (expanded) View.VISIBLE else View.GONE
                // The size text is written only when the row is expanded, since it is hidden
                // otherwise.
                if (expanded) tvDownloadSize.text = "下载至设备（${formatSize(item.size)}）"

                cbSelect.visibility = if (isEditing) View.VISIBLE else View.GONE
                // The checked state is set even while the checkbox is hidden, so a recycled view
                // never shows a stale check.
                cbSelect.isChecked = item.isSelected

                layoutMain.setOnClickListener {
                    if (isEditing) {
                        onAction.invoke(index, "select")
                    } else {
                        if (expandedSet.contains(index)) expandedSet.remove(index)
                        else expandedSet.add(index)
                        notifyItemChanged(index)
                    }
                }
                // Reports a single-item "download" whether or not edit mode is on.
                layoutExpand.setOnClickListener { onAction.invoke(index, "download") }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            return VH(LayoutInflater.from(parent.context).inflate(R.layout.item_k03_baidu_audio, parent, false))
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            holder.bind(items[position], position)
        }

        override fun getItemCount(): Int = items.size
    }
}
