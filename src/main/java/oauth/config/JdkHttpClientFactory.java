/*
 * Builds the OAuth library's JDK HTTP client, but only from this package's OAuthConfig.
 */
package oauth.config;

import com.github.scribejava.core.httpclient.HttpClient;
import com.github.scribejava.core.httpclient.HttpClientConfig;
import com.github.scribejava.core.httpclient.HttpClientProvider;
import com.github.scribejava.core.httpclient.jdk.JDKHttpClient;

public class JdkHttpClientFactory implements HttpClientProvider {

  public HttpClient createClient(HttpClientConfig httpConfig) {
    if (httpConfig instanceof OAuthConfig) {
      return new JDKHttpClient((OAuthConfig) httpConfig);
    }
    // Any other config type, including null, yields null instead of a client.
    return null;
  }
}
