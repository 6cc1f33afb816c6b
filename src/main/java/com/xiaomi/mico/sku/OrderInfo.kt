/*
 * Assembles the parameter map for a SKU order. Construction fills in user, device, fixed platform
 * and region values, plus a nested statInfo map of analytics fields. Callers can then put more
 * entries, such as "products", which productId and isFreeOrder read back.
 */
package com.xiaomi.mico.sku

import android.os.Build
import androidx.annotation.Keep
import account2.MicoServices
import com.xiaomi.mico.api.velvavio.SystemApi
import com.xiaomi.mico.base.AppContext
import com.xiaomi.mico.common.stat.Analytics
import com.xiaomi.mico.store.GroupingStore

@Keep
class OrderInfo : HashMap<String, Any?>() {

    init {
        // In statInfo, skuCommonParams is added last, so its keys replace any same-named analytics
        // entries listed above.
        putAll(
            mapOf(
                "userid" to UserIdHelper.getCurrentUserId(),
                "token" to System.currentTimeMillis().toString(),
                "deviceID" to SkuUseCase.getOrderDeviceId(),
                "platform" to 13201,
                "language" to "zh",
                "country" to "CN",
                "sn" to "unknown",
                "partner" to "mico",
                "biz" to 133,
                "bizChannel" to "MI_SOUND_ANDROID",
                "statInfo" to
                    (
                        mapOf(
                            "bind_model" to MicoServices.micoManager.currentMico.hardware
                                .uppercase(),
                            "expe_id" to GroupingStore.getTvbGroupIds(),
                            "eid" to GroupingStore.getClientExpIds(),
                            "pay_model" to Build.MANUFACTURER,
                            "pay_duan_ver" to SystemApi.getInstance()
                                .getAppVersionName(
                                    AppContext.appContext,
                                ),
                            "pay_duan_instance_id" to Analytics.getInstanceId(),
                        ) + MicoServices.statsManager.skuCommonParams
                    ),
            ),
        )
    }

    /**
     * Null when "products" is missing or is not a map; only the Map type is checked at runtime,
     * not its key types.
     */
    val productId: Any?
        get() = (get("products") as? Map<String, Any?>)?.get("id")

    val isFreeOrder: Boolean
        get() = isFreeProducts(get("products"))

    companion object {
        /** 商品的 final_price（无则取 price）为 0 时视为免费。 */
        @JvmStatic
        fun isFreeProducts(o: Any?): Boolean {
            val m = o as? Map<*, *> ?: return false
            // A non-null final_price hides price even when it is not a number. For example,
            // {final_price: "0", price: 0} gives false, while {final_price: 0, price: 99} gives
            // true.
            val price = (m["final_price"] ?: m["price"]) as? Number ?: return false
            // Comparing as Double makes 0, 0L and 0.0 all count as free.
            return price.toDouble() == 0.0
        }
    }
}
