/*
 * Builds a two-column grid of device feature entries for the device detail screen and reports
 * which entries are shown and tapped. onCreateView inflates the card and keeps the grid container.
 * onBindView asks buildVisibleItems for entries, which turns a plan from FeaturedPlanBuilder into
 * FunctionItem values, moves the reminder to the front and may add a screen setting entry.
 * buildRows groups them into rows and inflateItem fills each entry's view. Tracking names
 * collected during binding are what onCardVisible reports, so a bind must run first; after
 * onDetach drops the view references, binding does nothing.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import app.upload.AppLogger
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceCategory
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.common.util.DensityUtils

/**
 * Featured Functions Card - displays available device-specific features in a 2-column grid layout.
 * - Full-width cards span 2 columns
 * - Pairs of normal cards display side by side
 */
class FeaturedFunctionsCard : DeviceDetailCard() {

    override val cardId = "featured_functions"

    override val supportedTypes: Set<DeviceDetailType>? = null

    override val order = 600

    private var rootView: View? = null
    private var gridContainer: LinearLayout? = null
    /**
     * Tracking names of the entries in the last bound plan, cleared and refilled on every bind.
     * Being a set, several entries that map to the same name are reported once.
     */
    private val visibleFuncs = mutableSetOf<String>()

    /**
     * Function data class with optional subtitle line
     * fullWidth=true means the item spans both columns
     */
    private data class FunctionItem(
        val iconRes: Int,
        val title: String,
        val subtitle: String?,
        val fullWidth: Boolean = false,
        val onClick: (Context) -> Unit
    )

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(
            R.layout.card_featured_functions,
            parent,
            false
        )

        rootView = view
        // Rows are added to this container on bind; rootView is kept separately so the whole card
        // can be hidden.
        gridContainer = view.findViewById(R.id.grid_container)

        return view
    }

    override fun onBindView(view: View) {
        val context = view.context
        // Null before onCreateView or after onDetach, in which case binding leaves the views
        // untouched.
        val container = gridContainer ?: return

        // Clears rows from any earlier bind so rebinding does not stack duplicate rows.
        container.removeAllViews()

        val functions = buildVisibleItems(context)

        if (functions.isEmpty()) {
            // With no entries, including when mico is null, the whole card is hidden rather than
            // left as an empty frame.
            rootView?.visibility = View.GONE
            return
        }
        rootView?.visibility = View.VISIBLE

        val inflater = LayoutInflater.from(context)
        // The same 12dp value is used both as the vertical space between rows and as the
        // horizontal gap between the two columns.
        val rowSpacingPx = DensityUtils.dpToPx(context, 12)

        val rows = buildRows(functions)

        rows.forEachIndexed { rowIndex, rowItems ->
            // Row spacing between rows
            if (rowIndex > 0) {
                val spacer = android.widget.Space(context).apply {
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        rowSpacingPx
                    )
                }
                container.addView(spacer)
            }

            // A one-item row is treated as full width only when the item itself is marked full
            // width; a lone half-width item falls to the two-column branch below.
            if (rowItems.size == 1 && rowItems[0].fullWidth) {
                // Full-width item spans both columns
                val card = inflateItem(inflater, container, rowItems[0])
                (card.layoutParams as? LinearLayout.LayoutParams)?.weight = 0f
                (card.layoutParams as? LinearLayout.LayoutParams)?.width = ViewGroup.LayoutParams.MATCH_PARENT
                // The safe casts only apply when the inflated params are
                // LinearLayout.LayoutParams. They are generated for the container because it was
                // passed as the inflate parent.
                container.addView(card)
            } else {
                // 2-column row; card heights are synced after layout.
                val rowLayout = LinearLayout(context).apply {
                    orientation = LinearLayout.HORIZONTAL
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }

                val gapPx = rowSpacingPx
                rowItems.forEachIndexed { i, item ->
                    if (i > 0) {
                        // The gap is only placed before the second item, so a pair reads card,
                        // gap, card; its zero height does not affect the row height.
                        val hGap = android.widget.Space(context).apply {
                            layoutParams = LinearLayout.LayoutParams(
                                gapPx,
                                0
                            )
                        }
                        rowLayout.addView(hGap)
                    }
                    val card = inflateItem(inflater, rowLayout, item)
                    rowLayout.addView(card)
                }

                if (rowItems.size == 1) {
                    // Single item in the row — add a gap spacer + equal-weight spacer
                    // so the card keeps the width of one column.
                    val spacer = android.widget.Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            gapPx,
                            0
                        )
                    }
                    rowLayout.addView(spacer)
                    // The gap spacer plus this weight-1 spacer take the space a second card would
                    // use, so a lone half-width card is not stretched across the row.
                    val balanceSpacer = android.widget.Space(context).apply {
                        layoutParams = LinearLayout.LayoutParams(
                            0,
                            0,
                            1f
                        )
                    }
                    rowLayout.addView(balanceSpacer)
                }

                // Sync card heights in the same row so shorter cards match
                // the tallest one in the row
                if (rowItems.size > 1) {
                    // Posted so it runs after the row has been laid out and the cards have real
                    // heights; measuring earlier would see zero heights.
                    rowLayout.post {
                        val count = rowLayout.childCount
                        var maxHeight = 0
                        for (i in 0 until count) {
                            val child = rowLayout.getChildAt(i)
                            // Only CardView children count, so the Space gaps between cards never
                            // affect the maximum height.
                            if (child is androidx.cardview.widget.CardView) {
                                maxHeight = maxOf(maxHeight, child.height)
                            }
                        }
                        // A maximum of zero means nothing was measured yet, and no heights are
                        // forced.
                        if (maxHeight > 0) {
                            for (i in 0 until count) {
                                val child = rowLayout.getChildAt(i)
                                if (child is androidx.cardview.widget.CardView && child.height != maxHeight) {
                                    child.layoutParams.height = maxHeight
                                    // Reassigning the same params object makes the view request a
                                    // new layout, so the changed height takes effect.
                                    child.layoutParams = child.layoutParams
                                }
                            }
                        }
                    }
                }

                container.addView(rowLayout)
            }
        }
    }

    /**
     * Groups function items into rows for display.
     * Full-width items get their own row.
     * Non-full-width items are paired 2 per row.
     */
    private fun buildRows(functions: List<FunctionItem>): List<List<FunctionItem>> {
        // Walks the list once. Example: [Full1, A, B, C, Full2] gives rows [Full1], [A, B], [C],
        // [Full2]. C stands alone because the item after it is full width.
        val rows = mutableListOf<List<FunctionItem>>()
        var index = 0
        while (index < functions.size) {
            val item = functions[index]
            if (item.fullWidth) {
                rows.add(listOf(item))
                index += 1
            } else if (index + 1 < functions.size && !functions[index + 1].fullWidth) {
                rows.add(listOf(item, functions[index + 1]))
                index += 2
            } else {
                rows.add(listOf(item))
                index += 1
            }
        }
        return rows
    }

    /**
     * Inflates a single function item view with data bound.
     * Row/parent width and weight are set by the caller to match the
     * 2-column grid layout — this method only binds content (icon, text, colors, click).
     */
    private fun inflateItem(
        inflater: LayoutInflater,
        parent: ViewGroup,
        item: FunctionItem
    ): View {
        // Passing the parent with attachToRoot false gives the view layout params of the parent's
        // type without adding it; the caller adds it.
        val itemView = inflater.inflate(
            R.layout.item_featured_function,
            parent,
            false
        )

        // 在 set 内容前，立刻先设好基准色
        itemView.findViewById<androidx.cardview.widget.CardView>(
            R.id.card_root
        )?.setCardBackgroundColor(
            androidx.core.content.ContextCompat.getColor(
                itemView.context,
                com.xiaomi.mico.device.detail.DetailTheme.cardBgColor
            )
        )
        val context  = itemView.context
        val textPrimary = androidx.core.content.ContextCompat.getColor(context, com.xiaomi.mico.device.detail.DetailTheme.textPrimaryColor)
        val arrowColor  = androidx.core.content.ContextCompat.getColor(context, com.xiaomi.mico.device.detail.DetailTheme.arrowColor)

        // Set icon + tint
        itemView.findViewById<ImageView>(R.id.iv_icon)?.apply {
            setImageResource(item.iconRes)
            imageTintList = android.content.res.ColorStateList.valueOf(textPrimary)
        }

        // Set title
        itemView.findViewById<TextView>(R.id.tv_title)?.apply {
            text = item.title
            setTextColor(textPrimary)
        }

        // Set subtitle (only shown if not null or empty)
        val tvSubtitle = itemView.findViewById<TextView>(R.id.tv_subtitle)
        // When the subtitle is null or empty, the subtitle view keeps the visibility defined by
        // the layout.
        if (!item.subtitle.isNullOrEmpty() && tvSubtitle != null) {
            tvSubtitle.text = item.subtitle
            tvSubtitle.setTextColor(
                androidx.core.content.ContextCompat.getColor(context, com.xiaomi.mico.device.detail.DetailTheme.textTertiaryColor)
            )
            tvSubtitle.visibility = View.VISIBLE
        }

        // Set click listener
        itemView.findViewById<View>(R.id.card_root)?.setOnClickListener {
            // The click uses the clicked view's context, which is what each item's onClick
            // navigates or opens menus with.
            item.onClick.invoke(it.context)
        }

        // Arrow tint also goes through DetailTheme
        itemView.findViewById<ImageView>(R.id.iv_arrow)
            ?.imageTintList = android.content.res.ColorStateList.valueOf(arrowColor)
        return itemView
    }

    /**
     * Always true; whether the card shows is decided on bind, by hiding rootView when there are no
     * entries.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = true

    private fun buildVisibleItems(context: Context): List<FunctionItem> {
        // mico is supplied outside this class; without it there are no entries and the card is
        // hidden.
        val micoValue = mico ?: return emptyList()
        val groupInfos = MicoFactory.getMicoManager().groupInfos.orEmpty()
        val plan = FeaturedPlanBuilder.build(context, micoValue, groupInfos)
        AppLogger.logger.log(
            "FeaturedFunctionsCard buildVisibleItems, category=" + DeviceCategory.of(micoValue) +
                ", items=" + plan.items.size +
                ", showsReminder=" + plan.showsReminder +
                ", showsSmartHome=" + plan.showsSmartHome +
                ", detail=[" + plan.items.joinToString { item ->
                    item.title.toString() + if (item.fullWidth) "(full)" else ""
                } + "]"
        )

        // Names are gathered from the plan before the screen setting entry is added, so that entry
        // is never reported through visibleFuncs.
        visibleFuncs.clear()
        plan.items.forEach { item -> trackFuncName(item.action)?.let { registerVisibleFunc(it) } }

        // Move the reminder item to the front
        val reminderIndex = plan.items.indexOfFirst { item ->
            (item.action as? FeaturedAction.Route)?.uri == "mico://device/reminder"
        }
        // Index 0 needs no move and -1 means no reminder. Example: [A, B, Reminder, C] with index
        // 2 becomes [Reminder, A, B, C].
        val sortedPlanItems = if (reminderIndex > 0) {
            listOf(plan.items[reminderIndex]) + plan.items.filterIndexed { index, _ -> index != reminderIndex }
        } else {
            plan.items
        }
        // True whenever a reminder exists, since any reminder is now at position 0.
        val reminderAtFirst = reminderIndex >= 0

        val list = sortedPlanItems.map { toFunctionItem(it) }.toMutableList()

        // Insert Screen Setting entry (shown when the device supports the standby screen saver or music visual effect)
        if (hasScreenSettingEntry()) {
            // Placed right after the reminder when there is one, so the two can share the first
            // row.
            val insertPos = if (reminderAtFirst) 1 else 0
            list.add(insertPos, FunctionItem(
                iconRes = R.drawable.ic_feature_screen_setting,
                title = context.getString(R.string.setting_screen_setting),
                subtitle = context.getString(R.string.setting_screen_setting_subtitle),
                fullWidth = false,
                onClick = { ctx -> navigateTo(ctx, "mico://device/screen_setting") }
            ))
            // Ensure the item at position 0 occupies only one column (not full-width)
            if (reminderAtFirst && list[0].fullWidth) {
                // A full-width reminder at position 0 would get its own row and push the screen
                // setting entry down. Making it half width lets buildRows pair [Reminder, Screen
                // setting] in the first row.
                list[0] = list[0].copy(fullWidth = false)
            }
        }

        return list
    }

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    /**
     * Screen Setting 入口显示条件：
     * - 支持 STANDBY_SCREEN_SAVER
     * - 或支持 MUSIC_VISUAL_EFFECT
     */
    private fun hasScreenSettingEntry(): Boolean {
        // Either capability is enough. A null mico yields false through the == true comparisons.
        return mico?.hasCapability(com.xiaomi.mico.common.application.MicoCapability.STANDBY_SCREEN_SAVER) == true
                || mico?.hasCapability(com.xiaomi.mico.common.application.MicoCapability.MUSIC_VISUAL_EFFECT) == true
    }

    /**
     * The click lambda first reports a click if the action has a tracking name, logs it, then
     * dispatches on the action type.
     */
    private fun toFunctionItem(item: FeaturedItem): FunctionItem {
        return FunctionItem(
            iconRes = item.iconRes,
            title = item.title.toString(),
            subtitle = item.subtitle?.toString(),
            fullWidth = item.fullWidth,
            onClick = {
                trackFuncName(item.action)?.let { funcName ->
                    DetailTrack.trackFuncClick(mico, funcName)
                }
                AppLogger.logger.log("FeaturedFunctionsCard item click, icon=" + item.iconRes + ", action=" + item.action)
                when (val action = item.action) {
                    is FeaturedAction.Route -> navigateTo(it, action.uri, action.extras)
                    FeaturedAction.VoipMenu -> {
                        // With no menu provider the click ends after tracking and logging, with no
                        // navigation.
                        val provider = com.xiaomi.mico.device.menu.IDeviceMenuProvider.get() ?: return@FunctionItem
                        // Falls back to an empty device ID when mico is null.
                        val deviceId = mico?.deviceID.orEmpty()
                        provider.getVoipCallMenu(deviceId)?.onClick?.invoke(it)
                    }
                }
            }
        )
    }

    /**
     * Maps an action to the name used for show and click tracking; routes not listed return null
     * and are not tracked. The when has no else for the action type, so Route and VoipMenu are all
     * its cases.
     */
    private fun trackFuncName(action: FeaturedAction): String? {
        return when (action) {
            is FeaturedAction.Route -> when (action.uri) {
                "mico://device/child_zone" -> "children_zone"
                "mico://device/smart_home" -> "smart_home"
                "mico://device/reminder" -> "reminder"
                "mico://device/surround" -> "tv_surround"
                "mico://wireless/combination_setting" -> {
                    // The same route tracks as extension_device only when the extra is exactly
                    // true; a missing or other value tracks as device_combo.
                    if (action.extras["key_dongle_only_mode"] == true) "extension_device" else "device_combo"
                }
                "mico://device/stereo" -> "stereo_combo"
                "mico://device/spatial_audio" -> "spatial_audio_calibration"
                "mico://device/led_clock" -> "led_clock"
                "mico://device/family_photo_velvavio",
                "mico://device/family_photo",
                "mico://device/family_photo_v2" -> "family_album"
                else -> null
            }
            // A VoipMenu action always tracks as call.
            FeaturedAction.VoipMenu -> "call"
        }
    }

    override fun onCardVisible() {
        // Reports one show event per distinct name from the last bind; before any bind the set is
        // empty and nothing is reported.
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {}

    override fun onDetach() {
        // After this, onBindView returns early because gridContainer is null, until onCreateView
        // runs again.
        rootView = null
        gridContainer = null
    }
}
