package app.router.uri

import android.os.Bundle

/**
 * A context that carries parameters for every page opened from it (the host that loads the app as a
 * plug-in hands one in); findCommonParams looks for it along the context chain.
 */
interface RemoteService {
    val commonParams: Bundle?
}
