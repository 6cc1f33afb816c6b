package com.xiaomi.mico.base.home

import android.content.Intent

/** What a home tab's fragment may take from HomeActivity; each member does nothing unless the tab overrides it. */
interface HomeFragmentCallbacks {
    /** Returns true when the tab consumed the back press. */
    fun handleBackPressed(): Boolean = false

    /** An intent that HomeActivity routed to this tab, once the tab is shown. */
    fun handleIntent(intent: Intent) {}

    /** The tab became the shown page. */
    fun onPageVisible() {}
}
