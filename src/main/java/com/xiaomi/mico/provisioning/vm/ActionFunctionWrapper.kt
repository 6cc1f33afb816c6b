/*
 * Adapts a Kotlin function to an RxJava Action1 by forwarding each call.
 */
package com.xiaomi.mico.provisioning.vm

import rx.functions.Action1

internal class ActionFunctionWrapper(
    private val function: (Any?) -> Unit,
) : Action1<Any?> {

    override fun call(value: Any?) {
        function.invoke(value)
    }
}
