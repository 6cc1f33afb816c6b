package com.xiaomi.mico.wireless.manager

import com.xiaomi.mico.api.model.Admin

/** What CombinationVersionChecker found for the speakers of a combination. */
sealed class VersionCheckResult {
    /** No upgrade stands in the way (or the check could not tell): the combination may go on. */
    object NoUpgrade : VersionCheckResult()

    /** An upgrade is available and these speakers' versions differ: they need upgrading first. */
    data class UpgradeRequired(val devices: List<Admin.Mico>) : VersionCheckResult()
}
