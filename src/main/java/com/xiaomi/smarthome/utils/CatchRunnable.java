/*
 * Subclasses put their work in catchRun; run passes any Throwable to ExtsKt.getString and does not
 * rethrow it.
 */
package com.xiaomi.smarthome.utils;

public abstract class CatchRunnable implements Runnable {

    @Override
    public void run() {
        try {
            catchRun();
        } catch (Throwable throwable) {
            ExtsKt.getString(throwable);
        }
    }

    public abstract void catchRun() throws Throwable;
}
