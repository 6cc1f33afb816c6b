/*
 * Base for connection channels that keep an integer connection state and pass lifecycle events to
 * one registered ConnectStateListener. Each notify method first writes its state code into the
 * atomic field and then calls the matching listener method, so a listener that reads
 * getCurrentState inside the callback already sees the new value. The state starts at 0.
 * notifyConnecting records 1, notifyConnected 2, notifyWriteFailed 3, notifyDisconnectFailed 4 and
 * notifyDead 5. Subclasses supply the rest of LinkConnection.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * drariro 核心连接抽象层.
 * drariro core connection class.
 */
public abstract class AbstractLinkChannel implements LinkConnection {
    public ConnectionOptions connectionOptions;
    /**
     * 状态监听器.
     */
    private ConnectStateListener listener;
    /**
     * Atomic so that a state written by one thread is visible to any thread calling
     * getCurrentState, without locking.
     */
    private final AtomicInteger currentState = new AtomicInteger(0);

    public AbstractLinkChannel(ConnectionOptions connectionOptions) {
        this.connectionOptions = connectionOptions;
    }

    @Override
    public void onChannelEvent(ConnectionChangedListener event) {
    }

    /**
     * 注册一个状态监听器.
     */
    @Override
    public void setListener(ConnectStateListener mConnectStateListener) {
        listener = mConnectStateListener;
    }

    @Override
    public int getCurrentState() {
        return currentState.get();
    }

    public ConnectionOptions getConnectionOptions() {
        return connectionOptions;
    }

    public int getId() {
        return connectionOptions.getId();
    }

    public void notifyDead(boolean isInit, CoreException exception) {
        setCurrentState(5);
        // Copied to a local so that a concurrent setListener(null) between the null check and the
        // call cannot cause a NullPointerException. Every notify method uses the same pattern.
        ConnectStateListener listener = this.listener;
        if (listener != null) {
            listener.onChannelDead(isInit, exception);
        }
    }

    public void notifyConnected(boolean isInit, String ipPort) {
        setCurrentState(2);
        ConnectStateListener listener = this.listener;
        if (listener != null) {
            listener.onConnected(isInit, ipPort);
        }
    }

    public void notifyConnecting(boolean isInit) {
        setCurrentState(1);
        ConnectStateListener listener = this.listener;
        if (listener != null) {
            listener.onConnecting(isInit);
        }
    }

    public void notifyDisconnectFailed(boolean isInit, CoreException exception) {
        setCurrentState(4);
        ConnectStateListener listener = this.listener;
        if (listener != null) {
            listener.onDisconnectFailed(isInit, exception);
        }
    }

    public void notifyWriteFailed(boolean isInit, CoreException exception) {
        setCurrentState(3);
        ConnectStateListener listener = this.listener;
        if (listener != null) {
            listener.onWriteFailed(isInit, exception);
        }
    }

    public void setCurrentState(int state) {
        currentState.getAndSet(state);
    }
}
