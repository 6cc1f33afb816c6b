/*
 * Carries a page name and an optional map as a two-element positional list: toList writes it and
 * fromList reads it back by index.
 */
package com.xiaomi.mico.bridge.pigeon

data class PageExposeParams(val pageName: String, // PageName
                            val extra: Map<Any, Any>?
) {
    fun toList(): List<Any?> = listOf(pageName, extra)

    companion object {
        fun fromList(pigeonVar_list: List<Any?>) = PageExposeParams(
                pigeonVar_list[0] as String,
                pigeonVar_list[1] as Map<Any, Any>?
        )
    }
}
