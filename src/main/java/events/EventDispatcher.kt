package events

import org.greenrobot.eventbus.EventBus

/**
 * Where the app posts its cross-screen events (MicoEvent, the call state, the feedback results): hands each one on
 * to EventBus, whose subscribers (the generated subscriber index) receive it.
 */
object EventDispatcher {
    @JvmStatic
    fun getDefault(): EventDispatcher = this

    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    fun dispatch(event: Any) {
        post(event)
    }
}
