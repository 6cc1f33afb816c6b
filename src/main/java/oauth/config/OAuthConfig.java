/*
 * A JDK HTTP client configuration with a static factory; its getters return the inherited timeout
 * and redirect values unchanged.
 */
package oauth.config;

import com.github.scribejava.core.httpclient.jdk.JDKHttpClientConfig;

public class OAuthConfig extends JDKHttpClientConfig {

  public static OAuthConfig create() {
    return new OAuthConfig();
  }

  public Integer getConnectTimeout() {
    return super.getConnectTimeout();
  }

  public Integer getReadTimeout() {
    return super.getReadTimeout();
  }

  public boolean isFollowRedirects() {
    return super.isFollowRedirects();
  }
}
