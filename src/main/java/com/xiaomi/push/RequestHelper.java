/*
 * Performs HTTP requests with host fallback and traffic accounting. requestWithRetry tries
 * StatisticsManager's fallback URLs and then the given URL, each through a RequestStrategy. For
 * every attempt it records latency and an estimated byte count in the RequestStatistic, and it
 * returns the first non-empty response. The estimate helpers add fixed overheads plus a cost for
 * every 1448 bytes. UrlRequest is the GET strategy that adds the parameters as a query string.
 */
package com.xiaomi.push;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class RequestHelper {

    /**
     * Example: a URL of 20 and a size of 1205 give (243 + 1205) / 1448 = 1 extra segment, so 1080
     * + 20 + 1205 + 132 = 2437; a size of 100 adds no segment and gives 1200.
     */
    static int estimateUrlSize(int urlSize, int paramSize) {
        return 1080 + urlSize + paramSize + ((243 + paramSize) / 1448) * 132;
    }

    /**
     * Example: a URL of 20, a post size of 1248 and an extra size of 50 give (200 + 1248) / 1448 =
     * 1 segment, so 1011 + 20 + 1248 + 132 + 50 = 2461.
     */
    static int estimatePostSize(int urlSize, int postSize, int paramSize) {
        return 1011 + urlSize + postSize + ((200 + postSize) / 1448) * 132 + paramSize;
    }

    /**
     * Type 1 passes the response length as the size argument. Type 2 passes the doubled parameter
     * length as the post size and the response length as the last argument. Any other type reports
     * -1.
     */
    private static int estimateTrafficSize(RequestStrategy requestStrategy, String url, List params, String response) {
        if (requestStrategy.getType() == 1) {
            return estimateUrlSize(url.length(), utf8Length(response));
        } else if (requestStrategy.getType() == 2) {
            return estimatePostSize(url.length(), paramsLength(params), utf8Length(response));
        }
        return -1;
    }

    /**
     * Counts UTF-8 bytes, not chars, so "é" counts as 2; an empty or null string gives 0.
     */
    static int utf8Length(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        try {
            return str.getBytes("UTF-8").length;
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
    }

    /**
     * Sums the char lengths of the names and values, skipping empty ones, then doubles the total:
     * ("a", "bc") gives 6.
     */
    static int paramsLength(List params) {
        int result = 0;
        for (NameValuePair param : (List<NameValuePair>) params) {
            if (!TextUtils.isEmpty(param.getName())) {
                result += param.getName().length();
            }
            if (!TextUtils.isEmpty(param.getValue())) {
                result += param.getValue().length();
            }
        }
        return result * 2;
    }

    public static String request(Context context, String url, List params) {
        return requestWithRetry(context, url, params, new UrlRequest(), true);
    }

    public static String requestWithRetry(Context context, String url, List params, RequestStrategy requestStrategy, boolean enableStatistics) {
        if (!HttpUtils2.isNetworkAvailable(context)) {
            return null;
        }
        try {
            ArrayList<String> hosts = new ArrayList<String>();
            RequestStatistic requestStatistic = null;
            if (enableStatistics) {
                requestStatistic = StatisticsManager.getInstance().getRequestStatistic(url);
                if (requestStatistic != null) {
                    hosts = requestStatistic.getFallbackUrls(url);
                }
            }
            // Fallback URLs are tried first, and the requested URL is appended last unless it is
            // already listed.
            if (!hosts.contains(url)) {
                hosts.add(url);
            }
            Iterator<?> iterator = hosts.iterator();
            String str = null;
            while (iterator.hasNext()) {
                String chooseUrl = (String) iterator.next();
                ArrayList<NameValuePair> arrayList = null;
                if (params != null) {
                    // Each attempt gets its own copy, so a strategy that changes the list cannot
                    // affect later hosts.
                    arrayList = new ArrayList<NameValuePair>(params);
                }
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // A strategy that declines stops the loop and returns the previous attempt's
                    // result, which is null on the first host.
                    if (!requestStrategy.shouldRequest(context, chooseUrl, arrayList)) {
                        return str;
                    }
                    str = requestStrategy.request(context, chooseUrl, arrayList);
                    if (!TextUtils.isEmpty(str)) {
                        if (requestStatistic != null) {
                            requestStatistic.recordSuccess(chooseUrl, System.currentTimeMillis() - currentTimeMillis, estimateTrafficSize(requestStrategy, chooseUrl, arrayList, str));
                        }
                        return str;
                    } else if (requestStatistic != null) {
                        requestStatistic.recordFailure(chooseUrl, System.currentTimeMillis() - currentTimeMillis, estimateTrafficSize(requestStrategy, chooseUrl, arrayList, str), null);
                    }
                } catch (IOException e) {
                    if (requestStatistic != null) {
                        requestStatistic.recordFailure(chooseUrl, System.currentTimeMillis() - currentTimeMillis, estimateTrafficSize(requestStrategy, chooseUrl, arrayList, str), e);
                    }
                    e.printStackTrace();
                }
            }
            // Reached only when no host returned a non-empty reply; returns whatever the last
            // attempt left, null or empty.
            return str;
        } catch (MalformedURLException e2) {
            e2.printStackTrace();
            return null;
        }
    }

    public static class UrlRequest extends RequestStrategy {
        public UrlRequest() {
            super(1);
        }

        @Override
        public String request(Context context, String url, List params) throws MalformedURLException {
            // With no parameters the URL is fetched unchanged; otherwise each pair is appended in
            // list order as an encoded query parameter.
            if (params == null) {
                return HttpUtils2.httpGet(context, new URL(url));
            }
            Uri.Builder buildUpon = Uri.parse(url).buildUpon();
            Iterator<NameValuePair> iterator = params.iterator();
            while (iterator.hasNext()) {
                NameValuePair next = (NameValuePair) iterator.next();
                buildUpon.appendQueryParameter(next.getName(), next.getValue());
            }
            return HttpUtils2.httpGet(context, new URL(buildUpon.toString()));
        }
    }
}
