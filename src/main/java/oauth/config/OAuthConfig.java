package oauth.config;

import app.net.http.HttpConfig;

public class OAuthConfig implements HttpConfig {

  private Integer connectTimeout;

  private Integer readTimeout;

  private boolean followRedirects = true;

  public static OAuthConfig create() {
    return new OAuthConfig();
  }

  public Integer getConnectTimeout() {
    return connectTimeout;
  }

  public Integer getReadTimeout() {
    return readTimeout;
  }

  public boolean isFollowRedirects() {
    return followRedirects;
  }
}
