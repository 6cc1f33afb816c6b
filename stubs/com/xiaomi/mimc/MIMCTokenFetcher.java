package com.xiaomi.mimc;

/** The MIMC SDK's hook through which a user gets its sign-in token from the app (blocking). */
public interface MIMCTokenFetcher {
    String fetchToken();
}
