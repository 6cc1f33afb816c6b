/*
 * Stand-in for the smart-home SDK's signed cloud client (the MIoT cloud and its RC4 signing can't be
 * had). It sends each request as a plain form call to the cloud at the setting mico.cloud.url (the
 * cloud stand-in when it runs): code 0 and the body for an HTTP success, a NetError otherwise, and
 * a NetError when no cloud is set. Like the SDK, it goes as the account the app signed in with: each
 * request carries that account's session (the app's sign-in cookies).
 */
package com.xiaomi.smarthome.core.server.internal.api;

import android.content.Context;

import com.xiaomi.smarthome.core.entity.net.KeyValuePair;
import com.xiaomi.smarthome.core.entity.net.NetError;
import com.xiaomi.smarthome.core.entity.net.NetRequest;
import com.xiaomi.smarthome.core.entity.net.NetResult;
import com.xiaomi.smarthome.core.server.internal.NetCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SmartHomeRc4Api {
    public static final int CODE_NO_CLOUD = -1;
    private static final SmartHomeRc4Api INSTANCE = new SmartHomeRc4Api();
    private final OkHttpClient client = new OkHttpClient.Builder()
            .cookieJar(com.xiaomi.mico.api.LoginManager.getInstance()).build();
    private volatile boolean initialized;

    public static SmartHomeRc4Api getInstance() {
        return INSTANCE;
    }

    public static void init(Context context) {
    }

    /** Whether the client holds the current account's token and server; cleared when either changes. */
    public boolean isInitialized() {
        return initialized;
    }

    public void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    public void sendRequest(NetRequest request, final NetCallback<NetResult, NetError> callback) {
        String base = System.getProperty("mico.cloud.url");
        HttpUrl url = base == null ? null : HttpUrl.parse(base.replaceAll("/+$", "") + request.getPath());
        if (url == null) {
            callback.onFailure(new NetError(CODE_NO_CLOUD, "no smart-home cloud"));
            return;
        }
        Request.Builder builder = new Request.Builder();
        for (KeyValuePair header : request.getHeaders()) {
            builder.header(header.getKey(), header.getValue());
        }
        if ("GET".equalsIgnoreCase(request.getMethod())) {
            HttpUrl.Builder query = url.newBuilder();
            for (KeyValuePair pair : request.getQueries()) {
                query.addQueryParameter(pair.getKey(), pair.getValue());
            }
            builder.url(query.build());
        } else {
            FormBody.Builder form = new FormBody.Builder();
            for (KeyValuePair pair : request.getQueries()) {
                form.add(pair.getKey(), pair.getValue());
            }
            builder.url(url).post(form.build());
        }
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFailure(new NetError(CODE_NO_CLOUD, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = response.body() != null ? response.body().string() : "";
                if (response.isSuccessful()) {
                    callback.onSuccess(new NetResult(0, body));
                } else {
                    callback.onFailure(new NetError(response.code(), body));
                }
            }
        });
    }
}
