package com.xiaomi.mimc;

/**
 * Stand-in for the MIMC messaging SDK's hook through which a user gets its sign-in token from the app, blocking
 * (the SDK and its cloud can't be had): the stand-in user asks it once on login.
 */
public interface MIMCTokenFetcher {
    String fetchToken();
}
