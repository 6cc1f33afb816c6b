package com.xiaomi.mico.base.home

import android.view.View

/** What the home screen offers the tabs it hosts: its bottom bar, status icons, dark mode and guides. */
interface HomeHost {
    /** The bottom navigation's margin, in pixels. */
    val bottomNavMargin: Int

    fun setBottomBarVisible(visible: Boolean)

    fun setLightStatusIcons(lightIcons: Boolean)

    fun setDarkMode(dark: Boolean)

    fun getBottomNavHeight(): Int

    fun showFavPageGuide(anchorView: View)

    fun dismissFavPageGuide()

    fun isDeviceCardGuideShown(): Boolean

    /** Returns whether a guide was shown. */
    fun showDeviceCardGuide(anchorView: View, onGoToDetail: () -> Unit): Boolean

    fun dismissDeviceCardGuide()
}
