package container

import android.content.Context
import proxycache.ProxyCacheServer

/**
 * The application's component, created lazily by MicoApplication. Callers reach it through
 * MicoApplication.getComponentFromContext and use it as the local media cache proxy.
 */
class AppContainer(context: Context) : ProxyCacheServer(context.applicationContext)
