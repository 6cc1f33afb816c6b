/*
 * Supplies MIMC login tokens by asking the app's API for one and blocking the calling thread until
 * the reply arrives or 30 seconds pass. The request callbacks and the waiting thread share the
 * token field and a done flag, all guarded by this object's monitor, with notifyAll waking the
 * waiter.
 */
package app.voip;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mimc.MIMCTokenFetcher;


/**
 * MIMC token fetcher which uses the MICO server as an intermediary.
 */
public class MimcTokenFetcherImpl implements MIMCTokenFetcher {
    /**
     * Not reset before a new request, so a timeout or a response that parses to null returns the
     * token left by an earlier fetch, or null if there was none.
     */
    private String token;
    private String userId;

    public MimcTokenFetcherImpl(String _userId) {
        userId = _userId;
    }

    /**
     * Returns null when the request fails, since onFailure clears the token.
     */
    @Override public String fetchToken() {
        // A one-element array so the anonymous listener can set the flag that the waiting loop
        // reads.
        final boolean[] done = new boolean[1];
        ApiHelper.getMimcToken(userId, new ApiRequest.Listener() {
            public void handleTokenResponse(String response) {
                synchronized (MimcTokenFetcherImpl.this) {
                    JSONObject json = JSON.parseObject(response);
                    if (json != null) {
                        // The token is the "data" field of the response; a missing field yields
                        // null.
                        token = json.getString("data");
                    }
                    done[0] = true;
                    MimcTokenFetcherImpl.this.notifyAll();
                }
            }

            @Override public void onFailure(ApiError error) {
                synchronized (MimcTokenFetcherImpl.this) {
                    token = null;
                    done[0] = true;
                    MimcTokenFetcherImpl.this.notifyAll();
                }
            }

            @Override public void onSuccess(Object element) {
                handleTokenResponse((String) element);
            }

        });

        synchronized (this) {
            try {
                // Wait up to 30 seconds for the response.
                long remaining = 30 * 1000;
                long deadline = System.currentTimeMillis() + remaining;
                // Recomputing the remaining time after each wake handles early or spurious
                // wakeups. Example: a wake after 12 s without a reply leaves 18000 ms, and the
                // loop waits again for that long.
                while (!done[0] && remaining > 0) {
                    wait(remaining);
                    remaining = deadline - System.currentTimeMillis();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }

        return token;
    }
}
