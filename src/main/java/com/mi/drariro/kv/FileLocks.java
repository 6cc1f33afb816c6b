/*
 * Runs an action under a caller-supplied ReentrantReadWriteLock or under an OS lock on a whole
 * file. A thread inside runWithReadLock may call runWithWriteLock on the same lock, which drops
 * and later retakes that thread's read holds. withFileLock also serialises every caller in this
 * JVM on the class monitor.
 */
package com.mi.drariro.kv;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import actions.LockedAction;

/**
 * 文件锁的工具类
 */
public abstract class FileLocks {
    /**
     * The read lock is released even when the callable throws, and the exception then reaches the
     * caller.
     */
    public static Object runWithReadLock(ReentrantReadWriteLock readWriteLock, Callable callable) throws Exception {
        final ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();
        readLock.lock();
        try {
            return callable.call();
        } finally {
            readLock.unlock();
        }
    }
    /**
     * A null file returns without running the action; errors from opening, locking or the action
     * are logged, not thrown.
     */
    public static void withFileLock(File file, boolean shared, KvPreferences.KvLogger kvLogger, final LockedAction callable) {
        if (file == null) {
            return;
        }
        synchronized (FileLocks.class) {
            // Shared channel locks need a readable channel and exclusive ones a writable channel,
            // so the open mode follows the flag.
            final String mode = (shared) ? "r" : "rw";
            try (final RandomAccessFile randomAccessFile = new RandomAccessFile(file, mode)) {
                FileLock lock = null;
                try {
                    lock = randomAccessFile.getChannel().lock(0, Long.MAX_VALUE, shared);
                    callable.run();
                } finally {
                    if (lock != null) {
                        lock.release();
                    }
                }
            } catch (Throwable t) {
                if (kvLogger != null) {
                    kvLogger.e("Locks", "withFileLock is error:" + t);
                }
            }
        }
    }
    public static void runWithWriteLock(ReentrantReadWriteLock readWriteLock, LockedAction callable) {
        final ReentrantReadWriteLock.ReadLock readLock = readWriteLock.readLock();

        int readHoldCount;

        // read locks held by this thread must be released before the write lock can be taken
        int writeHoldCount = readWriteLock.getWriteHoldCount();
        // A thread that already owns the write lock may re-enter it, so its read holds are left in
        // place.
        if (writeHoldCount == 0) {
            readHoldCount = readWriteLock.getReadHoldCount();

        } else {
            readHoldCount = 0;
        }

        for (int i = 0; i < readHoldCount; i++) {
            readLock.unlock();
        }
        final ReentrantReadWriteLock.WriteLock writeLock = readWriteLock.writeLock();
        writeLock.lock();
        try {
            callable.run();
        } catch (Exception e) {
            // failures of the action are ignored
        } finally {
            // Read holds are retaken before the write lock is released, so no other writer can get
            // in between.
            for (int i = 0; i < readHoldCount; i++) {
                readLock.lock();
            }
            writeLock.unlock();
        }
    }
}
