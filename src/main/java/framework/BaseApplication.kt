package framework

import android.app.Application

/**
 * Base of the app's Application. MicoApplication overrides attachBaseContext, onCreate and
 * getResources; this class adds nothing of its own.
 */
abstract class BaseApplication : Application()
