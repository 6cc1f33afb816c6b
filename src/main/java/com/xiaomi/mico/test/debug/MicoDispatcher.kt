/*
 * Activity that starts the shared DebugSession in onCreate and stops it in finish, tying the
 * session to this screen, and on first creation places the trace page (TrackFragment) in the content view.
 */
package com.xiaomi.mico.test.debug

import android.os.Bundle
import com.xiaomi.mico.base.BaseActivity

class MicoDispatcher : BaseActivity() {
    companion object {
    }

    override fun finish() {
        super.finish()
        DebugSession.getInstance().stop()
        // Passing zero for both animations turns off the closing transition.
        overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DebugSession.getInstance().start()
        if (savedInstanceState == null) {
            try {
                supportFragmentManager.beginTransaction().add(android.R.id.content, TrackFragment()).commit()
            } catch (t: Throwable) {
                t.printStackTrace()
            }
        }
    }
}
