/*
 * Lists why a device may be offline; the Wi-Fi and rebind reasons each end in a colored,
 * underlined, clickable detail link. onCreateView builds both texts through buildReasonWithDetail
 * and installs LinkMovementMethod so the spans get taps, and each click logs and calls
 * navigateToWifiReset. That navigation needs the view that onBindView stores in rootView, so taps
 * before binding or after onDetach do nothing. Both links open the same provisioning URI with the
 * device's hardware string.
 */
package com.xiaomi.mico.device.detail.card.impl

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.diagnostics.LogChannels
import app.res2.StringResources
import app.resources.ColorResources
import app.router.uri.openUriWithParams
import com.xiaomi.mico.api.model.Admin
import com.xiaomi.mico.device.detail.AppResources
import com.xiaomi.mico.device.detail.card.DeviceDetailCard
import com.xiaomi.mico.device.detail.model.DeviceDetailType

/**
 * 设备离线时的信息提示卡片
 *
 * WiFi 与重新绑定两项原因后各附带一段带颜色+下划线的可点击详情文字，
 * 点击后跳转到 mico://provisioning/wifi_setting_reset_v2。
 */
class DeviceOfflineInfoCard : DeviceDetailCard() {

    override val cardId: String = "device_offline_info"
    override val order: Int = 650
    override val supportedTypes: Set<DeviceDetailType>? = null

    /**
     * Context source for navigation; set in onBindView and cleared in onDetach.
     */
    private var rootView: View? = null

    /**
     * Shown for every device; mico is not checked.
     */
    override fun isAvailable(mico: Admin.Mico): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup): View {
        val view = inflater.inflate(AppResources.layout.card_device_offline_info, parent, false)
        // Resolved once and shared by both links.
        val linkColor = ContextCompat.getColor(view.context, ColorResources.color_text_system)

        view.findViewById<TextView>(AppResources.Id.tv_reason_wifi)?.let { tv ->
            tv.highlightColor = 0
            val reason = tv.context.getString(AppResources.string.device_offline_detail_reason_2)
            val detail = tv.context.getString(StringResources.device_offline_view_detail)
            tv.text = buildReasonWithDetail(reason, detail, linkColor) {
                LogChannels.deviceLogger.log("DeviceOfflineInfoCard wifi detail clicked")
                navigateToWifiReset()
            }
            // Without LinkMovementMethod the ClickableSpan never receives touch events.
            tv.movementMethod = LinkMovementMethod.getInstance()
        }

        view.findViewById<TextView>(AppResources.Id.tv_reason_rebind)?.let { tv ->
            tv.highlightColor = 0
            val reason = tv.context.getString(AppResources.string.device_offline_detail_reason_3)
            val detail = tv.context.getString(StringResources.device_offline_view_detail)
            tv.text = buildReasonWithDetail(reason, detail, linkColor) {
                LogChannels.deviceLogger.log("DeviceOfflineInfoCard rebind clicked")
                // The rebind reason leads to the same Wi-Fi reset page as the Wi-Fi reason.
                navigateToWifiReset()
            }
            tv.movementMethod = LinkMovementMethod.getInstance()
        }

        return view
    }

    override fun onBindView(view: View) {
        rootView = view
    }

    override fun onDetach() {
        rootView = null
    }

    /**
     * 构建「原因全文 + 空格 + 可点击的详情文字」SpannableString
     */
    private fun buildReasonWithDetail(
        reason: String,
        detail: String,
        linkColor: Int,
        onClick: () -> Unit,
    ): SpannableString {
        val fullText = "$reason $detail"
        // Only the detail suffix is styled: for reason "ab" and detail "xyz", fullText is "ab xyz"
        // (6 chars) and startIndex is 3.
        val startIndex = fullText.length - detail.length
        return SpannableString(fullText).apply {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the range from taking on
            // the span.
            setSpan(ForegroundColorSpan(linkColor), startIndex, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(UnderlineSpan(), startIndex, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) { onClick() }
            }, startIndex, fullText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /** 跳转到 WiFi 重置设置页（mico://provisioning/wifi_setting_reset_v2） */
    private fun navigateToWifiReset() {
        // Returns without navigating when the card is not bound.
        val context = rootView?.context ?: return
        // Navigation still goes ahead when mico is null; HARDWARE then carries the fallback value.
        val hardware = mico?.hardware ?: ""
        context.openUriWithParams(
            "mico://provisioning/wifi_setting_reset_v2",
            mapOf(
                "HARDWARE" to hardware,
                "HELP_URL" to "",
            )
        )
    }
}
