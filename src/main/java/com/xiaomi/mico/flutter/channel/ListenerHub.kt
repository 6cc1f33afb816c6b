/*
 * Keeps registered callbacks in order and runs all of them whenever notifyListeners is called.
 */
package com.xiaomi.mico.flutter.channel

import com.idlefish.flutterboost.ListenerRemover

object ListenerHub {
    private val listeners = mutableListOf<() -> Unit>()

    @JvmStatic
    fun notifyListeners() {
        // A copy is iterated, so a callback may add or remove listeners while notification is
        // running.
        listeners.toList().forEach { it.invoke() }
    }

    fun addListener(listener: () -> Unit): ListenerRemover {
        listeners.add(listener)
        return ListenerRemover {
            listeners.remove(listener)
        }
    }
}
