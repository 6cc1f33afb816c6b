/*
 * Stand-in for the account SDK's local features (the maker's sign-in SDK can't be had): confirms a
 * scanned login QR code for the signed-in local account with the account service (pass/qr/confirm
 * on the cloud stand-in), so that the device that showed the code is signed in too.
 */
package com.xiaomi.passport;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.passport.accountmanager.XiaomiAccountManager;

import java.util.concurrent.CountDownLatch;

import okhttp3.FormBody;

public class LocalFeatures {
    private final XiaomiAccountManager accountManager;

    public LocalFeatures(XiaomiAccountManager accountManager) {
        this.accountManager = accountManager;
    }

    public interface LocalFeaturesManagerCallback<V> {
        void run(LocalFeaturesManagerFuture<V> future);
    }

    /** The result of a request, ready once the account service answered. */
    public static class LocalFeaturesManagerFuture<V> {
        private final CountDownLatch done = new CountDownLatch(1);
        private V result;

        public V getResult() throws InterruptedException {
            done.await();
            return result;
        }
    }

    /** Bundle "booleanResult": whether the service accepted the code for this account. */
    public LocalFeaturesManagerFuture<Bundle> handleLoginQRCodeScanResult(String url, Context context, Bundle options,
            LocalFeaturesManagerCallback<Bundle> callback, Handler handler) {
        LocalFeaturesManagerFuture<Bundle> future = new LocalFeaturesManagerFuture<>();
        new Thread(() -> {
            Bundle bundle = new Bundle();
            boolean confirmed = false;
            try {
                String token = Uri.parse(url).getQueryParameter("token");
                if (token != null && accountManager.getXiaomiAccount() != null) {
                    confirmed = accountManager.post("qr/confirm", new FormBody.Builder().add("token", token)
                            .add("userId", accountManager.getXiaomiAccount().name)
                            .add("passToken", accountManager.getPassToken()).build()).optBoolean("confirmed");
                }
            } catch (Exception e) {
                confirmed = false;
            }
            bundle.putBoolean("booleanResult", confirmed);
            future.result = bundle;
            future.done.countDown();
            if (callback != null) {
                (handler != null ? handler : new Handler(Looper.getMainLooper())).post(() -> callback.run(future));
            }
        }, "local-features").start();
        return future;
    }

    /** The account service here has no STS (web sign-in) links: the bundle holds no "sts_url". */
    public LocalFeaturesManagerFuture<Bundle> getStsUrl(String sid, String qs, String sign, Bundle options, Context context,
            LocalFeaturesManagerCallback<Bundle> callback, Handler handler) {
        LocalFeaturesManagerFuture<Bundle> future = new LocalFeaturesManagerFuture<>();
        future.result = new Bundle();
        future.done.countDown();
        return future;
    }
}
