/*
 * Stand-in for the Kugou quick-login SDK's client of Kugou's sign-in server (a sign-in service; not
 * rebuilt): no request goes out, each one fails, so the quick login reports an authorization failure.
 */
package network;

import java.io.IOException;
import java.util.Map;

public final class SsoClient {
    private SsoClient() {
    }

    public static String post(String url, Map<String, String> headers, String body) throws IOException {
        throw new IOException("Kugou sign-in service unavailable: " + url);
    }
}
