/*
 * Implements SimpleLock by forwarding lock and unlock to the wrapped Lock. The class is open and
 * the lock field is protected, so subclasses such as CancellableLock can change how the lock is
 * acquired.
 */
package app.storage

import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock
import kotlin.reflect.jvm.internal.impl.storage.SimpleLock

/**
 * 一个只要求调用方给出实际用作锁对象的封装，未给出时使用 [ReentrantLock]
 */
open class DelegatedLock(protected val lock: Lock = ReentrantLock()) : SimpleLock {

    override fun lock() {
        lock.lock()
    }

    override fun unlock() {
        lock.unlock()
    }
}
