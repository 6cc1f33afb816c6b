package app.storage

import Hd.Callback2

/**
 * 委托属性取值：直接调用所持有的函数对象
 */
internal fun <T> ComputedThunk<T>.invokeFirst(value: Any?, p: Callback2) = invoke()
/**
 * Both arguments are ignored; the result comes only from invoke().
 */
internal fun <T> Producer<T>.invokeSecond(value: Any?, p: Callback2) = invoke()
