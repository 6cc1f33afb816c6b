/*
 * Holds the base URLs for each backend service in three environments: production, preview and pt4.
 * PreConnectManager reads them and picks one for the current environment.
 */
package com.xiaomi.mico.service

object UrlConfig {

    /**
     * Constructor order matters: the product URL comes first, then preview, then pt4. Swapping the
     * arguments silently sends requests to the wrong environment.
     */
    enum class BaseUrl(val productUrl: String, val preUrl: String, val pt4Url: String) {
        MARKET(
                "https://marketing-aibox.v.mitvos.com/",
                "https://preview-marketing-aibox.v.mitvos.com/",
                "http://p4t-marketing-aibox.tv.xiaomi.srv/"),

        AIBOX_USER(
                "https://user-aibox.v.mitvos.com/",
                "https://preview-user-aibox.v.mitvos.com/",
                 "http://p4t-user-aibox.tv.xiaomi.srv/"),

        AIBOX_CONTENT(
                "https://content-aibox.v.mitvos.com/",
                "https://preview-content-aibox.v.mitvos.com/",
               "http://p4t-content-aibox.tv.xiaomi.srv/"),

        AIBOX_APP_INFO(
                "https://appinfo-aibox.v.mitvos.com/",
                "https://preview-appinfo-aibox.v.mitvos.com/",
                "http://p4t-appinfo-aibox.tv.xiaomi.srv/"
        ),

        /**
         * Unlike the entries above, PAYMENT's URLs end without a trailing slash.
         */
        PAYMENT(
                "https://payment.mina.xiaoaisound.com",
                "https://preview-payment.mina.xiaoaisound.com",
                "http://p4t-payment.mina.xiaoaisound.com");
    }
}
