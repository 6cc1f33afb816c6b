package com.xiaomi.mico.mine

import com.xiaomi.mico.base.BaseViewModel

/** The Mine tab's state: whether the signed-in user's profile still has to be loaded. */
class MineViewModel : BaseViewModel() {
    private var profileLoaded = false

    /** True until a profile load has succeeded for this tab. */
    fun needLoadProfile(): Boolean = !profileLoaded

    fun markProfileLoaded() {
        profileLoaded = true
    }
}
