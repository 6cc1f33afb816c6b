/*
 * Contract for a connection as seen by calls. It covers connection callbacks, state queries and
 * access to the CallStage that sends requests. AbstractLinkChannel implements the listener and
 * state parts.
 */
package app.net.call;

import com.mi.drariro.core.exception.CoreException;

public interface LinkConnection {
    /**
     * 连接回调.
     */
    void onConnectFailed(boolean isInit, CoreException exception);

    void onConnectResult(boolean isInit, int ret);

    void onError(CoreException exception);

    void onChannelEvent(ConnectionChangedListener channelEvent);

    /**
     * 长链接.
     */
    boolean isLongConnection();

    /**
     * 连接状态.
     */
    boolean isConnected();

    /**
     * 执行调用处理类.
     */
    CallStage getCallStage();

    /**
     * 注册连接监听.
     */
    void setListener(ConnectStateListener mConnectStateListener);

    /**
     * 获取连接状态.
     */
    int getCurrentState();

    boolean isAtState(int state);
}
