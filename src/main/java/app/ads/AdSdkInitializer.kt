package app.ads

import android.content.Context

/**
 * One ad SDK that AdSdkInitializer2 sets up: preInit before the privacy agreement, init after it.
 */
interface AdSdkInitializer {
    val tag: String

    fun preInit(context: Context)

    fun init(context: Context)
}
