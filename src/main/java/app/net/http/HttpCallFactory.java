/*
 * Creates an HttpCall configured by a scribejava HttpClientConfig.
 */
package app.net.http;

import com.github.scribejava.core.httpclient.HttpClientConfig;

public interface HttpCallFactory {
    HttpCall create(HttpClientConfig option);
}
