/*
 * Connects the Bluetooth core's hooks to this app by overriding DefaultBleCoreProvider.
 * sendSmartHomeRequest copies the BLE request's method, path and query pairs into a NetRequest and
 * sends it through the SmartHomeRc4Api singleton. It then turns that API's success or failure into
 * the BLE callback's onSuccess or onFailed, using -9999 when the API hands back a null result or
 * error. The all and grey log levels are mirrored into the app's BLE logger, and a log line with a
 * timeout marker posts an upload-log event. The two feature queries return fixed true answers.
 */
package com.xiaomi.smarthome.core;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.application.MicoEvent;
import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;
import com.xiaomi.smarthome.core.server.internal.bluetooth.DefaultBleCoreProvider;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleKeyValuePair;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetCallback;
import com.xiaomi.smarthome.core.server.internal.bluetooth.blecore.BleNetRequest;

import events.EventDispatcher;

import java.util.ArrayList;
import java.util.List;

public class MicoDefaultBleCoreProvider extends DefaultBleCoreProvider {
    @Override
    public void sendSmartHomeRequest(BleNetRequest bleNetRequest, final BleNetCallback callback) {
        LogChannels.bleLogger.log("sendSmartHomeRequest enter");
        List<KeyValuePair> queryParameters = new ArrayList<>();
        // A null or empty query list leaves queryParameters empty, so an empty list reaches
        // addQueries.
        if (bleNetRequest.getQueryParams() != null && bleNetRequest.getQueryParams().size() > 0) {
            for (BleKeyValuePair pair : bleNetRequest.getQueryParams()) {
                // Each pair keeps its key, value and position, so the query order matches the BLE
                // request.
                queryParameters.add(new KeyValuePair(pair.getKey(), pair.getValue()));
            }
        }
        NetRequest netRequest = new NetRequest.Builder().method(bleNetRequest.getMethod()).path(bleNetRequest.getPath()).addQueries(queryParameters).build();
        SmartHomeRc4Api.getInstance().sendRequest(netRequest, new NetCallback<NetResult, NetError>() {
            // Cached results are ignored; only onSuccess and onFailure reach the BLE callback.
            @Override
            public void onCache(NetResult result) {

            }

            @Override
            public void onSuccess(NetResult netResult) {
                // With a null callback the outcome is dropped, whether it is a success or a
                // failure.
                if (callback != null) {
                    if (netResult != null) {
                        // Only the mResponse field of the result is passed on.
                        callback.onSuccess(netResult.mResponse);
                    } else {
                        callback.onFailed(-9999, "response is null");
                    }
                }
            }

            @Override
            public void onFailure(NetError netError) {
                if (callback != null) {
                    if (netError != null) {
                        // The API error's code and detail map directly onto onFailed's two
                        // arguments.
                        callback.onFailed(netError.getCode(), netError.getDetail());
                    } else {
                        callback.onFailed(-9999, "error is null");
                    }
                }
            }
        });
    }

    @Override
    public void writeLogOnAll(String TAG, String content) {
        super.writeLogOnAll(TAG, content);
        LogChannels.bleLogger.log("writeLogOnAll:" + TAG + "," + content);
        // content must not be null because contains is called on it; the event is posted after the
        // line has been logged.
        if (content.contains("pull device log trigger timeout")) {
            EventDispatcher.getDefault().post(new MicoEvent.UploadLogEvent(1, null));
        }

    }

    @Override
    public void writeLogOnDebug(String TAG, String content) {
        // Debug-level lines go only to the superclass and are not mirrored into bleLogger, unlike
        // the all and grey levels.
        super.writeLogOnDebug(TAG, content);
    }

    @Override
    public void writeLogOnGrey(String TAG, String content) {
        super.writeLogOnGrey(TAG, content);
        LogChannels.bleLogger.log("writeLogOnGrey:" + TAG + "," + content);
    }

    @Override
    public boolean isXiaoaiSupportA4(String did) {
        // Returns true for any did; the argument is not read.
        return true;
    }

    @Override
    public boolean isKuailianUseA4() {
        return true;
    }
}
