package com.mi.drariro.core.bean;

/**
 * Stand-in for the drariro link SDK's connection target (the SDK's core is not in the tree): the
 * host and port the link's TCP connection opens.
 */
public class CoreConnectionInfo {
    private final String ip;
    private final int port;

    public CoreConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
