package oauth.config;

import com.github.scribejava.core.httpclient.jdk.JDKHttpClientConfig;

public class OAuthConfig extends JDKHttpClientConfig {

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
