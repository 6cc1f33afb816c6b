/*
 * Renders a device-detail help card whose rows open help and feedback pages, with a usage-help row
 * and a feedback row on every bind and an AUX-in row only for some hardware. onCreateView inflates
 * the card shell and tints it. onBindView rebuilds the rows on each bind and records which entries
 * it showed. onCardVisible reports a show event for each recorded entry, so it reflects the most
 * recent bind. Each row tracks its click, logs the route and then navigates, except that the
 * feedback row needs a device ID.
 */
package com.xiaomi.mico.device.detail.card.impl

import app.diagnostics.LogChannels
import app.router.uri.openUriWithParams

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

import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.createRowDivider
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack

/**
 * 帮助卡片 — 显示设备使用帮助和反馈入口。
 *
 * 3 个项全部跳转：
 *   - aux_in_help  → mico://device/aux_in
 *   - usage_help    → mico://setting/usage_help
 *   - user_feedback → mico://setting/device_feedback
 *
 * AUX 项仅 LX06 / L06A / L17A 可见。
 */
class HelpCard : DeviceDetailCard() {

    override val cardId = "help"

    override val order = 1450

    override val supportedTypes: Set<DeviceDetailType>? = null

    /**
     * The card is offered for every device; row-level filtering happens in onBindView instead.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = true

    private var rootView: View? = null

    /** 本次绑定实际展示的 funcName，卡片可见时上报。 */
    private val visibleFuncs = mutableSetOf<String>()

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(R.layout.card_help, parent, false)
        rootView = view
        // 动态设置卡片背景色
        view.findViewById<CardView>(R.id.card_help_root)?.setCardBackgroundColor(
            ContextCompat.getColor(view.context, DetailTheme.cardBgColor)
        )
        return view
    }

    override fun onBindView(view: View) {
        val context = view.context
        // Cleared on each bind so a later visibility report never includes entries from an earlier
        // device, such as an AUX row that no longer applies.
        visibleFuncs.clear()
        val container = view.findViewById<LinearLayout>(R.id.help_container) ?: return
        // Rows are rebuilt from scratch, so without this a rebind would append duplicate rows and
        // dividers.
        container.removeAllViews()

        val inflater = LayoutInflater.from(context)

        // 1. AUX In 帮助（仅 LX06 / L06A / L17A 可见）
        val mico = mico
        // The local copy allows a smart cast for this check, but the click handlers read the
        // card's mico again at click time, so they use whatever device is current then.
        if (mico != null && mico.hardware in setOf("LX06", "L06A", "L17A")) {
            val title = context.getString(R.string.setting_aux_in_des)
            val funcName = "aux_in_help"
            registerVisibleFunc(funcName)
            addRow(inflater, container, title) { ctx ->
                DetailTrack.trackFuncClick(this@HelpCard.mico, funcName)
                val route = "mico://device/aux_in"
                LogChannels.deviceLogger.log("HelpCard auxIn click, title=$title, route=$route")
                navigateTo(ctx, route)
            }
        }

        // 2. 使用帮助
        run {
            val title = context.getString(R.string.tool_usage)
            val funcName = "usage_help"
            registerVisibleFunc(funcName)
            addRow(inflater, container, title) { ctx ->
                DetailTrack.trackFuncClick(this@HelpCard.mico, funcName)
                val route = "mico://setting/usage_help"
                LogChannels.deviceLogger.log("HelpCard usageHelp click, title=$title, route=$route")
                navigateTo(ctx, route)
            }
        }

        // 3. 用户反馈
        // 使用 openUriWithParams 传 extra_device_id；设备 ID 为空时不跳转。
        run {
            val title = context.getString(R.string.setting_feedback)
            val funcName = "user_feedback"
            registerVisibleFunc(funcName)
            addRow(inflater, container, title) { ctx ->
                DetailTrack.trackFuncClick(this@HelpCard.mico, funcName)
                val route = "mico://setting/device_feedback"
                LogChannels.deviceLogger.log("HelpCard feedback click, title=$title, route=$route")
                val deviceId = this@HelpCard.mico?.deviceID
                // With a null or empty device ID the click is still tracked and logged, but
                // nothing opens.
                if (!deviceId.isNullOrEmpty()) {
                    ctx.openUriWithParams(route, mapOf("extra_device_id" to deviceId))
                }
            }
        }

        // 视觉分隔线：只在相邻行之间添加，不在整组框线上
        val count = container.childCount
        // Dividers go only between rows. With three rows, count is 3 and i runs 1 then 0,
        // inserting at index 2 and then at 1, which gives row, divider, row, divider, row. Walking
        // downward keeps each insertion from shifting the positions still to be filled. A single
        // row gets no divider.
        if (count >= 2) {
            for (i in (count - 2) downTo 0) {
                container.addView(createRowDivider(context), i + 1)
            }
        }
    }

    /**
     * 卡片展示曝光：逐个上报本次展示的 funcName。
     */
    override fun onCardVisible() {
        // Each entry is reported once per visibility event, because the set drops repeated
        // registrations within a bind.
        visibleFuncs.forEach { funcName ->
            DetailTrack.trackFuncShow(mico, funcName)
        }
    }

    /** 记录本次 bind 实际展示的 funcName。 */
    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }

    /**
     * 添加一行 Feature Entry 行。
     */
    private fun addRow(
        inflater: LayoutInflater,
        parent: ViewGroup,
        title: String,
        onClick: (Context) -> Unit,
    ) {
        // The row is not attached during inflation; it is added explicitly once it is fully
        // styled.
        val row = inflater.inflate(R.layout.card_feature_entry, parent, false)
        // The row's own context supplies the theme colors used below.
        val ctx = row.context

        // 隐藏图标
        row.findViewById<ImageView>(R.id.iv_icon)?.visibility = View.GONE

        // 标题：设置文字和颜色，并把所在容器的 marginStart 重置为 0
        row.findViewById<TextView>(R.id.tv_title)?.let { titleView ->
            titleView.text = title
            titleView.setTextColor(ContextCompat.getColor(ctx, DetailTheme.textPrimaryColor))
            (titleView.parent as? View)?.let { wrapper ->
                (wrapper.layoutParams as? ViewGroup.MarginLayoutParams)?.marginStart = 0
            }
        }

        // 隐藏副标题
        row.findViewById<TextView>(R.id.tv_subtitle)?.visibility = View.GONE

        // 设置点击事件
        row.findViewById<View>(R.id.card_root)?.let { cardRoot ->
            cardRoot.setOnClickListener { v -> onClick(v.context) }

            // 扁平化样式
            if (cardRoot is CardView) {
                // The row's inner CardView is flattened, with no elevation, background or corner
                // radius, so the rows blend into the outer help card.
                cardRoot.cardElevation = 0f
                cardRoot.setCardBackgroundColor(android.graphics.Color.TRANSPARENT)
                cardRoot.radius = 0f

                // 箭头颜色
                row.findViewById<ImageView>(R.id.iv_arrow)?.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(ctx, DetailTheme.arrowColor))
            }
        }

        // Rows are appended in call order, which fixes the display order as AUX, usage help, then
        // feedback.
        parent.addView(row)
    }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {}

    /**
     * Dropping the reference lets the inflated view be released once the card is detached.
     */
    override fun onDetach() {
        rootView = null
    }
}
