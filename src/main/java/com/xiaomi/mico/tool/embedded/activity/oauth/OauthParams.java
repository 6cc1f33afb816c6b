/*
 * Read-only contract for OAuth settings: type, redirect URL, key, secret and scope.
 */
package com.xiaomi.mico.tool.embedded.activity.oauth;

public interface OauthParams {
    int getType();
    String getRedirectUrl();
    String getKey();
    String getSecret();
    String getScope();
}
