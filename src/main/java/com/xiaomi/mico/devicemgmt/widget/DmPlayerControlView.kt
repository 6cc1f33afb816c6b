/*
 * Renders a compact player card with album cover, song and artist text, volume and play/pause
 * buttons, and an optional call button. Callers push playback with updateState or reset it with
 * showIdle, and change its look with setDarkMode and setIconDimmed. applyColors and applyDimming
 * hold all color and alpha logic and read the darkMode, dimmed and offline flags. updateState
 * caches the last song, artist and cover URL it showed, so text and cover are rebound only when
 * they change, while the play icon and progress refresh on every call. Click handling is left to
 * the owner, which installs listeners on the buttons and on the detail area.
 */
package com.xiaomi.mico.devicemgmt.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res2.DrawableIds
import app.res2.StringResources
import app.resources.ColorResources
import com.xiaomi.mico.devicemgmt.DmDrawableRes
import com.xiaomi.mico.devicemgmt.DmIdRes
import com.xiaomi.mico.devicemgmt.DmLayoutRes
import com.xiaomi.mico.devicemgmt.DmStringRes
import com.xiaomi.mico.music.player.controller.PlayStatus
import com.xiaomi.mico.music.player.controller.PlayerControlState
import com.xiaomi.mico.widget.MiuixIcon

class DmPlayerControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val albumCover: DmAlbumCoverView

    private val songNameView: TextView
    private val artistNameView: TextView
    private val volumeButton: MiuixIcon
    private val playPauseButton: MiuixIcon
    private val callButton: MiuixIcon
    private val callContainer: LinearLayout
    private val divider: View

    /**
     * Starts from the night-mode bit of the current configuration; setDarkMode can override it
     * later, and only a real change triggers a recolor.
     */
    private var darkMode: Boolean =
        (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    private var dimmed = false
    private var offline = false
    /**
     * Forces the next updateState to rebind text and cover even when the cached values match; it
     * is set at construction and by showIdle.
     */
    private var needsBind = true

    /**
     * These hold the last values bound by updateState, after empty inputs were replaced by default
     * strings, and each new state is compared against them to skip rebinding.
     */
    private var songName = ""
    private var artistName = ""
    private var coverUrl = ""

    init {
        LayoutInflater.from(context).inflate(DmLayoutRes.dm_view_player_control, this, true)
        albumCover = findViewById(DmIdRes.albumCover)
        albumCover.setDefaultCoverResources(DrawableIds.ic_album_cover_empty, DrawableIds.ic_album_cover_empty_dark)
        songNameView = findViewById(DmIdRes.tvSongName)
        artistNameView = findViewById(DmIdRes.tvArtistName)
        volumeButton = findViewById(DmIdRes.btnVolume)
        playPauseButton = findViewById(DmIdRes.btnPlayPause)
        callButton = findViewById(DmIdRes.btnCall)
        callContainer = findViewById(DmIdRes.callContainer)
        divider = findViewById(DmIdRes.dividerPlayVolume)
        // Colors are applied once here so the initial darkMode takes effect before any setter
        // runs; the call area stays hidden until setCallButtonVisible(true).
        applyColors()
        callContainer.visibility = GONE
    }

    private fun applyColors() {
        val textPrimary = if (darkMode) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, ColorResources.color_text_primary)
        }
        val iconBg = if (darkMode) {
            0x26FFFFFF.toInt()
        } else {
            ContextCompat.getColor(context, ColorResources.color_bg_card_low)
        }
        val iconTint = if (darkMode) {
            Color.WHITE
        } else {
            ContextCompat.getColor(context, ColorResources.color_text_primary)
        }
        val iconPressColor = if (darkMode) {
            0x33FFFFFF.toInt()
        } else {
            ContextCompat.getColor(context, ColorResources.black_alpha_20)
        }

        songNameView.setTextColor(textPrimary)
        artistNameView.setTextColor(textPrimary)

        volumeButton.setIconBackground(iconBg)
        volumeButton.setIconTint(iconTint)
        volumeButton.setIconPressColor(iconPressColor)

        playPauseButton.setIconBackground(iconBg)
        playPauseButton.setIconTint(iconTint)
        playPauseButton.setIconPressColor(iconPressColor)

        // The call button keeps the same background and a white tint in both modes; only its press
        // color follows darkMode.
        callButton.setIconBackground(0xFF1BDB3C.toInt())
        callButton.setIconTint(Color.WHITE)
        callButton.setIconPressColor(iconPressColor)

        divider.setBackgroundColor(
            ContextCompat.getColor(
                context,
                if (darkMode) ColorResources.white_alpha_16 else ColorResources.black_alpha_10
            )
        )

        albumCover.setDarkMode(darkMode)
        // Ends with applyDimming so that every recolor also reapplies the current alpha values.
        applyDimming()
    }

    private fun applyDimming() {
        val contentAlpha = if (dimmed) 0.3f else 1f
        val artistAlpha = if (dimmed) 0.18f else 0.6f
        // When offline, the cover stays fully opaque while text and buttons still dim; for example
        // setIconDimmed(true, true) gives text 0.3, artist 0.18, cover 1 and button image alpha
        // 76.
        val coverAlpha = if (dimmed && !offline) 0.3f else 1f
        // imageAlpha uses a 0–255 scale, unlike the 0–1 view alpha above; the call button is not
        // changed here.
        val buttonAlpha = if (dimmed) 76 else 255

        albumCover.alpha = coverAlpha
        songNameView.alpha = contentAlpha
        artistNameView.alpha = artistAlpha
        volumeButton.imageAlpha = buttonAlpha
        playPauseButton.imageAlpha = buttonAlpha
    }

    fun showIdle() {
        // Clears the cache and sets needsBind, so the next updateState rebinds and shows the
        // artist line again even for the same song.
        needsBind = true
        songName = ""
        artistName = ""
        coverUrl = ""
        songNameView.text = context.getString(DmStringRes.dm_player_idle)
        artistNameView.text = ""
        artistNameView.visibility = GONE
        playPauseButton.setImageResource(DrawableIds.pcm_ic_play_play_filled)
        albumCover.showIdle()
    }

    fun updateState(state: PlayerControlState) {
        val playing = state.playStatus == PlayStatus.PLAYING
        // Empty names become default strings before the comparison, so a repeated empty name
        // matches the cached default and does not cause a rebind.
        val targetSongName = state.songName.ifEmpty {
            context.getString(StringResources.music_directive_default_title)
        }
        val targetArtistName = state.artistName.ifEmpty {
            context.getString(StringResources.common_unknown)
        }
        // For example, the same song and artist with a new cover URL rebinds all three fields,
        // while identical values with needsBind false go straight to the icon and progress.
        if (songName != targetSongName || artistName != targetArtistName || coverUrl != state.coverUrl || needsBind) {
            needsBind = false
            songName = targetSongName
            artistName = targetArtistName
            coverUrl = state.coverUrl
            songNameView.text = targetSongName
            artistNameView.text = targetArtistName
            artistNameView.visibility = VISIBLE
            albumCover.setCoverUrl(state.coverUrl)
        }
        // The play/pause icon, the playing flag and the progress are refreshed on every call,
        // whatever the rebind check decided.
        playPauseButton.setImageResource(
            if (playing) DrawableIds.pcm_ic_play_pause_filled else DrawableIds.pcm_ic_play_play_filled
        )
        albumCover.setPlaying(playing)
        albumCover.setProgress(state.progress, state.duration)
    }

    // While enabled every touch is consumed; while disabled touches are not handled at all.
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        if (!isEnabled) {
            return false
        }
        // Children still receive the event, but the value it returns is ignored.
        super.dispatchTouchEvent(event)
        return true
    }

    fun setDarkMode(dark: Boolean) {
        if (darkMode != dark) {
            darkMode = dark
            applyColors()
        }
    }

    fun setIconDimmed(dimmed: Boolean, offline: Boolean = false) {
        // Returns early when neither flag has changed, so no alpha is reapplied.
        if (this.dimmed == dimmed && this.offline == offline) {
            return
        }
        this.dimmed = dimmed
        this.offline = offline
        applyDimming()
    }

    fun setCallButtonVisible(visible: Boolean) {
        callContainer.visibility = if (visible) VISIBLE else GONE
    }

    fun setCallIcon(isVideoCall: Boolean) {
        // True selects the DmDrawableRes icon and false selects the voice-call icon.
        callButton.setImageResource(if (isVideoCall) DmDrawableRes.dm_ic_player_call else DrawableIds.ic_player_voice_call)
    }

    fun setOnVolumeClickListener(listener: View.OnClickListener?) {
        volumeButton.setOnClickListener(listener)
    }

    fun setOnPlayPauseClickListener(listener: View.OnClickListener?) {
        playPauseButton.setOnClickListener(listener)
    }

    fun setOnCallClickListener(listener: View.OnClickListener?) {
        callButton.setOnClickListener(listener)
    }

    /**
     * The same listener goes on the cover and on both text views, so a tap anywhere in the info
     * area triggers one callback.
     */
    fun setOnDetailClickListener(listener: View.OnClickListener?) {
        albumCover.setOnClickListener(listener)
        songNameView.setOnClickListener(listener)
        artistNameView.setOnClickListener(listener)
    }

    companion object
}
