/*
 * Keeps one lazily built instance for the process. The volatile field lets the lock-free first
 * check see the reference once another thread has published it.
 */
package com.xiaomi.mico.home

class SingletonHolder private constructor() {

    companion object InstanceFactory {
        @Volatile
        private var instance: SingletonHolder? = null

        // Double-checked locking on the companion object.
        @JvmStatic
        fun getOrCreate(): SingletonHolder {
            return instance ?: synchronized(this) {
                instance ?: SingletonHolder().also {
                    instance = it
                }
            }
        }
    }
}
