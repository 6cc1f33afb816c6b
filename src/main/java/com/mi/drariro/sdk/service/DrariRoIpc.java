/*
 * Sends PacketData to a bound IDrariRoServer over Android binder, through static state shared by
 * every caller. bind() registers CONNECTION. Once the service connects, the server proxy is
 * stored, threads waiting in sendSync are woken, the delay consumer thread is told to stop, and
 * async sends still queued are run on the connecting thread. sendSync waits on mLock for up to its
 * timeout when no server is bound. sendAsync instead queues an AsyncRunnable that
 * DelayConsumerThread runs once its delay expires, failing it with code -1020 if the server is
 * still missing.
 */
package com.mi.drariro.sdk.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.mi.drariro.sdk.AsyncCallback;
import com.mi.drariro.sdk.Call;
import com.mi.drariro.sdk.Callback;
import com.mi.drariro.sdk.IDrariRoServer;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.exception.ResponseException;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import app.channel.LoopThread;

import logging.LoggerFactory;

/**
 * 该类暂时不再维护，请废弃掉
 */
@Deprecated
public class DrariRoIpc {
    private static final String TAG           = "DrariRoIpc";
    /**
     * Guards writes of sDrariRoServer and is the monitor that sendSync waits on and
     * onServiceConnected notifies.
     */
    private static final Object mLock         = new Object();
    /**
     * Pending async sends ordered by deadline, drained either by the consumer thread as deadlines
     * pass or all at once on connect.
     */
    private static final DelayQueue<AsyncRunnable> sDelayQueue = new DelayQueue<>();
    private static volatile IDrariRoServer          sDrariRoServer = null;
    private static volatile DelayConsumerThread    sDelayConsumerThread = null;

    public static final ServiceConnection CONNECTION = new
            ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    synchronized (mLock) {
                        sDrariRoServer = IDrariRoServer.Stub.asInterface(service);
                        mLock.notifyAll();
                    }
                    // The consumer is told to stop before draining, and each entry is sent here
                    // only if remove() succeeds, so an entry the consumer already took is not sent
                    // twice.
                    releaseDelayThread();
                    for (AsyncRunnable runnable : sDelayQueue) {
                        if (runnable != null && sDelayQueue.remove(runnable)) {
                            runnable.run();
                        }
                    }

                    LoggerFactory.getLogger(0).info(TAG, "onServiceConnected...thread:" +
                            Thread.currentThread() + ",pid:" + android.os.Process.myPid());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Clearing the proxy makes later sends queue, wait or fail with -1020 until
                    // the next connect.
                    synchronized (mLock) {
                        sDrariRoServer = null;
                    }
                }
            };

    public static <T extends DrariRoIpcService> void bind(Context context, Class<T> clz) {
        Intent intent = new Intent(context, clz);
        context.bindService(intent, CONNECTION, Context.BIND_AUTO_CREATE);
        LoggerFactory.getLogger(0).info(TAG, "DrariRoIpcService bind.");
    }

    /**
     * Synchronized on the class so concurrent sendAsync calls start at most one consumer thread.
     */
    private static synchronized void ensureDelayThread() {
        if (sDelayConsumerThread == null) {
            sDelayConsumerThread = new DelayConsumerThread();
            sDelayConsumerThread.start();
        }
    }

    private static synchronized void releaseDelayThread() {
        if (sDelayConsumerThread != null) {
            sDelayConsumerThread.stop();
            sDelayConsumerThread = null;
        }
    }

    public static void sendAsync(PacketData packetData, Callback callback) {
        // Waits up to 1000 ms for the service to connect.
        sendAsync(packetData, 1000, callback);
    }

    private static void sendAsyncImmediately(PacketData packetData, final Callback callback) {
        if (sDrariRoServer != null) {
            try {
                // Each binder callback forwards to the caller's callback only when both the result
                // and the callback are non-null; otherwise nothing is delivered.
                sDrariRoServer.sendAsync(packetData, new AsyncCallback.Stub() {
                    @Override
                    public void onFailure(ResponseException e) throws RemoteException {
                        if (e != null && callback != null) {
                            callback.onFailure(new DrariRoIpcCall(), e);
                        }
                    }

                    @Override
                    public void onResponse(PacketData packetData) throws RemoteException {
                        if (packetData != null && callback != null) {
                            callback.onResponse(new DrariRoIpcCall(), packetData);
                        }
                    }
                });
            } catch (RemoteException e) {
                // The callback is notified with a failure when the remote call throws.
                e.printStackTrace();
                if (callback != null) {
                    callback.onFailure(new DrariRoIpcCall(), new ResponseException(-1020, "DrariRoServer call failed: " + e.getMessage()));
                }
            }
        } else if (callback != null) {
            callback.onFailure(new DrariRoIpcCall(), new ResponseException(-1020, "DrariRoServer is null."));
        }
    }

    public static PacketData sendSync(PacketData packetData) {
        return sendSync(packetData, 1000);
    }

    /**
     * Returns null when no server is bound, the packet is null or the remote call throws.
     */
    private static PacketData sendSyncImmediately(PacketData packetData) {
        PacketData response = null;
        if (sDrariRoServer != null && packetData != null) {
            try {
                response = sDrariRoServer.sendSync(packetData);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    public static void unbind(Context context) {
        context.unbindService(CONNECTION);
        releaseDelayThread();
        LoggerFactory.getLogger(0).info(TAG, "DrariRoIpcService unbind.");
    }

    /**
     * With no server bound, a positive delay queues the send and a non-positive one fails at once
     * with -1020; with a server bound the packet is sent right away.
     */
    public static void sendAsync(PacketData packetData, int delayMillis, Callback callback) {
        if (delayMillis > 0 || sDrariRoServer != null) {
            if (sDrariRoServer == null) {
                // Queue until the service connects or the delay runs out.
                sDelayQueue.add(new AsyncRunnable(packetData, callback, delayMillis));
                ensureDelayThread();
            } else {
                sendAsyncImmediately(packetData, callback);
            }
        } else {
            LoggerFactory.getLogger(0).info(TAG, "sendSync fail,DrariRoServer is null.");
            if (callback != null) {
                callback.onFailure(new DrariRoIpcCall(), new ResponseException(-1020, "DrariRoServer is null."));
            }
        }
    }

    /**
     * timeout is in milliseconds; with timeout 0 and no server it returns null without waiting.
     * The recheck inside the lock avoids waiting out a connect that happened after the first
     * check.
     */
    public static PacketData sendSync(PacketData packetData, int timeout) {
        if (timeout > 0 || sDrariRoServer != null) {
            if (sDrariRoServer == null) {
                synchronized (mLock) {
                    if (sDrariRoServer == null) {
                        try {
                            mLock.wait(timeout);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                        }
                    }
                }
            }
            // Null after a timeout or an interrupt. The interrupt status is restored.
            if (sDrariRoServer == null) {
                return null;
            } else {
                return sendSyncImmediately(packetData);
            }
        } else {
            LoggerFactory.getLogger(0).info(TAG, "sendSync fail,DrariRoServer is null.");
            return null;
        }
    }

    /**
     * A queued send whose delay is the time left until its deadline: for timeout 1000 created at
     * elapsed time 5000, the deadline is 6000 and getDelay at 5400 returns 600 ms.
     */
    public static class AsyncRunnable implements Runnable, Delayed {
        private final PacketData mPacketData;
        private final Callback   mCallback;
        private final long       mTimeout;

        public AsyncRunnable(PacketData packetData, Callback callback, int timeout) {
            mPacketData = packetData;
            mCallback = callback;
            mTimeout = SystemClock.elapsedRealtime() + timeout;
        }

        @Override
        public long getDelay(TimeUnit unit) {
            return unit.convert(mTimeout - SystemClock.elapsedRealtime(), TimeUnit.MILLISECONDS);
        }

        @Override
        public void run() {
            // Sends whether or not the service has connected; without a server the callback gets
            // the -1020 failure.
            sendAsyncImmediately(mPacketData, mCallback);
        }

        @Override
        public int compareTo(Delayed another) {
            // Orders entries by remaining delay so take() returns the earliest deadline first.
            return (int) (getDelay(TimeUnit.MILLISECONDS) - another.getDelay(TimeUnit.MILLISECONDS));
        }
    }

    public static class DelayConsumerThread extends LoopThread {
        public DelayConsumerThread() {
            super("DelayConsumer", true);
        }

        /**
         * take() blocks until the earliest entry's deadline has passed, then sends it on this
         * thread.
         */
        @Override
        public void onLoop() throws Exception {
            try {
                AsyncRunnable runnable = sDelayQueue.take();
                if (runnable != null) {
                    runnable.run();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Deprecated
    public static class DrariRoIpcCall implements Call {

        @Override
        public boolean isExecuted() {
            return false;
        }

        @Override
        public PacketData execute() throws ResponseException {
            return new PacketData();
        }

        @Override
        public void enqueue(Callback responseCallback) {

        }

        @Override
        public void cancel() {

        }

        @Override
        public PacketData request() {
            return new PacketData();
        }

        @Override
        public boolean isCanceled() {
            return false;
        }
    }
}
