/*
 * Both helpers ignore the receiver value and property arguments and return whatever invoke
 * returns.
 */
package app.storage

import kotlin.reflect.KProperty

/**
 * 委托属性取值：直接调用所持有的函数对象
 */
internal fun ComputedThunk.invokeFirst(value: Any?, p: KProperty<*>) = invoke()
internal fun Producer.invokeSecond(value: Any?, p: KProperty<*>) = invoke()
