package com.xiaomi.mico.account

import android.app.Activity
import android.content.Intent
import android.net.Uri
import com.xiaomi.mico.api.MicoFactory
import com.xiaomi.mico.api.music.MusicProgram
import com.xiaomi.mico.common.util.ObjectUtils

/**
 * Which music account must be bound before a price page or purchase (the cloud's bind-check
 * configs), and the music apps that a binding opens or asks to install.
 */
object CpBindHelper {

    /**
     * The cp whose account the config for this moment (display_before, buy_before ...), page style
     * and product asks to be bound first, or "" when none has to be: with relation "and" every
     * listed cp must be bound, otherwise one of them is enough.
     */
    @JvmStatic
    fun findBindableCp(checkTime: String, style: String, pCode: String): String {
        val config = MicoFactory.getCacheManager().getBindCheckConfig(checkTime, style, pCode) ?: return ""
        val cps = config.checkCpList.split(",").map { it.trim() }.filter { it.isNotEmpty() }
        val unbound = cps.filter { !CpAccountManager.isAccountValid(it) }
        return if (config.relation == "and") {
            unbound.firstOrNull() ?: ""
        } else {
            if (unbound.size == cps.size) cps.firstOrNull() ?: "" else ""
        }
    }

    /** The half-screen price tag's style as the configs name the page: one product or several. */
    @JvmStatic
    fun convertStyle(style: String): String =
        if (style == "one_product") "half_single_product_price" else "half_multi_product_price"

    /** Opens the app, or its store page when it isn't installed. */
    @JvmStatic
    fun openProgram(activity: Activity, program: MusicProgram) {
        val intent = activity.packageManager.getLaunchIntentForPackage(program.packageName)
        if (intent == null) {
            ensureProgramInstalled(activity, program)
            return
        }
        activity.startActivity(intent)
    }

    /** Sends the user to the app's store page unless it is installed. */
    @JvmStatic
    fun ensureProgramInstalled(activity: Activity, program: MusicProgram) {
        if (ObjectUtils.isAppInstalled(activity, program.packageName)) return
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + program.packageName))
        if (market.resolveActivity(activity.packageManager) != null) {
            activity.startActivity(market)
        }
    }
}
