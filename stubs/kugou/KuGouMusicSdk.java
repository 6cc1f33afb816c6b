/*
 * Stand-in for the KuGou music SDK (not served; its sign-in, which hands the KuGou app's account over,
 * is not rebuilt): it keeps what it is initialized with, and an authorization through the KuGou app
 * ends at once in an error, as the KuGou app isn't here.
 */
package kugou;

import android.content.Context;

public class KuGouMusicSdk {
    /** The error code of an authorization that could not reach the KuGou app. */
    public static final int CODE_APP_UNAVAILABLE = -1;
    private static final KuGouMusicSdk INSTANCE = new KuGouMusicSdk();

    private String deviceId;

    /** The result of an authorization: code 0 with the account's open id and token, else an error. */
    public interface AuthCallback {
        void onResult(int code, String openId, String accessToken, long expireTime, int extra, String msg);
    }

    public static KuGouMusicSdk getInstance() {
        return INSTANCE;
    }

    public void initialize(String deviceId, String appId, String appKey, String channel, String extra) {
        this.deviceId = deviceId;
    }

    public void authorize(Context context, String redirectUri, AuthCallback callback) {
        callback.onResult(CODE_APP_UNAVAILABLE, null, null, 0L, 0,
                deviceId == null ? "not initialized" : "KuGou app not available");
    }
}
