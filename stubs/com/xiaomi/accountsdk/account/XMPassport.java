/*
 * Stand-in for the account SDK's service calls (the maker's sign-in SDK can't be had): asks the
 * account service (pass/qr/new on the cloud stand-in at mico.cloud.url) for a login QR address.
 */
package com.xiaomi.accountsdk.account;

import com.xiaomi.accountsdk.account.data.QRLoginUrlInfo;

import org.json.JSONObject;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XMPassport {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static QRLoginUrlInfo getQRLoginUrl(String sid, String callback, String locale, String extra) throws IOException {
        String cloud = System.getProperty("mico.cloud.url");
        if (cloud == null) {
            throw new IOException("no account service configured (mico.cloud.url)");
        }
        Request request = new Request.Builder().url((cloud.endsWith("/") ? cloud : cloud + "/") + "pass/qr/new")
                .post(new FormBody.Builder().add("sid", sid == null ? "" : sid).build()).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            JSONObject json = new JSONObject(response.body().string());
            return new QRLoginUrlInfo(json.getString("loginUrl"), json.getString("token"));
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
