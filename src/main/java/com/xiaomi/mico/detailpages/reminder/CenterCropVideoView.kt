/*
 * Plays one video through a MediaPlayer onto this TextureView and scales the frames so they fill
 * the view around its centre. setVideoSource stores the source and opens it at once if the surface
 * texture exists, otherwise onSurfaceTextureAvailable opens it later. The player prepares
 * asynchronously, so a start() that arrives before preparation is remembered in pendingStart and
 * carried out in the prepared callback. Every player callback except the error callback first
 * checks sameCurrent, so events from a replaced player are ignored. Call and media errors notify
 * the client's error listener and release the player.
 */
package com.xiaomi.mico.detailpages.reminder

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import com.xiaomi.mico.detailpages.common.DetailPageLogger

class CenterCropVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    /**
     * The player currently bound to the surface, or null. Callbacks compare against it by identity
     * to tell live events from stale ones.
     */
    private var mediaPlayer: MediaPlayer? = null
    private var surface: Surface? = null
    private var sourceUri: Uri? = null
    private var headers: Map<String, String> = emptyMap()
    /**
     * True only after the current player's prepared callback and until that player is released.
     * start, pause and isPlaying check it because MediaPlayer rejects those calls before
     * preparation.
     */
    private var prepared = false
    /**
     * Set when start() arrives before the player is ready. The prepared callback consumes it, and
     * pause() or a release with clearPendingStart cancels it.
     */
    private var pendingStart = false
    private var preparedListener: MediaPlayer.OnPreparedListener? = null
    private var completionListener: MediaPlayer.OnCompletionListener? = null
    private var errorListener: MediaPlayer.OnErrorListener? = null
    private var firstFrameListener: (() -> Unit)? = null
    /**
     * Log-once flag, reset by a new source and by each successful prepare, so a repeatedly failing
     * getter logs a single error.
     */
    private var playerStateErrorLogged = false
    private var geometryErrorLogged = false
    var hasRenderedFirstFrame: Boolean = false
        private set

    init {
        surfaceTextureListener = this
    }

    fun setVideoSource(uri: Uri, headers: Map<String, String>) {
        sourceUri = uri
        // Copied so that changes to the caller's map cannot alter a source that is opened later,
        // when the surface arrives.
        this.headers = headers.toMap()
        prepared = false
        pendingStart = false
        hasRenderedFirstFrame = false
        playerStateErrorLogged = false
        geometryErrorLogged = false
        DetailPageLogger.logInfo(
            component = "CenterCropVideoView",
            operation = "setVideoSource",
            phase = "start",
            "source" to if (uri.scheme == "file") "local" else "remote",
            "hasHeaders" to headers.isNotEmpty()
        )
        // Without a surface, openVideo would return early anyway. The stored uri and headers are
        // opened by onSurfaceTextureAvailable instead.
        if (isAvailable) {
            openVideo(uri, this.headers)
        }
    }

    fun setVideoURI(uri: Uri) {
        setVideoSource(uri, emptyMap())
    }

    fun setOnPreparedListener(listener: MediaPlayer.OnPreparedListener?) {
        preparedListener = listener
    }

    fun setOnCompletionListener(listener: MediaPlayer.OnCompletionListener?) {
        completionListener = listener
    }

    fun setOnErrorListener(listener: MediaPlayer.OnErrorListener?) {
        errorListener = listener
    }

    fun setOnFirstFrameRenderedListener(listener: (() -> Unit)?) {
        firstFrameListener = listener
    }

    fun start() {
        val player = mediaPlayer
        // Before preparation, start() only records the request. For example, setVideoURI then
        // start() with no surface yet leaves pendingStart true until the prepared callback.
        if (prepared && player != null) {
            try {
                player.start()
            } catch (error: Throwable) {
                handlePlayerError(player, error)
            }
        } else {
            pendingStart = true
        }
    }

    fun pause() {
        // Cleared first so that a pause issued while preparing stops the prepared callback from
        // starting playback.
        pendingStart = false
        val player = mediaPlayer ?: return
        try {
            if (prepared && player.isPlaying) {
                player.pause()
            }
        } catch (error: Throwable) {
            handlePlayerError(player, error)
        }
    }

    /**
     * Reports false instead of throwing if the player is in a state where isPlaying fails.
     */
    fun isPlaying(): Boolean = try {
        val player = mediaPlayer
        prepared && player != null && player.isPlaying
    } catch (error: Throwable) {
        if (!playerStateErrorLogged) {
            playerStateErrorLogged = true
            DetailPageLogger.logError(
                component = "CenterCropVideoView",
                operation = "readPlayerState",
                throwable = error
            )
        }
        false
    }

    fun release() {
        DetailPageLogger.logInfo(CATEGORY, "player", "release")
        releasePlayer(mediaPlayer, clearPendingStart = true)
        sourceUri = null
        headers = emptyMap()
        hasRenderedFirstFrame = false
        surface?.release()
        surface = null
    }

    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        sourceUri?.let { uri -> openVideo(uri, headers) }
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        updateVideoTransform()
    }

    /**
     * The player and surface go away, but sourceUri is kept so that a new surface texture reopens
     * the same video. Returning true lets the TextureView release the SurfaceTexture.
     */
    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        releasePlayer(mediaPlayer, clearPendingStart = true)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) = Unit

    private fun openVideo(uri: Uri, headers: Map<String, String>) {
        val currentSurface = surface ?: return
        // pendingStart is kept here, so a start() requested before the surface appeared still
        // applies to the new player.
        releasePlayer(mediaPlayer, clearPendingStart = false)

        val player = MediaPlayer()
        mediaPlayer = player

        try {
            player.setOnVideoSizeChangedListener { changedPlayer, _, _ ->
                if (sameCurrent(changedPlayer)) updateVideoTransform()
            }
            player.setOnPreparedListener { readyPlayer ->
                if (!sameCurrent(readyPlayer)) return@setOnPreparedListener
                // prepared is set before the client listener runs. A start() inside onPrepared
                // therefore plays at once, and the isPlaying check below then avoids a second
                // start.
                prepared = true
                playerStateErrorLogged = false
                geometryErrorLogged = false
                DetailPageLogger.logInfo(CATEGORY, "prepareVideo", "success")
                updateVideoTransform()
                // Read and cleared before the client listener runs, so the pending request is
                // applied at most once.
                val shouldStart = pendingStart
                pendingStart = false
                preparedListener?.onPrepared(readyPlayer)
                try {
                    if (shouldStart && !readyPlayer.isPlaying) readyPlayer.start()
                } catch (error: Throwable) {
                    handlePlayerError(readyPlayer, error)
                }
            }
            player.setOnCompletionListener { completedPlayer ->
                if (sameCurrent(completedPlayer)) {
                    DetailPageLogger.logInfo(CATEGORY, "playVideo", "complete")
                    completionListener?.onCompletion(completedPlayer)
                }
            }
            player.setOnInfoListener { infoPlayer, what, _ ->
                if (sameCurrent(infoPlayer) && what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    hasRenderedFirstFrame = true
                    firstFrameListener?.invoke()
                }
                // Returns false, reporting the info event as not handled.
                false
            }
            // There is no sameCurrent guard here. releasePlayer only resets shared state when the
            // failed player is still the current one. Returning true marks the error as handled,
            // so MediaPlayer does not follow it with a completion callback.
            player.setOnErrorListener { failedPlayer, what, extra ->
                DetailPageLogger.logError(
                    component = CATEGORY,
                    operation = "playVideo",
                    phase = "mediaError",
                    throwable = null,
                    "what" to what,
                    "extra" to extra
                )
                try {
                    errorListener?.onError(failedPlayer, what, extra)
                } catch (error: Throwable) {
                    DetailPageLogger.logError(CATEGORY, "notifyPlayerError", throwable = error)
                }
                releasePlayer(failedPlayer, clearPendingStart = true)
                true
            }
            // Data source, then surface, then asynchronous prepare. A failure in any of these is
            // reported through handlePlayerError.
            player.setDataSource(context, uri, headers)
            player.setSurface(currentSurface)
            player.prepareAsync()
        } catch (error: Exception) {
            handlePlayerError(player, error)
        }
    }

    private fun releasePlayer(player: MediaPlayer?, clearPendingStart: Boolean) {
        // Releasing a stale player frees it but leaves the current player's state untouched.
        if (mediaPlayer === player) {
            mediaPlayer = null
            prepared = false
            if (clearPendingStart) pendingStart = false
        }
        try {
            player?.release()
        } catch (error: Throwable) {
            DetailPageLogger.logError(CATEGORY, "releasePlayer", throwable = error)
        }
    }

    private fun updateVideoTransform() {
        // Runs on size changes of both the view and the video. It returns until both sizes are
        // positive, because video dimensions read as zero before they are known.
        val player = mediaPlayer ?: return
        val geometry = try {
            player.videoWidth to player.videoHeight
        } catch (error: Throwable) {
            if (!geometryErrorLogged) {
                geometryErrorLogged = true
                DetailPageLogger.logError(CATEGORY, "readVideoGeometry", throwable = error)
            }
            return
        }
        val (videoWidth, videoHeight) = geometry
        if (videoWidth <= 0 || videoHeight <= 0) return
        val viewWidth = width
        val viewHeight = height
        if (viewWidth <= 0 || viewHeight <= 0) return

        val scale = CenterCropTransformCalculator.INSTANCE.computeScale(viewWidth, viewHeight, videoWidth, videoHeight)
        val matrix = Matrix()
        // The pivot is the view centre, for example (540, 960) in a 1080×1920 view, so any
        // overflow is cropped equally on opposite edges.
        matrix.setScale(scale.scaleX, scale.scaleY, viewWidth / 2f, viewHeight / 2f)
        setTransform(matrix)
    }

    private fun handlePlayerError(player: MediaPlayer, error: Throwable) {
        DetailPageLogger.logError(CATEGORY, "player", throwable = error)
        try {
            // Thrown exceptions carry no media codes, so the listener receives MEDIA_ERROR_UNKNOWN
            // with extra 0.
            errorListener?.onError(player, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0)
        } catch (listenerError: Throwable) {
            DetailPageLogger.logError(CATEGORY, "notifyPlayerError", throwable = listenerError)
        }
        releasePlayer(player, clearPendingStart = true)
    }

    /**
     * Identity comparison, because a new MediaPlayer replaces the old one on every openVideo.
     */
    private fun sameCurrent(player: MediaPlayer): Boolean = mediaPlayer === player

    private companion object {
        /**
         * Used as the component name in every log call except the ones that pass the literal
         * directly.
         */
        const val CATEGORY = "CenterCropVideoView"
    }
}
