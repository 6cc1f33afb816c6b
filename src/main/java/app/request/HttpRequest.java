/*
 * Contract for an HTTP request: URL, headers, body, POST and secure checks, and sending.
 */
package app.request;

import java.util.Map;

public interface HttpRequest {
    boolean isSecure();

    void send();

    Map getHeaders();

    String getUrl();

    boolean isPost();

    String getBody();

    void setHeaders(Map headers);
}
