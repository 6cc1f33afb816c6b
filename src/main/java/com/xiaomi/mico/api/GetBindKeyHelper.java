/*
 * Requests a bind key through ApiManager and, on failure, retries after two seconds on the main
 * thread, passing the key or the final error to the callback.
 */
package com.xiaomi.mico.api;

import com.xiaomi.mico.api.service.MinaService;
import com.xiaomi.mico.utils.ThreadPoolUtils;

import java.util.concurrent.TimeUnit;

public class GetBindKeyHelper {

    /**
     * Counts retries per helper and is never reset, so a helper that has used up its retries
     * reports the next failure at once.
     */
    private int retryCount = 0;

    public void getBindKey(BindKeyCallBack bindKeyCallBack) {
        ApiManager.getInstance().enqueue(MinaService::getBindKey, MinaService.class,
                new ApiRequest.Listener<String>() {
                    @Override
                    public void onSuccess(String kye) {
                        bindKeyCallBack.onSuccess(kye);
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // The counter rises only inside the delayed task, so failures at 0, 1 and
                        // 2 retry and the failure at 3 is reported, which makes four attempts in
                        // all.
                        if (retryCount == 3) {
                            bindKeyCallBack.onFailure(error);
                        } else {
                            ThreadPoolUtils.postToMainDelayed((() -> {
                                retryCount++;
                                getBindKey(bindKeyCallBack);
                            }),TimeUnit.SECONDS.toMillis(2));
                        }
                    }
                });
    }

    public interface BindKeyCallBack {

        void onSuccess(String key);

        void onFailure(ApiError error);
    }

}
