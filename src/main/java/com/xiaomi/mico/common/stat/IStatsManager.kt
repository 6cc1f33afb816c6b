/*
 * Declares the stats tracking API: events by StatKey or plain name, count events, VIP order and
 * payment tracking, page and dialog exposure and clicks, and setters for tab and flow context.
 * Implementations are found through the router by KEY. The overloads taking a page params map and
 * their null filter have bodies here, so every implementation shares them.
 */
package com.xiaomi.mico.common.stat

interface IStatsManager {
    /**
     * StatsFactory passes this key to VelvaVioRouter.getService to find the implementation.
     */
    companion object { const val KEY = "com.xiaomi.mico.common.stat.IStatsManager" }
    /**
     * The flags say which shared param groups should join the attributes, and by default only the
     * common ones are asked for.
     */
    fun track(
        event: StatKey,
        addCommonParams: Boolean = true,
        addContentNavParams: Boolean = false,
        addContentAlbumParams: Boolean = false,
        addContentMediaParams: Boolean = false,
        attributes: Map<String, Any?>? = null
    )
    fun track(
        event: String,
        addCommonParams: Boolean = true,
        addContentNavParams: Boolean = false,
        addContentAlbumParams: Boolean = false,
        addContentMediaParams: Boolean = false,
        attributes: Map<String, Any?>? = null
    )
    /**
     * Tracks an event with a page's params, leaving out those without a value; an event of a
     * content flow page also gets the content nav params.
     */
    fun track(event: StatKey, isFlowPage: Boolean = false, params: Map<String, Any?>) =
        track(event, addContentNavParams = isFlowPage, attributes = params.withValues())
    /**
     * The named arguments make this call resolve to the six-argument String overload rather than
     * back to this one, so params {a=1, b=null} go out as attributes {a=1} with content nav params
     * only on a flow page.
     */
    fun track(eventName: String, isFlowPage: Boolean = false, params: Map<String, Any?>) =
        track(eventName, addContentNavParams = isFlowPage, attributes = params.withValues())
    /**
     * Copies only the entries with non-null values into a new map, which narrows the value type
     * from Any? to Any, so {a=1, b=null} gives {a=1}.
     */
    private fun Map<String, Any?>.withValues(): Map<String, Any> =
        buildMap { this@withValues.forEach { (key, value) -> if (value != null) put(key, value) } }
    fun recordCountEvent(key: StatKey, vararg args: String?)
    // =⚠️= VIP
    fun setSkuCommonParams(pageId: String?, premiumType: String?, fromSource: String?, vippageType: String?)
    fun buildTrackParams(premiumType: String, fromSource: String): Map<String, Any>
    fun trackSkuMibiPay(orderId: String, statusCode: Int = 0, statusMsg: String? = null, attributes: Map<String, Any> = emptyMap())
    fun trackSkuCreateOrder(orderId: String, statusCode: Int = 0, statusMsg: String? = null, attributes: Map<String, Any> = emptyMap())
    fun trackSkuQueryOrder(orderId: String, attributes: Map<String, Any> = emptyMap())
    // =⚠️=  trackPageExpose trackPageBtnClick trackDialogShow trackDialogClick
    fun trackPageExpose(pageName: String, addCommonParams: Boolean = true)
    fun trackPageBtnClick(pageName: String, btnName: String)
    fun trackDialogShow(dialogId: String,trackKey: String?, dialogType: String, fromSource: String?)
    fun trackDialogClick(dialogId: String,trackKey: String?, dialogType: String, fromSource: String?,btnName: String)

    // =⚠️= Custom Category
    fun setRootTab(rootTab: String)
    fun setContentTab(tab: String)
    fun setThirdTab(tab: String)
    fun trackThirdTabShow(secondTabName: String, thirdTabName: String)
    fun updateFlowParams(params: Map<String, Any>)

    /**
     * Read-only values, and DefaultStatsManager returns an empty map and an empty string for them.
     */
    val skuCommonParams: Map<String, String>
    val premiumType: String
}
