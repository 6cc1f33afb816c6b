package coroutine

import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * Base of the managers that launch their own coroutines: exceptionHandler hands every uncaught
 * failure of those coroutines to onError.
 */
abstract class CoroutineManager {

    val exceptionHandler: CoroutineExceptionHandler = CoroutineExceptionHandler { _, throwable ->
        onError(throwable)
    }

    abstract fun onError(throwable: Throwable)
}
