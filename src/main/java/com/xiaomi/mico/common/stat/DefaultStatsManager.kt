/*
 * A no-op IStatsManager: every tracking and setter call is dropped, the params builder and
 * skuCommonParams return empty maps, and premiumType is an empty string. StatsFactory falls back
 * to it when the router finds no registered implementation, so callers can always track without
 * checking for null.
 */
package com.xiaomi.mico.common.stat

internal object DefaultStatsManager : IStatsManager {
    /**
     * Overrides cannot redeclare default values, so callers get the defaults from IStatsManager's
     * declarations.
     */
    override fun track(event: StatKey, addCommonParams: Boolean, addContentNavParams: Boolean, addContentAlbumParams: Boolean, addContentMediaParams: Boolean, attributes: Map<String, Any?>?) {}

    override fun buildTrackParams(premiumType: String, fromSource: String): Map<String, Any> = emptyMap()

    override fun track(event: String, addCommonParams: Boolean, addContentNavParams: Boolean, addContentAlbumParams: Boolean, addContentMediaParams: Boolean, attributes: Map<String, Any?>?) {}

    override fun trackSkuMibiPay(orderId: String, statusCode: Int, statusMsg: String?, attributes: Map<String, Any>) {}

    override fun recordCountEvent(key: StatKey, vararg args: String?) {}

    /**
     * The getter ignores setSkuCommonParams, so every read gives an empty map.
     */
    override val skuCommonParams: Map<String, String> get() = emptyMap()

    override val premiumType: String get() = ""

    override fun setRootTab(rootTab: String) {}

    override fun setContentTab(tab: String) {}

    override fun setThirdTab(tab: String) {}

    override fun trackThirdTabShow(secondTabName: String, thirdTabName: String) {}

    override fun trackSkuCreateOrder(orderId: String, statusCode: Int, statusMsg: String?, attributes: Map<String, Any>) {}

    override fun trackSkuQueryOrder(orderId: String, attributes: Map<String, Any>) {}

    override fun updateFlowParams(params: Map<String, Any>) {}

    override fun setSkuCommonParams(pageId: String?, premiumType: String?, fromSource: String?, vippageType: String?) {}

    override fun trackPageExpose(pageName: String, addCommonParams: Boolean) {}

    override fun trackPageBtnClick(pageName: String, btnName: String) {}

    override fun trackDialogShow(dialogId: String, trackKey: String?, dialogType: String, fromSource: String?) {}

    override fun trackDialogClick(dialogId: String, trackKey: String?, dialogType: String, fromSource: String?, btnName: String) {}
}
