/*
 * Pairs each page-start category with the tracking key it carries.
 */
package com.xiaomi.mico.common

object ConfigConstants {

    /**
     * page start 统一
     */
    enum class PageStartCategory(val trackKey: String) {
        Flow("from_card_title"),
        Function("from_track_key")
    }
}
