/*
 * Builds an in-app deep link for a station and opens a payment web page for it, and records stat
 * events for the audiobook detail page. gotoPay checks the station and its payment URL and records
 * a tap event. It then embeds the buildStationUrl link as the action parameter of the payment URL
 * and adds fixed order parameters. Finally it starts PaymentWebActivity with the URL and the
 * station as extras, runs the caller's callback and records a second event. recordAudiobookDetail
 * stands apart: it classifies the station and logs it under one of two stat keys.
 */
package app.music2

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.xiaomi.mico.api.ApiConstants
import com.xiaomi.mico.api.model.Music
import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger
import com.xiaomi.mico.music.PaymentWebActivity
import logging.Logger3

object StationHelper {
    private val logger = Logger3.withTag("StationHelper").build()

    @JvmStatic
    fun buildStationUrl(station: Music.Station): String {
        // A null or empty category falls back to "book".
        val category = if (TextUtils.isEmpty(station.category)) {
            "book"
        } else {
            station.category
        }
        // appendQueryParameter percent-encodes each value. For example, id 42 and saleType 1 give
        // id=42, type=album, saleType=1 and category=book, together with the origin value.
        return Uri.parse("mico://homepage/station?").buildUpon()
            .appendQueryParameter("id", station.stationID)
            .appendQueryParameter("origin", station.getOriginToGetStationList())
            .appendQueryParameter("type", "album")
            .appendQueryParameter("saleType", station.saleType.toString())
            .appendQueryParameter("category", category)
            .build()
            .toString()
    }

    
    @JvmStatic
fun gotoPay(activity: Activity, station: Music.Station?, runnable: Runnable?) {
        // require is inline, so the return inside its message lambda exits gotoPay. A null station
        // is only logged and never throws. After this line station is smart-cast to non-null.
        require(station != null) {
            logger.log("gotoPay: station is null")
            return
        }
        // The payment URL must be non-empty and start with "http", which also admits https. On
        // failure it is logged and gotoPay returns, the same way as above.
        require(!TextUtils.isEmpty(station.paymentUrl) && station.paymentUrl.startsWith("http")) {
            logger.log("gotoPay: invalid paymentUrl: " + station.paymentUrl)
            return
        }
        StatManger.recordCountEvent(StatKey.SOUNDRESOUCE_PAY_BUTTON)
        
        // The station deep link becomes the action parameter, percent-encoded inside the payment
        // URL.
        val action = buildStationUrl(station)
        val paymentUrl = Uri.parse(station.paymentUrl)
            .buildUpon()
            .appendQueryParameter("action", action)
            .appendQueryParameter("productCount", "1")
            .appendQueryParameter("operateMode", "0")
        // In the pre-release environment, environment=1 is added.
        if (ApiConstants.isPrevEnv()) {
            paymentUrl.appendQueryParameter("environment", "1")
        }
        // An interim Uri is built only to read pictureUrl. If it starts with http but not https, a
        // version with "http" replaced by "https" is appended as another pictureUrl parameter.
        val pictureUrl = paymentUrl.build().getQueryParameter("pictureUrl")
        if (pictureUrl != null && !pictureUrl.startsWith("https") && pictureUrl.startsWith("http")) {
            paymentUrl.appendQueryParameter("pictureUrl", pictureUrl.replace("http", "https"))
        }
        val url = paymentUrl.build().toString()
        val payIntent = Intent(activity, PaymentWebActivity::class.java).apply {
            putExtra("common_web_title", "")
            putExtra("common_web_url", url)
            putExtra("fullscreen", false)
            putExtra("station", station)
        }
        // The callback runs right after startActivity returns, before the payment page has done
        // anything.
        activity.startActivity(payIntent)
        runnable?.run()
        StatManger.recordCountEvent(StatKey.PAY_BY_WECHAT_OR_ZHIFUBAO)
    }

    
    @JvmStatic
fun recordAudiobookDetail(station: Music.Station, fromPurchase: Boolean) {
        // VIP takes priority over child. A station with a VIP flag and a non-empty vipTypeList
        // counts as vip_audiobook even if isChild is set. VIP flags with an empty list fall
        // through to the child test.
        val value = if ((station.isVipFree || station.isVipExclusive) && !station.vipTypeList.isNullOrEmpty()) {
            "vip_audiobook"
        } else if (station.isChild) {
            "kid_audiobook"
        } else {
            "other_audiobook"
        }
        // fromPurchase picks the stat key; the detail_page_type value is the same for both keys.
        StatManger.recordCountEvent(if (fromPurchase) StatKey.audiobook_detail_show else StatKey.play_show_ui, "detail_page_type", value)
    }
}
