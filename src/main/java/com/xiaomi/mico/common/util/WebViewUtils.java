/*
 * Gives WebView code four services: it builds javascript: calls with escaped string arguments,
 * tears a WebView down, checks URL hosts against an allowlist, and asks the user what to do on an
 * SSL error. The allowlist is interceptHosts, which starts as a copy of trustedHosts and which
 * setExtraHosts rebuilds as trustedHosts plus extra hosts. interceptWebLoad and isTrustedUrl both
 * read interceptHosts through hostMatches, which accepts an exact host or any subdomain of it. The
 * two checks return opposite senses: interceptWebLoad returns true to block a load, and
 * isTrustedUrl returns true to allow one.
 */
package com.xiaomi.mico.common.util;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.dialog.MicoDialog;
import com.xiaomi.mico.kotlinExt.CommonExtKt;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import app.stats2.StatsReporter;
import app.upload.AppLogger;
import logging.ErrorLog;

/**
 * Utils for the usage of {@link WebView}.
 */
public abstract class WebViewUtils {
    /**
     * The set that both host checks consult. It is a separate copy so that trustedHosts stays the
     * fixed base that setExtraHosts rebuilds from.
     */
    private static final HashSet<String> interceptHosts;
    /**
     * Fixed base allowlist. Through hostMatches, each entry also covers all of its subdomains, and
     * case is ignored.
     */
    private static final HashSet<String> trustedHosts = new HashSet<String>() {{
        add("h5.tv.vendor.example");
        add("h5.v.vendor-tv.example");
        add("pre-h5.tv.vendor.example");
        add("preview-h5.v.vendor-tv.example");
        add("h5-test.sys.tv.vendor.example");
        add("staging-h5.v.vendor-tv.example");
        add("preview-payment.speaker.vendor.example");
        add("payment.api.speaker.vendor.example");
        add("payment.speaker.vendor-sound.example");
        add("wx.tenpay.com");
        add("account.vendor-main.example");
        add("preview-payment.speaker.vendor-sound.example");
        add("coin.api.vendor-main.example");
        add("mclient.alipay.com");
        add("openapi.alipay.com");
        add("m.coin.vendor.example");
        add("cdn.cnbj1.fds.api.vendor-img.example");
        add("ottimg.cdn.pandora.vendor-main.example");
        add("bkt-cdn.storage.example");
        add("sss.qingting.fm");
        add("cnbj1.fds.api.vendor-main.example");
        add("m.beehive.vendor-os.example");
        add("m.vendor-shop.example");
        add("userprofile.speaker.vendor.example");
        add("preview-userprofile.speaker.vendor.example");
        add("i.ai.vendor.example");
        add("preview.i.ai.vendor.example");
        add("preview4test.i.ai.vendor.example");
        add("privacy.vendor.example");
        add("speaker.vendor.example");
        add("staging.api.speaker.vendor.example");
        add("preview-api.speaker.vendor.example");
        add("i.vendor-assistant.example");
        add("i-preview.vendor-assistant.example");
        add("i-preview4test.vendor-assistant.example");
        add("music.163.com");
        add("xima.tv");
        add("www.ximalaya.com");
        add("pages.ximalaya.com");
        add("api.ximalaya.com");
        add("open.ximalaya.com");
        add("oapi-oauth2.igetget.com");
        add("home.vendor.example");
        add("g.home.vendor.example");
        add("cn.account.vendor-main.example");
        add("static.account.vendor-main.example");

        add("beian.miit.gov.cn");
        add("www.cac.gov.cn");
        add("mp.weixin.qq.com");
        add("payapp.weixin.qq.com");
        add("render.alipay.com");
        add("m.familybank.vendor-pay.example");
        add("staging.m.familybank.vendor-pay.example");
    }};

    static {
        interceptHosts = new HashSet<>(trustedHosts);
    }

    /**
     * Every argument reaches JavaScript as a quoted string, whatever its type: each element's
     * toString() is escaped and wrapped in double quotes as a JSON string and joined with ", ". For
     * method "onPay" and params (1, "ok"), the loaded URL is javascript:onPay("1", "ok") when
     * escaping leaves them unchanged; with no params it is javascript:onPay(). A null or empty
     * method loads nothing. method goes in as is, so it must already be a valid function
     * reference, and params elements must be non-null because toString() is called on each.
     */
    public static void callJavascript(WebView webView, String method, Object... params) {
        if (!TextUtils.isEmpty(method)) {
            String paramContent = "";
            if (params != null && params.length > 0) {
                List<String> args = new ArrayList<>(params.length);
                for (Object parameter : params) {
                    args.add(JSONObject.quote(parameter.toString()));
                }
                paramContent = TextUtils.join(", ", args);
            }
            String url = String.format("javascript:%s(%s)", method, paramContent);
            ErrorLog.info("try to load url %s", url);
            webView.loadUrl(url);
        }
    }

    /**
     * Removal is asynchronous; the callback only logs the Boolean result. Any exception thrown
     * while getting the CookieManager or starting the removal is logged and swallowed, so callers
     * such as destroyWebView carry on.
     */
    public static void clearCookies() {
        try {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    ErrorLog.info("Cookie deleted %s", value.toString());
                }
            });
        } catch (Exception e) {
            ErrorLog.error("clearCookie failed, WebView unavailable", e);
        }
    }

    /**
     * Destroy web view
     *
     * @param clearCache   true if web view cache should be destroyed
     * @param clearCookies ture if all cookies should be destroyed
     */
    public static void destroyWebView(WebView webView, boolean clearCache, boolean clearCookies) {
        // Children, history, cache and cookies are all cleared before destroy(), because the
        // WebView must not be used after it is destroyed. clearCache(true) also removes disk
        // files. Cookies are held by the global CookieManager, so clearing them affects every
        // WebView, not just this one.
        webView.removeAllViews();
        webView.clearHistory();
        if (clearCache) {
            webView.clearCache(true);
        }
        if (clearCookies) {
            clearCookies();
        }
        webView.destroy();
    }

    /**
     * Intercept the page which we passed in and have not passed whitelist, or pretend it is passed
     *
     * @param page the page that ready to intercept.
     * @param url  the url of page that ready to intercept.
     * @return true if intercept the page.
     */
    public static boolean interceptWebLoad(String page, String url) {
        // A missing URL is always blocked.
        if (url == null) {
            AppLogger.WEB.warn("WebViewUtils interceptWebLoad, url is null");
            return true;
        }
        // "about:blank" has no host, so the check below would block it; this exception lets it
        // through, but only for the page "SKUActivity".
        if ("about:blank".equals(url) && "SKUActivity".equals(page)) {
            return false;
        }
        try {
            // Uri.parse does not throw on odd input. URLs without an authority, such as opaque
            // "javascript:" or "about:" URLs or relative paths, give a null host and are blocked
            // below.
            String host = Uri.parse(url).getHost();
            if (host == null) {
                AppLogger.WEB.warn("WebViewUtils interceptWebLoad, host is null, url = " + url);
                return true;
            }

            // Blocks when no allowlisted host matches. The intercepted URL is reported to
            // the stats and logged only in that case.
            boolean ret = interceptHosts.stream().noneMatch(host0 -> hostMatches(host, host0));
            if (ret) {
                StatsReporter.trackWevIntercept(page, url);
                AppLogger.WEB.warn("WebViewUtils interceptWebLoad, url = " + interceptHosts.size() + url);
            }

            return ret;
        } catch (Exception e) {
            AppLogger.WEB.error("WebViewUtils error " + Log.getStackTraceString(e));
            return true;
        }
    }

    /**
     * Returns true to allow. It first rejects whatever UrlUtils.isSecureUrl rejects, then parses
     * with java.net.URI, which throws on bad syntax; a parse failure or a null host gives false.
     */
    public static boolean isTrustedUrl(String url) {
        if (!UrlUtils.isSecureUrl(url)) {
            return false;
        }
        try {
            String host = new URI(url).getHost();
            return host != null && interceptHosts.stream().anyMatch(host0 -> hostMatches(host, host0));
        } catch (URISyntaxException e) {
            return false;
        }
    }

    /**
     * True for the skill OAuth bind page on assistant.example or one of its subdomains, judged by
     * the parsed host and path rather than a substring of the whole URL.
     */
    public static boolean isOauthBindUrl(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && path != null
                && (host.equals("assistant.example") || host.endsWith(".assistant.example"))
                && path.startsWith("/skills/bind/oauth");
    }

    /**
     * Matches either equal hosts ignoring case, or a subdomain through a dot-prefixed suffix. With
     * expectedHost "example.com", "a.example.com" matches because it ends with ".example.com",
     * while "badexample.com" does not, because the dot is required.
     */
    public static boolean hostMatches(String host, String expectedHost) {
        if (host == null || expectedHost == null) {
            return false;
        }
        return host.equalsIgnoreCase(expectedHost)
                || host.toLowerCase(Locale.ROOT).endsWith("." + expectedHost.toLowerCase(Locale.ROOT));
    }

    /**
     * Each button makes one handler call: proceed() or cancel(). Dismissing the cancelable dialog
     * any other way leads to cancel() in onDismiss. isProceed is a one-element array so that the
     * anonymous listeners can change it. Both buttons set it, so if onDismiss runs after their
     * dialog.dismiss(), it does not call the handler a second time.
     */
    public static void showSslErrorDialog(Context ctx, WebView webView, SslErrorHandler handler, SslError error) {
        final boolean[] isProceed = {false};
        new MicoDialog.Builder(ctx).setCancelable(true).setListener(new MicoDialog.DialogListener() {
            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
                if (!isProceed[0]) {
                    handler.cancel();
                }
            }
        })
                .setTitle(R.string.ssl_error_title).setMessage(R.string.ssl_error_message)
                .setPositiveButton(R.string.continue_visit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.proceed();
                        isProceed[0] = true;
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();
                        isProceed[0] = true;
                        dialog.dismiss();
                    }
                }).build().show();
    }

    /**
     * A null list leaves the current set unchanged. Otherwise the set becomes trustedHosts plus
     * internalHosts, so each call replaces the extras from an earlier call instead of adding to
     * them.
     */
    public static void setExtraHosts(List<String> internalHosts) {
        if (internalHosts == null) return;
        CommonExtKt.safeRun(() -> {
            interceptHosts.clear();
            interceptHosts.addAll(trustedHosts);
            interceptHosts.addAll(internalHosts);
        });
    }

}
