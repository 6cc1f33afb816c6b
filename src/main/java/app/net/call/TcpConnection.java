/*
 * Manages one TCP connection to the host and port in info. onConnectResult starts a ConnectThread
 * that creates and connects a socket, stores it, starts the dispatcher's read and write listening
 * through startReadWrite, then reports success or failure. The thread holds lock for its whole
 * attempt and signals connectedCondition at the end, and isAtState waits on that pair. cleanup
 * cancels a running connect thread, stops the dispatcher's listening once and closes the socket.
 * manualClose records whether the last failure was a manual close, and isLongConnection combines
 * it with state 4.
 */
package app.net.call;

import android.os.SystemClock;

import logging.LoggerFactory;
import app.util.CoreExceptions;

import com.mi.drariro.core.bean.CoreConnectionInfo;
import com.mi.drariro.core.exception.CoreException;
import com.mi.drariro.core.exception.EmptyException;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 *
 * TCP 链接实现
 *
 */
public class TcpConnection extends AbstractLinkChannel {

    public final AtomicInteger threadCounter;
    public final CoreConnectionInfo info;
    /**
     * The constructor falls back to a new CoreCallDispatcher when none is given, so this field is
     * never null.
     */
    public final AbstractLinkConnection dispatcher;
    /**
     * 控制是否监听中
     */
    public final AtomicBoolean listenerStopped = new AtomicBoolean(true);
    public final Lock lock = new ReentrantLock();
    /**
     * Signalled by ConnectThread when its attempt ends, whatever the result.
     */
    public final Condition connectedCondition = lock.newCondition();
    public final ChannelListener channelListener;
    /**
     * 控制是否是手动断开
     */
    public volatile boolean manualClose = false;
    public volatile ConnectThread connectThread;
    public volatile Socket socket;
    public SocketFactory socketFactory;

    public TcpConnection(AtomicInteger threadCounter, CoreConnectionInfo info, ConnectionOptions connectionOptions, AbstractLinkConnection dispatcher, ChannelListener listener) {
        super(connectionOptions);
        this.threadCounter = threadCounter;
        this.info = info;
        this.channelListener = listener;
        if (dispatcher != null) {
            this.dispatcher = dispatcher;
        } else {
            this.dispatcher = new CoreCallDispatcher(connectionOptions);
        }
    }

    public static void startReadWrite(TcpConnection tcpConnection, Socket socket) throws IOException {
        // Nothing starts for a null socket or in state 3 or 4. Otherwise listenerStopped is
        // cleared first, so any later cleanup will call stopListen for this start.
        if (socket != null && (tcpConnection.getCurrentState() != 3 && tcpConnection.getCurrentState() != 4)) {
            //标记为监听中
            tcpConnection.listenerStopped.getAndSet(false);
            //开始监听读写
            app.channel.ChannelListener dispatcher = tcpConnection.dispatcher;
            if (dispatcher != null) {
                dispatcher.startListen(tcpConnection, socket.getInputStream(), socket.getOutputStream());
            }
        }
    }

    @Override
    public boolean isAtState(int timeout) {
        if (!this.isConnected()) {
            // Only state 1 is waited on; any other unconnected state returns false at once.
            if (getCurrentState() == 1) {
                boolean locked = false;
                try {
                    long startTime = SystemClock.elapsedRealtime();
                    // tryLock blocks while a ConnectThread holds the lock for its attempt, and the
                    // condition wait then gets only the remaining time. Example: with a timeout of
                    // 3000 ms and the lock obtained after 1000 ms, the await lasts at most 2000
                    // ms.
                    if (lock.tryLock(timeout, TimeUnit.MILLISECONDS)) {
                        locked = true;
                        long remaining = timeout - (SystemClock.elapsedRealtime() - startTime);
                        if (!isConnected() && remaining > 0) {
                            connectedCondition.await(remaining, TimeUnit.MILLISECONDS);
                        }
                    }
                } catch (InterruptedException e) {
                    // An interrupt is only logged; the result still comes from isConnected()
                    // below.
                    LoggerFactory.getLogger(getId()).error("CoreTcpConnection", "wait connect error:%s", e.toString());
                } finally {
                    if (locked) {
                        lock.unlock();
                    }
                }
                return isConnected();
            }
            return false;
        }

        return true;
    }

    @Override
    public void onConnectFailed(boolean manual, CoreException error) {
        // Write failures are notified before cleanup, and the disconnect notice after it, outside
        // the monitor.
        CoreException fail = CoreExceptions.closedException(manual, error);
        notifyWriteFailed(manual, fail);
        synchronized (this) {
            //记录是否是手动断开
            this.manualClose = manual;
            cleanup(manual, fail);
        }
        notifyDisconnectFailed(manual, fail);
    }

    @Override
    public void onConnectResult(boolean manual, int delay) {
        ConnectThread thread;
        synchronized (this) {
            // A connected channel, or one in state 1, keeps its current attempt, so no second
            // ConnectThread is started.
            if (isConnected() || getCurrentState() == 1) {
                return;
            }
            //重置手动断开标志
            manualClose = false;
            // Stops any previous thread, listening and socket before the new attempt. If listening
            // was active, stopListen fails pending calls with this EmptyException, since manual is
            // false.
            cleanup(false, new EmptyException());
            CoreConnectionInfo info = this.info;
            if (socketFactory == null) {
                socketFactory = new DefaultSocketFactory(this);
            }
            this.connectThread = new ConnectThread(info, socketFactory, manual, delay);
            thread = this.connectThread;
        }
        // Notification and thread start happen outside the monitor. A local copy of the thread is
        // used because cleanup may null the field meanwhile.
        notifyConnecting(manual);

        thread.start();
    }

    @Override
    public void onError(CoreException e) {
        /*
         * 通知通道已失效
         */
        if (channelListener != null) {
            channelListener.onChannelDead(e);
        }
    }

    @Override
    public boolean isLongConnection() {
        // ConnectInterceptor and CallServerInterceptor throw a closed exception when this returns
        // true.
        return manualClose && getCurrentState() == 4;
    }

    @Override
    public CallStage getCallStage() {
        return dispatcher;
    }

    @Override
    public boolean isConnected() {
        return getCurrentState() == 2;
    }

    /**
     * 释放资源
     *
     * @param isManual 是否是主动释放
     */
    public final void cleanup(boolean isManual, CoreException e) {
        //如果之前状态是正在连接中，那么需要主动中断并清空
        if (connectThread != null) {
            // The flag is set under the thread's monitor, and the interrupt also cuts short its
            // optional start delay. run checks the flag after that delay, after a connect failure
            // and before notifying.
            synchronized (connectThread) {
                connectThread.cancelled = true;
            }
            //尝试中断线程的工作
            connectThread.interrupt();
            connectThread = null;
        }

        //如果之前状态是已经连接了,或者连接失败，那么需要关闭上层的监听通道
        if (dispatcher != null) {
            //在没有结束监听的情况下，调用结束函数，只能调用一次
            if (!listenerStopped.get()) {
                dispatcher.stopListen(this, isManual, e);
                listenerStopped.getAndSet(true);
            }
        }

        // attempt to close the connection
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            socket = null;
        }
    }

    public class ConnectThread extends Thread {
        public final boolean manual;
        public final SocketFactory socketFactory;
        public final int delayMillis;
        public final CoreConnectionInfo info;
        /**
         * The thread checks this at several points and, when it sees it set, stops without
         * reporting a result.
         */
        public volatile boolean cancelled = false;

        public ConnectThread(CoreConnectionInfo stamp, SocketFactory socketFactory, boolean manual, int delayMillis) {
            super("ml-cnn-thread-" + threadCounter.getAndIncrement());
            this.info = stamp;
            this.socketFactory = socketFactory;
            this.manual = manual;
            this.delayMillis = delayMillis;
        }

        @Override
        public void run() {
            super.run();

            if (cancelled) {
                return;
            }

            final int connectId = TcpConnection.this.getId();

            LoggerFactory.getLogger(connectId).debug("CoreTcpConnection", getName() + " work start.");

            Exception error = null;
            Socket socket = null;
            int msg = -1;
            String ip = "";
            try {
                // The lock is held from before the delay until finally, so isAtState waiters
                // cannot take it until this attempt ends.
                lock.lock();

                if (delayMillis > 0) {
                    try {
                        Thread.sleep(delayMillis);
                    } catch (InterruptedException ignored) {
                    }
                }

                if (cancelled) {
                    return;
                }

                try {
                    socket = socketFactory.createSocket();
                } catch (Exception e) {
                    LoggerFactory.getLogger(connectId).error("CoreTcpConnection", "create Socket exception:%s", e.toString());
                    throw new IllegalStateException("Socket create error.");
                }

                try {
                    socket.connect(new InetSocketAddress(info.getIp(), info.getPort()), getConnectionOptions().getConnectTimeout());
                    socket.setTcpNoDelay(true);

                } catch (IOException e) {
                    // A connect failure after cancellation just closes the socket; otherwise msg 0
                    // marks a failure to report.
                    if (cancelled) {
                        CoreExceptions.closeQuietly(socket);
                        return;
                    }
                    msg = 0;
                    error = e;
                }

                if (cancelled || msg == 0) {
                    CoreExceptions.closeQuietly(socket);
                } else {
                    // The socket is stored under the connection's monitor, the same one
                    // onConnectFailed and onConnectResult hold while calling cleanup.
                    synchronized (TcpConnection.this) {
                        TcpConnection.this.socket = socket;
                    }

                    startReadWrite(TcpConnection.this, socket);
                    msg = 1;

                    LoggerFactory.getLogger(connectId).info("CoreTcpConnection", "socket is connected.");

                    InetAddress inetAddress = socket.getInetAddress();
                    if (inetAddress != null) {
                        ip = inetAddress.getHostAddress();
                    }

                    msg = 1;
                }

            } catch (Exception e) {
                LoggerFactory.getLogger(connectId).error("CoreTcpConnection", "ConnectionThread connect error:" + e.toString());

                if (!cancelled) {
                    error = e;
                    //连接失败
                    msg = 0;
                }
            } finally {
                // Waiters are woken before the lock is released, whatever the outcome, and the
                // listener calls below run only after unlock.
                connectedCondition.signalAll();
                lock.unlock();
            }

            if (cancelled) {
                return;
            }

            // msg 1 reports the connection with the peer address text when the socket has one. msg
            // 0 reports the stored error with code -1003, and so does an exception thrown by
            // notifyConnected.
            if (msg == 1) {
                try {
                    notifyConnected(manual, ip);
                } catch (Exception e) {
                    notifyDead(manual, CoreExceptions.toCoreException(-1003, e));
                }
            } else if (msg == 0) {
                notifyDead(manual, CoreExceptions.toCoreException(-1003, error));
            }

            LoggerFactory.getLogger(connectId).debug("CoreTcpConnection", getName() + " work stop.");
        }
    }
}
