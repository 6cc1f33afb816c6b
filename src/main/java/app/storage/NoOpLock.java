/*
 * A Kotlin SimpleLock whose lock and unlock do nothing, so it excludes no threads.
 */
package app.storage;

public final class NoOpLock implements kotlin.reflect.jvm.internal.impl.storage.SimpleLock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    private NoOpLock() {
    }
}
