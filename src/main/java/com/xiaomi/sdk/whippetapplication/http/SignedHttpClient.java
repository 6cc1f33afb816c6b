/*
 * Sends a signed POST and returns the response text. post opens a configured connection with
 * openConnection and gets the JSON message from buildRequestBody, which signs the parameters
 * through md5Sign and serializes with toJsonString. post then sends that message Base64-encoded
 * and URL-encoded as the single form field data. The body is read with readStreamToString on HTTP
 * 200 only, and every other status and every exception gives null. The static timeouts are the
 * only state shared across calls.
 */
package com.xiaomi.sdk.whippetapplication.http;

import android.net.SSLCertificateSocketFactory;
import android.os.Build;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import logging.WhippetLogger;

public class SignedHttpClient {

    /**
     * Milliseconds; static, so one value serves every instance, and openConnection applies both
     * timeouts to each connection.
     */
    private static int connectTimeoutMs = 20000; //连接超时时间
    private static int readTimeoutMs = 20000; //数据读取超时时间

    public SignedHttpClient() {

    }

    /**
     * <p>send a post request using java.net</p>
     */

    public String post(String url, Map params) {

        // Stays null unless the status is 200, so callers cannot tell a failed status from an
        // exception by the result alone.
        HttpURLConnection connection = null;
        String response = null;
        OutputStreamWriter writer = null;
        String requestData = "";
        int httpResponseCode = 0;

        WhippetLogger.log.info("HttpClient: HttpClient.get, url = " + url);

        try {
            // step 1: connect
            URL posturl = new URL(url);
            connection = (HttpURLConnection) openConnection(posturl);
            connection.setRequestMethod("POST");

            // step 2: write post data
            requestData = "data=" + URLEncoder.encode(base64Encode(buildRequestBody("YOUR_APP_ID"
                    , params, "YOUR_APP_SECRET")), "UTF-8");
            WhippetLogger.log.info("HttpClient: requestData = " + requestData);

            connection.setDoOutput(true);
            connection.connect();

            writer = new OutputStreamWriter(connection.getOutputStream(), "UTF-8");
            writer.write(requestData);
            writer.flush();

            // step 3: get response
            httpResponseCode = connection.getResponseCode();
            WhippetLogger.log.info("HttpClient: httpResponseCode = " + httpResponseCode);
            // Only exactly 200 reads the body; a 201 or 204 also ends with a null result.
            if (httpResponseCode == HttpURLConnection.HTTP_OK) {
                response = readStreamToString(connection.getInputStream());
                WhippetLogger.log.info("HttpClient: http response = " + response);
            } else {
                WhippetLogger.log.info("HttpClient: http response error code = "
                        + httpResponseCode);
            }

        } catch (Exception e) {
            WhippetLogger.log.error("HttpClient: http exception:" + e);
            response = null;

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }

        return response;
    }

    /**
     * Produces {"header":{appid,method,sign},"body":paramsMap} as JSON. key becomes appid and the
     * first part of the signed text; apiKey enters only the signature, never the message.
     */
    private String buildRequestBody(String key, Map paramsMap, String apiKey) {

        String signStr = md5Sign(key, paramsMap, apiKey);

        Map<String, String> header = new HashMap<>();
        header.put("appid", key);
        header.put("method", "POST");
        header.put("sign", signStr);

        Map<String, Map> headerWrapper = new HashMap<>();
        headerWrapper.put("header", header);

        Map<String, Map> bodyWrapper = new HashMap<>();
        bodyWrapper.put("body", paramsMap);

        Map<String, Map> msgbody = new HashMap(headerWrapper);
        msgbody.putAll(bodyWrapper);

        // paramsMap is serialized again here by the same toJsonString used in md5Sign, so the body
        // matches the signed JSON as long as the map is unchanged between the two calls.
        String requestBody = toJsonString(msgbody);

        WhippetLogger.log.info("requestBody:" + requestBody);

        return requestBody;
    }

    /**
     * On API 26 and up, java.util.Base64 returns one unbroken line. Below that,
     * android.util.Base64 with DEFAULT wraps every 76 characters and adds a trailing newline,
     * which post then URL-encodes as %0A. A null text throws NullPointerException.
     */
    public static String base64Encode(String text) {

        String encodedString = "";
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            encodedString = Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
        } else {
            WhippetLogger.log.error("current device not support base64Encode");
            encodedString = android.util.Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        }

        return encodedString;
    }

    /**
     * Configures the connection but does not connect it. For HTTPS it sets Android's
     * SSLCertificateSocketFactory with handshake timeout 0, meaning none, and no session cache,
     * plus a verifier that returns whatever the platform default verifier decides. A non-HTTP URL
     * fails the cast with ClassCastException.
     */
    private URLConnection openConnection(URL u) throws IOException {

        URLConnection conn = (HttpURLConnection) u.openConnection();
        if (conn instanceof HttpsURLConnection) {

            ((HttpsURLConnection) conn).setSSLSocketFactory(SSLCertificateSocketFactory.getDefault(0, null));
            ((HttpsURLConnection) conn).setHostnameVerifier(new HostnameVerifier() {

                @Override
                public boolean verify(String hostname, SSLSession session) {

                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                }
            });
        }
        conn.setConnectTimeout(connectTimeoutMs);
        conn.setReadTimeout(readTimeoutMs);
        conn.setUseCaches(false);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        conn.setDoInput(true);
        conn.setDoOutput(true);

        return conn;
    }


    private String toJsonString(final Map paramsMap) {

        GsonBuilder builder = new GsonBuilder();

        builder.registerTypeAdapter(Object.class, new CustomSerializer());

        Gson gson = builder.create();

        return gson.toJson(paramsMap);
    }

    /**
     * Reads UTF-8 lines and appends a newline after each, so CRLF endings come back as LF. Any
     * non-empty result ends with a newline, and an empty stream gives an empty string.
     */
    private String readStreamToString(InputStream input) throws IOException {

        InputStreamReader isr = new InputStreamReader(input, "UTF-8");
        BufferedReader bufReader = new BufferedReader(isr);
        StringBuilder builder = new StringBuilder();
        String tmpStr = null;

        while ((tmpStr = bufReader.readLine()) != null) {
            builder.append(tmpStr);
            builder.append("\n");
        }
        bufReader.close();

        return builder.toString();
    }

    /**
     * Hashes createTime + JSON of paramsMap + apiKey with no separators; buildRequestBody passes
     * the app id as createTime. Each byte is masked with 0xff and printed as two hex digits, so -1
     * gives ff and 10 gives 0a, then uppercased to FF and 0A, making 32 characters. Returns null
     * only when MD5 is unavailable.
     */
    private String md5Sign(String createTime, Map paramsMap, String apiKey) {

        MessageDigest messageDigest;
        try {

            String json = toJsonString(paramsMap);
            String signStr = createTime + json + apiKey;

            messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest(signStr.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();

            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }

            return sb.toString().toUpperCase();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }


}
