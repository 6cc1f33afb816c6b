/*
 * Holds three app secrets, each decrypted through KeyManager only on first access and cached for
 * the process. Each public static getter goes through INSTANCE to a Lazy whose reader fetches the
 * stored value and decrypts it. A null decryption result becomes an empty string. The application
 * must be available from AppContext by the first access.
 */
package com.xiaomi.mico.utils;

import android.content.Context;

import com.xiaomi.mico.base.AppContext;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Lazily resolves application secrets.
 */
public final class AppSecrets {
    public static final AppSecrets INSTANCE = new AppSecrets();

    /**
     * LazyKt.lazy uses Kotlin's synchronized mode, so concurrent first callers wait and the reader
     * runs once. If the reader throws, the next access retries it.
     */
    private static final Lazy secretKeyLazy = LazyKt.lazy(AppSecrets::readSecretKey);
    private static final Lazy pushOppoSecretLazy = LazyKt.lazy(AppSecrets::readPushOppoSecret);
    private static final Lazy appSecretLazy = LazyKt.lazy(AppSecrets::readAppSecret);

    private AppSecrets() {
    }

    /**
     * The second decrypt argument is a label naming the secret. A null result is cached as "" for
     * the process lifetime, so a failed read is not retried.
     */
    private static final String readAppSecret() {
        Context context = AppContext.requireApplication();
        KeyManager km = KeyManager.Companion.getInstance(context);
        String appSecret = km.decrypt(km.getAppSecret(), "app_secret");
        return appSecret != null ? appSecret : "";
    }

    public static final String getAppSecret() {
        return INSTANCE.getAppSecretValue();
    }

    private final String getAppSecretValue() {
        return (String) appSecretLazy.getValue();
    }

    public static final String getPushOppoSecret() {
        return INSTANCE.getPushOppoSecretValue();
    }

    private final String getPushOppoSecretValue() {
        return (String) pushOppoSecretLazy.getValue();
    }

    public static final String getSecretKey() {
        return INSTANCE.getSecretKeyValue();
    }

    private final String getSecretKeyValue() {
        return (String) secretKeyLazy.getValue();
    }

    private static final String readPushOppoSecret() {
        Context context = AppContext.requireApplication();
        KeyManager km = KeyManager.Companion.getInstance(context);
        String pushSecret = km.decrypt(km.getPushOppoAppSecret(), "push_oppo_appsecret");
        return pushSecret != null ? pushSecret : "";
    }

    private static final String readSecretKey() {
        Context context = AppContext.requireApplication();
        KeyManager km = KeyManager.Companion.getInstance(context);
        String secretKey = km.decrypt(km.getSecretKey(), "secret_key");
        return secretKey != null ? secretKey : "";
    }
}
