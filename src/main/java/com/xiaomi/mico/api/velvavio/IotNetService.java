/*
 * Holds process-wide static state for a networking layer: the app context, a host listener and a
 * cached service token. initToken asks the listener for a token on a CPU pool thread, stores it
 * under sTokenLock and reports the outcome to an optional callback on the main thread. logOut
 * bumps sTokenGeneration so that a fetch already running cannot cache its token afterwards.
 */
package com.xiaomi.mico.api.velvavio;

import android.content.Context;

import com.xiaomi.mico.utils.ThreadPoolUtils;
import com.xiaomi.smarthome.core.server.internal.api.SmartHomeRc4Api;

public class IotNetService {

    private static boolean isAppForeground = true;
    /**
     * Null until the two-argument initSDK runs; until then the guarded wrappers do nothing or
     * return an empty value.
     */
    private static IOTNetListener mListener;

    private static Context mAppContext;
    private static final Object sTokenLock = new Object();
    /**
     * A background fetch stores its token only if this value is unchanged since the fetch began.
     */
    private static int sTokenGeneration;

    private static MiServiceTokenInfo mToken;

    static Context getAppContextInternal() {
        return mAppContext;
    }

    static IOTNetListener getListener() {
        return mListener;
    }

    static void setToken(MiServiceTokenInfo tokenInfo) {
        setMiToken(tokenInfo);
    }

    public static void doUnAuthorized(int code) {
        if (mListener != null)
            mListener.doUnAuthorized(code);
    }

    public static Context getAppContext() {
        return mAppContext;
    }

    public static String getMiId() {
        if (mListener != null)
            return mListener.getMiId();

        return "";
    }

    /**
     * Returns the cached token at once; with none cached it starts an asynchronous fetch and
     * returns null, and the callback learns the outcome later.
     */
    public static MiServiceTokenInfo getServiceToken(final ServiceTokenCallBack callBack) {
        synchronized (sTokenLock) {
            if (null == mToken) {
                initToken(callBack);
            }
            return mToken;
        }
    }

    public static void initSDK(Context appContext) {
        mAppContext = appContext;
    }

    public static void initSDK(Context appContext, IOTNetListener listener) {
        mListener = listener;
        mAppContext = appContext;
        SmartHomeRc4Api.getInstance().isInitialized();
    }

    private static void initToken(final ServiceTokenCallBack callBack) {
        ThreadPoolUtils.executeOnCpuPool(new Runnable() {
            @Override
            public void run() {
                // Captured before the slow listener call; for example, the fetch captures 3 and
                // logOut raises it to 4, so the fetched token is dropped.
                final int generation;
                synchronized (sTokenLock) {
                    generation = sTokenGeneration;
                }
                final MiServiceTokenInfo tokenInfo = getListener().getServiceToken(getAppContextInternal(), "velvavio");
                synchronized (sTokenLock) {
                    if (generation == sTokenGeneration) {
                        setToken(tokenInfo);
                    }
                }
                // The callback reports success from the fetched token even when the generation
                // check dropped it.
                if (callBack != null) {
                    ThreadPoolUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResult(tokenInfo != null);
                        }
                    });
                }
            }
        });
    }

    public static boolean isIsAppForeground() {
        return isAppForeground;
    }

    /**
     * Clearing the token and bumping the generation under one lock keeps an in-flight fetch from
     * refilling the cache.
     */
    public static void logOut() {
        synchronized (sTokenLock) {
            mToken = null;
            sTokenGeneration++;
            SmartHomeRc4Api.getInstance().setInitialized(false);
        }
    }

    /**
     * Starts a fetch even if a token is already cached.
     */
    public static void login() {
        if (mListener != null) {
            initToken(null);
        }
    }

    /**
     * The token is cleared first, so it stays null when there is no listener or the refresh
     * returns null.
     */
    public static MiServiceTokenInfo refreshToken(String sourceSid) {
        synchronized (sTokenLock) {
            mToken = null;
            if (mListener != null)
                mToken = mListener.refreshToken(mAppContext, sourceSid);

            return mToken;
        }
    }

    public static void setIsAppForeground(boolean isAppForeground) {
        IotNetService.isAppForeground = isAppForeground;
    }

    public static void setIsPrvApi(boolean bPrv) {
        if (bPrv) {
            GlobalDynamicSettingManager.getInstance().setServerEnv("preview");
        } else {
            GlobalDynamicSettingManager.getInstance().setServerEnv(ServerCompact.SERVER_ENV_RELEASE);
        }
    }

    private static void setMiToken(MiServiceTokenInfo tokenInfo) {
        synchronized (sTokenLock) {
            mToken = tokenInfo;
        }
    }

    /**
     * A null bean is ignored; otherwise the initialized flag is reset after the server changes.
     */
    public static void setServer(ServerBean bean) {
        if (bean != null) {
            GlobalDynamicSettingManager.getInstance().setServer(bean);
            SmartHomeRc4Api.getInstance().setInitialized(false);
        }
    }

    public interface ServiceTokenCallBack {
        void onResult(boolean success);
    }
}
