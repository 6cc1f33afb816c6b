package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

import java.util.List;

/** Stand-in for the smart-home BLE SDK's cloud request (the SDK can't be had): method, path and query parameters. */
public class BleNetRequest {
    private final String method;
    private final String path;
    private final List<BleKeyValuePair> queryParams;

    public BleNetRequest(String method, String path, List<BleKeyValuePair> queryParams) {
        this.method = method;
        this.path = path;
        this.queryParams = queryParams;
    }

    public String getMethod() {
        return method;
    }

    public String getPath() {
        return path;
    }

    public List<BleKeyValuePair> getQueryParams() {
        return queryParams;
    }
}
