/*
 * Holds root tab names for stats. Each name must be lowercase letters and underscores and is
 * checked on construction, and the companion holds the predefined tabs.
 */
package com.xiaomi.mico.common.stat

private val sStatNameRegex = Regex("^[a-z_]+\$")

open class StatsRootTabValue(val name: String) {
    init {
        // For example, "home_page" passes and "HomePage" throws, and because the class is open,
        // subclass instances are checked too.
        if (!sStatNameRegex.matches(name)) throw IllegalArgumentException("The name is illegal!")
    }

    companion object Factory {
        @JvmField
        val home_page = StatsRootTabValue("home_page")

        @JvmField
        val smart_home = StatsRootTabValue("smart_home")
        @JvmField
        val device = StatsRootTabValue("device")

        @JvmField
        val skill_center = StatsRootTabValue("skill_center")
        @JvmField
        val me = StatsRootTabValue("me")
        @JvmField
        val baby_class = StatsRootTabValue("baby_class")
        @JvmField
        val search = StatsRootTabValue("search")
        @JvmField
        val collect = StatsRootTabValue("collect")
    }
}
