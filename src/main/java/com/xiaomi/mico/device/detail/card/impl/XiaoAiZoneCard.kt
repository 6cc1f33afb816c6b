/*
 * Device-detail card for speakers (see supportedTypes) that links to the speech-record and XiaoAi
 * voice screens and offers itself only when MicoDeviceUtils does not mark the device as
 * restricted. onCreateView inflates the layout and keeps it in rootView, and onDetach clears that
 * reference. onBindView themes the views, decides which rows show, wires click handlers that
 * track, log and navigate, and builds a subtitle from the device's XiaoAi feature flags. While
 * binding, the card records function names in visibleFuncs, and onCardVisible reports them, so the
 * card must be bound before it becomes visible for any show event to fire.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import app.diagnostics.LogChannels
import app.res2.StringResources
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.common.application.DeviceFeatureVisibility
import com.xiaomi.mico.common.application.MicoDeviceUtils
import com.xiaomi.mico.device.detail.R
import com.xiaomi.mico.device.detail.DetailTheme
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.card.syncRowDividers
import com.xiaomi.mico.device.detail.model.DeviceDetailType
import com.xiaomi.mico.device.detail.track.DetailTrack

class XiaoAiZoneCard : DeviceDetailCard() {

    override val cardId: String = "xiaoai_zone"
    override val supportedTypes = DeviceDetailType.SPEAKERS
    override val order = 1100

    /**
     * A linked set keeps registration order and ignores repeats, so binding the card again does
     * not report a name twice.
     */
    private val visibleFuncs = linkedSetOf<String>()

    override fun isAvailable(mico: Admin.Mico): Boolean {
        return !MicoDeviceUtils.isRestrictedDevice(mico)
    }

    override fun onBindView(view: View) {
        val context = view.context
        applyTheme(view)

        val speechRow = view.findViewById<View>(R.id.row_speech_record)
        // The speech-record row needs both the CN area code and an unrestricted device; an
        // unrestricted device outside CN hides the row and does not register "dialog_record".
        val canShowSpeechRecord = ApiConstants.isAreaCodeInCN() && !MicoDeviceUtils.isRestrictedDevice(mico)
        speechRow?.visibility = if (canShowSpeechRecord) View.VISIBLE else View.GONE
        if (canShowSpeechRecord) registerVisibleFunc("dialog_record")

        speechRow?.setOnClickListener {
            DetailTrack.trackFuncClick(mico, "dialog_record")
            LogChannels.deviceLogger.log("XiaoAiZoneCard speechRecord click, target=speechRecord")
            MicoFactory.getDeviceNavigator().startSpeechRecord(it.context)
        }

        (view.findViewById<View>(R.id.xiaoai_rows_container) as? ViewGroup)?.let { syncRowDividers(it) }

        val xiaoAiFeatures = DeviceFeatureVisibility.buildXiaoAiFeatures(mico)
        // Unlike speech record, the voice row is registered on every bind without a condition.
        registerVisibleFunc("xiao_ai_voice")
        view.findViewById<View>(R.id.row_xiaoai_voice)?.setOnClickListener {
            DetailTrack.trackFuncClick(mico, "xiao_ai_voice")
            LogChannels.deviceLogger.log("XiaoAiZoneCard xiaoaiVoice click, route=mico://device/xiaoai_voice")
            navigateTo(it.context, "mico://device/xiaoai_voice")
        }

        // XiaoAi status subtitle
        val subtitleParts = mutableListOf<String>()
        if (xiaoAiFeatures.aiTrain) subtitleParts.add(context.getString(StringResources.skill_xiao_ai_tarin))
        if (xiaoAiFeatures.hasConversationFeature) subtitleParts.add(context.getString(StringResources.setting_arouse_and_dialogue))
        if (xiaoAiFeatures.schedule) subtitleParts.add(context.getString(StringResources.setting_school_time_table))
        // For example, aiTrain and schedule set gives two strings joined by "、"; with no flags set
        // the result is empty and the subtitle view is hidden.
        val subtitle = subtitleParts.joinToString("、")
        view.findViewById<TextView>(R.id.tv_xiaoai_subtitle)?.apply {
            text = subtitle
            visibility = if (subtitle.isNotEmpty()) View.VISIBLE else View.GONE
        }

        LogChannels.deviceLogger.log("XiaoAiZoneCard show, speechRecordVisible=$canShowSpeechRecord, subtitleParts=${subtitleParts.size}")
    }

    override fun onCardVisible() {
        // Sends one show event per registered name; before the first onBindView the set is empty,
        // so nothing is sent.
        visibleFuncs.forEach { DetailTrack.trackFuncShow(mico, it) }
    }

    private fun registerVisibleFunc(funcName: String) {
        visibleFuncs.add(funcName)
    }


    /**
     * attachToRoot is false, so the parent supplies only layout params, and the caller adds the
     * view.
     */
    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View =
        inflater.inflate(R.layout.card_xiaoai_zone, parent, false).also { rootView = it }

    override fun onAttach(lifecycleOwner: LifecycleOwner) {}
    override fun onDetach() { rootView = null }

    // Inflated card view, released in onDetach
    private var rootView: View? = null

    // ── Theme ──

    private fun applyTheme(view: View) {
        val ctx = view.context
        // Colors are read from DetailTheme resources on each bind, so the current theme applies
        // when views are rebound.
        val surface = ContextCompat.getColor(ctx, DetailTheme.cardBgColor)
        val primary = ContextCompat.getColor(ctx, DetailTheme.textPrimaryColor)
        val secondary = ContextCompat.getColor(ctx, DetailTheme.textTertiaryColor)
        val arrow = ContextCompat.getColor(ctx, DetailTheme.arrowColor)

        (view as? ViewGroup)?.let { group ->
            for (i in 0 until group.childCount) {
                (group.getChildAt(i) as? CardView)?.setCardBackgroundColor(surface)
            }
        }
        // Only these two rows get text and icon colors; other children are tinted only if they are
        // direct CardView children of the root.
        applyRowTextColors(arrow, primary, secondary, view.findViewById(R.id.row_speech_record))
        applyRowTextColors(arrow, primary, secondary, view.findViewById(R.id.row_xiaoai_voice))

    }

    private fun applyRowTextColors(arrow: Int, primary: Int, secondary: Int, container: View?) {
        // A null container or one that is not a ViewGroup is skipped silently.
        val group = container as? ViewGroup ?: return
        for (i in 0 until group.childCount) {
            // An ImageView in the last child slot is treated as the arrow and tinted with
            // imageTintList; other ImageViews get a primary color filter.
            when (val child = group.getChildAt(i)) {
                is ImageView -> if (i == group.childCount - 1) {
                    child.imageTintList = ColorStateList.valueOf(arrow)
                } else {
                    child.setColorFilter(primary)
                }
                is TextView -> child.setTextColor(primary)
                is ViewGroup -> {
                    // In a nested group, the first TextView gets the primary color and later ones
                    // get the secondary; for a title and subtitle pair, that means primary, then
                    // secondary.
                    for (j in 0 until child.childCount) {
                        (child.getChildAt(j) as? TextView)?.setTextColor(
                            if (j == 0) primary else secondary
                        )
                    }
                }
            }
        }
    }

}
