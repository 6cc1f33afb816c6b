/*
 * Connection lifecycle callbacks that AbstractLinkChannel fires after it updates its state code.
 * isInit is passed through unchanged from each notify method's caller.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

/**
 * 连接状态监听器.
 * ChannelManager connect state call back interface.
 */
public interface ConnectStateListener {
    void onConnecting(boolean isInit);

    void onConnected(boolean isInit, String ipPort);

    void onWriteFailed(boolean isInit, CoreException exception);

    void onDisconnectFailed(boolean isInit, CoreException exception);

    void onChannelDead(boolean isInit, CoreException exception);
}
