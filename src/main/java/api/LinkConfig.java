/*
 * Read-only settings of one link: id, host, port and connected IP, raw lists of interceptors and
 * listener factories, dispatcher, request timeout, heartbeat flag, lifecycle listener and request
 * converter.
 */
package api;

import java.util.List;

import app.net.call.CallLifecycleListener;
import app.net.call.Dispatcher;
import app.net.call.RequestConverter;

/**
 * 接入方配置的参数
 */
public interface LinkConfig {
    int getId();

    String getHost();

    int getPort();

    String getConnectedIp();

    List getInterceptors();

    List eventListenerFactories();

    Dispatcher dispatcher();

    int getRequestTimeout();

    boolean isHeartbeatTimeout();

    CallLifecycleListener getCallEventListener();

    RequestConverter getRequestDataConverter();

}
