/*
 * Fetches a bind key from the cloud through SmartHomeRc4Api, either for the current account or for
 * a given uid, and hands the result to a BindKeyCallback. Each call builds a request with
 * BluetoothHttpProvider.buildRequest and sends it. On failure it schedules the same fetch again on
 * the main thread two seconds later. Both fetch methods share one retryCount on the instance, so
 * retries made by one count toward the limit of the other. Cached results are dropped, so the
 * caller hears only of a network success or of the final failure.
 */
package com.xiaomi.mico.bluetooth;

import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;
import com.xiaomi.mico.base.AppContext;
import com.xiaomi.mico.common.util.GsonUtil;
import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;
import com.xiaomi.smarthome.globalsetting.GlobalSetting;

import logging.Logger;
import logging.Logger3;

import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class BindKeyProvider {
    private static final Logger.Builder logger = Logger3.tagged("MICO.ble");
	/**
	 * Bumped once per scheduled retry by either fetch method. After it reaches 3, every further
	 * failure goes straight to the caller.
	 */
	private int retryCount = 0;
    public void fetchBindKey(BindKeyCallback callback) {
		logger.log("DefaultHttpProvider#getBindKey");
		JSONObject jsonObject = new JSONObject();
		final NetRequest request = BluetoothHttpProvider.buildRequest(jsonObject, "/user/get_bindkey");
		// The library calls the untyped onCache, onFailure and onSuccess overrides below, which
		// cast their argument and forward it to the typed handlers.
		SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback() {
			// Bumps the shared counter before re-entering fetchBindKey, which builds a new request
			// and a new anonymous callback for that attempt.
			private void retry(BindKeyCallback retryCallback) {
				retryCount++;
				fetchBindKey(retryCallback);
			}

			public void handleCache(NetResult netResult) {
				// cached results are ignored
			}

			public void handleSuccess(NetResult netResult) {
				// This serializes the request object, not netResult, so the response body is not
				// in this log line.
				logger.logFormat("DefaultHttpProvider#getBindKey#onSuccess, result: %s", GsonUtil.toJson2(request));
				Logger3.info("getBindKey response received");
				if (callback != null) {
					callback.onSuccess2(netResult);
				}
			}

			public void handleFailure(NetError netError) {
				logger.errorFormat("DefaultHttpProvider#getBindKey#onFailure, code=%d, detail=%s", netError.getCode(), netError.getDetail());
				Logger3.tagged("DefaultHttpProvider").log("getBindKey, onFailure,code="+netError.getCode()+",detail="+netError.getDetail());
				// The caller hears of a failure only once retryCount reaches 3, which is after the
				// first attempt plus three retries on a fresh instance. Earlier failures are only
				// logged.
				if (retryCount >= 3){
				    if (callback != null){
				        callback.onFailure2(netError);
                    }
					return;
                }
				// TimeUnit.SECONDS.toMillis(2) gives 2000 ms, and the retry runs from the main
				// thread, not from the network callback's thread.
				ThreadPoolUtils.postToMainDelayed(() -> retry(callback), TimeUnit.SECONDS.toMillis(2));

			}

			@Override
			public void onCache(Object o) {
				handleCache((NetResult) o);
			}

			@Override
			public void onFailure(Object e) {
				handleFailure((NetError) e);
			}

			@Override
			public void onSuccess(Object o) {
				handleSuccess((NetResult) o);
			}
		});
	}

	/**
	 * Sends the uid in the body as "uid". A JSONException is only printed, so the request still
	 * goes out, with an empty body.
	 */
	public void fetchBindKeyByUid(String miID, BindKeyCallback callback) {
		logger.logFormat("DefaultHttpProvider#getBindKeyX, miID: %s", miID);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("uid", miID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		final NetRequest request = BluetoothHttpProvider.buildRequest(jsonObject, "/appgateway/miot/appbindkeyservice/AppBindKeyService/GetBindKey");
		// Only this path sets the GlobalSetting app context before sending.
		GlobalSetting.setAppContext(AppContext.getAppContext());
		SmartHomeRc4Api.getInstance().sendRequest(request, new NetCallback() {
			private void retry(String uid, BindKeyCallback retryCallback) {
				retryCount++;
				fetchBindKeyByUid(uid, retryCallback);
			}

			public void handleCache(NetResult netResult) {
				// cached results are ignored
			}

			public void handleSuccess(NetResult netResult) {
				logger.logFormat("DefaultHttpProvider#getBindKeyX#onSuccess, result: %s", GsonUtil.toJson2(request));
				Logger3.info("getBindKeyX response received");
				if (callback != null) {
					callback.onSuccess2(netResult);
				}
			}

			public void handleFailure(NetError netError) {
				logger.errorFormat("DefaultHttpProvider#getBindKeyX#onFailure, code=%d, detail=%s", netError.getCode(), netError.getDetail());
				Logger3.info("getBindKeyX, onFailure,code="+netError.getCode()+",detail="+netError.getDetail());
				// This uses the same limit and the same shared counter as fetchBindKey.
				if (retryCount >= 3){
					if (callback != null){
						callback.onFailure2(netError);
					}
					return;
				}
				// The lambda captures miID, so each retried request carries the same uid as the
				// first one.
				ThreadPoolUtils.postToMainDelayed(() -> retry(miID, callback), TimeUnit.SECONDS.toMillis(2));
			}

			@Override
			public void onCache(Object o) {
				handleCache((NetResult) o);
			}

			@Override
			public void onFailure(Object e) {
				handleFailure((NetError) e);
			}

			@Override
			public void onSuccess(Object o) {
				handleSuccess((NetResult) o);
			}
		});
	}

    /**
     * onSuccess2 gets the raw NetResult unparsed. onFailure2 gets only the NetError of the attempt
     * that hit the retry limit.
     */
    public interface BindKeyCallback {
		void onSuccess2(NetResult result);

		void onFailure2(NetError netError);
	}
}
