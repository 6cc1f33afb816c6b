/*
 * Builds the DrariRoClient from the ClientAppInfo stored in GlobalCompat and runs single calls on
 * it. Each send helper connects first if connect was never called, then creates a call from the
 * data and timeout. The async helpers enqueue that call and translate its callback into a compat
 * listener, while sendSync executes it on the calling thread.
 */
package com.mi.drariro.sdk.client;

import com.mi.drariro.sdk.DrariRoClient;
import com.mi.drariro.sdk.SimpleCallback;
import com.mi.drariro.sdk.aidl.PacketData;
import com.mi.drariro.sdk.base.GlobalCompat;
import com.mi.drariro.sdk.callback.DeviceInfoProvider;
import com.mi.drariro.sdk.data.ClientAppInfo;
import com.mi.drariro.sdk.exception.ResponseException;
import com.mi.drariro.sdk.session.common.ResponseListener;

/**
 * Static helpers that build the DrariRoClient from GlobalCompat settings and map its call results
 * onto the compat listener types.
 */
public class DrariRoCompat {

    /**
     * 30,000 ms, used for the request and connect timeouts when ClientAppInfo gives zero or a
     * negative value.
     */
    private static final int DEFAULT_TIMEOUT = 30 * 1000;

    public static DrariRoClient createDrariRoClient() {
        ClientAppInfo clientAppInfo = GlobalCompat.getClientAppInfo();
        // Thrown before any builder work is done, so getDrariRoClient caches nothing and a later
        // call can try again.
        if (clientAppInfo == null) {
            throw new IllegalArgumentException("please call init() first.");
        }

        // Each builder setting is copied from ClientAppInfo. Link mode becomes 1 for a medium
        // connection and 0 otherwise. A timeout of 0 becomes DEFAULT_TIMEOUT: for example, 0 gives
        // 30000 while 5000 stays 5000.
        return new DrariRoClient.Builder()
                .setId(clientAppInfo.getId())
                .setAppId(clientAppInfo.getAppId())
                .setPlatformName(clientAppInfo.getPlatformName())
                .setAppName(clientAppInfo.getAppName())
                .setVersionName(clientAppInfo.getVersionName())
                .setVersionCode(clientAppInfo.getVersionCode())
                .setReleaseChannel(clientAppInfo.getReleaseChannel())
                .setPackageName(clientAppInfo.getPackageName())
                .setGv(clientAppInfo.getGv())
                .setIpConfig(clientAppInfo.getDrariRoIpConfig())
                .setDomain(clientAppInfo.getDomain())
                .setBackupServer(clientAppInfo.getBackServer())
                .setLinkMode(clientAppInfo.isMediumConnection() ? 1 : 0)
                .setLanguageCode(clientAppInfo.getLanguageCode())
                .setRequestTimeout(clientAppInfo.getRequestTimeout() > 0 ? clientAppInfo.getRequestTimeout() : DEFAULT_TIMEOUT)
                .setConnectTimeout(clientAppInfo.getConnectTimeout() > 0 ? clientAppInfo.getConnectTimeout() : DEFAULT_TIMEOUT)
                .setLogPath(clientAppInfo.getLogPath())
                .setLog2FileEnable(clientAppInfo.isLog2FileEnable())
                .setMaxLogSize(clientAppInfo.getMaxLog())
                .setMaxLogKeepDays(clientAppInfo.getMaxLogKeepDays())
                .setMaxWriteDataMB(clientAppInfo.getMaxWriteDataMB())
                .setMaxReadDataMB(clientAppInfo.getMaxReadDataMB())
                .setBackgroundActivityEnable(clientAppInfo.isBackgroundActivityEnable())
                .setCallMonitorEnable(clientAppInfo.isCallMonitorEnable())
                .setCallReportEnable(clientAppInfo.isCallReportEnable())
                .setGlobalPushEnable(clientAppInfo.isGlobalPushEnable())
                .setQoSEnable(clientAppInfo.isQoSEnable())
                .setShortConnectionKeepAlive(clientAppInfo.getShortConnectionKeepAlive())
                .setHeartInitInterval(clientAppInfo.getHeartInitInterval())
                .setHeartMaxInterval(clientAppInfo.getHeartMaxInterval())
                .setHeartIncreaseInterval(clientAppInfo.getHeartIncreaseInterval())
                .setDebug(clientAppInfo.isDebug())
                .setOpenPrinter(clientAppInfo.getOpenPrinter())
                .deviceInfoProvider(new DeviceInfoProvider() {

                    @Override
                    public String getGAID() {
                        // The provider is looked up on every call instead of being captured, so
                        // one set in GlobalCompat after the client is built is still used. With no
                        // provider set, each id is null.
                        DeviceInfoProvider provider = GlobalCompat.getProvider();
                        if (provider == null) {
                            return null;
                        }
                        return provider.getGAID();
                    }

                    @Override
                    public String getIMEI() {
                        DeviceInfoProvider provider = GlobalCompat.getProvider();
                        if (provider == null) {
                            return null;
                        }
                        return provider.getIMEI();
                    }

                    @Override
                    public String getOAID() {
                        DeviceInfoProvider provider = GlobalCompat.getProvider();
                        if (provider == null) {
                            return null;
                        }
                        return provider.getOAID();
                    }
                })
                .build();
    }

    public static void sendAsync(DrariRoClient client, PacketData data, int timeout, final ResponseListener listener) {
        // Lets a send work before any explicit connect, and isConnectCalled keeps repeated sends
        // from connecting again.
        if (!client.isConnectCalled()) {
            client.connect();
        }

        // The callback is attached even when the listener is null, so the call is still enqueued
        // and its result is simply dropped.
        client.newCall(data, timeout).enqueue(new SimpleCallback() {
            @Override
            public void onFailure(PacketData packetData, ResponseException e) {
                if (listener != null) {
                    // The ResponseException's error code and message are passed on unchanged.
                    listener.onDataSendFailed(e.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(PacketData packetData, PacketData response) {
                if (listener != null) {
                    // Success always reports code 0 with the response packet, and the request
                    // packet is not passed on.
                    listener.onDataSendSuccess(0, response);
                }
            }
        });

    }

    /**
     * Follows the same flow as sendAsync, but SendPacketListener receives either the response
     * alone or the error code and message.
     */
    public static void sendAsync2(DrariRoClient client, PacketData data, int timeout, final SendPacketListener listener) {
        if (!client.isConnectCalled()) {
            client.connect();
        }

        client.newCall(data, timeout).enqueue(new SimpleCallback() {
            @Override
            public void onFailure(PacketData packetData, ResponseException e) {
                if (listener != null) {
                    listener.onFailed(e.getErrorCode(), e.getMessage());
                }
            }

            @Override
            public void onResponse(PacketData packetData, PacketData response) {
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }

    /**
     * Blocks until a response or a failure. A ResponseException is rethrown as DrariRoException
     * with the same code and message.
     */
    public static PacketData sendSync(DrariRoClient client, PacketData data, int timeout) throws DrariRoException {
        if (!client.isConnectCalled()) {
            client.connect();
        }

        try {
            // execute blocks until the call finishes, and only a ResponseException is converted.
            return client.newCall(data, timeout).execute();
        } catch (ResponseException e) {
            throw new DrariRoException(e.getErrorCode(), e.getMessage());
        }
    }

}
