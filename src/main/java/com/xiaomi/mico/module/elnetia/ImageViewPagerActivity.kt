/*
 * Shows a swipeable full-screen pager of album images passed in through the launching intent, and
 * plays the motion part of a live photo while the user holds the current image. When a page is
 * bound or selected, bindItemView loads its bitmap with Glide. The ready callback calls
 * startLivePhoto with the decoded size, which refreshes the live-photo badge and schedules
 * handleLivePhoto after a delay. handleLivePhoto downloads the cached file, checks whether it is a
 * live photo, extracts or reuses its video by MD5 and hands it to playVideo. currentPosition,
 * lastSize, livePhotoView and the single pendingRunnable are shared by these steps, and the
 * asynchronous steps drop their work when their page is no longer current.
 */
package com.xiaomi.mico.module.elnetia

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.LocalAlbum
import com.xiaomi.mico.base.MiuixBaseActivity
import com.xiaomi.mico.module.utils.UploadUtil
import com.xiaomi.mico.module.utils.getMD5
import com.xiaomi.mico.module.utils.getLivePhotoImagePath
import com.xiaomi.mico.module.utils.getLivePhotoVideoPath
import com.xiaomi.mico.module.utils.hasLivePhotoVideo
import com.xiaomi.mico.utils.hide
import com.xiaomi.mico.utils.setVisible
import com.xiaomi.mico.utils.show
import app.ui.binding2.VideoPagerBinding
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livephoto.LivePhotoUtils
import app.diagnostics.LogChannels.photoLogger
import app.elnetia.adapter.RecyclingPagerAdapter
import uploadcache.UploadCacheKey

class ImageViewPagerActivity : MiuixBaseActivity() {

    companion object {
        /**
         * Packs the list and start index under the same extra keys that readIntentExtras reads
         * back; the list must be an ArrayList because it travels as a parcelable array-list extra.
         */
        fun start(context: Context, data: ArrayList<LocalAlbum.UploadObjectDef>, startIndex: Int) {
            context.startActivity(Intent(context, ImageViewPagerActivity::class.java).apply {
                putParcelableArrayListExtra("IMAGE_URLS", data)
                putExtra("IMAGE_INDEX", startIndex)
            })
        }
    }

    /**
     * Assigned in onCreate before setupViews; it is nullable so that late callbacks simply skip
     * their UI work.
     */
    private var binding: VideoPagerBinding? = null
    private var startIndex = 0
    /**
     * Image view of the page that last started a live photo; resetVideoView shows it again when
     * playback stops.
     */
    private var livePhotoView: ImageView? = null
    /**
     * Index of the selected page; the delayed and coroutine callbacks compare their own position
     * against it to discard stale results.
     */
    private var currentPosition = 0
    private var dataList: List<LocalAlbum.UploadObjectDef> = ArrayList()
    private val handler = Handler(Looper.getMainLooper())
    /**
     * At most one delayed live-photo job is kept here; scheduling a new one, selecting a page or
     * dragging removes the previous one through this reference. It starts as an empty runnable so
     * removeCallbacks has something to remove before the first job is scheduled.
     */
    private var pendingRunnable = Runnable { }
    /**
     * Size of the last loaded bitmap, reused by the panel click and the touch handler, which have
     * no fresh size of their own; it stays (0, 0) until a bitmap loads.
     */
    private var lastSize: Pair<Int, Int> = Pair(0, 0)

    // Adapter for image pager
    class ImagePagerAdapter(
        private val dataList: List<LocalAlbum.UploadObjectDef>,
        private val weakReference: WeakReference<ImageViewPagerActivity>
    ) : RecyclingPagerAdapter(dataList) {

        // Inflates with the activity taken from the weak reference and returns null once that
        // activity has been collected, so the adapter does not hold the activity alive.
        override fun createView(): View? =
            weakReference.get()?.let {
                LayoutInflater.from(it).inflate(R.layout.item_photo_pager, null, false)
            }

        override fun bindView(view: View, position: Int) {
            // findItemImageView and bindItemView find a page's view by this tag, so the format
            // must match in all three places; position 3 gives "view_pager_item_3".
            view.tag = "view_pager_item_$position"
            val activity = weakReference.get() ?: return
            // Posting defers the bind until the view is in the pager's hierarchy, because
            // findViewWithTag only finds attached views.
            view.post {
                activity.bindItemView(position)
            }
        }
    }

    /**
     * Returns null and logs a warning when no page with this position's tag is attached to the
     * pager.
     */
    private fun findItemImageView(position: Int): ImageView? {
        val itemView = binding?.pager?.findViewWithTag<View>("view_pager_item_$position")
        if (itemView == null) {
            photoLogger.warn("itemView is null for position: $position")
            return null
        }
        return itemView.findViewById(R.id.preview_image)
    }

    private fun handleLivePhoto(position: Int, sizeInfo: Pair<Int, Int>) {
        // Returns early when the position is outside dataList or no cache key can be built for
        // that item.
        val url = dataList.getOrNull(position)?.let { UploadCacheKey.of(it) }
        if (url == null) {
            photoLogger.warn("handleLivePhoto url is null")
            return
        }

        lifecycleScope.launch {
            // Downloads the file through Glide's cache on the IO dispatcher; Int.MIN_VALUE for
            // both sizes asks for the original dimensions. Any exception becomes null, which hides
            // the video.
            val imageFile: File? = try {
                withContext(Dispatchers.IO) {
                    Glide.with(this@ImageViewPagerActivity)
                        .download(url)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
                }
            } catch (e: Exception) {
                photoLogger.warn("Glide exception: ${e.message}")
                null
            }

            if (imageFile == null) {
                binding?.video?.hide()
                return@launch
            }

            photoLogger.info("Glide cache file: ${imageFile.absolutePath}")

            val isLivePhoto = LivePhotoUtils.isLivePhoto(this@ImageViewPagerActivity, imageFile.absolutePath)
            // Stores the detection result on the item so updateLivePhotoIcon can show the badge at
            // once on a later visit; the badge changes now only if the user is still on this page.
            dataList[position]?.isLivePhoto = isLivePhoto
            if (position == currentPosition) {
                setLivePhotoTipsVisible(isLivePhoto)
            }
            photoLogger.info("isLivePhoto: $isLivePhoto")

            if (!isLivePhoto) {
                binding?.video?.hide()
                return@launch
            }
            // The file's MD5 is the key that the extracted image and video paths are derived from,
            // so files with the same MD5 map to the same paths.
            val md5 = imageFile.getMD5()
            photoLogger.info("md5: $md5")
            if (md5.isEmpty()) {
                binding?.video?.hide()
                return@launch
            }

            // Plays a video already extracted under this MD5; otherwise it extracts both parts on
            // the IO dispatcher and plays only when extract returns non-null.
            if (md5.hasLivePhotoVideo()) {
                playVideo(position, md5.getLivePhotoVideoPath(), sizeInfo)
            } else {
                val info = withContext(Dispatchers.IO) {
                    LivePhotoUtils.extract(
                        imageFile.absolutePath,
                        md5.getLivePhotoImagePath(),
                        md5.getLivePhotoVideoPath()
                    )
                }
                photoLogger.info("MiLivePhotoInfo: $info")

                if (info != null) {
                    playVideo(position, md5.getLivePhotoVideoPath(), sizeInfo)
                } else {
                    binding?.video?.hide()
                    photoLogger.warn("MiLivePhotoInfo is null")
                }
            }
        }
    }

    /**
     * A missing list extra falls back to an empty list and a missing index to 0; startIndex and
     * currentPosition start out equal.
     */
    private fun readIntentExtras() {
        var tmpDataList: List<LocalAlbum.UploadObjectDef>? = null

        intent?.apply {
            startIndex = getIntExtra("IMAGE_INDEX", 0)
            tmpDataList =
                getParcelableArrayListExtra<LocalAlbum.UploadObjectDef>("IMAGE_URLS")
            dataList = tmpDataList ?: ArrayList()
            currentPosition = startIndex
        }
    }

    override fun getNavigationBarColor(): Int {
        return ContextCompat.getColor(this, R.color.french_gray)
    }

    /**
     * The title shows a 1-based index over the total, so startIndex 0 with 5 items passes 1 and 5
     * to the string.
     */
    private fun setupViews(binding: VideoPagerBinding) {
        val memoryStatsTitle = binding.titleBar
        val pager = binding.pager
        memoryStatsTitle.setLeftIconWithPadding()
        memoryStatsTitle.setTitle(
            getString(R.string.mi_jia_image_viewpage_title, startIndex + 1, dataList.size),
        ).setOnLeftClickListener {
            finish()
        }

        pager.adapter =
            ImagePagerAdapter(dataList, WeakReference<ImageViewPagerActivity>(this))
        // Set after the adapter so the pager opens on the requested page.
        pager.currentItem = startIndex
        pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                memoryStatsTitle.setTitle(
                    getString(R.string.mi_jia_image_viewpage_title, position + 1, dataList.size)
                )
                // Updated before bindItemView so the new page passes the currentPosition checks,
                // and the old page's scheduled job is removed first.
                currentPosition = position
                handler.removeCallbacks(pendingRunnable)
                bindItemView(position)
            }

            override fun onPageScrollStateChanged(state: Int) {
                // 注册 ViewPager 的 OnPageChangeListener 实现滑动时停止视频播放
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    photoLogger.info("resetVideoView when onPageScrollStateChang to SCROLL_STATE_DRAGGING")
                    // Stops playback and cancels any scheduled start as soon as a drag begins,
                    // before the next page is selected.
                    resetVideoView()
                    handler.removeCallbacks(pendingRunnable)
                }
            }
        })

        // Tapping the badge panel starts the current page's live photo with no delay, using the
        // last loaded size; the tap is ignored while a video is playing.
        binding.panel.setOnClickListener {
            if (!binding.video.isPlaying) {
                photoLogger.info("startLivePhoto from livePhotoTipsLayout click")
                startLivePhoto(currentPosition, lastSize, 0)
            } else {
                photoLogger.warn("video is playing, do nothing")
            }
        }
    }

    /**
     * Loads as Bitmap so onResourceReady gets the decoded width and height; both listener methods
     * return false, so Glide still puts the image into the view.
     */
    private fun loadImageWithSizeCallback(url: UploadCacheKey, it: ImageView, position: Int) {
        Glide.with(this)
            .asBitmap()
            .load(url)
            .addListener(object : RequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    photoLogger.warn("加载失败: ${e?.message}")
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val displayedWidth = resource.width
                    val displayedHeight = resource.height

                    // 真实显示尺寸
                    photoLogger.debug("GlideSize, displayedWidth: $displayedWidth, displayedHeight: $displayedHeight")
                    // Schedules the live-photo check with the default 500 ms delay once the bitmap
                    // is ready; startLivePhoto ignores the call if the page is no longer current.
                    startLivePhoto(position, displayedWidth to displayedHeight)

                    return false
                }
            })
            .into(it)
    }

    private fun playVideo(position: Int, videoPath: String?, sizeInfo: Pair<Int, Int>) {
        photoLogger.info("videoPath: $videoPath")

        // Looked up before the checks so the completion and error listeners can bring the still
        // image back once the video ends.
        val livePhotoTipsIV = findItemImageView(position)
        if (videoPath.isNullOrEmpty()) {
            binding?.video?.hide()
            return
        }
        // The user may have swiped away during the delay and extraction, so a request for another
        // page resets the video instead of playing.
        if (position != currentPosition) {
            photoLogger.info("not currentPosition, resetVideo")
            resetVideoView()
            return
        }
        binding?.video?.let { video ->

            video.show()
            // Sizes the video view to the bitmap's pixel dimensions passed in through sizeInfo.
            video.layoutParams.width = sizeInfo.first
            video.layoutParams.height = sizeInfo.second

            video.setVideoURI(UploadUtil.getUriFromPath(this, videoPath))
            // Playback is muted, and the still image is hidden only when the first video frame
            // renders, so it stays visible while the player prepares.
            video.setOnPreparedListener { mediaPlayer ->
                mediaPlayer.setVolume(0f, 0f)
                mediaPlayer.setOnInfoListener { mpv, what, extra ->
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        livePhotoTipsIV?.hide()
                        photoLogger.info("start play video, videoPath: $videoPath")
                        true
                    } else
                        false
                }
            }
            video.setOnCompletionListener {
                livePhotoTipsIV?.show()
                binding?.video?.hide()
                photoLogger.info("play video end, videoPath: $videoPath")
            }
            video.setOnErrorListener { mpv, what, extra ->
                livePhotoTipsIV?.show()
                binding?.video?.hide()
                photoLogger.warn("VideoView onError: what=$what, extra=$extra")
                // Returning true marks the error as handled, so the VideoView does not also call
                // the completion listener.
                true
            }
            video.start()
        }
    }

    /**
     * Shows the remembered still image again, then stops, rewinds and hides the video view.
     */
    private fun resetVideoView() {
        livePhotoView?.show()

        binding?.video?.let {
            it.stopPlayback()
            it.seekTo(0)
            it.hide()
        }
    }

    /**
     * With the 500 ms default, a touch must be held that long before handleLivePhoto runs, because
     * ACTION_UP removes the job; the panel tap passes 0 to start at once.
     */
    private fun startLivePhoto(
        position: Int,
        sizeInfo: Pair<Int, Int>,
        delayTimeMillis: Long = 500
    ) {
        if (position != currentPosition) {
            photoLogger.info("not currentPosition, currentPosition: $currentPosition, positon: $position")
            return
        }
        // Recorded before the data check, so resetVideoView restores this page's image even when
        // its item is missing.
        livePhotoView = findItemImageView(position)
        lastSize = sizeInfo

        // 获取当前显示的图片
        val data = dataList.getOrNull(position)
        if (data == null) {
            photoLogger.warn("data is null for position: $position")
            return
        }

        photoLogger.info("setLivePhotoTipsVisible for position: $position, isLivePhoto: ${data.isLivePhoto}")
        updateLivePhotoIcon(data, position)

        val runnable = Runnable {
            handleLivePhoto(position, sizeInfo)
        }
        // Replaces any earlier scheduled job, so only the latest request runs.
        handler.removeCallbacks(pendingRunnable)
        pendingRunnable = runnable
        handler.postDelayed(runnable, delayTimeMillis)
    }

    /**
     * Shows the badge from the stored flag at once, then checks the downloaded file in a coroutine
     * and corrects the badge only if the page is still current. Unlike handleLivePhoto, a failed
     * download leaves the video view untouched.
     */
    private fun updateLivePhotoIcon(
        data: LocalAlbum.UploadObjectDef,
        position: Int
    ) {
        setLivePhotoTipsVisible(data.isLivePhoto)

        lifecycleScope.launch {
            val url = UploadCacheKey.of(data)
            if (url == null) {
                photoLogger.warn("handleLivePhoto url is null")
                return@launch
            }
            val imageFile: File? = try {
                withContext(Dispatchers.IO) {
                    Glide.with(this@ImageViewPagerActivity)
                        .download(url)
                        .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                        .get()
                }
            } catch (e: Exception) {
                photoLogger.warn("Glide exception: ${e.message}")
                null
            }

            if (imageFile == null) {
                return@launch
            }

            val isLivePhoto = LivePhotoUtils.isLivePhoto(this@ImageViewPagerActivity, imageFile.absolutePath)
            dataList[position]?.isLivePhoto = isLivePhoto
            if (position == currentPosition) {
                setLivePhotoTipsVisible(isLivePhoto)
            }
        }
    }

    fun setLivePhotoTipsVisible(visible: Boolean) {
        binding?.panel?.setVisible(visible)
    }

    @SuppressLint("UnsafeIntentLaunch")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = VideoPagerBinding.inflate(layoutInflater).also {
            this.binding = it
        }
        setContentView(binding.root)

        readIntentExtras()
        // The intent is read first so setupViews has its data; a saved pager position then
        // overrides the intent's index, so the same page returns after recreation.
        savedInstanceState?.let {
            startIndex = it.getInt("STATE_POSITION", startIndex)
            currentPosition = startIndex
        }
        setupViews(binding)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the pending job so handleLivePhoto does not run after the activity is destroyed.
        handler.removeCallbacks(pendingRunnable)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        binding?.pager?.let {
            // Saved under the key that onCreate reads back.
            outState.putInt("STATE_POSITION", it.currentItem)
        }
    }

    /**
     * Called from the adapter's posted bind and from onPageSelected; when the page view is not
     * attached yet, it returns and relies on the adapter's later call.
     */
    fun bindItemView(position: Int) {
        // 获取当前显示的图片
        val itemView = binding?.pager?.findViewWithTag<View>("view_pager_item_$position")
        if (itemView == null) {
            photoLogger.warn("itemView is null wait for adapter call")
            return
        }

        // 获取当前显示的图片
        val data = dataList.getOrNull(position)
        if (data == null) {
            photoLogger.warn("data is null")
            return
        }

        // 当 pager 的 ActualItem Changed. 重新设定touch事件和加载图片
        val imageView = findItemImageView(position)
        if (imageView == null) {
            return
        }
        imageView.show()
        val url = UploadCacheKey.of(data)

        loadImageWithSizeCallback(url, imageView, position)

        // Pressing starts the current page's live photo after the default delay with lastSize;
        // releasing or cancelling removes the pending job and resets playback, so the video plays
        // only while the finger is down. Returning true for ACTION_DOWN keeps the later up and
        // cancel events coming to this listener.
        imageView.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    photoLogger.info("startLivePhoto ACTION_DOWN")
                    startLivePhoto(currentPosition, lastSize)
                    true
                }
                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    photoLogger.info("resetVideoView ACTION_UP")
                    handler.removeCallbacks(pendingRunnable)
                    resetVideoView()
                    true
                }
                else -> false
            }
        }
    }
}
