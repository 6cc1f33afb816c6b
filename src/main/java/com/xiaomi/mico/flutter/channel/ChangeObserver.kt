/*
 * Forwards a no-argument change callback to ListenerHub and returns the remover that unregisters
 * it.
 */
package com.xiaomi.mico.flutter.channel

import com.idlefish.flutterboost.ListenerRemover

object ChangeObserver {

    /**
     * 注册 [onChanged]，在 [ListenerHub.notifyListeners] 时回调；返回值用于移除监听。
     */
    fun subscribe(onChanged: () -> Unit): ListenerRemover {
        return ListenerHub.addListener(listener = onChanged)
    }
}
