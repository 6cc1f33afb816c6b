/*
 * Specializes BasePricePageProxy only by reporting "one_product" as its source page.
 */
package com.xiaomi.mico.flutter.proxy.pages

import android.content.Context

class OneProductPageProxy(
    context: Context,
    channelName: String,
    arguments: Map<String, Any?>,
) : BasePricePageProxy(context, channelName, arguments) {

    override fun getSourcePage(): String = "one_product"
}
