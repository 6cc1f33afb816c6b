/*
 * Acquires the lock in 50 ms tryLock rounds and runs the cancellation check between rounds, so an
 * exception thrown by the check aborts the wait.
 */
package app.storage

import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * 等待锁期间定期调用 [checkCancelled]，使等待可以被取消；等待被中断时交给 [interruptedExceptionHandler] 处理
 */
internal class CancellableLock(lock: Lock, private val checkCancelled: Runnable,
    private val interruptedExceptionHandler: (InterruptedException) -> Unit) : DelegatedLock(lock) {
    /**
     * Without an explicit lock, a new ReentrantLock is used.
     */
    constructor(checkCancelled: Runnable, interruptedExceptionHandler: (InterruptedException) -> Unit) :
            this(ReentrantLock(), checkCancelled, interruptedExceptionHandler)

    override fun lock() {
        try {
            while (!lock.tryLock(50, TimeUnit.MILLISECONDS)) {
                // If this throws, the exception leaves lock() without the lock being held.
                checkCancelled.run()
            }
        } catch (e: InterruptedException) {
            // If the handler returns normally, lock() also returns without holding the lock.
            interruptedExceptionHandler.invoke(e)
        }

    }
}
