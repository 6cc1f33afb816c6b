/*
 * Runs one background HandlerThread and routes each Message it receives to the subclass's
 * processMessage. Callers post, send or remove work through synchronized wrappers that each check
 * the isQuiet flag. After destroy or destroySafely sets that flag, posts return false and sends
 * and removals do nothing while the looper shuts down.
 */
package com.mi.drariro.sdk.base;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

public abstract class CustomHandlerThread {

    public HandlerThread mHandlerThread;
    public Handler mHandler;

    /**
     * Set by either destroy method and never cleared afterward, so a destroyed instance cannot be
     * restarted.
     */
    private volatile boolean isQuiet;

    public CustomHandlerThread(String name) {
        this(name, Process.THREAD_PRIORITY_DEFAULT);
    }

    public CustomHandlerThread(String name, int priority) {
        mHandlerThread = new HandlerThread(name, priority);
        // The thread must be started before getLooper, because getLooper waits until the looper
        // exists and an unstarted HandlerThread gives no looper.
        mHandlerThread.start();
        mHandler = new Handler(mHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Exceptions from processMessage are caught and printed so that one failing
                // message does not end the looper thread or the messages queued after it.
                try {
                    processMessage(msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        synchronized (this) {
            isQuiet = false;
        }
    }

    /**
     * Runs on the handler thread, handling one message at a time in queue order.
     */
    public abstract void processMessage(Message msg);

    public void destroy() {
        if (isQuiet) {
            return;
        }
        synchronized (this) {
            isQuiet = true;
        }
        // quit drops every message still queued, including those already due.
        mHandlerThread.quit();
    }

    public void destroySafely(){
        if(isQuiet){
            return;
        }
        synchronized (this) {
            isQuiet = true;
        }
        HandlerThread handlerThread = mHandlerThread;
        if(handlerThread!=null){
            // quitSafely still delivers messages whose time has already come and discards only the
            // later delayed ones.
            handlerThread.quitSafely();
        }
    }

    public synchronized Handler getHandler() {
        return mHandler;
    }

    public HandlerThread getHandlerThread() {
        return mHandlerThread;
    }

    public Looper getLooper() {
        return mHandlerThread.getLooper();
    }

    public synchronized Message obtainMessage() {
        return mHandler.obtainMessage();
    }

    /**
     * Returns false after destroy, and also when the Handler itself rejects the post, which it
     * does once the looper has quit.
     */
    public final synchronized boolean post(Runnable action) {
        if (isQuiet) {
            return false;
        }
        return mHandler.post(action);
    }

    public final synchronized boolean postDelayed(Runnable action, long delayMills) {
        if (isQuiet) {
            return false;
        }
        return mHandler.postDelayed(action, delayMills);
    }

    public synchronized void removeMessage(int what) {
        if (isQuiet) {
            return;
        }
        mHandler.removeMessages(what);
    }

    public synchronized void removeMessage(int what, Object msg) {
        if (isQuiet) {
            return;
        }
        mHandler.removeMessages(what, msg);
    }

    public synchronized void sendMessage(Message msg) {
        if (isQuiet) {
            return;
        }
        mHandler.sendMessage(msg);
    }

    public synchronized void sendMessageDelayed(Message msg, long delayMills) {
        if (isQuiet) {
            return;
        }
        mHandler.sendMessageDelayed(msg, delayMills);
    }

    public void setHandler(Handler handler) {
        if (handler != null) {
            // A replacement Handler must use this thread's looper, and a null argument is ignored
            // so the current Handler stays. Messages sent afterward go to the new Handler's own
            // handleMessage instead of processMessage.
            if (handler.getLooper() != getLooper()) {
                throw new IllegalArgumentException(
                        "Looper对象不一致，请使用CustomHandlerThread.getLooper()构造Handler对象");
            }
            synchronized (this) {
                mHandler = handler;
            }
        }
    }
}
