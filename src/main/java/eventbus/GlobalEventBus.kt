package eventbus

import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * The app's in-process event bus on coroutine flows, one stream per event class. Streams are sticky:
 * a new observer first gets the last event posted of its class, then each later one.
 */
object GlobalEventBus {
    private val streams = ConcurrentHashMap<Class<*>, MutableSharedFlow<Any>>()

    private fun stream(type: Class<*>): MutableSharedFlow<Any> =
        streams.getOrPut(type) {
            MutableSharedFlow(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
        }

    /** Delivers the event to the observers of its exact class and keeps it for later ones. */
    @JvmStatic
    fun post(event: Any) {
        stream(event.javaClass).tryEmit(event)
    }

    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun <T : Any> observeSticky(type: Class<T>): Flow<T> = stream(type).asSharedFlow() as Flow<T>
}
