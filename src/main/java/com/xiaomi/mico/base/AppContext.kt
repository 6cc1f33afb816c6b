/*
 * Holds one process-wide Application set by init and hands it, or its application context, out
 * statically; the first init call wins and later calls are ignored.
 */
package com.xiaomi.mico.base

import android.app.Application
import android.content.Context

abstract class AppContext {
    companion object {
        /**
         * Application context-shared
         */
        private lateinit var application: Application

        fun init(micoApplication: Application) {
            if (!::application.isInitialized) {
                application = micoApplication
            }
        }

        @JvmStatic
        fun requireApplication(): Application {
            // Throws if called before init, since the lateinit field is then unset.
            return application
        }

        @JvmStatic
        val appContext: Context
            get() = requireApplication().applicationContext
    }
}
