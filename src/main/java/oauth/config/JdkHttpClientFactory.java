package oauth.config;

import app.net.http.HttpCall;
import app.net.http.HttpCallFactory;
import app.net.http.HttpConfig;

import com.github.scribejava.core.httpclient.jdk.JDKHttpClient;

public class JdkHttpClientFactory implements HttpCallFactory {

  public HttpCall create(HttpConfig httpConfig) {
    if (httpConfig instanceof OAuthConfig) {
      return new JDKHttpClient((OAuthConfig) httpConfig);
    }
    return null;
  }
}
