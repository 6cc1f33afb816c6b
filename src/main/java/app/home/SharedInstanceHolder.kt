/*
 * Holds one lazily created SharedInstanceHolder, using double-checked locking on a volatile field.
 */
package app.home

/**
 * Lazily created, thread-safe singleton.
 */
class SharedInstanceHolder private constructor() {

    companion object InstanceHolderCompanion {
        @Volatile
        private var instance: SharedInstanceHolder? = null

        @JvmStatic
        fun getInstance(): SharedInstanceHolder {
            instance?.let { return it }
            // The lock is the companion object. The check inside it prevents a second instance
            // when two threads pass the fast path together.
            return synchronized(this) {
                instance ?: SharedInstanceHolder().also { instance = it }
            }
        }
    }
}
