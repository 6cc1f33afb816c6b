package app.net.call;

import java.net.Socket;

/**
 * Socket Factory. need to create Socket by SocketFactory
 */
public interface SocketFactory {
    /**
     * 实现具体的Socket创建方法
     */
    Socket createSocket();
}
