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

/**
 * Launches with the shared exception handler, so a failure is logged instead of crashing.
 */
fun CoroutineScope.safeLaunch(block: suspend CoroutineScope.() -> Unit) = launchInScope(block = block)

/**
 * Launches with the given exception handler as the coroutine's context.
 */
fun CoroutineScope.launchWithContext(
    exceptionHandler: CoroutineExceptionHandler,
    block: suspend CoroutineScope.() -> Unit
) = launch(exceptionHandler, block = block)
