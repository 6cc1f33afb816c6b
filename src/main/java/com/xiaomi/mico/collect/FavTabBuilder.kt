package com.xiaomi.mico.collect

/**
 * Tab availability builder for FavMine collection tabs.
 *
 * Music source tab availability:
 * - Unbound user (isAnyBound=false and not "self_playlist"): only "all"
 * - "self_playlist": always add "xiaomi_speaker"
 * - qqBound/neBound/kgBound: respective source tabs
 *
 * Radio tab availability:
 * - Not bound: only "all"
 * - ximalaya bound: adds "ximalaya"
 */
object FavTabBuilder {
    private const val TAB_ALL = "all"
    private const val TAB_XIAOMI = "xiaomi_speaker"
    private const val TAB_QQ = "qq"
    private const val TAB_NETEASE = "netease"
    private const val TAB_KUGOU = "kugou"
    private const val TAB_XIMALAYA = "ximalaya"

    fun musicTabs(
        firstTab: String,
        bindStatus: BindStatusRepository.BindStatus
    ): List<String> {
        val isSelfPlaylist = firstTab == "self_playlist"
        // "self_playlist" bypasses the unbound shortcut, so an unbound user there still gets "all"
        // plus "xiaomi_speaker".
        if (!bindStatus.isAnyBound() && !isSelfPlaylist) {
            return listOf(TAB_ALL)
        }
        // Tab order is fixed: "all" first, then xiaomi, qq, netease, kugou.
        return buildList {
            add(TAB_ALL)
            if (isSelfPlaylist) {
                add(TAB_XIAOMI)
            }
            if (bindStatus.qqBound) {
                add(TAB_QQ)
            }
            if (bindStatus.neBound) {
                add(TAB_NETEASE)
            }
            if (bindStatus.kgBound) {
                add(TAB_KUGOU)
            }
        }
    }

    fun radioTabs(
        bindStatus: BindStatusRepository.BindStatus
    ): List<String> {
        // Both checks must pass for "ximalaya" to appear; otherwise only "all".
        if (!bindStatus.isXmBound()) {
            return listOf(TAB_ALL)
        }
        return buildList {
            add(TAB_ALL)
            if (bindStatus.xmBound) {
                add(TAB_XIMALAYA)
            }
        }
    }

    fun tabsFor(
        category: String,
        firstTab: String,
        bindStatus: BindStatusRepository.BindStatus
    ): List<String> {
        // Any category other than "music" gets the radio tabs.
        return if (category == "music") {
            musicTabs(firstTab, bindStatus)
        } else {
            radioTabs(bindStatus)
        }
    }

}
