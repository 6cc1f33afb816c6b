/*
 * HandlerThread subclass that only passes a name and optional priority to the superclass
 * constructors.
 */
package com.xiaomi.mistream;

import android.os.HandlerThread;

public class WorkerThread extends HandlerThread {

    public WorkerThread(String name, int priority) {
        super(name, priority);
    }

    public WorkerThread(String name) {
        super(name);
    }
}
