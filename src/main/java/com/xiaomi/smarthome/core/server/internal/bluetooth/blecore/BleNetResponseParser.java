/*
 * Turns a JSON response string into a success or failure callback, doing the JSON work on a cached
 * thread pool held by a lazily created singleton. A response whose code is 0 has its result
 * object, or the whole object, wrapped and handed to the caller's parser, and the parsed value
 * goes to the success callback. Any other code, and any parse failure, becomes a BleNetError sent
 * to the failure callback.
 */
package com.xiaomi.smarthome.core.server.internal.bluetooth.blecore;

import com.xiaomi.smarthome.library.safejson.JSONObjectSafe;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class BleNetResponseParser {
    private static final int SUCCESS = 0;
    private static final int INVALID = -9999;

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private volatile static BleNetResponseParser sInstance = null;
    private static Object mLock = new Object();
    private ExecutorService mThreadPool;

    private BleNetResponseParser() {
        mThreadPool = Executors.newCachedThreadPool();
    }


    public static BleNetResponseParser getInstance() {
        if (sInstance == null) {
            synchronized (mLock) {
                if (sInstance == null) {
                    sInstance = new BleNetResponseParser();
                }
            }
        }
        return sInstance;
    }

    public <R> void parse(String response, BleJsonParser<R> parser, BleAsyncCallback<R, BleNetError> callback) {
        parse(response, parser, callback, false);
    }

    //returnWithRawResult为true时把整个响应而不是result交给parser
    public <R> void parse(final String response, final BleJsonParser<R> parser, final BleAsyncCallback<R, BleNetError> callback, final boolean returnWithRawResult) {
        // A null response fails at once on the caller's thread; every other outcome is delivered
        // from a pool thread.
        if (response == null) {
            if (callback != null) {
                callback.sendFailureMessage(new BleNetError(INVALID, "BleNetResponseParser.parse response is null"));
            }
            return;
        }

        mThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing code reads as 0, so a response with no code field is treated as
                    // success.
                    int code = jsonObject.optInt("code");
                    if (code == SUCCESS) {
                        JSONObjectSafe json;
                        JSONObject resultObject = jsonObject.optJSONObject("result");
                        // Example: {"code":0,"result":{"a":1}} gives the parser {"a":1} unless
                        // returnWithRawResult is set; with no result object, the whole response is
                        // given instead.
                        if (resultObject == null || returnWithRawResult) {
                            json = new JSONObjectSafe(jsonObject);
                        } else {
                            json = new JSONObjectSafe(resultObject);
                        }

                        if (parser != null) {
                            R result = parser.parse(json);
                            if (callback != null) {
                                callback.sendSuccessMessage(result);
                            }
                        } else {
                            if (callback != null) {
                                callback.sendSuccessMessage(null);
                            }
                        }
                    } else {
                        if (callback != null) {
                            //保证在json为success时，触发callback，而在其他情况下，为上报其他不明信息，包含原始的response
                            String detail = jsonObject.optString("message");
                            // Example: {"code":-1,"message":"x"} becomes BleNetError(-1, "x", the
                            // full response text).
                            callback.sendFailureMessage(new BleNetError(code, detail, response));
                        }
                    }
                } catch (Exception e) {
                    if (callback != null) {
                        callback.sendFailureMessage(new BleNetError(INVALID, "BleNetResponseParser.parse wrong response format"));
                    }
                }
            }
        });
    }
}
