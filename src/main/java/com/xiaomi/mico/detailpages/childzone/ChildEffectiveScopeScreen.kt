/*
 * Shows a bottom sheet where the user picks one of four scope types and returns the choice to the
 * caller as a fragment result. The four types are ALL_FUNCTION, SCREEN_FUNCTION, VIDEO_AUDIO and
 * VIDEO. newInstance packs the request key, the starting type and the helper text into arguments.
 * onCreate reads them, lets saved state override the type, and falls back to ALL_FUNCTION for any
 * unknown value. Row clicks only change selectedType and rebuild the list; the choice leaves the
 * sheet only when the right button posts it under the request key and dismisses.
 */
package com.xiaomi.mico.detailpages.childzone

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.res2.Dimens
import app.res2.DrawableIds
import app.res2.StringResources
import app.resid.LayoutIds
import app.resource.ViewIds
import app.diagnostics.LogChannels
import app.resources.ColorResources
import app.resources.SizeResources
import com.xiaomi.mico.widget.BaseBottomSheet

class ChildEffectiveScopeScreen : BaseBottomSheet() {
    /**
     * One selectable row. value is the type string sent back as the result, and a descriptionRes
     * of 0 marks a title-only row, which createOptionRow draws shorter and without a second line.
     */
    private data class ScopeOption(
        val value: String,
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int
    )

    companion object {
        private const val ARG_REQUEST_KEY = "request_key"
        private const val ARG_TYPE = "type"
        private const val ARG_HELPER = "helper"
        private const val STATE_SELECTED_TYPE = "state_selected_type"
        private const val DEFAULT_TYPE = "ALL_FUNCTION"
        /**
         * These are the accepted type strings. onCreate replaces anything else, including an empty
         * or missing type, with DEFAULT_TYPE.
         */
        private val validTypes = setOf("ALL_FUNCTION", "SCREEN_FUNCTION", "VIDEO_AUDIO", "VIDEO")

        /**
         * selectedType may be null, which onCreate turns into the default. A blank requestKey
         * makes the sheet close itself as soon as its content view is built.
         */
        fun newInstance(requestKey: String, selectedType: String?, helperText: String): ChildEffectiveScopeScreen {
            return ChildEffectiveScopeScreen().apply {
                arguments = Bundle().apply {
                    putString(ARG_REQUEST_KEY, requestKey)
                    putString(ARG_TYPE, selectedType)
                    putString(ARG_HELPER, helperText)
                }
            }
        }
    }

    private lateinit var requestKey: String
    /**
     * Holds the current pick. Row clicks change it, onSaveInstanceState saves it and onCreate
     * reads it back, so a recreated sheet keeps an unconfirmed choice.
     */
    private var selectedType = DEFAULT_TYPE
    private var helperText = ""
    private lateinit var functionRows: LinearLayout

    // Bottom sheet content view

    @LayoutRes
    override fun getContentLayoutId(): Int {
        return LayoutIds.sheet_child_effective_scope_content
    }

    override fun getTitleText(): CharSequence? {
        return getString(StringResources.child_mode_anti_addiction_work_mode)
    }

    override fun onContentViewCreated(contentView: View, savedInstanceState: Bundle?) {
        // requestKey stays uninitialized when onCreate found no arguments, and it is blank when
        // the caller passed none. Either way no result could be routed, so the sheet closes
        // instead of building rows.
        if (!::requestKey.isInitialized || requestKey.isBlank()) {
            LogChannels.deviceLogger.error("[DetailPages] ChildEffectiveScopeTaskScreen: missing requestKey")
            dismissAllowingStateLoss()
            return
        }

        setRightButtonVisible(true)
        functionRows = contentView.findViewById(ViewIds.functionRows)
        contentView.findViewById<TextView>(ViewIds.helperText).text = helperText
        refreshOptions()
    }

    override fun onRightButtonClick() {
        LogChannels.deviceLogger.info("[DetailPages] ChildEffectiveScopeTaskScreen: confirm, type=$selectedType")
        // The chosen type is stored as result_type and goes to the parent fragment manager under
        // the caller's own key, where a listener registered with that key receives it.
        parentFragmentManager.setFragmentResult(
            requestKey,
            bundleOf("result_type" to selectedType)
        )
        dismiss()
    }

    override fun isSheetHeightWrapContent(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments ?: return
        requestKey = args.getString(ARG_REQUEST_KEY).orEmpty()
        var incomingType = args.getString(ARG_TYPE).orEmpty()
        if (savedInstanceState != null) {
            // Saved state wins over the arguments, so after recreation the last unconfirmed pick
            // is shown. The elvis covers a key that is present but holds null.
            incomingType = savedInstanceState.getString(STATE_SELECTED_TYPE, incomingType) ?: incomingType
        }
        // Example: an incoming "AUDIO" or "" is not in validTypes and becomes ALL_FUNCTION, while
        // "VIDEO" is kept.
        selectedType = incomingType.takeIf { it in validTypes } ?: DEFAULT_TYPE
        helperText = args.getString(ARG_HELPER).orEmpty()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_SELECTED_TYPE, selectedType)
        super.onSaveInstanceState(outState)
    }

    private fun refreshOptions() {
        // Every call rebuilds the rows from scratch, so clearing first stops each click from
        // appending a second copy of the list.
        functionRows.removeAllViews()
        val options = listOf(
            ScopeOption("ALL_FUNCTION", StringResources.child_mode_forbid_function_all_title, 0),
            ScopeOption(
                "SCREEN_FUNCTION",
                StringResources.child_mode_forbid_function_screen_title,
                StringResources.child_mode_forbid_function_screen_desc
            ),
            ScopeOption(
                "VIDEO_AUDIO",
                StringResources.child_mode_forbid_function_multimedia_title,
                StringResources.child_mode_forbid_function_multimedia_desc
            ),
            ScopeOption(
                "VIDEO",
                StringResources.child_mode_forbid_function_video_title,
                StringResources.child_mode_forbid_function_video_desc
            )
        )

        // A divider goes before every row except the first, so the four options give seven
        // children: row, divider, row, divider, row, divider, row.
        options.forEachIndexed { index, option ->
            if (index > 0) {
                functionRows.addView(createDividerView())
            }
            // Only the row whose value equals selectedType gets the checked icon. A click makes
            // that row the selection and redraws all rows, so the old check clears.
            functionRows.addView(
                createOptionRow(
                    option = option,
                    selected = option.value == selectedType,
                    onClick = {
                        selectedType = option.value
                        refreshOptions()
                    }
                )
            )
        }
    }

    private fun createDividerView(): View {
        return View(functionRows.context).apply {
            setBackgroundColor(ContextCompat.getColor(context, ColorResources.color_divider))
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                Dimens.size_1dp.dpToPx()
            ).apply {
                marginStart = SizeResources.gap_16.dpToPx()
                marginEnd = SizeResources.gap_16.dpToPx()
            }
        }
    }

    private fun createOptionRow(option: ScopeOption, selected: Boolean, onClick: () -> Unit): View {
        val context = functionRows.context
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            // Example: ALL_FUNCTION has descriptionRes 0 and uses size_56dp, while the three rows
            // with a description get size_72dp.
            minimumHeight = if (option.descriptionRes == 0) Dimens.size_56dp.dpToPx() else Dimens.size_72dp.dpToPx()
            setPadding(SizeResources.gap_16.dpToPx(), Dimens.gap_10.dpToPx(), SizeResources.gap_16.dpToPx(), Dimens.gap_10.dpToPx())
            isClickable = true
            isFocusable = true
            setOnClickListener { onClick() }

            addView(
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    // Zero width with weight 1 lets the text column take all the space left beside
                    // the fixed gap_24 square icon.
                    layoutParams = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)

                    addView(
                        TextView(context).apply {
                            text = getString(option.titleRes)
                            setTextColor(ContextCompat.getColor(context, ColorResources.color_text_primary))
                            // getDimension already returns pixels, so the size is given in
                            // COMPLEX_UNIT_PX to avoid a second scaling.
                            setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(SizeResources.font_size_17))
                        }
                    )
                    if (option.descriptionRes != 0) {
                        addView(
                            TextView(context).apply {
                                text = getString(option.descriptionRes)
                                setTextColor(ContextCompat.getColor(context, ColorResources.color_text_tertiary))
                                setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(SizeResources.font_size_14))
                                setPadding(0, SizeResources.gap_2.dpToPx(), SizeResources.gap_12.dpToPx(), 0)
                            }
                        )
                    }
                }
            )
            addView(
                ImageView(context).apply {
                    setImageResource(
                        if (selected) DrawableIds.ic_checkbox_checked_accent else DrawableIds.ic_checkbox_unchecked
                    )
                    contentDescription = null
                    layoutParams = LinearLayout.LayoutParams(
                        SizeResources.gap_24.dpToPx(),
                        SizeResources.gap_24.dpToPx()
                    )
                }
            )
        }
    }

    /**
     * The receiver is a dimension resource id, not a dp count. getDimensionPixelSize resolves it
     * to whole pixels for the current display.
     */
    private fun Int.dpToPx(): Int {
        return resources.getDimensionPixelSize(this)
    }
}
