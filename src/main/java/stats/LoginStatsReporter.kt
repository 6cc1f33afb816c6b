package stats

import com.xiaomi.mico.common.stat.StatKey
import com.xiaomi.mico.common.stat.StatManger

/** Stats of a music account signed in (bound) to the user's speakers: its result, and why it failed. */
object LoginStatsReporter {

    @JvmStatic
    fun report(success: Boolean, reason: String) {
        StatManger.recordCountEvent(if (success) StatKey.login_system else StatKey.login_fail, "reason", reason)
    }
}
