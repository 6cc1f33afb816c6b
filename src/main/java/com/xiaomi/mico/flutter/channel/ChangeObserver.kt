package com.xiaomi.mico.flutter.channel

object ChangeObserver {

    /**
     * 注册 [onChanged]，在 [ListenerHub.notifyListeners] 时回调；返回值用于移除监听。
     */
    fun subscribe(onChanged: () -> Unit): L5.t_2 {
        // Registering the same lambda twice makes it fire twice per notify.
        return ListenerHub.addListener(listener = onChanged)
    }
}
