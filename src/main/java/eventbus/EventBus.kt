package eventbus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.Subscribe

/**
 * The app's event bus (greenrobot's default bus) seen as coroutine flows: a flow from [observe] hands on
 * each event of the given type that is posted while it is collected; [post] and [postSuspend] deliver one.
 */
object EventBus {

    @JvmStatic
    fun post(event: Any) = org.greenrobot.eventbus.EventBus.getDefault().post(event)

    /** Posts from a coroutine, on the main thread, where the app's subscribers run. */
    suspend fun postSuspend(event: Any) = withContext(Dispatchers.Main) { post(event) }

    @JvmStatic
    fun <T : Any> observe(type: Class<T>): Flow<T> = callbackFlow {
        val receiver = Receiver { event -> if (type.isInstance(event)) trySend(type.cast(event)!!) }
        val bus = org.greenrobot.eventbus.EventBus.getDefault()
        bus.register(receiver)
        awaitClose { bus.unregister(receiver) }
    }

    /** Subscribes to every event (the bus delivers an event to the subscribers of its supertypes too). */
    class Receiver internal constructor(private val onEvent: (Any) -> Unit) {
        @Subscribe
        fun onAnyEvent(event: Any) = onEvent(event)
    }
}
