/*
 * Shows one preset album for a device: a header with cover, album name and provider name, a
 * play-all button, and a song list above a fixed player bar. The extras put by start are read in
 * initViewModel, which passes the page device id and album id to the view model. initViews builds
 * the header, player bar and adapter, and initObserve then collects the view model's flows in
 * lifecycleScope to switch layouts, bind the header, refill the list and move the highlight.
 * Clicks go back to the view model or to the device navigator. initObserve uses lateinit fields
 * set in initViews, so initViews must run first.
 */
package com.xiaomi.mico.k03.local

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorResources
import com.bumptech.glide.Glide
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.k03.R
import com.xiaomi.mico.k03.api.K03PresetAlbumItem
import com.xiaomi.mico.k03.api.K03PresetSong
import com.xiaomi.mico.k03.common.K03BlurHeaderActivity
import com.xiaomi.mico.k03.databinding.ActivityK03PresetAlbumBinding
import com.xiaomi.mico.music.player.FixedDevicePlayerBinder
import com.xiaomi.mico.music.player.PlayerControllerV3
import com.xiaomi.mico.common.util.ToastUtil
import app.res2.Dimens
import com.bumptech.glide.load.resource.bitmap.RoundedCorners as RoundedCornersTransformation
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.diagnostics.LogChannels

/**
 * 预置专辑详情页：头部封面+专辑名+CP名称+按钮，下方歌曲列表。
 */
class K03PresetAlbumActivity : K03BlurHeaderActivity<ActivityK03PresetAlbumBinding, K03PresetAlbumViewModel>() {

    override val viewModel: K03PresetAlbumViewModel by viewModels()
    override val showActionBar: Boolean = true

    /**
     * Null until initViews assigns the player created for this page's device.
     */
    private var playerController: PlayerControllerV3? = null
    private lateinit var ivAlbumCover: ImageView
    private lateinit var tvAlbumName: TextView
    private lateinit var tvCpName: TextView
    private lateinit var btnPlayAll: View
    private lateinit var btnBabyCourse: View
    private lateinit var songAdapter: SongAdapter

    /** 从 Intent 传入的 cpDisplayName，用于优先于接口返回值展示 */
    private var cpDisplayName: String = ""

    /**
     * Prefixes every log line with the page tag so all entries from this screen share one channel.
     */
    private fun logI(msg: String) = LogChannels.deviceLogger.info("K03PresetAlbum: $msg")

    override fun createBinding(): ActivityK03PresetAlbumBinding =
        ActivityK03PresetAlbumBinding.inflate(layoutInflater)

    override fun initViewModel() {
        // A missing extra becomes an empty string, and bindHeader treats empty as "not given" and
        // falls back to the album's own fields.
        cpDisplayName = intent.getStringExtra("cp_display_name") ?: ""
        val albumId = intent.getStringExtra("album_id") ?: ""
        logI("init albumId=$albumId, deviceId=$pageDeviceId")
        viewModel.init(pageDeviceId, albumId)
    }

    override fun initViews(binding: ActivityK03PresetAlbumBinding) {
        setDefaultBlurBackground()

        // 设置播放控制条
        val playerHeight =
            resources.getDimensionPixelSize(Dimens.player_controller_height)
        // The callback sets the list's bottom padding to the bar height plus the reported bottom
        // height, so the last rows can scroll clear of the bar; for example, 150 px plus 60 px
        // gives 210 px of padding.
        playerController = FixedDevicePlayerBinder.createFixedDevicePlayer(
            this,
            binding.playerBarContainer,
            null,
            pageDeviceId,
            true
        ) { bottomHeight ->
            binding.recyclerView.setPadding(
                binding.recyclerView.paddingLeft,
                binding.recyclerView.paddingTop,
                binding.recyclerView.paddingRight,
                playerHeight + bottomHeight
            )
        }

        // 填充头部
        val headerView = LayoutInflater.from(this)
            .inflate(R.layout.view_k03_preset_header, binding.headerContainer, false)
        // The header is inflated with the container as parent but not attached, so the container's
        // layout params apply, and is then added by hand.
        binding.headerContainer.addView(headerView)

        ivAlbumCover = headerView.findViewById(R.id.ivAlbumCover)
        tvAlbumName = headerView.findViewById(R.id.tvAlbumName)
        tvCpName = headerView.findViewById(R.id.tvCpName)
        btnBabyCourse = headerView.findViewById(R.id.btnBabyCourse)

        // 宝宝课程按钮
        btnBabyCourse.setOnClickListener {
            logI("babyCourse clicked")
            // Does nothing until an album has loaded or if no navigator is available; null album
            // fields are passed as empty strings.
            viewModel.album.value?.let { album ->
                MicoFactory.getDeviceNavigator()?.startBabyScheduleEdit(
                    this,
                    album.albumId,
                    album.albumName ?: "",
                    album.cpName ?: "",
                    album.cover ?: ""
                )
            }
        }

        // 隐藏多选栏和编辑栏
        binding.root.findViewById<View>(R.id.layoutMultiSelectBar)?.let {
            // Looked up by id with a safe call so a layout without this bar still works, while the
            // edit bar is a direct binding field.
            it.visibility = View.GONE
        }
        binding.layoutEditBar.visibility = View.GONE

        // 播放全部
        btnPlayAll = binding.btnPlayAll
        btnPlayAll.setOnClickListener {
            logI("playAll clicked")
            viewModel.playAll()
        }

        // 设置列表
        songAdapter = SongAdapter()
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = songAdapter
        // Adds a vertical divider between song rows.
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(
                this,
                DividerItemDecoration.VERTICAL
            )
        )

        // 重试按钮
        binding.btnRetry.setOnClickListener {
            logI("retry loadAlbumDetail clicked")
            // Reloads the album detail, which drives the loading, empty, error or success layout
            // through loadingStatus.
            viewModel.loadAlbumDetail()
        }
    }

    override fun initObserve() {
        // If the binding is not available, no observers are registered at all.
        val binding = this@K03PresetAlbumActivity.binding ?: return

        // 加载状态
        viewModel.loadingStatus.onEach { status ->
            logI("loadingStatus -> $status")
            // Each of the four statuses shows only its own layout and hides the other three, and
            // any other status hides all four.
            binding.layoutLoading.visibility =
                if (status == K03PresetAlbumViewModel.LoadingStatus.LOADING) View.VISIBLE else View.GONE
            binding.layoutEmpty.visibility =
                if (status == K03PresetAlbumViewModel.LoadingStatus.EMPTY) View.VISIBLE else View.GONE
            binding.layoutError.visibility =
                if (status == K03PresetAlbumViewModel.LoadingStatus.ERROR) View.VISIBLE else View.GONE
            binding.recyclerView.visibility =
                if (status == K03PresetAlbumViewModel.LoadingStatus.SUCCESS) View.VISIBLE else View.GONE
        }.launchIn(lifecycleScope)

        // 专辑信息
        viewModel.album.onEach { album ->
            if (album != null) {
                logI("album loaded, albumId=${album.albumId}, count=${album.count}")
                // Null albums are skipped, so the header keeps its last values.
                bindHeader(album)
            }
        }.launchIn(lifecycleScope)

        // 歌曲列表
        viewModel.songs.onEach { songs ->
            logI("songs updated, count=${songs.size}")
            // Replaces the whole list and redraws every row.
            songAdapter.updateSongs(songs)
        }.launchIn(lifecycleScope)

        // 当前播放 ID（用于高亮显示）
        viewModel.currentPlayId.onEach { audioId ->
            songAdapter.updateCurrentPlayId(audioId)
        }.launchIn(lifecycleScope)

        // Toast
        viewModel.toastMessage.onEach { msg ->
            logI("toast shown: $msg")
            // Each emitted message becomes one toast on this activity.
            ToastUtil.showToastWithContextText(this@K03PresetAlbumActivity, msg)
        }.launchIn(lifecycleScope)
    }

    private fun bindHeader(album: K03PresetAlbumItem) {
        tvAlbumName.text = album.albumName ?: ""
        // 优先用 Intent 携带的 cpDisplayName，其次用接口字段
        tvCpName.text =
            cpDisplayName.ifEmpty { album.cpDisplayName ?: album.cpName ?: "" }

        // An empty cover string is turned into null, so Glide shows the gallery icon and the blur
        // background gets null too.
        val coverUrl = album.cover?.takeIf { it.isNotEmpty() }
        // The corner radius is 15 dp converted to pixels, so at density 3.0 it is 45 px.
        Glide.with(ivAlbumCover.context)
            .load(coverUrl)
            .placeholder(android.R.drawable.ic_menu_gallery)
            .error(android.R.drawable.ic_menu_gallery)
            .transform(
                RoundedCornersTransformation(
                    (15f * ivAlbumCover.resources.displayMetrics.density).toInt()
                )
            )
            .into(ivAlbumCover)

        setBlurBackground(coverUrl)
    }

    private inner class SongAdapter :
        RecyclerView.Adapter<SongAdapter.ViewHolder>() {

        private var songs: List<K03PresetSong> = emptyList()
        private var currentPlayId: String? = null

        fun updateSongs(newSongs: List<K03PresetSong>) {
            songs = newSongs
            // Rebinds all rows; there is no per-item diff.
            notifyDataSetChanged()
        }

        fun updateCurrentPlayId(audioId: String?) {
            currentPlayId = audioId
            // A highlight change also rebinds every row, so the old and new playing rows both
            // update.
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = songs.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_k03_song, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val song = songs[position]
            // Row numbers are 1-based, so position 0 shows "1".
            holder.tvIndex.text = (position + 1).toString()
            holder.tvTitle.text = song.name ?: ""

            // 高亮当前播放歌曲标题
            val isPlaying = song.audioId == currentPlayId
            // Both branches set a color because recycled holders would otherwise keep the
            // highlight from an earlier song.
            holder.tvTitle.setTextColor(
                if (isPlaying) 0xFFFF004E.toInt()
                else ContextCompat.getColor(holder.itemView.context, ColorResources.color_text_primary)
            )

            val duration = formatDuration(song.duration)
            val date = song.uploadTime
            // With no upload time only the duration shows; otherwise the upload time, a bar and
            // the duration.
            val detail = if (!date.isNullOrEmpty()) "$date | $duration" else duration
            holder.tvDetail.text = detail
            // 点击直接播放
            holder.itemView.setOnClickListener {
                // The listener is set again on each bind so it captures the song now in this row,
                // not the one from a recycled binding.
                viewModel.playAudio(song.audioId)
            }
        }

        inner class ViewHolder(v: View) : RecyclerView.ViewHolder(v) {
            val tvIndex: TextView = v.findViewById(R.id.tvIndex)
            val tvTitle: TextView = v.findViewById(R.id.tvTitle)
            val tvDetail: TextView = v.findViewById(R.id.tvDetail)
        }

        /**
         * Minutes are not capped at hours: 125 seconds gives "02:05" and 3725 gives "62:05".
         */
        private fun formatDuration(seconds: Int): String {
            val m = seconds / 60
            val s = seconds % 60
            // String.format uses the default locale for the digits.
            return String.format("%02d:%02d", m, s)
        }
    }

    companion object {
        /**
         * Exposed as a static method so Java callers can open the page directly.
         */
        @JvmStatic
        fun start(
            context: Context,
            albumId: String,
            albumName: String,
            cpDisplayName: String,
            deviceId: String?
        ) {
            val intent = Intent(context, K03PresetAlbumActivity::class.java)
            intent.putExtra("album_id", albumId)
            intent.putExtra("album_name", albumName)
            intent.putExtra("cp_display_name", cpDisplayName)
            // A null device id is stored as an empty string under the "deviceId" key.
            intent.putExtra("deviceId", deviceId ?: "")
            context.startActivity(intent)
        }
    }
}
