package com.xiaomi.mico.kotlinExt

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * 包含异常拦截的协程构造器
 */
fun CoroutineScope.launchInScope(
    exceptionHandler: CoroutineExceptionHandler = CoroutineScopes.INSTANCE.exceptionHandler,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
) = launch(context + exceptionHandler, start, block)
