package com.xiaomi.mico.mine

import com.xiaomi.mico.base.BaseViewModel

/** The Mine tab's state: whether the signed-in user's profile still has to be loaded. */
class MineViewModel : BaseViewModel() {
    private var profileLoaded = false

    /** True until a profile load has succeeded for this tab's current view. */
    fun needLoadProfile(): Boolean = !profileLoaded

    fun markProfileLoaded() {
        profileLoaded = true
    }

    /** The tab's view is gone with the profile it showed, so the next view loads it again. */
    fun markProfileUnshown() {
        profileLoaded = false
    }
}
