package proxy

import android.content.Intent

/**
 * The native side of one Flutter page: the host activity hands it the page's lifecycle events
 * from Flutter and the activity's results.
 */
interface PageProxy {
    fun onPagePush()

    fun onPageShow()

    fun onPageHide()

    fun onPagePop()

    fun onForeground()

    fun onBackground()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)

    /** Whether the page still takes events (it has not been popped). */
    fun isReady(): Boolean

    /** Whether the native player bar starts hidden on this page. */
    fun hiddenOnStart(): Boolean = false

    fun canClose(): Boolean = true

    fun isBindRequired(): Boolean = false
}
