/*
 * Bottom sheet where the user edits three band gains and hands the result to a caller through the
 * parent fragment manager. newInstance puts a request key and a normalized starting EQ into the
 * arguments. onCreate prefers a saved draft over those arguments, and the equalizer view's
 * callbacks write slider moves into draftEq. Confirm sends a normalized copy under RESULT_EQ to
 * the request key and locks the sheet until completeSaving is called, which closes it on success
 * or unlocks it on failure.
 */
package com.xiaomi.mico.device.detail.soundeffect

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import app.diagnostics.LogChannels
import app.res2.StringResources
import app.resources.ColorResources
import app.resources.SizeResources
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.widget.SoundTuningEqualizerViewV5
import com.xiaomi.mico.widget.BaseBottomSheet

class SoundEffectThreeBandTaskScreen : BaseBottomSheet() {
    companion object {
        const val TAG = "SoundEffectThreeBandTaskScreen"
        /**
         * Bundle key of the IntArray in the fragment result sent by onRightButtonClick.
         */
        const val RESULT_EQ = "result_eq"

        private const val KEY_REQUEST_KEY = "request_key"
        private const val KEY_INITIAL_EQ = "initial_eq"
        private const val STATE_DRAFT_EQ = "draft_eq"

        fun newInstance(requestKey: String, initialEq: IntArray): SoundEffectThreeBandTaskScreen {
            return SoundEffectThreeBandTaskScreen().apply {
                arguments = Bundle().apply {
                    putString(KEY_REQUEST_KEY, requestKey)
                    // Normalized here so the arguments always hold exactly three clamped gains;
                    // for example [9, -2] is stored as [6, -2, 0].
                    putIntArray(KEY_INITIAL_EQ, ThreeBandEqProtocol.normalize(initialEq))
                }
            }
        }
    }

    private var equalizerView: SoundTuningEqualizerViewV5? = null
    /**
     * True from a confirm click until a failed completeSaving; while true, cancel and a second
     * confirm are ignored.
     */
    private var saving = false
    private var requestKey = ""
    /**
     * Copied so that in-place writes from the slider callbacks never change the shared DEFAULT_EQ
     * array.
     */
    private var draftEq = ThreeBandEqProtocol.DEFAULT_EQ.copyOf()

    override fun getContentLayoutId(): Int = R.layout.sheet_sound_effect_three_band

    override fun getTitleText(): CharSequence = getString(R.string.sound_effect_three_band_title)

    override val isDarkSheet: Boolean get() = DetailTheme.isDark
    override fun isSheetHeightWrapContent(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestKey = arguments?.getString(KEY_REQUEST_KEY).orEmpty()
        val initialEq = arguments?.getIntArray(KEY_INITIAL_EQ)
        // A draft saved across recreation wins over the argument EQ; normalize turns a missing
        // value into three zeros.
        draftEq = ThreeBandEqProtocol.normalize(savedInstanceState?.getIntArray(STATE_DRAFT_EQ) ?: initialEq)
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // Without a key there is nowhere to send a result, so the sheet closes at once and no
        // listeners are set up.
        if (requestKey.isBlank()) {
            dismissAllowingStateLoss()
            return
        }
        LogChannels.deviceLogger.log("$TAG enter, bandCount=${ThreeBandEqProtocol.DEFAULT_EQ.size}")

        setRightButtonVisible(true)

        equalizerView = contentView.findViewById<SoundTuningEqualizerViewV5>(R.id.equalizer).apply {
            setDarkMode(isDarkSheet)
            setBandLabels(arrayOf(
                getString(StringResources.wireless_music_low),
                getString(StringResources.wireless_music_medium),
                getString(StringResources.wireless_music_hight),
            ))
            setGradientActiveTrackEnabled(true)
            setGains(draftEq)
            // While dragging, each gain is converted to Int and clamped to -6..6, and an index
            // outside the three bands is ignored.
            setOnGainChanging { index, gain ->
                if (index in draftEq.indices) {
                    draftEq[index] = gain.toInt().coerceIn(ThreeBandEqProtocol.MIN_GAIN, ThreeBandEqProtocol.MAX_GAIN)
                }
            }
            // The finished value is stored as given, without the clamp used while dragging.
            setOnGainChangeFinished { index, gain ->
                if (index in draftEq.indices) {
                    draftEq[index] = gain
                }
            }
        }

        contentView.findViewById<View>(R.id.btn_reset).setOnClickListener {
            LogChannels.deviceLogger.log("$TAG reset click, bandCount=${ThreeBandEqProtocol.DEFAULT_EQ.size}")
            updateDraftEq(ThreeBandEqProtocol.DEFAULT_EQ)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Prefers the view's live gains over draftEq and normalizes them, so a restored draft
        // always has three bands.
        outState.putIntArray(STATE_DRAFT_EQ, ThreeBandEqProtocol.normalize(equalizerView?.getGains() ?: draftEq))
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val radius = resources.getDimension(SizeResources.radius_36)
        view.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(view.context, ColorResources.color_bg_window_low))
            // Only the first four values, the x/y radii of the top-left and top-right corners, are
            // set, so only the top edge is rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    fun completeSaving(success: Boolean) {
        LogChannels.deviceLogger.log("$TAG completeSaving, success=$success")
        if (success) {
            // Once the parent's state is saved, dismiss() would throw, so the state-loss variant
            // is used in that case.
            if (parentFragmentManager.isStateSaved()) {
                dismissAllowingStateLoss()
            } else {
                dismiss()
            }
        } else {
            // On failure the buttons and cancelling are enabled again, so the user can retry or
            // leave.
            setSaving(false)
        }
    }

    override fun onLeftButtonClick() {
        if (!saving) {
            LogChannels.deviceLogger.log("$TAG cancel click")
            super.onLeftButtonClick()
        }
    }

    override fun onRightButtonClick() {
        // Repeat taps while a save is pending send nothing.
        if (saving || requestKey.isBlank()) return
        LogChannels.deviceLogger.log("$TAG confirm click, bandCount=${draftEq.size}")
        val current = equalizerView?.getGains() ?: draftEq
        draftEq = ThreeBandEqProtocol.normalize(current)
        setSaving(true)
        // The sheet is not dismissed here; it stays locked until completeSaving reports the
        // outcome.
        parentFragmentManager.setFragmentResult(
            requestKey,
            Bundle().apply {
                putIntArray(RESULT_EQ, draftEq.copyOf())
            },
        )
    }

    override fun onDestroyView() {
        // Listeners and the view reference are cleared so the fragment holds nothing from the
        // destroyed view.
        equalizerView?.setOnGainChanging(null)
        equalizerView?.setOnGainChangeFinished(null)
        equalizerView = null
        super.onDestroyView()
    }

    private fun setSaving(value: Boolean) {
        saving = value
        setLeftButtonEnabled(!value)
        setRightButtonEnabled(!value)
        // isCancelable together with the outside-touch flag stops back presses and outside taps
        // from closing the sheet mid-save.
        isCancelable = !value
        dialog?.setCanceledOnTouchOutside(!value)
    }

    private fun updateDraftEq(eq: IntArray) {
        // normalize returns a fresh array, so passing DEFAULT_EQ here never lets later slider
        // writes change it.
        draftEq = ThreeBandEqProtocol.normalize(eq)
        equalizerView?.setGains(draftEq)
    }
}
