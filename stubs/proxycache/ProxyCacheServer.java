/*
 * Stand-in for the video cache library's local caching proxy (HttpProxyCacheServer), which no
 * served package provides. It runs no local proxy: getProxyUrl hands back the source URL, which
 * the callers treat as "no proxy" and play directly.
 */
package proxycache;

import android.content.Context;

public class ProxyCacheServer {

    public ProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
