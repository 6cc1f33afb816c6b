/*
 * Supplies a new, unconnected java.net.Socket on each call; the connection passed in is not used.
 */
package app.net.call;

import java.net.Socket;

/**
 * 默认创建的 Socket 处理类
 *
 */
public class DefaultSocketFactory implements SocketFactory {
    public DefaultSocketFactory(TcpConnection connection) {

    }

    @Override
    public Socket createSocket() {
        return new Socket();
    }
}
