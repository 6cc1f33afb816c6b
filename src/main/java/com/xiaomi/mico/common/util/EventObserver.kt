package com.xiaomi.mico.common.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Hands each event of type T posted on the default EventBus to onEvent on the main thread, from
 * now until the owner is destroyed.
 */
inline fun <reified T : Any> LifecycleOwner.observeEvent(noinline onEvent: (T) -> Unit) {
    EventObserver(T::class.java, onEvent).observe(this)
}

/** The EventBus subscriber behind observeEvent: it takes every event and keeps those of its type. */
class EventObserver<T : Any>(private val type: Class<T>, private val onEvent: (T) -> Unit) : DefaultLifecycleObserver {

    fun observe(owner: LifecycleOwner) {
        EventBus.getDefault().register(this)
        owner.lifecycle.addObserver(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        if (type.isInstance(event)) onEvent.invoke(type.cast(event))
    }

    override fun onDestroy(owner: LifecycleOwner) {
        EventBus.getDefault().unregister(this)
    }
}
