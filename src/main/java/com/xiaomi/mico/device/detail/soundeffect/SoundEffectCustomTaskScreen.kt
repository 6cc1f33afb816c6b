/*
 * Hosts a bottom sheet where the user edits a custom band-gain draft and returns it through the
 * fragment result API. newInstance packs the request key, initial gains and presets into the
 * arguments, and onCreate unpacks them, restoring a saved draft if one exists. The equalizer view
 * writes into draftEq while bars move. Reset and preset Import replace the whole draft through
 * updateDraftEq, which also redraws the bars. Saving posts the gains under the request key and
 * locks the sheet until the caller calls completeSaving, which dismisses on success or unlocks on
 * failure.
 */
package com.xiaomi.mico.device.detail.soundeffect

import app.resources.ColorResources
import app.resources.SizeResources
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.diagnostics.LogChannels
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.widget.SoundTuningEqualizerViewV5
import com.xiaomi.mico.widget.BaseBottomSheet
import com.xiaomi.mico.widget.MiniButton

/**
 * Bottom sheet for editing a custom sound-effect EQ curve.
 *
 * The screen body holds a [SoundTuningEqualizerViewV5] bar equalizer, a Reset
 * action, and a 3-column preset grid. Importing a preset applies its curve to
 * the draft immediately. Saving returns the edits as [RESULT_EQ] through the
 * fragment result contract carrying the caller-supplied request key.
 */
class SoundEffectCustomTaskScreen : BaseBottomSheet() {
    /**
     * When this stays empty, onContentViewCreated closes the sheet and onRightButtonClick ignores
     * taps, because no result could be delivered.
     */
    private var requestKey: String = ""
    private var presets: List<SoundEffectPreset> = listOf()
    private var equalizerView: SoundTuningEqualizerViewV5? = null
    /**
     * The working gains: equalizer callbacks change single entries in place, while updateDraftEq
     * and onRightButtonClick replace the whole array.
     */
    private var draftEq: IntArray = IntArray(9)
    /**
     * True from the moment a result is posted until completeSaving(false); it blocks repeat saves
     * and closing through the left button.
     */
    private var saving: Boolean = false

    override fun getContentLayoutId(): Int = AppResources.layout.sheet_sound_effect_custom

    override fun getTitleText(): CharSequence = getString(AppResources.string.sound_effect_custom_task_title)

    override val isDarkSheet: Boolean get() = DetailTheme.isDark

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestKey = arguments?.getString(KEY_REQUEST_KEY).orEmpty()
        val initialEq = arguments?.getIntArray(KEY_INITIAL_EQ) ?: IntArray(9)
        // A draft from saved state wins over the initial arguments, so in-progress edits survive
        // recreation.
        draftEq = EqBandNormalizer.normalize(savedInstanceState?.getIntArray(STATE_DRAFT_EQ) ?: initialEq)
        presets = (arguments?.let { BundleCompat.getParcelableArrayList(it, KEY_PRESETS, Bundle::class.java) } ?: emptyList())
            .mapNotNull { bundle ->
                val name = bundle.getString(KEY_PRESET_NAME).orEmpty()
                val icon = bundle.getInt(KEY_PRESET_ICON)
                val eq = bundle.getIntArray(KEY_PRESET_EQ)
                // A preset with a blank name, icon id 0 or no gains is dropped rather than shown.
                if (name.isBlank() || icon == 0 || eq == null) null
                else SoundEffectPreset(name = name, iconRes = icon, eq = EqBandNormalizer.normalize(eq))
            }
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        if (requestKey.isBlank()) {
            LogChannels.defaultLogger.log("SoundEffectCustomTaskScreen invalid empty requestKey")
            dismissAllowingStateLoss()
            return
        }
        setRightButtonVisible(true)

        val equalizer = contentView.findViewById<SoundTuningEqualizerViewV5>(AppResources.Id.equalizer)
        equalizerView = equalizer
        equalizer.setDarkMode(isDarkSheet)
        equalizer.setGradientActiveTrackEnabled(true)
        equalizer.setGains(draftEq)
        equalizer.setOnGainChanging { index, gain ->
            if (index in draftEq.indices) draftEq[index] = gain.toInt().coerceIn(-6, 6)
        }
        equalizer.setOnGainChangeFinished { index, gain ->
            if (index in draftEq.indices) draftEq[index] = gain
        }
        contentView.findViewById<View>(AppResources.Id.tv_reset).setOnClickListener {
            // Reset goes through updateDraftEq so the bars move to zero along with the draft.
            updateDraftEq(IntArray(9))
        }

        val presetRecycler = contentView.findViewById<RecyclerView>(AppResources.Id.preset_list)
        presetRecycler.layoutManager = GridLayoutManager(presetRecycler.context, PRESET_COLUMN_COUNT)
        presetRecycler.adapter = PresetAdapter(presets, ::updateDraftEq, sheetContext())
        presetRecycler.addItemDecoration(PresetSpacingDecoration(presetRecycler.resources.getDimensionPixelSize(SizeResources.gap_12)))
        presetRecycler.isNestedScrollingEnabled = false
    }

    /**
     * Clearing the listeners and the reference stops callbacks from a dead view, and the null-safe
     * calls in updateDraftEq and onRightButtonClick then fall back to draftEq alone.
     */
    override fun onDestroyView() {
        equalizerView?.setOnGainChanging(null)
        equalizerView?.setOnGainChangeFinished(null)
        equalizerView = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val radius = resources.getDimension(SizeResources.radius_36)
        view.background = GradientDrawable().apply {
            setColor(ContextCompat.getColor(view.context, ColorResources.color_bg_window_low))
            // Radii come in x/y pairs ordered top-left, top-right, bottom-right, bottom-left, so
            // only the two top corners are rounded.
            cornerRadii = floatArrayOf(radius, radius, radius, radius, 0f, 0f, 0f, 0f)
        }
    }

    override fun onLeftButtonClick() {
        // While a save is pending, the left button does nothing.
        if (!saving) super.onLeftButtonClick()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Prefers the gains currently shown by the view and falls back to a copy of draftEq once
        // the view is gone.
        outState.putIntArray(STATE_DRAFT_EQ, equalizerView?.getGains() ?: draftEq.copyOf())
        super.onSaveInstanceState(outState)
    }

    override fun onRightButtonClick() {
        if (saving || requestKey.isBlank()) return
        // Re-reads the view so the posted gains match the bars even if a callback was missed, then
        // normalizes them.
        draftEq = EqBandNormalizer.normalize(equalizerView?.getGains() ?: draftEq)
        setSaving(true)
        parentFragmentManager.setFragmentResult(
            requestKey,
            bundleOf(RESULT_EQ to draftEq.copyOf()),
        )
    }

    internal fun updateDraftEq(eq: IntArray) {
        draftEq = EqBandNormalizer.normalize(eq)
        equalizerView?.setGains(draftEq)
    }

    /**
     * The receiver of the result calls this. Success dismisses, using dismissAllowingStateLoss
     * once the manager has saved state, because a plain dismiss would throw then. Failure unlocks
     * the sheet for another try.
     */
    fun completeSaving(success: Boolean) {
        if (success) {
            if (parentFragmentManager.isStateSaved) dismissAllowingStateLoss() else dismiss()
        } else {
            setSaving(false)
        }
    }

    /**
     * Locks both buttons, back-press cancel and outside-touch cancel together, so nothing can
     * close or resubmit the sheet mid-save.
     */
    private fun setSaving(value: Boolean) {
        saving = value
        setLeftButtonEnabled(!value)
        setRightButtonEnabled(!value)
        isCancelable = !value
        dialog?.setCanceledOnTouchOutside(!value)
    }

    private class PresetAdapter(
        private val items: List<SoundEffectPreset>,
        private val onImport: (IntArray) -> Unit,
        private val itemContext: Context,
    ) : RecyclerView.Adapter<PresetAdapter.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            val view = LayoutInflater.from(itemContext)
                .inflate(AppResources.layout.item_sound_effect_preset_import, parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(items[position], onImport)
        }

        override fun getItemCount(): Int = items.size

        private class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private val card: CardView = itemView.findViewById(AppResources.Id.preset_card)
            private val icon: ImageView = itemView.findViewById(AppResources.Id.iv_preset_icon)
            private val title: TextView = itemView.findViewById(AppResources.Id.tv_preset_title)
            private val importButton: MiniButton =
                itemView.findViewById(AppResources.Id.btn_import)

            fun bind(item: SoundEffectPreset, onImport: (IntArray) -> Unit) {
                card.setCardBackgroundColor(ContextCompat.getColor(itemView.context, DetailTheme.cardBgColor))
                icon.setImageResource(item.iconRes)
                title.text = item.name
                // Passes a copy so that edits to the draft cannot alter the stored preset gains.
                importButton.setOnClickListener { onImport(item.eq.copyOf()) }
            }
        }
    }

    private class PresetSpacingDecoration(
        private val spacing: Int,
    ) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State,
        ) {
            val position = parent.getChildAdapterPosition(view)
            if (position == RecyclerView.NO_POSITION) return
            val column = position % PRESET_COLUMN_COUNT
            // Each column gives up a total of 2/3 of the spacing, so every gap between columns
            // adds up to the full spacing. With spacing 12, the left/right offsets are 0/8, 4/4
            // and 8/0.
            outRect.left = column * spacing / PRESET_COLUMN_COUNT
            outRect.right = spacing - ((column + 1) * spacing / PRESET_COLUMN_COUNT)
            // Only rows after the first get top spacing, so the grid starts flush with its top
            // edge.
            if (position >= PRESET_COLUMN_COUNT) outRect.top = spacing
        }
    }

    companion object {
        /**
         * Key of the IntArray of gains in the posted result bundle.
         */
        const val RESULT_EQ = "result_eq"

        private const val PRESET_COLUMN_COUNT = 3
        private const val KEY_REQUEST_KEY = "request_key"
        private const val KEY_INITIAL_EQ = "initial_eq"
        private const val KEY_PRESETS = "presets"
        private const val KEY_PRESET_NAME = "preset_name"
        private const val KEY_PRESET_ICON = "preset_icon"
        private const val KEY_PRESET_EQ = "preset_eq"
        private const val STATE_DRAFT_EQ = "draft_eq"

        /**
         * Gains are normalized before storing. Each preset is flattened into a Bundle of name,
         * icon and gains, which onCreate reads back and filters.
         */
        fun newInstance(
            requestKey: String,
            initialEq: IntArray,
            presets: List<SoundEffectPreset>,
        ): SoundEffectCustomTaskScreen = SoundEffectCustomTaskScreen().apply {
            arguments = Bundle().apply {
                putString(KEY_REQUEST_KEY, requestKey)
                putIntArray(KEY_INITIAL_EQ, EqBandNormalizer.normalize(initialEq))
                putParcelableArrayList(
                    KEY_PRESETS,
                    ArrayList(presets.map {
                        bundleOf(
                            KEY_PRESET_NAME to it.name,
                            KEY_PRESET_ICON to it.iconRes,
                            KEY_PRESET_EQ to EqBandNormalizer.normalize(it.eq),
                        )
                    }),
                )
            }
        }
    }
}
