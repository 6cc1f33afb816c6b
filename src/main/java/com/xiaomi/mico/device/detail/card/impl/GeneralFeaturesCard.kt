/*
 * Builds a card of general speaker feature rows (reminder, child zone, VoIP call, family voice,
 * family album) and records which ones it shows for tracking. onCreateView inflates the card and
 * keeps the root and row container. onBindView clears both, themes the card and asks
 * buildVisibleRows for the rows. That method decides each row from policies, capabilities and the
 * device category, and records a name for each row it adds. onBindView then inflates the rows and
 * puts dividers between them. onCardVisible reports the recorded names, and onDetach drops the
 * view references, so a bind does nothing until onCreateView runs again.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.res2.StringResources

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import app.diagnostics.LogChannels

import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.MicoCapability
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.createRowDivider
import com.xiaomi.mico.device.detail.model.DeviceCategory
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.policy.ChildZoneFeaturePolicy
import com.xiaomi.mico.device.detail.policy.ReminderFeaturePolicy
import com.xiaomi.mico.device.detail.track.DetailTrack
import com.xiaomi.mico.device.menu.IDeviceMenuProvider

class GeneralFeaturesCard : DeviceDetailCard() {
    override val cardId: String = "general_features"

    override val supportedTypes: Set<DeviceDetailType> = DeviceDetailType.SPEAKERS
    override val order: Int = 1300

    /**
     * Shown or hidden by onBindView; once null after onDetach, those visibility writes do nothing.
     */
    private var rootView: View? = null

    /**
     * Holds the rows and dividers; onBindView returns at once while it is null.
     */
    private var container: LinearLayout? = null

    /**
     * A set, so a name registered again on a later bind is reported once per onCardVisible call.
     * Names are cleared and added again on each bind.
     */
    private val visibleFuncs = mutableSetOf<String>()

    /**
     * Only direct CardView children of the bound view get the themed background. Nested cards and
     * a non-ViewGroup root are left alone; row cards are made transparent separately in
     * inflateRow.
     */
    private fun applyTheme(view: View) {
        val cardBgColor = ContextCompat.getColor(view.context, DetailTheme.cardBgColor)
        (view as? ViewGroup)?.let { cardsLayout ->
            for (i in 0 until cardsLayout.childCount) {
                (cardsLayout.getChildAt(i) as? CardView)?.apply {
                    setCardBackgroundColor(cardBgColor)
                }
            }
        }
    }

    /**
     * The card is never filtered out here; with no rows, onBindView hides it instead.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = true

    /**
     * A getter, so each read takes the category of the current mico.
     */
    private val usesScreenFeaturedLayout: Boolean
        get() = DeviceCategory.of(mico).usesScreenFeaturedLayout

    /**
     * Rows come out in a fixed order: reminder, child zone, VoIP, family voice, album. Each added
     * row also records its tracking name as a side effect, so visibleFuncs must be cleared first,
     * as onBindView does. Example: a screen-layout device with the family voice capability, whose
     * reminder already shows in the featured card, gets only the family voice row.
     */
    private fun buildVisibleRows(context: Context): List<RowItem> {
        val result = mutableListOf<RowItem>()

        if (!isReminderShownInFeatured(context)) {
            // An empty list drops the row; parts ["a", "b"] give the subtitle "a、b".
            val reminderParts = ReminderFeaturePolicy.subtitleParts(context, mico)
            if (reminderParts.isNotEmpty()) {
                registerVisibleFunc("reminder")
                result += RowItem(
                    iconRes = AppResources.drawable.skill_menu_alarm,
                    title = context.getString(StringResources.setting_main_alarm),
                    subtitle = reminderParts.joinToString("、"),
                    onClick = {
                        DetailTrack.trackFuncClick(mico, "reminder")
                        LogChannels.deviceLogger.log("GeneralFeaturesCard reminder click, route=mico://device/reminder")
                        navigateTo(context, "mico://device/reminder")
                    },
                )
            }
        }

        // 儿童区入口：屏幕布局类设备不单独渲染
        if (!usesScreenFeaturedLayout) {
            val childZoneParts = ChildZoneFeaturePolicy.subtitleParts(context, mico)
            if (childZoneParts.isNotEmpty()) {
                registerVisibleFunc("children_zone")
                result += RowItem(
                    iconRes = AppResources.drawable.skill_menu_child_mode,
                    title = context.getString(StringResources.setting_child_zone),
                    subtitle = childZoneParts.joinToString("、"),
                    onClick = {
                        DetailTrack.trackFuncClick(mico, "children_zone")
                        LogChannels.deviceLogger.log("GeneralFeaturesCard childZone click, route=mico://device/child_zone")
                        navigateTo(it, "mico://device/child_zone")
                    },
                )
            }
        }


        // VoIP 呼叫入口：屏幕布局类设备不单独渲染
        if (!usesScreenFeaturedLayout && isVoipVisible()) {
            registerVisibleFunc("call")
            result += RowItem(
                iconRes = AppResources.drawable.skill_menu_voip_icon,
                title = context.getString(StringResources.skill_voip),
                onClick = {
                    DetailTrack.trackFuncClick(mico, "call")
                    LogChannels.deviceLogger.log("GeneralFeaturesCard voip click, action=voipMenu")
                    IDeviceMenuProvider.get()
                        ?.getVoipCallMenu(mico?.deviceID ?: "")
                        ?.onClick?.invoke(it)
                },
            )
        }

        // FamilyVoice
        if (mico?.hasCapability(MicoCapability.FAMILY_VOICE) == true) {
            registerVisibleFunc("family_broadcast")
            result += RowItem(
                iconRes = AppResources.drawable.skill_menu_family_icon,
                title = context.getString(StringResources.skill_speech),
                onClick = {
                    DetailTrack.trackFuncClick(mico, "family_broadcast")
                    LogChannels.deviceLogger.log("GeneralFeaturesCard familyVoice click, route=mico://device/family_voice")
                    navigateTo(it, "mico://device/family_voice")
                },
            )
        }

        // 家庭相册：屏幕布局类设备不单独渲染
        if (!usesScreenFeaturedLayout) {
            // A null variant means no album row; otherwise the variant supplies both the title and
            // the route.
            val variant = FamilyAlbumVariantResolver.resolve(mico)
            if (variant != null) {
                registerVisibleFunc("family_album")
                result += RowItem(
                    iconRes = AppResources.drawable.skill_menu_family_photo,
                    title = context.getString(variant.titleRes),
                    onClick = {
                        DetailTrack.trackFuncClick(mico, "family_album")
                        LogChannels.deviceLogger.log("GeneralFeaturesCard album click, route=${variant.route}")
                        navigateTo(it, variant.route)
                    },
                )
            }
        }

        return result
    }

    /**
     * 判断 Featured 顶部卡片是否已展示闹钟；若是，下方闹钟行省略。
     */
    private fun isReminderShownInFeatured(context: Context): Boolean {
        // A null group list becomes empty before the plan is built.
        val groups = MicoFactory.getMicoManager().groupInfos.orEmpty()
        // The whole featured plan is built on every bind just to read showsReminder.
        val plan = FeaturedPlanBuilder.build(context, mico, groups)
        return plan.showsReminder
    }

    private fun isVoipVisible(): Boolean {
        // A non-null local copy of the inherited mico, used for the checks below.
        val mico = mico ?: return false
        if (!mico.hardwareType.supportVoip()) {
            return false
        }
        // Block checks come before allow checks, so a blocked model stays hidden even when it
        // belongs to a VoIP series; a device matching no list is hidden.
        return when {
            MicoDeviceUtils.isVoipBlockedModel(mico) -> false
            MicoDeviceUtils.isVoipBlockedSeries(mico) -> false
            MicoDeviceUtils.isVoipModel(mico) -> true
            MicoDeviceUtils.isVoipSeries(mico) -> true
            else -> false
        }
    }

    private fun inflateRow(inflater: LayoutInflater, parent: ViewGroup, row: RowItem): View {
        // Not attached here; onBindView adds the view to the container itself.
        val itemView = inflater.inflate(AppResources.layout.card_feature_entry, parent, false)
        val context = itemView.context

        // 隐藏图标
        itemView.findViewById<ImageView>(AppResources.Id.iv_icon)?.apply {
            visibility = View.GONE
        }

        itemView.findViewById<TextView>(AppResources.Id.tv_title)?.apply {
            text = row.title
            setTextColor(ContextCompat.getColor(context, DetailTheme.textPrimaryColor))
            // 调整title的布局
            (this.parent as? View)?.layoutParams?.let { params ->
                if (params is ViewGroup.MarginLayoutParams) {
                    params.marginStart = 0
                }
            }
        }

        itemView.findViewById<TextView>(AppResources.Id.tv_subtitle)?.apply {
            // Null and empty subtitles both hide the view; the VoIP and family voice rows never
            // set one.
            if (row.subtitle.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = row.subtitle
                setTextColor(ContextCompat.getColor(context, DetailTheme.textTertiaryColor))
                visibility = View.VISIBLE
            }
        }


        itemView.findViewById<View>(AppResources.Id.card_root)?.apply {
            // The row callback gets the context of the clicked view.
            setOnClickListener {
                row.onClick(it.context)
            }
            
            // 去掉 CardView 的阴影、背景和圆角
            if (this is CardView) {
                cardElevation = 0f
                setCardBackgroundColor(android.graphics.Color.TRANSPARENT)
                radius = 0f
                
                // The arrow is tinted only when card_root is a CardView.
                itemView.findViewById<ImageView>(AppResources.Id.iv_arrow)?.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, DetailTheme.arrowColor))
            }
        }

        return itemView
    }

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs += funcName
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {}

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        return inflater.inflate(AppResources.layout.card_general_features, parent, false).also { view ->
            rootView = view
            container = view.findViewById(AppResources.Id.feature_container)
        }
    }

    override fun onBindView(view: View) {
        val context = view.context
        val currentContainer = container ?: return
        // A bind can repeat, so old rows are removed first; otherwise rows would pile up.
        currentContainer.removeAllViews()
        // Clearing the names keeps a feature that has disappeared since the last bind from being
        // reported.
        visibleFuncs.clear()
        applyTheme(view)

        val rows = buildVisibleRows(context)
        // With no rows the whole card is hidden, and onCardVisible then reports nothing because
        // the set is empty.
        if (rows.isEmpty()) {
            rootView?.visibility = View.GONE
            return
        }
        rootView?.visibility = View.VISIBLE

        val inflater = LayoutInflater.from(context)
        rows.forEach { row ->
            currentContainer.addView(inflateRow(inflater, currentContainer, row))
        }

        // 在行之间插入分割线
        val childCount = currentContainer.childCount
        // Dividers go in from the back so earlier indexes don't move. Example: rows at 0,1,2; i=1
        // inserts at 2 and i=0 inserts at 1, giving row, divider, row, divider, row. With fewer
        // than two rows no divider is added.
        if (childCount >= 2) {
            for (i in (childCount - 2) downTo 0) {
                val divider = createRowDivider(context)
                currentContainer.addView(divider, i + 1)
            }
        }
    }

    override fun onCardVisible() {
        // Reports the names from the latest bind against the current mico.
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    override fun onDetach() {
        // Drops the view references so they are not held after detach; onBindView then returns
        // early.
        rootView = null
        container = null
    }

    /**
     * iconRes is stored but inflateRow hides the icon view on every row; onClick receives the
     * Context to navigate with.
     */
    private data class RowItem(val iconRes: Int, val title: String, val subtitle: String? = null, val onClick: (Context) -> Unit)
}
