package com.xiaomi.mico.flutter.channel

object ListenerHub {
    private val listeners = mutableListOf<() -> Unit>()

    @JvmStatic
    fun notifyListeners() {
        // Iterating a copy lets listeners add or remove themselves during notification.
        listeners.toList().forEach { it.invoke() }
    }

    fun addListener(listener: () -> Unit): L5.t_2 {
        listeners.add(listener)
        return L5.t_2 {
            listeners.remove(listener)
        }
    }
}
