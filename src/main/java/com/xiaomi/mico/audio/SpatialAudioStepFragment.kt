/*
 * Builds each calibration page from its fragment arguments alone. newInstance stores the step by
 * name along with the guide index, and the step and guideIndex getters read them back on every
 * use. bindStep runs once the views are found and sets which widgets show, their text and the
 * Action each button sends. After that the activity drives the page from outside through
 * setNextButtonVisible, updateCalibration, setPlayIconState and animateProgressToEnd.
 */
package com.xiaomi.mico.audio

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.animation.doOnEnd
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.xiaomi.mico.R
import com.xiaomi.mico.api.model.RemoteResponse

/**
 * One page of the spatial audio calibration in [SpatialAudioActivityV4]: the entry page, the three
 * guide pages, the calibration in progress and the result. The page is kept in its arguments
 * ("step", "guide_index"), where the activity reads it back; each button hands its [Action] to the
 * activity.
 */
class SpatialAudioStepFragment : Fragment() {

    enum class Step { ENTRY, GUIDE, CALIBRATING, RESULT }

    enum class Action {
        ENTRY_NEXT, GUIDE_NEXT, START_CALIBRATION, VIEW_RESULT, PLAY, APPLY, PREVIEW_BEFORE, PREVIEW_AFTER, DONE
    }

    private val step: Step
        get() = arguments?.getString(ARG_STEP)?.let { runCatching { Step.valueOf(it) }.getOrNull() } ?: Step.ENTRY

    private val guideIndex: Int
        get() = arguments?.getInt(ARG_GUIDE_INDEX) ?: 0

    private var description: TextView? = null
    private var progressBar: ProgressBar? = null
    private var previewGroup: View? = null
    private var previewBefore: Button? = null
    private var previewAfter: Button? = null
    private var playButton: Button? = null
    private var primaryButton: Button? = null
    private var secondaryButton: Button? = null
    private var progressAnimator: ValueAnimator? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_spatial_audio_step, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        description = view.findViewById(R.id.spatial_step_desc)
        progressBar = view.findViewById(R.id.spatial_step_progress)
        previewGroup = view.findViewById(R.id.spatial_step_preview_group)
        previewBefore = view.findViewById(R.id.spatial_step_before)
        previewAfter = view.findViewById(R.id.spatial_step_after)
        playButton = view.findViewById(R.id.spatial_step_play)
        primaryButton = view.findViewById(R.id.spatial_step_primary)
        secondaryButton = view.findViewById(R.id.spatial_step_secondary)

        // The chosen preview is marked selected before the activity hears of it, so exactly one of
        // the two buttons shows as chosen.
        previewBefore?.setOnClickListener { selectPreview(false); send(Action.PREVIEW_BEFORE) }
        previewAfter?.setOnClickListener { selectPreview(true); send(Action.PREVIEW_AFTER) }
        playButton?.setOnClickListener { send(Action.PLAY) }
        bindStep()
    }

    /**
     * This runs on every resume, not only on creation, so returning to this page puts its own step
     * and guide index back on the action bar.
     */
    override fun onResume() {
        super.onResume()
        (activity as? SpatialAudioActivityV4)?.updateActionBar(step, guideIndex)
    }

    override fun onDestroyView() {
        // Cancelling stops the animator's update ticks from writing to a bar whose view is gone.
        progressAnimator?.cancel()
        progressAnimator = null
        super.onDestroyView()
    }

    private fun bindStep() {
        progressBar?.visibility = if (step == Step.CALIBRATING) View.VISIBLE else View.GONE
        previewGroup?.visibility = if (step == Step.RESULT) View.VISIBLE else View.GONE
        when (step) {
            Step.ENTRY -> {
                description?.setText(R.string.spatial_step1_title)
                showButton(primaryButton, R.string.next_step, Action.ENTRY_NEXT)
                // Shown once the device reports a stored result (setNextButtonVisible).
                showButton(secondaryButton, R.string.spatial_view_result, Action.VIEW_RESULT)
                secondaryButton?.visibility = View.GONE
            }
            Step.GUIDE -> {
                description?.setText(R.string.spatial_prepare_calibration)
                // LAST_GUIDE_INDEX is 2, so indices 0 and 1 move on with GUIDE_NEXT, and index 2,
                // the third page, starts the calibration.
                if (guideIndex < LAST_GUIDE_INDEX) {
                    showButton(primaryButton, R.string.next_step, Action.GUIDE_NEXT)
                } else {
                    showButton(primaryButton, R.string.spatial_calibration_start_title, Action.START_CALIBRATION)
                }
                secondaryButton?.visibility = View.GONE
            }
            Step.CALIBRATING -> {
                description?.setText(R.string.spatial_calibration_loading)
                primaryButton?.visibility = View.GONE
                secondaryButton?.visibility = View.GONE
                // The bar starts from 0 on each bind, and the animator then steps through whole
                // values from 0 to 90 across 60 000 ms.
                progressBar?.progress = 0
                // The device takes about a minute; the bar fills over that time and waits at 90 %
                // until the result is there (animateProgressToEnd).
                progressAnimator = ValueAnimator.ofInt(0, CALIBRATION_WAIT_PROGRESS).apply {
                    duration = CALIBRATION_MILLIS
                    addUpdateListener { progressBar?.progress = it.animatedValue as Int }
                    start()
                }
            }
            Step.RESULT -> {
                description?.setText(R.string.spatial_step4_title_done)
                showButton(primaryButton, R.string.spatial_apply, Action.APPLY)
                showButton(secondaryButton, R.string.spatial_end, Action.DONE)
                setPlayIconState(false)
            }
        }
    }

    /**
     * A null button is skipped. The click listener replaces any earlier one, so a button bound
     * twice sends only its last action.
     */
    private fun showButton(button: Button?, textRes: Int, action: Action) {
        button ?: return
        button.visibility = View.VISIBLE
        button.setText(textRes)
        button.setOnClickListener { send(action) }
    }

    /**
     * With no activity, or with a host of another class, the click is dropped.
     */
    private fun send(action: Action) {
        (activity as? SpatialAudioActivityV4)?.onSpatialStepAction(action)
    }

    private fun selectPreview(after: Boolean) {
        previewBefore?.isSelected = !after
        previewAfter?.isSelected = after
    }

    /** The entry page's "view result" button, shown when the device already holds a calibration. */
    fun setNextButtonVisible(visible: Boolean) {
        // The secondary button means something else on other steps, so it is left alone there.
        if (step == Step.ENTRY) {
            secondaryButton?.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    /**
     * Fills the calibration bar and then runs [onEnd]. Returns false when there is no bar on screen
     * to animate, and the caller then goes on by itself.
     */
    fun animateProgressToEnd(onEnd: () -> Unit): Boolean {
        // Returns false when the views were never found or the page is not the calibration step.
        // progressBar stays set after onDestroyView, so the view check catches a destroyed page.
        val bar = progressBar ?: return false
        if (step != Step.CALIBRATING || view == null) return false
        // The 60-second animator is cancelled first, so two animators do not both set the
        // progress.
        progressAnimator?.cancel()
        // Runs from wherever the bar stands to its maximum in 500 ms. At 90 after the full minute,
        // or at 40 if the result came early, it takes half a second either way.
        progressAnimator = ValueAnimator.ofInt(bar.progress, bar.max).apply {
            duration = END_ANIMATION_MILLIS
            addUpdateListener { bar.progress = it.animatedValue as Int }
            doOnEnd { onEnd() }
            start()
        }
        return true
    }

    fun setPlayIconState(playing: Boolean) {
        playButton?.setText(if (playing) R.string.spatial_step_pause else R.string.spatial_step_play)
    }

    /** Shows whether the calibrated sound is the one playing (apply == 1) and the bands it covers. */
    fun updateCalibration(info: RemoteResponse.CalibrationInfo, bandFrequencies: List<Double>) {
        // An apply value of 1 selects the after button, and any other value selects before.
        selectPreview(info.apply == 1)
        // An empty list leaves the text as it was. Otherwise the text shows the band count and the
        // first and last frequencies cut to whole numbers, so [31.5, …, 16000.0] shows 31 and
        // 16000.
        if (bandFrequencies.isNotEmpty()) {
            description?.text = getString(
                R.string.spatial_step_bands,
                bandFrequencies.size,
                bandFrequencies.first().toInt(),
                bandFrequencies.last().toInt()
            )
        }
    }

    companion object {
        private const val ARG_STEP = "step"
        private const val ARG_GUIDE_INDEX = "guide_index"
        private const val ARG_DARK_MODE = "dark_mode"
        private const val ARG_OH1P = "oh1p"
        private const val LAST_GUIDE_INDEX = 2
        private const val CALIBRATION_MILLIS = 60_000L
        private const val CALIBRATION_WAIT_PROGRESS = 90
        private const val END_ANIMATION_MILLIS = 500L

        fun newInstance(step: Step, guideIndex: Int, darkMode: Boolean, oh1p: Boolean): SpatialAudioStepFragment =
            SpatialAudioStepFragment().apply {
                arguments = bundleOf(
                    ARG_STEP to step.name,
                    ARG_GUIDE_INDEX to guideIndex,
                    ARG_DARK_MODE to darkMode,
                    ARG_OH1P to oh1p
                )
            }
    }
}
