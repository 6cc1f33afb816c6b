/*
 * Builds coroutine dispatchers backed by fixed-size thread pools with bounded queues and daemon
 * threads, whose rejection handler logs and then throws once a queue is full. The two public
 * creators differ only in thread name, thread count and queue capacity. closeDispatcher and
 * shutdownDispatcher do the same thing: they close the dispatcher only when it is executor-backed,
 * and otherwise do nothing.
 */
package com.lanvalix.kmpmqtt.internal

import mqtt.Logger2
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher

/*
 * 内部辅助函数：创建 MQTT 回调和 IO 调度器。
 *
 * - callbackDispatcher：2 线程，256 队列
 * - ioDispatcher：3 线程，128 队列
 */

fun createCallbackDispatcher(logger: Logger2): CoroutineDispatcher =
    createDispatcher("kmpmqtt-cb", 2, 256, logger)

fun createIoDispatcher(logger: Logger2): CoroutineDispatcher =
    createDispatcher("kmpmqtt-io", 3, 128, logger)

/**
 * 关闭指定调度器。仅对 [ExecutorCoroutineDispatcher] 有效。
 */
fun closeDispatcher(dispatcher: CoroutineDispatcher) {
    (dispatcher as? ExecutorCoroutineDispatcher)?.close()
}

fun shutdownDispatcher(dispatcher: CoroutineDispatcher) {
    (dispatcher as? ExecutorCoroutineDispatcher)?.close()
}

private fun createDispatcher(
    name: String,
    threads: Int,
    queueSize: Int,
    logger: Logger2
): CoroutineDispatcher {
    // Every thread in a pool gets the same name, and daemon threads do not keep the JVM alive
    // after other threads end.
    val factory: (Runnable) -> Thread = { runnable ->
        Thread(runnable, name).apply {
            isDaemon = true
        }
    }

    // 队列已满时记录日志并拒绝任务
    val rejectedHandler = RejectedExecutionHandler { runnable, _ ->
        logQueueFull(logger, name, queueSize)
        // The exception goes back to whoever submitted the task, so the task is never queued; this
        // happens only when every thread is busy and the queue already holds queueSize tasks.
        throw RejectedExecutionException("$name queue full (size=$queueSize)")
    }

    // Core and maximum sizes are equal, so the pool never grows and extra tasks wait in the queue.
    // For the IO pool, 3 tasks run and 128 wait, so a 132nd concurrent task is rejected.
    val executor = ThreadPoolExecutor(
        threads,
        threads,
        60L,
        TimeUnit.SECONDS,
        ArrayBlockingQueue<Runnable>(queueSize),
        factory,
        rejectedHandler
    )

    // Closing the returned dispatcher shuts down this executor.
    return executor.asCoroutineDispatcher()
}

private fun logQueueFull(logger: Logger2, name: String, queueSize: Int) {
    logger.log("$name queue full (size=$queueSize), task discarded")
}
