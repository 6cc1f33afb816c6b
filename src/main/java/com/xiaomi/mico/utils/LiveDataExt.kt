package com.xiaomi.mico.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * 使用一个 Observer 监听 LiveData，当 Observer 被调用第一次的时候会移除监听
 * @param observer 要添加的观察者监听对象
 */
fun <T> LiveData<T>.observeOnce(owner: LifecycleOwner, observer: (T) -> Unit) {
    observe(owner, object : Observer<T> {
        override fun onChanged(value: T) {
            // Removed before the callback runs, so the callback fires only once even if it posts a
            // new value.
            removeObserver(this)
            observer(value)
        }
    })
}
