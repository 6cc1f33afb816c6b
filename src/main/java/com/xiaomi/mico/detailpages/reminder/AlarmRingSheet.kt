/*
 * Runs a bottom sheet where the user picks an alarm ring from audio tabs, a system tone, a
 * searched song, a built-in video or an uploaded custom video, previews it, and hands the choice
 * to a listener on confirm. onCreate reads the arguments, then onContentViewCreated binds views,
 * starts the shared AlarmRingPlayer, applies the last uploaded video and loads the ring list in a
 * coroutine. Once rings arrive, setupTabs resolves the initial selection and renders the tab.
 * Audio previews go through AlarmRingPlayer, whose listener drives the equalizers and list
 * highlight. The two inline video views are coordinated by prepared, pending and started flags,
 * and custom uploads pass through the permission check, the picker, the upload bridge and then
 * playCustomVideo, whose source key lets late callbacks be dropped.
 */
package com.xiaomi.mico.detailpages.reminder

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import com.airbnb.lottie.LottieAnimationView
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.RemoteResponse
import com.xiaomi.mico.api.reminder.AlarmVideoPlaybackFailure
import com.xiaomi.mico.api.reminder.AlarmVideoPlaybackSource
import com.xiaomi.mico.api.reminder.AlarmVideoSource
import com.xiaomi.mico.api.reminder.AlarmVideoUploadFailure
import com.xiaomi.mico.api.reminder.AlarmVideoUploadResult
import com.xiaomi.mico.api.reminder.IAlarmVideoUploadBridge
import com.xiaomi.mico.api.result.ApiResult
import com.xiaomi.mico.common.util.GlideUtils
import com.xiaomi.mico.common.util.PermissionHelper
import com.xiaomi.mico.common.util.ToastUtil
import com.xiaomi.mico.common.util.observeEvent
import com.xiaomi.mico.detailpages.common.RingConfigHelper
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.showMiuiDialog
import com.xiaomi.mico.widget.createSpinnerDialog
import databinding.Bindings
import app.resid.LayoutIds
import app.resid.ViewIds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.upload.AppLogger
import miuix.appcompat.app.ProgressDialog
import com.xiaomi.mico.R
import app.router.uri.openUriWithParams
import java.util.Locale

/**
 * Selection and preview state lives in plain fields touched from the main thread. View-bound state
 * is cleared in onDestroyView, while the player listener and coroutine scope live until onDestroy.
 */
class AlarmRingSheet : BaseBottomSheet() {

    /**
     * AlarmRingPlayer calls this whenever the previewed audio ring or its play state changes,
     * keeping the current-song and system equalizers and the list's playing row in step with the
     * player. It is added in onContentViewCreated and removed in onDestroy.
     */
    private val ringPlayerListener = object : AlarmRingPlayer.RingListener {
        override fun onRingChanged(ring: RemoteResponse.AlarmRing?, isPlaying: Boolean) {
            updateEqualizer(ring, isPlaying)
            ringAdapter?.updatePlayingState(ring, isPlaying)
        }
    }

    /**
     * Main.immediate runs launched work at once when already on the main thread, so a prefetched
     * list is applied synchronously inside onContentViewCreated. SupervisorJob keeps a failed
     * cover extraction from cancelling sibling coroutines. The scope is cancelled only in
     * onDestroy, so coroutines can outlive the view; that is why results always go through
     * binding?.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Non-null only between onContentViewCreated and onDestroyView; every view access goes through
     * a null check for that reason.
     */
    private var binding: Bindings? = null
    private var deviceId: String = ""

    /**
     * These three values describe the alarm's current ring as passed in, and are consumed by
     * resolveInitialRing and the logs.
     */
    private var currentRingtone: String = ""
    private var currentRingtoneType: String = ""
    private var currentRingtoneName: String = ""
    /**
     * Video URL of the alarm's current ring, or null. It picks the custom ring as initial
     * selection and feeds resolveUploadResult.
     */
    private var initialRingtoneVideo: String? = null
    private var supportVideoAlarm: Boolean = false

    /**
     * Config rings plus the appended default video ring and morning ring; each tab shows the
     * subset whose tab field equals the tab key.
     */
    private var rings: List<RemoteResponse.AlarmRing> = emptyList()
    /**
     * Pairs of tab key and display title, in the same order as the segment control's options, so a
     * segment index maps straight to a key.
     */
    private var tabs: List<Pair<String, String>> = emptyList()
    private var selectedTab: String = TAB_MUSIC
    /**
     * The ring saved on confirm. It may be a placeholder built here that is not in rings, such as
     * a searched song or the system tone.
     */
    private var selectedRing: RemoteResponse.AlarmRing? = null
    /**
     * Built from the last or newest upload result; while null the add-video card is shown instead
     * of the custom video card.
     */
    private var customRing: RemoteResponse.AlarmRing? = null
    /**
     * Identifies the custom video currently loaded as "fileId|localUri". Async callbacks compare
     * against it and drop results for an older source; an empty string means nothing is loaded.
     */
    private var customVideoKey: String = ""
    /**
     * prepared is set by the view's prepared callback, pending means play was requested before
     * preparation finished so that callback starts playback, and started drives hiding of the
     * cover image.
     */
    private var customVideoPrepared: Boolean = false
    private var customPlayPending: Boolean = false
    private var customVideoStarted: Boolean = false
    /**
     * Same three flags as the custom video, for the default video view.
     */
    private var defaultVideoPrepared: Boolean = false
    private var defaultVideoPlayPending: Boolean = false
    private var defaultVideoStarted: Boolean = false
    /**
     * True once a source has been set on the custom video view, so a play request can call start()
     * instead of loading again.
     */
    private var customVideoLoaded: Boolean = false
    /**
     * True while the custom source is a local file or content URI. Together with
     * customVideoRetried it limits fallback to one switch from the local copy to the remote
     * source.
     */
    private var customVideoLocal: Boolean = false
    private var customVideoRetried: Boolean = false
    /**
     * URL last set on the default video view; setDefaultVideoUrl ignores repeats so the view is
     * not reloaded and reset.
     */
    private var defaultVideoUrl: String = ""
    /**
     * Upload result behind customRing, kept so playback can be reloaded or retried without its
     * local URI.
     */
    private var currentCustomVideoResult: AlarmVideoUploadResult? = null
    /**
     * Both tasks start as NONE so cancel() can be called without null checks; each is replaced
     * when a new request starts.
     */
    private var videoPlaybackTask: IAlarmVideoUploadBridge.PlaybackTask = IAlarmVideoUploadBridge.PlaybackTask.NONE
    private var videoUploadTask: IAlarmVideoUploadBridge.UploadTask = IAlarmVideoUploadBridge.UploadTask.NONE
    /**
     * Rings handed in through setRings; when non-empty, loadRingConfig uses them instead of
     * loading.
     */
    private var prefetchedRings: List<RemoteResponse.AlarmRing> = emptyList()
    private var permissionHelper: PermissionHelper? = null
    /**
     * A single pending slot that carries one request between PermissionHelper's requester and
     * permissionLauncher, whose callback gets only the grant flag.
     */
    private var pendingPermission: String? = null
    private var pendingRequestCode: Int? = null
    /**
     * Remembers whether the album or the camera was launched, because the activity result does not
     * say which.
     */
    private var pendingVideoSource: AlarmVideoSource? = null
    /**
     * Tab to open when the resolver finds no current ring; resolveInitialRing overwrites it in
     * that case.
     */
    private var defaultTab: String = TAB_MUSIC
    /**
     * Receives query, name, id, video and video image, in that order, as built by
     * saveRingSelection.
     */
    private var ringSelectedListener: ((String, String, String, String?, String?) -> Unit)? = null
    private var ringAdapter: RingAdapter? = null
    private var loadingDialog: ProgressDialog? = null

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment is started. The callback turns the boolean into a one-element grant array, 0 for
     * granted and -1 for denied, and forwards it to PermissionHelper under the stored request
     * code.
     */
    private val permissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            val permission = pendingPermission ?: return@registerForActivityResult
            val requestCode = pendingRequestCode ?: return@registerForActivityResult
            // Cleared before forwarding, so a follow-up request the helper makes from inside its
            // callback can fill the slot again.
            pendingPermission = null
            pendingRequestCode = null
            permissionHelper?.onRequestPermissionsResult(requestCode, arrayOf(permission), intArrayOf(if (granted) 0 else -1))
        }
    /**
     * Any result clears the pending source, but an upload starts only on RESULT_OK with a returned
     * URI and a known source; a cancelled picker does nothing.
     */
    private val activityLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val source = pendingVideoSource
            pendingVideoSource = null
            if (result.resultCode == Activity.RESULT_OK && source != null) {
                result.data?.data?.let { uri -> uploadVideo(uri, source) }
            }
        }

    companion object {
        private const val TAG = "AlarmRingSheet"

        /**
         * Tab keys are compared directly with each ring's tab field, so only rings carrying
         * exactly these values appear under a tab.
         */
        private const val TAB_MUSIC = "\u97f3\u4e50"
        private const val TAB_NATURE = "\u81ea\u7136"
        private const val TAB_FUN = "\u8da3\u5473"
        private const val TAB_VIDEO = "\u89c6\u9891"
        private const val TAB_SYSTEM = "\u7cfb\u7edf\u94c3\u58f0"
        /**
         * Id that marks a ring as a searched song in isMusicRing, whatever its tab.
         */
        private const val SONG_ID = "music.song"
        /**
         * Ids given to the built-in morning and video rings created in this class, also used to
         * find them again.
         */
        private const val DEFAULT_MUSIC_ID = "music.default"
        private const val DEFAULT_VIDEO_ID = "video.default"
        /**
         * Used as the built-in video ring's URL and passed to resolveUploadResult alongside the
         * current alarm video.
         */
        private const val DEFAULT_VIDEO_URL =
            "http://cdn.example/ai-open-file-service/video/lx04_default_alarm.mp4?GalaxyAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=9223372036854775807&Signature=YOUR_SIGNATURE"
        private const val DEFAULT_VIDEO_IMAGE = "https://cdn.example/media/8771bb3c-bd3c-4305-afb6-73840be909b3"
        private const val DEFAULT_MUSIC_URL = "https://cdn.example/media/6c120b9a-6b9a-4f28-8079-9cfe05118742"
        private const val SYSTEM_URL = "https://cdn.example/media/f49e09c0-5692-47ba-ad73-b49fc431492b"

        fun getTag(): String = TAG

        /**
         * Values go into the arguments bundle so they survive fragment recreation; onCreate reads
         * them back under the same keys. The current video may be null.
         */
        fun newInstance(
            deviceId: String,
            currentRingtone: String,
            currentRingtoneType: String,
            currentRingtoneName: String,
            currentRingtoneVideo: String?,
            supportVideoAlarm: Boolean,
        ): AlarmRingSheet {
            return AlarmRingSheet().apply {
                arguments = Bundle().apply {
                    putString("deviceId", deviceId)
                    putString("ringtone", currentRingtone)
                    putString("ringtoneType", currentRingtoneType)
                    putString("ringtoneName", currentRingtoneName)
                    putString("ringtoneVideo", currentRingtoneVideo)
                    putBoolean("supportVideoAlarm", supportVideoAlarm)
                }
            }
        }
    }

    override fun getContentLayoutId(): Int = LayoutIds.sheet_alarm_ring_content

    override fun getTitleText(): CharSequence? = getString(R.string.alarm_ring)

    /**
     * Wires views and listeners, creates the adapter and starts the player. loadLastVideo must run
     * before loadRingConfig: with prefetched rings the coroutine runs immediately, and setupTabs
     * then needs customRing already set to match the current alarm video.
     */
    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: onContentViewCreated")
        setRightButtonVisible(true)

        val b = Bindings.bind(contentView)
        binding = b
        b.rvRingList.layoutManager = LinearLayoutManager(b.rvRingList.context)
        // Nested scrolling is turned off so the list does not take part in nested scroll dispatch
        // with the scrolling content around it.
        b.rvRingList.isNestedScrollingEnabled = false

        b.cardAddVideo.setOnClickListener { onAddVideoClick(it) }
        b.tvVideoReupload.setOnClickListener { onAddVideoClick(it) }
        // Video listeners are attached before any source is set, so no prepared or error callback
        // is missed.
        bindDefaultVideoListeners()
        bindCustomVideoListeners()
        b.rowPickSong.setOnClickListener { onSongSearchClick(it) }
        b.rowSystemRing.setOnClickListener { onSystemRingClick(it) }
        b.rowCurrentSongInfo.setOnClickListener { onSelectedRingClick(it) }
        b.cardDefaultVideo.setOnClickListener { onDefaultVideoCardClick(it, b) }
        b.cardCustomVideo.setOnClickListener { onCustomVideoCardClick(it, b) }

        // A tapped ring is selected without playback through previewRing, then audio rings are
        // played here. Video rings never reach the audio player. Only the last six characters of
        // the id are logged.
        val ringAdapter = RingAdapter { ring ->
                val ringId = ring.id.orEmpty().takeLast(6)
                val type = ring.tab.orEmpty()
                AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: ring clicked ringId=" + ringId + " type=" + type)
                previewRing(ring, playPreview = false)
                if (ring.tab != TAB_VIDEO) {
                    AlarmRingPlayer.togglePlay(deviceId, ring)
                }
            }
        this.ringAdapter = ringAdapter
        b.rvRingList.adapter = ringAdapter

        // The player is started only while a context is attached; the listener is added either
        // way.
        context?.let { ctx ->
            AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: starting RingPlayerManager")
            AlarmRingPlayer.startListening(ctx)
        }
        AlarmRingPlayer.addListener(ringPlayerListener)
        loadLastVideo()
        loadRingConfig()
    }

    /**
     * Arguments are read before any view exists; missing keys leave the field defaults.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { args ->
            deviceId = args.getString("deviceId", "")
            currentRingtone = args.getString("ringtone", "")
            currentRingtoneType = args.getString("ringtoneType", "")
            currentRingtoneName = args.getString("ringtoneName", "")
            initialRingtoneVideo = args.getString("ringtoneVideo")
            supportVideoAlarm = args.getBoolean("supportVideoAlarm", false)
        }
        AppLogger.detailPages.info(
            "[DetailPages] AlarmRingSheet: onCreate deviceId=" + deviceId.takeLast(6) +
                " hasCurrentRingtone=" + currentRingtoneName.isNotBlank() +
                " ringType=" + currentRingtoneType +
                " hasQuery=" + currentRingtone.isNotBlank() +
                " supportVideoAlarm=" + supportVideoAlarm
        )
        // Rings delivered through observeEvent become the selection without starting a preview.
        observeEvent<RemoteResponse.AlarmRing> { ring ->
            previewRing(ring, playPreview = false)
        }
    }

    /**
     * Detaches from AlarmRingPlayer, stops and releases it, then cancels the scope so pending
     * cover extractions never touch a later view.
     */
    override fun onDestroy() {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: onDestroy, releasing resources")
        super.onDestroy()
        AlarmRingPlayer.removeListener(ringPlayerListener)
        AlarmRingPlayer.stopPlayback()
        AlarmRingPlayer.release()
        scope.cancel()
    }

    /**
     * Cancels upload and playback tasks so their callbacks cannot reach released views, clears
     * permission state, then releases both video views after removing their listeners so late
     * callbacks cannot flip the flags.
     */
    override fun onDestroyView() {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: onDestroyView")
        val b = binding
        videoUploadTask.cancel()
        videoUploadTask = IAlarmVideoUploadBridge.UploadTask.NONE
        videoPlaybackTask.cancel()
        videoPlaybackTask = IAlarmVideoUploadBridge.PlaybackTask.NONE
        dismissLoadingDialog()
        permissionHelper = null
        pendingPermission = null
        pendingRequestCode = null
        pendingVideoSource = null
        // Detaching the adapter lets the RecyclerView drop its reference before the view is
        // destroyed.
        b?.rvRingList?.adapter = null
        ringAdapter = null
        stopDefaultVideo()
        b?.videoDefaultPreview?.let { video ->
            video.setOnPreparedListener(null)
            video.setOnCompletionListener(null)
            video.setOnFirstFrameRenderedListener(null)
            video.setOnErrorListener(null)
            video.release()
        }
        stopCustomVideo()
        b?.videoCustomPreview?.let { video ->
            video.setOnPreparedListener(null)
            video.setOnCompletionListener(null)
            video.setOnFirstFrameRenderedListener(null)
            video.setOnErrorListener(null)
            video.release()
        }
        // Clearing the key matters: playCustomVideo returns early on an equal key, so without this
        // a recreated view would never reload the same custom video.
        customVideoPrepared = false
        customVideoLoaded = false
        customVideoKey = ""
        customVideoLocal = false
        customVideoRetried = false
        defaultVideoPrepared = false
        defaultVideoUrl = ""
        binding = null
        super.onDestroyView()
    }

    /**
     * Every preview, audio and both videos, stops whenever the sheet is paused.
     */
    override fun onPause() {
        super.onPause()
        resetPlayback()
    }

    /**
     * Confirm saves only when something is selected, but dismisses in every case.
     */
    override fun onRightButtonClick() {
        AppLogger.detailPages.info(
            "[DetailPages] AlarmRingSheet: onRightButtonClick confirm hasSelectedRing=" + (selectedRing != null)
        )
        selectedRing?.let { saveRingSelection(it) }
        dismiss()
    }

    fun setOnRingSelectedListener(listener: (String, String, String, String?, String?) -> Unit) {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: setOnRingSelectedListener registered")
        this.ringSelectedListener = listener
    }

    /**
     * Returns this for chaining; it only takes effect when called before loadRingConfig runs.
     */
    fun setRings(rings: List<RemoteResponse.AlarmRing>): AlarmRingSheet {
        this.prefetchedRings = rings
        return this
    }

    /**
     * Takes rings from the prefetched list, else nothing when detached, else RingConfigHelper. A
     * load error is logged and treated as an empty list, so the built-in rings still appear.
     */
    private fun loadRingConfig() {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: loadRingConfig started")
        scope.launch {
            val ctx = context
            val list = if (prefetchedRings.isNotEmpty()) {
                AppLogger.detailPages.info(
                    "[DetailPages] AlarmRingSheet: use prefetched rings count=" + prefetchedRings.size
                )
                prefetchedRings
            } else if (ctx == null) {
                emptyList()
            } else {
                when (val result = RingConfigHelper.loadAlarmRings(ctx)) {
                    is ApiResult.Success -> result.data
                    is ApiResult.Error -> {
                        AppLogger.detailPages.warn(
                            "[DetailPages] AlarmRingSheet: loadAlarmRings failed code=" + result.code +
                                " message=" + result.message
                        )
                        emptyList()
                    }
                }
            }
            // The default video ring is added only when video alarms are supported and the config
            // has none. appendMusicRings always leaves at least the morning ring, so the list is
            // non-empty here even after a failed load.
            rings = appendMusicRings(appendVideoRings(list))
            AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: setup rings total=" + rings.size)
            if (rings.isNotEmpty()) {
                setupTabs()
            }
        }
    }

    /**
     * The video tab empties the list and shows the video cards instead. Audio tabs filter by tab,
     * sort, and make sure the selection is visible; selection and playing highlights are reapplied
     * in submitList's commit callback so they land on the new rows.
     */
    private fun updateRingList() {
        if (selectedTab == TAB_VIDEO) {
            ringAdapter?.submitList(emptyList())
            refreshVideoContent()
            return
        }
        val tabType = selectedTab
        val tabRings = rings.filter { it.tab == selectedTab }
        val ringList = ensureSelectedInList(selectedTab, sortTabRings(tabType, tabRings))
        ringAdapter?.submitList(ringList) {
            ringAdapter?.setSelectedRing(selectedRing)
            AlarmRingPlayer.getCurrentRing()?.let { ring ->
                ringAdapter?.updatePlayingState(ring, AlarmRingPlayer.isStarted())
            }
        }
    }

    /**
     * Refreshes every selection indicator together. The current-song row appears only for a music
     * ring as isMusicRing defines it, and the system check only for the system ring.
     */
    private fun updateCurrentSong() {
        val displayRing = selectedRing
        val showCurrentSong = displayRing != null && isMusicRing(displayRing)
        binding?.let { binding ->
            binding.rowCurrentSong.visibility = if (showCurrentSong) View.VISIBLE else View.GONE
            binding.tvCurrentSongName.text = displayRing?.name ?: ""
            binding.ivCurrentSongSelected.visibility = if (showCurrentSong) View.VISIBLE else View.GONE
            binding.ivSystemRingSelected.visibility =
                if (displayRing != null && isSystemRing(displayRing)) View.VISIBLE else View.GONE
        }
        ringAdapter?.setSelectedRing(displayRing)
        updateVideoSelection()
        updateEqualizer(AlarmRingPlayer.getCurrentRing(), AlarmRingPlayer.isStarted())
    }

    /**
     * Switching between the default and custom video stops the other card's video first. The new
     * selection comes from AlarmRingSelector.applySelection, and indicators refresh only when
     * selectsRing is true.
     */
    private fun selectRing(ring: RemoteResponse.AlarmRing, selectsRing: Boolean) {
        if (isSameVideo(ring, findDefaultVideoRing())) {
            stopCustomVideo()
        } else if (isSameVideo(ring, customRing)) {
            stopDefaultVideo()
        }
        selectedRing = AlarmRingSelector.selectByFlag(selectedRing, ring, selectsRing)
        if (selectsRing) {
            updateCurrentSong()
        }
    }

    /**
     * Always makes ring the selection. An audio ring stops both videos, while a video ring stops
     * only the other card. Audio playback starts only when playPreview is true.
     */
    private fun previewRing(ring: RemoteResponse.AlarmRing, playPreview: Boolean) {
        selectedRing = ring
        if (ring.tab != TAB_VIDEO) {
            stopDefaultVideo()
            stopCustomVideo()
        } else if (isSameVideo(ring, findDefaultVideoRing())) {
            stopCustomVideo()
        } else if (isSameVideo(ring, customRing)) {
            stopDefaultVideo()
        }
        updateCurrentSong()
        if (playPreview) {
            AlarmRingPlayer.togglePlay(deviceId, ring)
        }
    }

    private fun saveRingSelection(ring: RemoteResponse.AlarmRing) {
        // A blank or null query falls back to the id, then to an empty string. For example, query
        // "" and id "music.default" saves "music.default".
        val query = ring.query?.takeIf { it.isNotBlank() } ?: ring.id ?: ""
        ringSelectedListener?.invoke(
            query,
            ring.name,
            ring.id.orEmpty(),
            ring.video,
            ring.videoImage
        )
    }

    /**
     * The custom ring wins when its video matches the alarm's current video; otherwise
     * AlarmRingResolver decides. NoSelection also sets defaultTab as a side effect and returns
     * null.
     */
    private fun resolveInitialRing(): RemoteResponse.AlarmRing? {
        // A blank video becomes null before the comparison with initialRingtoneVideo.
        customRing?.takeIf { ring -> ring.video?.takeIf { it.isNotBlank() } == initialRingtoneVideo }
            ?.let { return it }

        val result = AlarmRingResolver.resolve(
            AlarmRingResolver.Input(
                currentRingtoneName,
                currentRingtone,
                currentRingtoneType,
                getString(R.string.alarm_tone_system)
            ),
            rings
        )
        AppLogger.detailPages.info(
            "[DetailPages] AlarmRingSheet: findInitialSelectedRing ringType=" + currentRingtoneType +
                " hasName=" + currentRingtoneName.isNotBlank() +
                " hasQuery=" + currentRingtone.isNotBlank() +
                " outcome=" + result.javaClass.simpleName
        )
        return when (result) {
            is AlarmRingResolver.ResolveResult.Existing -> result.ring
            is AlarmRingResolver.ResolveResult.MusicPlaceholder -> createMusicRing(result.name, result.query, result.id)
            is AlarmRingResolver.ResolveResult.Unresolved -> createSystemRing()
            is AlarmRingResolver.ResolveResult.NoSelection -> {
                defaultTab = result.tab
                null
            }
        }
    }

    /**
     * Placeholder for a current song that is not in the config list; it has no playUrl.
     */
    private fun createMusicRing(name: String, query: String, id: String): RemoteResponse.AlarmRing {
        return RemoteResponse.AlarmRing().apply {
            this.name = name
            this.query = query
            this.tab = TAB_MUSIC
            this.id = id
        }
    }

    /**
     * Empty query and id with TAB_SYSTEM match isSystemRing's second test; SYSTEM_URL is what the
     * player uses for previewing.
     */
    private fun createSystemRing(): RemoteResponse.AlarmRing {
        return RemoteResponse.AlarmRing().apply {
            name = getString(R.string.alarm_tone_system)
            query = ""
            playUrl = SYSTEM_URL
            tab = TAB_SYSTEM
            id = ""
        }
    }

    /**
     * The system tone has its own row and no segment. The video tab is added only when video
     * alarms are supported.
     */
    private fun buildTabs(): List<Pair<String, String>> {
        val tabs = mutableListOf<Pair<String, String>>()
        tabs.add(TAB_MUSIC to getString(R.string.alarm_ring_music))
        tabs.add(TAB_NATURE to getString(R.string.alarm_ring_nature))
        tabs.add(TAB_FUN to getString(R.string.alarm_ring_fun))
        if (supportVideoAlarm) {
            tabs.add(TAB_VIDEO to getString(R.string.alarm_ring_video))
        }
        return tabs
    }

    /**
     * Needs the view, since it configures the segment control. The initial ring's tab picks the
     * segment, falling back to index 0. For example, the system ring's TAB_SYSTEM is not among
     * tabs, so indexOfFirst gives -1 and the music tab opens.
     */
    private fun setupTabs() {
        AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: setupTabs")
        val segmentRing = binding?.segmentRing ?: run {
            AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: setupTabs segmentRing null")
            return
        }
        tabs = buildTabs()
        if (tabs.isEmpty()) {
            AppLogger.detailPages.info("[DetailPages] AlarmRingSheet: setupTabs no categories")
            return
        }

        selectedRing = resolveInitialRing()
        val desiredTab = selectedRing?.tab?.takeIf { it.isNotBlank() } ?: defaultTab
        val selectedIndex = tabs.indexOfFirst { it.first == desiredTab }.takeIf { it >= 0 } ?: 0
        selectedTab = tabs.getOrNull(selectedIndex)?.first ?: TAB_MUSIC
        AppLogger.detailPages.info(
            "[DetailPages] AlarmRingSheet: setupTabs count=" + tabs.size + " selectedTab=" + selectedIndex +
                " initialTab=" + desiredTab + " hasSelectedRing=" + (selectedRing != null)
        )
        val tabTitles = ArrayList<String>(tabs.map { it.second })
        segmentRing.setOptions(tabTitles)
        // Moving to a different tab stops all previews, while re-selecting the current tab leaves
        // playback running.
        segmentRing.setOnOptionSelectedListener { index, _ ->
            val tab = tabs.getOrNull(index)?.first ?: TAB_MUSIC
            if (tab != selectedTab) resetPlayback()
            selectedTab = tab
            updateTabContent(index)
            updateRingList()
        }
        // Content is refreshed explicitly after setting the index, so setup does not depend on
        // whether setSelectedIndex fires the listener.
        segmentRing.setSelectedIndex(selectedIndex)
        updateTabContent(selectedIndex)
        updateRingList()
        updateCurrentSong()
    }

    /**
     * The video tab hides the song-search, system and list cards and shows the video layout. The
     * group title appears only on the three audio tabs, and an unknown index shows the audio
     * layout without a title.
     */
    private fun updateTabContent(index: Int) {
        val binding = binding ?: return
        val tab = tabs.getOrNull(index)?.first
        val isVideo = tab == TAB_VIDEO
        binding.cardPickSong.visibility = if (!isVideo) View.VISIBLE else View.GONE
        binding.cardSystemRing.visibility = if (!isVideo) View.VISIBLE else View.GONE
        binding.tvGroupTitle.visibility =
            if (tab == TAB_MUSIC || tab == TAB_NATURE || tab == TAB_FUN) View.VISIBLE else View.GONE
        binding.cardRingList.visibility = if (!isVideo) View.VISIBLE else View.GONE
        binding.layoutVideoContent.visibility = if (isVideo) View.VISIBLE else View.GONE
        if (isVideo) {
            refreshVideoContent()
        }
    }

    private fun onSongSearchClick(view: View) {
        openSongSearch()
    }

    private fun onSystemRingClick(view: View) {
        // The system row selects a fresh system ring and plays it right away.
        previewRing(createSystemRing(), playPreview = true)
    }

    private fun onSelectedRingClick(view: View) {
        // Replays the current-song row only when the selection is a music ring; otherwise the tap
        // does nothing.
        selectedRing?.takeIf { isMusicRing(it) }?.let { previewRing(it, playPreview = true) }
    }

    /**
     * The play decision reads whether the default video is playing before selectRing runs.
     * startDefaultVideo then toggles: it stops a playing video or starts a stopped one.
     */
    private fun onDefaultVideoCardClick(view: View, binding: Bindings) {
        val defaultRing = findDefaultVideoRing()
        if (defaultRing != null) {
            val shouldPlayPreview = AlarmRingSelector.logicalOr(
                false,
                binding.videoDefaultPreview.isPlaying()
            )
            selectRing(defaultRing, selectsRing = true)
            if (shouldPlayPreview) {
                startDefaultVideo()
            }
        }
    }

    /**
     * Same flow as the default card, ignored while there is no custom ring.
     */
    private fun onCustomVideoCardClick(view: View, binding: Bindings) {
        val ring = customRing ?: return
        val shouldPlayPreview = AlarmRingSelector.logicalOr(
            false,
            binding.videoCustomPreview.isPlaying()
        )
        selectRing(ring, selectsRing = true)
        if (shouldPlayPreview) {
            toggleCustomVideo()
        }
    }

    /**
     * A playing video is stopped. A prepared one starts at once. Otherwise play is marked pending
     * for the prepared callback, and either the loaded view is started or the last upload result
     * is loaded. With no result, only the pending flag is set.
     */
    private fun toggleCustomVideo() {
        val video = binding?.videoCustomPreview
        if (video?.isPlaying() == true) {
            stopCustomVideo()
            return
        }
        if (customVideoPrepared) {
            startCustomVideoPlayback()
            return
        }
        customPlayPending = true
        if (customVideoLoaded) {
            binding?.videoCustomPreview?.start()
        } else {
            currentCustomVideoResult?.let(::playCustomVideo)
        }
    }

    /**
     * Ignored when sourceKey is no longer current, so a slow resolve cannot replace a newer video.
     * The cover frame is extracted separately in the background from the same source.
     */
    private fun startCustomVideo(sourceKey: String, uri: Uri, headers: Map<String, String>, localSource: Boolean) {
        if (customVideoKey != sourceKey) return
        customVideoLoaded = true
        customVideoLocal = localSource
        binding?.videoCustomPreview?.let { video ->
            video.visibility = View.VISIBLE
            video.setVideoSource(uri, headers)
        }
        loadCustomVideoCover(sourceKey, uri, headers, localSource)
    }

    /**
     * Stops audio and the default video so only one preview plays at a time.
     */
    private fun startCustomVideoPlayback() {
        AlarmRingPlayer.stopPlayback()
        stopDefaultVideo()
        customVideoStarted = true
        updateCustomCover()
        binding?.videoCustomPreview?.let { video ->
            video.visibility = View.VISIBLE
            video.start()
        }
    }

    private fun stopCustomVideo() {
        // Clearing pending here keeps a later prepared callback from starting a video the user
        // just stopped.
        customPlayPending = false
        customVideoStarted = false
        binding?.videoCustomPreview?.let { video ->
            if (video.isPlaying()) video.pause()
        }
        showCustomVideoPreview()
    }

    /**
     * Restores cover and play icon so the card looks idle, whatever the playback state.
     */
    private fun showCustomVideoPreview() {
        val binding = binding ?: return
        binding.videoCustomPreview.visibility = View.VISIBLE
        binding.ivCustomVideoCover.visibility = View.VISIBLE
        binding.ivCustomVideoPlay.visibility = View.VISIBLE
    }

    /**
     * Runs when playback starts and again on the first rendered frame;
     * AlarmRingSelector.shouldHideCover decides from those two states. The play icon is hidden
     * either way.
     */
    private fun updateCustomCover() {
        val hideCover = AlarmRingSelector.logicalAnd(
            customVideoStarted,
            binding?.videoCustomPreview?.hasRenderedFirstFrame == true
        )
        binding?.ivCustomVideoCover?.visibility = if (hideCover) View.GONE else View.VISIBLE
        binding?.ivCustomVideoPlay?.visibility = View.GONE
    }

    /**
     * Mirrors toggleCustomVideo for the default card. The URL is set lazily if the video tab never
     * set it. start() is called even before preparation, and the pending flag makes the prepared
     * listener begin playback.
     */
    private fun startDefaultVideo() {
        val video = binding?.videoDefaultPreview
        if (video?.isPlaying() == true) {
            stopDefaultVideo()
            return
        }
        if (defaultVideoPrepared) {
            startDefaultVideoPlayback()
            return
        }
        defaultVideoPlayPending = true
        binding?.videoDefaultPreview?.visibility = View.VISIBLE
        if (defaultVideoUrl.isBlank()) {
            setDefaultVideoUrl(findDefaultVideoRing()?.video.orEmpty())
        }
        binding?.videoDefaultPreview?.start()
    }

    /**
     * Stops audio but not the custom video; selectRing or previewRing handles that when the
     * default video is chosen.
     */
    private fun startDefaultVideoPlayback() {
        AlarmRingPlayer.stopPlayback()
        defaultVideoStarted = true
        updateDefaultCover()
        binding?.videoDefaultPreview?.let { video ->
            video.visibility = View.VISIBLE
            video.start()
        }
    }

    private fun stopDefaultVideo() {
        // Clearing pending keeps a later prepared callback from restarting the default video.
        defaultVideoPlayPending = false
        defaultVideoStarted = false
        binding?.videoDefaultPreview?.let { video ->
            if (video.isPlaying()) video.pause()
        }
        showDefaultVideoPreview()
    }

    private fun showDefaultVideoPreview() {
        val binding = binding ?: return
        binding.videoDefaultPreview.visibility = View.VISIBLE
        binding.ivDefaultVideoCover.visibility = View.VISIBLE
        binding.ivDefaultVideoPlay.visibility = View.VISIBLE
    }

    private fun updateDefaultCover() {
        val hideCover = AlarmRingSelector.logicalAnd(
            defaultVideoStarted,
            binding?.videoDefaultPreview?.hasRenderedFirstFrame == true
        )
        binding?.ivDefaultVideoCover?.visibility = if (hideCover) View.GONE else View.VISIBLE
        binding?.ivDefaultVideoPlay?.visibility = View.GONE
    }

    /**
     * Works only on rows currently attached to the RecyclerView and hides the equalizer view in
     * each of them.
     */
    private fun stopEqualizerAnimations() {
        val rv = binding?.rvRingList ?: return
        rv.children.forEach { child ->
            val eq = child.findViewById<LottieAnimationView>(ViewIds.equalizerView)
            if (eq != null) {
                eq.cancelAnimation()
                eq.visibility = View.GONE
            }
        }
    }

    /**
     * Stops audio and both videos and clears every playing indicator, both in the adapter and in
     * visible rows.
     */
    private fun resetPlayback() {
        AlarmRingPlayer.stopPlayback()
        stopDefaultVideo()
        stopCustomVideo()
        updateEqualizer(null, false)
        ringAdapter?.updatePlayingState(null, false)
        stopEqualizerAnimations()
    }

    /**
     * An equalizer shows beside the current-song or system row only when the player is playing and
     * its ring is the selected ring of that kind. isSameRing compares name plus query or id, so a
     * fresh copy of the system ring still matches.
     */
    private fun updateEqualizer(previewRing: RemoteResponse.AlarmRing?, isPlaying: Boolean) {
        val binding = binding ?: return
        val selected = selectedRing
        val shouldShowMusic = isPlaying && selected != null && isMusicRing(selected) &&
            isSameRing(previewRing, selected)
        binding.ivCurrentSongEqualizer.visibility = if (shouldShowMusic) View.VISIBLE else View.GONE
        if (shouldShowMusic) {
            // Only started when not already animating, so repeated player callbacks do not restart
            // it.
            if (!binding.ivCurrentSongEqualizer.isAnimating) binding.ivCurrentSongEqualizer.playAnimation()
        } else {
            binding.ivCurrentSongEqualizer.cancelAnimation()
        }

        val shouldShowSystem = isPlaying && selected != null && isSystemRing(selected) &&
            isSameRing(previewRing, selected)
        binding.ivSystemRingEqualizer.visibility = if (shouldShowSystem) View.VISIBLE else View.GONE
        if (shouldShowSystem) {
            if (!binding.ivSystemRingEqualizer.isAnimating) binding.ivSystemRingEqualizer.playAnimation()
        } else {
            binding.ivSystemRingEqualizer.cancelAnimation()
        }
    }

    /**
     * Exactly one of the custom card and the add card is shown; the re-upload link appears only
     * with the custom card.
     */
    private fun updateVideoCards() {
        val hasCustomRing = customRing != null
        val binding = binding ?: return
        binding.cardCustomVideo.visibility = if (hasCustomRing) View.VISIBLE else View.GONE
        binding.cardAddVideo.visibility = if (hasCustomRing) View.GONE else View.VISIBLE
        binding.tvVideoReupload.visibility = if (hasCustomRing) View.VISIBLE else View.GONE
    }

    /**
     * Needs a video ring in rings, otherwise nothing on the video tab is refreshed. Setting the
     * default URL and replaying the custom result are no-ops when unchanged, so this runs on every
     * video-tab visit without reloading.
     */
    private fun refreshVideoContent() {
        val ring = findDefaultVideoRing() ?: return
        binding?.ivDefaultVideoCover?.let { cover ->
            GlideUtils.loadUrlSimple(ring.videoImage.orEmpty(), cover)
        }
        setDefaultVideoUrl(ring.video.orEmpty())
        updateVideoCards()
        currentCustomVideoResult?.let(::playCustomVideo)
        updateVideoSelection()
    }

    /**
     * AlarmRingSelector works out which video card, if any, holds the selection from the selected,
     * default and custom rings.
     */
    private fun updateVideoSelection() {
        val selection = AlarmRingSelector.buildVideoCardSelection(selectedRing, findDefaultVideoRing(), customRing)
        binding?.viewDefaultVideoSelected?.visibility = if (selection.defaultSelected) View.VISIBLE else View.GONE
        binding?.viewCustomVideoSelected?.visibility = if (selection.customSelected) View.VISIBLE else View.GONE
    }

    private fun onAddVideoClick(view: View) {
        showVideoSourceDialog()
    }

    private fun showVideoSourceDialog() {
        // A hint dialog comes first; only its confirm button leads on to the source choice.
        activity.showMiuiDialog {
            setTitle(R.string.common_hint)
            setMessage(R.string.alarm_video_upload_hint)
            setNegativeButton(R.string.common_cancel, null)
            setPositiveButton(R.string.common_confirm) { _, _ ->
                showVideoSourceOptions()
            }
        }
    }

    private fun showVideoSourceOptions() {
        val activity = activity ?: return
        activity.showMiuiDialog {
            // Index 0 opens the album and index 1 the camera, following the order of
            // R.array.take_media_file; the dialog closes after any choice.
            setSingleChoiceItems(R.array.take_media_file, -1) { dialog, which ->
                if (which == 0) {
                    openAlbumWithPermissionCheck()
                } else if (which == 1) {
                    openCameraWithPermissionCheck()
                }
                dialog.dismiss()
            }
        }
    }

    private fun openAlbumWithPermissionCheck() {
        val activity = activity ?: return
        val helper = PermissionHelper(activity)
        // Android 13 and later need separate image and video read permissions, while older
        // versions use the single external storage read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            helper.addPermission(
                Manifest.permission.READ_MEDIA_IMAGES,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
            helper.addPermission(
                Manifest.permission.READ_MEDIA_VIDEO,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
        } else {
            helper.addPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
        }
        // The requester routes each request the helper makes through permissionLauncher, whose
        // result returns to the helper; openAlbum runs only once everything is granted.
        permissionHelper = helper.setCallback(createPermissionCallback(::openAlbum))
            .setPermissionRequester { permission, requestCode ->
                requestPermission(permission!!, requestCode)
            }
        permissionHelper?.request()
    }

    private fun openCameraWithPermissionCheck() {
        val activity = activity ?: return
        // Camera permission is requested together with media read permission, following the same
        // version split as the album.
        val helper = PermissionHelper(activity).addPermission(
            Manifest.permission.CAMERA,
            R.string.permission_privacy_hint_camera,
            R.string.permission_privacy_hint_camera
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            helper.addPermission(
                Manifest.permission.READ_MEDIA_IMAGES,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
            helper.addPermission(
                Manifest.permission.READ_MEDIA_VIDEO,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
        } else {
            helper.addPermission(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                R.string.permission_privacy_video_ring,
                R.string.permission_privacy_video_ring
            )
        }
        permissionHelper = helper.setCallback(createPermissionCallback(::openCamera))
            .setPermissionRequester { permission, requestCode ->
                requestPermission(permission!!, requestCode)
            }
        permissionHelper?.request()
    }

    private fun createPermissionCallback(granted: () -> Unit): PermissionHelper.Callback2 {
        return object : PermissionHelper.Callback2 {
            override fun onGranted() {
                granted()
            }

            /**
             * A denial ends the flow without feedback.
             */
            override fun onDenied() {
            }
        }
    }

    /**
     * Only one request can be pending; a new call overwrites the slot.
     */
    private fun requestPermission(permission: String, requestCode: Int) {
        pendingPermission = permission
        pendingRequestCode = requestCode
        permissionLauncher.launch(permission)
    }

    private fun openAlbum() {
        val intent = Intent(Intent.ACTION_PICK).apply {
            // Picks from the shared video collection, so the result is a content URI for a video.
            data = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        }
        launchVideoIntent(intent, AlarmVideoSource.ALBUM)
    }

    private fun openCamera() {
        val intent = Intent(MediaStore.ACTION_VIDEO_CAPTURE).apply {
            // Quality 0 asks the camera app for low quality, and the duration limit is 60 seconds.
            putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0)
            putExtra(MediaStore.EXTRA_DURATION_LIMIT, 60)
        }
        launchVideoIntent(intent, AlarmVideoSource.CAMERA)
    }

    private fun launchVideoIntent(intent: Intent, source: AlarmVideoSource) {
        // Set before launching so the result callback knows the source. If launching throws, for
        // example when no app handles the intent, it is cleared and a toast names the failure.
        pendingVideoSource = source
        try {
            activityLauncher.launch(intent)
        } catch (e: Throwable) {
            pendingVideoSource = null
            AppLogger.detailPages.error("[DetailPages] AlarmRingSheet: launch video picker failed source=" + source, e)
            ToastUtil.showToastResId(
                if (source == AlarmVideoSource.CAMERA) R.string.upload_image_failed_no_camera
                else R.string.alarm_video_upload_fail
            )
        }
    }

    private fun uploadVideo(uri: Uri, source: AlarmVideoSource) {
        // Cancels any earlier upload and replaces its progress dialog, so only the newest upload
        // can report.
        val activityCtx = activity ?: return
        videoUploadTask.cancel()
        dismissLoadingDialog()
        val message = getString(R.string.audio_record_uploading)
        loadingDialog = activityCtx.createSpinnerDialog(message)?.apply { show() }
        val callback = object : IAlarmVideoUploadBridge.Callback {
            override fun onSuccess(result: AlarmVideoUploadResult) {
                // The dialog is dismissed even when detached; the remaining steps need the
                // fragment attached.
                dismissLoadingDialog()
                if (!isAdded) return
                val oldCustom = customRing
                val newRing = AlarmRingMapper.buildRing(result, getString(R.string.alarm_video_ring_custom_title))
                // A selection that pointed at the old custom video is moved to the new ring
                // through replaceIfSameVideo, so confirming saves the new upload.
                selectedRing = AlarmRingSelector.replaceIfSameVideo(selectedRing, oldCustom, newRing)
                currentCustomVideoResult = result
                customRing = newRing
                // Cleared so the new video loads without starting automatically.
                customPlayPending = false
                updateVideoCards()
                playCustomVideo(result)
                updateCurrentSong()
            }

            override fun onFailure(reason: AlarmVideoUploadFailure, throwable: Throwable?) {
                dismissLoadingDialog()
                if (isAdded) {
                    ToastUtil.showToastResId(
                        when (reason) {
                            AlarmVideoUploadFailure.INVALID_VIDEO -> R.string.upload_video_failed_invalid
                            AlarmVideoUploadFailure.TOO_LARGE -> R.string.alarm_video_ring_max_size
                            AlarmVideoUploadFailure.UPLOAD_FAILED,
                            AlarmVideoUploadFailure.UNAVAILABLE -> R.string.alarm_video_upload_fail
                        }
                    )
                }
            }
        }
        // Kept so a new upload or onDestroyView can cancel it.
        videoUploadTask = MicoFactory.getAlarmVideoUploadBridge().upload(activityCtx, uri, source, callback)
    }

    /**
     * Results without a file id are ignored. Unlike an upload's success callback, this leaves the
     * selection alone.
     */
    private fun applyCustomVideo(result: AlarmVideoUploadResult) {
        if (result.fileId.isBlank()) return
        customPlayPending = false
        currentCustomVideoResult = result
        customRing = AlarmRingMapper.buildRing(result, getString(R.string.alarm_video_ring_custom_title))
        updateVideoCards()
        playCustomVideo(result)
    }

    /**
     * resolveUploadResult picks from the current alarm video, the default video URL and the
     * bridge's last upload; a null result leaves the add-video card showing.
     */
    private fun loadLastVideo() {
        val bridge = MicoFactory.getAlarmVideoUploadBridge()
        val result = AlarmRingSelector.resolveUploadResult(
            initialRingtoneVideo,
            DEFAULT_VIDEO_URL,
            bridge.loadLastUploadedVideo()
        ) ?: return
        applyCustomVideo(result)
    }

    private fun playCustomVideo(result: AlarmVideoUploadResult) {
        val key = "${result.fileId}|${result.localUri.orEmpty()}"
        if (key == customVideoKey) return
        videoPlaybackTask.cancel()
        videoPlaybackTask = IAlarmVideoUploadBridge.PlaybackTask.NONE
        customVideoKey = key
        // Every flag resets for the new source, and the duration label clears until the prepared
        // callback fills it in again.
        customVideoPrepared = false
        customVideoStarted = false
        customVideoLoaded = false
        customVideoLocal = false
        customVideoRetried = false
        binding?.tvCustomVideoDuration?.text = ""
        showCustomVideoPreview()
        // A non-blank local URI plays directly with no headers; otherwise the bridge resolves a
        // remote source for the file id.
        val uri = result.localUri?.takeIf { it.isNotBlank() }?.let { Uri.parse(it) }
        if (uri != null) {
            startCustomVideo(key, uri, emptyMap(), localSource = true)
            return
        }
        resolveCustomVideo(key, result.fileId)
    }

    /**
     * Results are posted to the video view's thread; if the view is gone, nothing is posted and
     * the result is dropped.
     */
    private fun resolveCustomVideo(sourceKey: String, fileId: String) {
        videoPlaybackTask.cancel()
        videoPlaybackTask = MicoFactory.getAlarmVideoUploadBridge().resolvePlaybackSource(
            fileId,
            object : IAlarmVideoUploadBridge.PlaybackCallback {
                override fun onSuccess(source: AlarmVideoPlaybackSource) {
                    binding?.videoCustomPreview?.post {
                        // Stale when a newer video replaced this one while resolving.
                        if (customVideoKey != sourceKey) return@post
                        val uri = Uri.parse(source.url)
                        startCustomVideo(
                            sourceKey,
                            uri,
                            source.headers,
                            uri.scheme.equals("file", true) || uri.scheme.equals("content", true),
                        )
                    }
                }

                override fun onFailure(reason: AlarmVideoPlaybackFailure, throwable: Throwable?) {
                    binding?.videoCustomPreview?.post {
                        if (customVideoKey != sourceKey) return@post
                        // Clearing the key lets the next playCustomVideo with the same result try
                        // again.
                        customVideoKey = ""
                        customVideoLoaded = false
                        AppLogger.detailPages.error(
                            "[DetailPages] AlarmRingSheet: resolve custom video failed reason=" + reason,
                            throwable
                        )
                        showCustomVideoPreview()
                    }
                }
            }
        )
    }

    /**
     * Prefers the built-in id, otherwise falls back to the first video-tab ring so config-supplied
     * video rings work too.
     */
    private fun findDefaultVideoRing(): RemoteResponse.AlarmRing? {
        return rings.firstOrNull {
            it.tab == TAB_VIDEO &&
                it.id == DEFAULT_VIDEO_ID
        } ?: rings.firstOrNull { it.tab == TAB_VIDEO }
    }

    private fun setDefaultVideoUrl(url: String) {
        // A blank or unchanged URL is ignored; a new one resets all default flags before loading.
        if (url.isBlank() || url == defaultVideoUrl) return
        defaultVideoUrl = url
        defaultVideoPrepared = false
        defaultVideoPlayPending = false
        defaultVideoStarted = false
        binding?.videoDefaultPreview?.let { video ->
            video.visibility = View.VISIBLE
            video.setVideoURI(Uri.parse(url))
        }
        showDefaultVideoPreview()
    }

    private fun bindDefaultVideoListeners() {
        val binding = binding ?: return
        binding.videoDefaultPreview.setOnPreparedListener { player ->
            defaultVideoPrepared = true
            // Looping is off so completion fires and the card returns to its preview state.
            player.isLooping = false
            if (defaultVideoPlayPending) {
                defaultVideoPlayPending = false
                startDefaultVideoPlayback()
            }
        }
        binding.videoDefaultPreview.setOnCompletionListener {
            stopDefaultVideo()
        }
        binding.videoDefaultPreview.setOnFirstFrameRenderedListener {
            updateDefaultCover()
        }
        // Errors reset the flags so the next tap loads again; returning true reports the error as
        // handled.
        binding.videoDefaultPreview.setOnErrorListener { _, _, _ ->
            defaultVideoPlayPending = false
            defaultVideoStarted = false
            defaultVideoPrepared = false
            showDefaultVideoPreview()
            true
        }
        binding.ivDefaultVideoPlay.setOnClickListener {
            val defaultRing = findDefaultVideoRing()
            if (defaultRing != null) {
                // Same decision as tapping the card, but with true as the first argument to
                // shouldTogglePreview.
                val shouldPlayPreview = AlarmRingSelector.logicalOr(
                    true,
                    binding.videoDefaultPreview.isPlaying()
                )
                selectRing(defaultRing, selectsRing = true)
                if (shouldPlayPreview) {
                    startDefaultVideo()
                }
            }
        }
    }

    private fun bindCustomVideoListeners() {
        val binding = binding ?: return
        binding.videoCustomPreview.setOnPreparedListener { player ->
            customVideoPrepared = true
            player.isLooping = false
            // The duration label is filled only after preparation, for example 125400 ms shows as
            // 2:05.
            binding.tvCustomVideoDuration.text = formatDuration(player.duration)
            if (customPlayPending) {
                customPlayPending = false
                startCustomVideoPlayback()
            }
        }
        binding.videoCustomPreview.setOnCompletionListener {
            stopCustomVideo()
        }
        binding.videoCustomPreview.setOnFirstFrameRenderedListener {
            updateCustomCover()
        }
        binding.videoCustomPreview.setOnErrorListener { _, _, _ ->
            customPlayPending = false
            customVideoStarted = false
            customVideoPrepared = false
            // The cover and play icon are restored only when no remote retry was started.
            if (!retryCustomVideoPlayback()) {
                showCustomVideoPreview()
            }
            true
        }
        binding.ivCustomVideoPlay.setOnClickListener {
            customRing?.let { ring ->
                val shouldPlayPreview = AlarmRingSelector.logicalOr(
                    true,
                    binding.videoCustomPreview.isPlaying()
                )
                selectRing(ring, selectsRing = true)
                if (shouldPlayPreview) {
                    toggleCustomVideo()
                }
            }
        }
    }

    /**
     * A retry happens at most once and only as allowed by canRetryPlayback. The stored result
     * loses its local URI, the bridge is told to drop its local playback, and the source is
     * resolved remotely under the same key. The key is reused, not recomputed, so the resolve
     * callback passes the staleness check.
     */
    private fun retryCustomVideoPlayback(): Boolean {
        if (!AlarmRingSelector.andNot(customVideoLocal, customVideoRetried)) return false
        val result = currentCustomVideoResult ?: return false
        customVideoRetried = true
        customVideoLocal = false
        customVideoPrepared = false
        customVideoLoaded = false
        currentCustomVideoResult = result.copy(localUri = null)
        MicoFactory.getAlarmVideoUploadBridge().invalidateLocalPlayback(result.fileId)
        showCustomVideoPreview()
        resolveCustomVideo(customVideoKey, result.fileId)
        return true
    }

    private fun loadCustomVideoCover(sourceKey: String, uri: Uri, headers: Map<String, String>, localSource: Boolean) {
        // The application context keeps the background job from holding the fragment's context.
        val ctx = context ?: return
        val appContext = ctx.applicationContext ?: return
        scope.launch(Dispatchers.IO) {
            val cover = extractVideoFrame(appContext, uri, headers, localSource)
            withContext(Dispatchers.Main.immediate) {
                // The frame is applied only if the same video is still loaded; a null frame leaves
                // the current cover.
                if (customVideoKey == sourceKey && cover != null) {
                    binding?.ivCustomVideoCover?.setImageBitmap(cover)
                }
            }
        }
    }

    /**
     * Local sources are opened through the context so content URIs work, while remote sources use
     * the URL with its headers. The nearest sync frame at time 0 becomes the cover. Any failure
     * returns null, and the retriever is released in every case.
     */
    private fun extractVideoFrame(context: Context, uri: Uri, headers: Map<String, String>, localSource: Boolean): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            if (localSource) {
                retriever.setDataSource(context, uri)
            } else {
                retriever.setDataSource(uri.toString(), headers)
            }
            retriever.getFrameAtTime(0L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: Throwable) {
            AppLogger.detailPages.error("[DetailPages] AlarmRingSheet: read custom video cover failed", e)
            null
        } finally {
            runCatching { retriever.release() }.onFailure { e ->
                AppLogger.detailPages.error("[DetailPages] AlarmRingSheet: release video retriever failed", e)
            }
        }
    }

    private fun dismissLoadingDialog() {
        // Safe to call repeatedly; the reference is cleared so later calls do nothing.
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    private fun formatDuration(ms: Int): String {
        // Negative input counts as 0 and seconds are truncated, so 59999 ms shows as 0:59.
        // Locale.US keeps the digits ASCII.
        val totalSeconds = ms.coerceAtLeast(0) / 1000
        val min = totalSeconds / 60
        val sec = totalSeconds % 60
        return String.format(Locale.US, "%d:%02d", min, sec)
    }

    private fun isSameRing(left: RemoteResponse.AlarmRing?, right: RemoteResponse.AlarmRing?): Boolean {
        if (left == null || right == null) return false
        // Names must match, plus either query or id, with null treated as empty. For example, name
        // "A" with queries "x" and "y" still matches if both ids are "1".
        return left.name == right.name &&
            (left.query.orEmpty() == right.query.orEmpty() ||
                left.id.orEmpty() == right.id.orEmpty())
    }

    private fun isSameVideo(left: RemoteResponse.AlarmRing?, right: RemoteResponse.AlarmRing?): Boolean {
        if (left == null || right == null) return false
        // Needs a non-blank video on the left ring; a null right video never matches.
        val leftVideo = left.video?.takeIf { it.isNotBlank() } ?: return false
        return leftVideo == right.video
    }

    private fun isMusicRing(ring: RemoteResponse.AlarmRing): Boolean {
        // A music ring is a searched song: either SONG_ID, or a music-tab ring that matches
        // nothing in rings and is not the system ring. The morning ring is in rings, so it does
        // not count and no current-song row appears for it.
        return ring.id == SONG_ID ||
            (ring.tab == TAB_MUSIC &&
                rings.none { isSameRing(it, ring) } &&
                !isSystemRing(ring))
    }

    private fun isSystemRing(ring: RemoteResponse.AlarmRing): Boolean {
        // && binds tighter than ||, so this is true when the name equals the system title, or when
        // query and id are both blank on a system-tab ring.
        return ring.name == getString(R.string.alarm_tone_system) ||
            ring.query.isNullOrBlank() && ring.id.isNullOrBlank() &&
            ring.tab == TAB_SYSTEM
    }

    private fun isNoRingSelected(ring: RemoteResponse.AlarmRing?): Boolean {
        // True for the rings that have their own rows outside the list, and for no selection at
        // all.
        return ring == null || isSystemRing(ring) || isMusicRing(ring)
    }

    private fun sortTabRings(
        type: String,
        tabRings: List<RemoteResponse.AlarmRing>,
    ): List<RemoteResponse.AlarmRing> {
        // Only the music tab is reordered. Rings with the morning id or name move to the front and
        // the rest keep their order, so [X, Morning, Y] becomes [Morning, X, Y].
        if (type != TAB_MUSIC) return tabRings
        val morningRing = getString(R.string.alarm_tone_morning)
        val morningRings = mutableListOf<RemoteResponse.AlarmRing>()
        val otherRings = mutableListOf<RemoteResponse.AlarmRing>()
        for (ring in tabRings) {
            if (ring.id == DEFAULT_MUSIC_ID || ring.name == morningRing) {
                morningRings.add(ring)
            } else {
                otherRings.add(ring)
            }
        }
        return morningRings + otherRings
    }

    private fun ensureSelectedInList(type: String, tabRings: List<RemoteResponse.AlarmRing>): List<RemoteResponse.AlarmRing> {
        // A selection from this tab that is missing from the list gets prepended so it stays
        // visible and highlighted, unless it already has its own row.
        if (type != selectedRing?.tab) return tabRings
        if (tabRings.any { isSameRing(it, selectedRing) }) return tabRings
        // selectedRing is non-null here, because isNoRingSelected returns true for null.
        return if (!isNoRingSelected(selectedRing)) listOf(selectedRing!!) + tabRings else tabRings
    }

    private fun appendVideoRings(rings: List<RemoteResponse.AlarmRing>): List<RemoteResponse.AlarmRing> {
        if (!supportVideoAlarm) return rings
        if (rings.any { it.tab == TAB_VIDEO }) return rings
        return rings + createDefaultVideoRing()
    }

    private fun appendMusicRings(rings: List<RemoteResponse.AlarmRing>): List<RemoteResponse.AlarmRing> {
        val morningRing = createMorningRing()
        // Deduplicated by display name only, so a config ring with the morning name suppresses the
        // built-in one.
        if (rings.any { it.name == morningRing.name }) return rings
        return rings + morningRing
    }

    private fun createDefaultVideoRing(): RemoteResponse.AlarmRing {
        // This ring carries the default video URL and image defined above, under the built-in
        // video id.
        return RemoteResponse.AlarmRing().apply {
            name = getString(R.string.alarm_video_ring_default)
            tab = TAB_VIDEO
            id = DEFAULT_VIDEO_ID
            video = DEFAULT_VIDEO_URL
            videoImage = DEFAULT_VIDEO_IMAGE
        }
    }

    private fun createMorningRing(): RemoteResponse.AlarmRing {
        // This ring carries its own query and playUrl, so it can be previewed and saved even when
        // the config is empty.
        return RemoteResponse.AlarmRing().apply {
            name = getString(R.string.alarm_tone_morning)
            query = getString(R.string.alarm_ring_query_default)
            tab = TAB_MUSIC
            id = DEFAULT_MUSIC_ID
            playUrl = DEFAULT_MUSIC_URL
        }
    }

    private fun openSongSearch() {
        // Navigates to the song search screen with the device id; a navigation failure is only
        // logged.
        val ctx = context ?: return
        try {
            ctx.openUriWithParams(
                "mico://common/alarm_ring_song_search_activity",
                mapOf("deviceId" to deviceId)
            )
        } catch (e: Throwable) {
            AppLogger.detailPages.error("[DetailPages] AlarmRingSheet: openSongSearch failed", e)
        }
    }
}
