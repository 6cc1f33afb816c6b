package route

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The process's registry of route callbacks (get()); CommonInitializer registers the debug build's
 * callback at start (DebugTraceExtKt).
 */
class RouteRegistry private constructor() {

    /** A listener of the routes the app opens; its members have defaults, so it overrides only what it needs. */
    interface Callback {
        fun onRouteOpened(uri: String) {}
    }

    private val callbacks = CopyOnWriteArrayList<Callback>()

    fun addCallback(callback: Callback) {
        callbacks.add(callback)
    }

    companion object {
        private val INSTANCE = RouteRegistry()

        @JvmStatic
        fun get(): RouteRegistry = INSTANCE
    }
}
