/*
 * Shows a web page that needs the account's service token for the service id passed as "ssid", and
 * holds back page loads while that token is missing, invalid or forced to refresh. setupWebView
 * either writes login cookies at once or starts refreshToken. refreshToken requests a new token
 * and retries once a second on failure, and on success it sets cookies and loads the page directly
 * on the WebView. A quick-login event opens a login screen with request code 100, and its return
 * triggers another token request. The "PAGE_TYPE_DIALOG" extra chooses the layout, the full-page
 * flag and the bridge, and onDestroy stops the bridge, pending retries and the token subscription.
 */
package com.xiaomi.mico.setting;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.xiaomi.mico.api.AccountInfo;
import com.xiaomi.mico.api.ApiConstants;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.event.ToQuickLoginActivityEvent;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;
import com.xiaomi.mico.tool.embedded.activity.bridge.VoicePrintBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.MicoBridge;
import com.xiaomi.mico.tool.embedded.activity.bridge.DeviceInfoBridge;
import com.xiaomi.mico.tool.embedded.activity.oauth.NeteaseOauth;
import com.xiaomi.passport.servicetoken.ServiceTokenResult;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonWebActivityWithHistory extends CommonWebActivity {
    /**
     * Read from the "ssid" extra in onCreate, and selects which service token is checked,
     * refreshed and written to cookies.
     */
    protected String serviceId;
    private VoicePrintBridge oauthBridge;
    /**
     * Counts retries since the last refreshToken call, and the request made from onActivityResult
     * does not reset it.
     */
    private int retryCount = 0;
    /**
     * Bound to the main looper so delayed retries run on the UI thread and can all be dropped in
     * onDestroy.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds only the latest token request, because each request replaces it.
     */
    private rx.Subscription tokenSubscription;
    /**
     * True only when the "PAGE_TYPE_DIALOG" extra has the value "PAGE_TYPE_DIALOG". startOldVoice
     * stores a different value under that key, so it stays false for that page.
     */
    private boolean dialogMode = false;

    /**
     * Builds the same kind of extras as the start methods but returns the intent for the caller to
     * start. The title is empty, and fullscreen and common_flag are false.
     */
    public static Intent createIntent(Context context, String url, String ssid, boolean clearCookie, boolean forceRefresh){
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", false);
        intent.putExtra("common_flag", false);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", clearCookie);
        intent.putExtra("COMM_FORCE_GET_TOKEN", forceRefresh);
        return intent;
    }

    /**
     * True when a refresh is forced, when serviceId has no stored info or no valid token, or when
     * no service token result is stored at all. While mForceGetToken is true the answer is true
     * whatever is stored.
     */
    private boolean isTokenInvalid() {
        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serviceId);
        final ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
        return mForceGetToken
                || serviceInfo == null || !serviceInfo.isServiceTokenValid() || serviceTokenResult == null;
    }

    /**
     * Cookies are written before the load so the first request carries them. The load goes
     * straight to mWebView and so bypasses this class's loadUrl gate, which would otherwise keep
     * refusing while mForceGetToken is set.
     */
    private void reloadPage(String url) {
        dismissProgressDialog();
        setCookies(getCookieUrl());
        mWebView.loadUrl(getUrl());
    }

    private void retryRefresh(String serviceId) {
        retryCount++;
        requestServiceToken(serviceId);
    }

    /**
     * Gives up once retryCount exceeds 10. refreshToken sets it to 0 and each retry adds 1, so the
     * first request fails at 0 and the twelfth fails at 11, which stops the loop with a toast: one
     * request plus eleven retries. Every failure is logged, including the last one.
     */
    private void onRefreshFailed(String serviceId, Throwable throwable) {
        if (retryCount > 10) {
            dismissProgressDialog();
            ToastUtil.showToastResIdWithContext(this, 2131952359);
        } else {
            handler.postDelayed(() -> retryRefresh(serviceId), 1_000);
        }
        mLogger.e("refreshToken failed : " + throwable.getMessage());
    }

    /**
     * Starts a fresh refresh cycle: it shows the progress dialog that reloadPage or the final
     * failure dismisses, and it resets the retry budget.
     */
    private void refreshToken() {
        showProgressDialog();
        retryCount = 0;
        requestServiceToken(serviceId);
    }

    /**
     * Results are observed on the main thread because reloadPage and onRefreshFailed touch the
     * dialog and the WebView.
     */
    private void requestServiceToken(String serviceId) {
        // refresh service token
        tokenSubscription = LoginManager.getInstance().refreshServiceToken(serviceId)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(s -> reloadPage(s), throwable -> onRefreshFailed(serviceId, throwable));
    }

    public static void startFullscreen(Context context, String url, String ssid) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", true);
        context.startActivity(intent);
    }

    /**
     * Delegates with a null deviceId, which TextUtils.isEmpty treats as empty, so no "deviceId"
     * extra is added.
     */
    public static void startWithHeader(Context context, String title, String url, String ssid, boolean fullscreen, HashMap<String, String> header) {
        startWithHeaderAndDevice(context, title, url, ssid, fullscreen, header, null);
    }

    public static void startWithHeaderAndDevice(Context context, String title, String url, String ssid, boolean fullscreen, HashMap<String, String> header, String deviceId) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", fullscreen);
        intent.putExtra("header", header);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceId", deviceId);
        }
        context.startActivity(intent);
    }

    public static void startWithFlags(Context context, String title, String url, String ssid, boolean fullscreen, boolean commonFlag, boolean forceGetToken, String deviceId) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", fullscreen);
        intent.putExtra("common_flag", commonFlag);
        intent.putExtra("COMM_FORCE_GET_TOKEN", forceGetToken);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceId", deviceId);
        }
        context.startActivity(intent);
    }

    /**
     * The only starter here that sets "PAGE_TYPE_DIALOG", and it uses the value
     * "PAGE_TYPE_OLD_VOICE". That leaves dialogMode false but makes createBridge build a
     * VoicePrintBridge.
     */
    public static void startOldVoice(Context context, String title, String url, String ssid, boolean fullscreen, boolean commonFlag, boolean clearCookieFirstTime, boolean forceGetToken) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", fullscreen);
        intent.putExtra("common_flag", commonFlag);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", clearCookieFirstTime);
        intent.putExtra("COMM_FORCE_GET_TOKEN", forceGetToken);
        intent.putExtra("PAGE_TYPE_DIALOG", "PAGE_TYPE_OLD_VOICE");
        context.startActivity(intent);
    }

    public static void startHideTitle(Context context, String title, String url, String ssid, boolean fullscreen, boolean commonFlag, String deviceId) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", title);
        intent.putExtra("fullscreen", fullscreen);
        intent.putExtra("common_flag", commonFlag);
        intent.putExtra("hide_title", true);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceId", deviceId);
        }
        context.startActivity(intent);
    }

    /**
     * Opens fullscreen with an empty title and keeps existing cookies by setting
     * "CLEAR_COOKIE_FIRST_TIME" to false. A non-empty deviceId is passed on and logged.
     */
    public static void startKeepCookie(Context context, String url, String ssid, String deviceId) {
        Intent intent = new Intent(context, CommonWebActivityWithHistory.class);
        intent.putExtra("ssid", ssid);
        intent.putExtra("dark_mode", false);
        intent.putExtra("common_web_url", url);
        intent.putExtra("common_web_title", "");
        intent.putExtra("fullscreen", true);
        intent.putExtra("CLEAR_COOKIE_FIRST_TIME", false);
        if (!TextUtils.isEmpty(deviceId)) {
            intent.putExtra("deviceId", deviceId);
            com.elvishew.xlog.XLog.tag("MICO.webview").d("showKeepCookie: propagate deviceId=%s", deviceId);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean keepHistory() {
        return true;
    }

    @Override
    public boolean isFullPage() { return !dialogMode; }

    @Override
    protected void loadUrl(WebView webView, String url) {
        // wait for a valid service token before loading
        if (isTokenInvalid()) {
            // A skipped load is not queued. When setupWebView has started a refresh, reloadPage
            // loads the page once a token arrives.
            return;
        }
        super.loadUrl(webView, url);
    }

    @Override
    protected void loadUrlWithHeader(WebView webView, String url, HashMap<String, String> header) {
        // Applies the same token gate as loadUrl, for loads that carry extra headers.
        if (isTokenInvalid()) {
            return;
        }
        super.loadUrlWithHeader(webView, url, header);
    }

    @Override
    protected void setupWebView(WebView webView) {
        super.setupWebView(webView);

        // With a usable token the cookies are written now. Otherwise the loadUrl overrides refuse
        // to load, and refreshToken takes over and loads the page through reloadPage.
        if (!isTokenInvalid()) {
            setCookies(getCookieUrl());
        } else {
            refreshToken();
        }
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new OauthWebViewClient();
    }

    /**
     * Picks one of three cookie layouts: an explicit mCookieDomain, the ".speaker.example" domain
     * for MICO_SID, or host-only cookies for url. For example, serviceId "i.ai.mi.com" with no
     * mCookieDomain gets deviceId, serviceToken and client_type=mico. It also gets userId, cUserId
     * and the ph cookie when a service token result is stored.
     */
    protected void setCookies(String url) {
        if (!TextUtils.isEmpty(mCookieDomain)) {
            setCookiesForDomain(url, mCookieDomain, serviceId);
        } else if (ApiConstants.MICO_SID.equals(serviceId)) {
            setCookiesForDomain(url, ".speaker.example", serviceId);
        } else {
            CookieManager.getInstance().setCookie(url, String.format("deviceId=%s; path=/", getDeviceId()));

            //setup passport info
            ServiceTokenResult serviceTokenResult = LoginManager.getInstance().getServiceTokenResult();
            // These passport cookies come from the service token result and are skipped when there
            // is none. The serviceToken cookie below is written either way.
            if (serviceTokenResult != null) {
                CookieManager.getInstance().setCookie(url, String.format("userId=%s; path=/", serviceTokenResult.userId));
                CookieManager.getInstance().setCookie(url, String.format("cUserId=%s; path=/", serviceTokenResult.cUserId));
                CookieManager.getInstance().setCookie(url, String.format("i.ai.mi.com_ph=%s; path=/", serviceTokenResult.ph));
            }
            //setup service token
            AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serviceId);
            CookieManager.getInstance().setCookie(url, String.format("serviceToken=%s; path=/", serviceInfo.getServiceToken()));

            if ("i.ai.mi.com".equals(serviceId)) {
                CookieManager.getInstance().setCookie(url, "client_type=mico; path=/");
            }
        }
    }

    /**
     * The domain attribute sends each cookie to that domain's subdomains as well. Unlike the
     * host-only branch, the user id here comes from the passport info.
     */
    protected void setCookiesForDomain(String url, String mInaDomain, String serviceId) {
        CookieManager.getInstance().setCookie(url, String.format("deviceId=%s; path=/; domain=%s", getDeviceId(), mInaDomain));

        AccountInfo.PassportInfo passportInfo = LoginManager.getInstance().getPassportInfo();
        CookieManager.getInstance().setCookie(url, String.format("userId=%s; path=/; domain=%s", passportInfo.getUserId(), mInaDomain));

        AccountInfo.ServiceInfo serviceInfo = LoginManager.getInstance().getServiceInfo(serviceId);
        CookieManager.getInstance().setCookie(url, String.format("serviceToken=%s; path=/; domain=%s", serviceInfo.getServiceToken(), mInaDomain));
    }

    /**
     * Rebuilds lost cookies before oauth bind pages load. Outside production it also handles the
     * oauth code exchange itself.
     */
    private class OauthWebViewClient extends CommonWebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            mLogger.d("shouldOverrideUrlLoading: %s", url);
            if (!ApiConstants.isProductionEnv()) {
                // Only bind URLs carrying the placeholder client id are handled here. A code in
                // the query is exchanged through ApiHelper, and returning true stops the WebView
                // from loading that URL.
                if (WebViewUtils.isOauthBindUrl(url) && url.contains("YOUR_CLIENT_ID")) {
                    Uri uri = Uri.parse(url);
                    String code = uri.getQueryParameter("code");
                    if (!TextUtils.isEmpty(code)) {
                        ApiHelper.authMusicAccount(code, new ApiRequest.Listener<Integer>() {
                            @Override
                            public void onSuccess(Integer result) {
                                onAuthResult(result);
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                // On failure the activity finishes without setting a result.
                                ToastUtil.showToastResId(2131954778);
                                finish();
                            }

                            public void onAuthResult(Integer result) {
                                // A result other than 200 only adds a toast. In both cases the
                                // activity returns RESULT_OK with a status=success URI and
                                // finishes.
                                if (result == 200) {
                                    NeteaseOauth.onAuthSuccess();
                                } else {
                                    ToastUtil.showToastResId(2131954778);
                                }
                                Intent intent = new Intent();
                                intent.setData(Uri.parse("mico://oauth/oauth2/common?status=success"));
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        return true;
                    } else {
                        // Without a code, the cookies are rebuilt when none exist for this URL.
                        String cookie = CookieManager.getInstance().getCookie(url);
                        if (cookie == null) {
                            mLogger.i("setupCookie again");
                            setCookies(url);
                            CookieManager.getInstance().setCookie(url, String.format("client_type=%s; path=/", "mico"));
                        }
                    }
                }
            }

            if (WebViewUtils.isOauthBindUrl(url)) {
                // cookies may be gone, set them up again
                String cookie = CookieManager.getInstance().getCookie(url);
                // getCookie returns null when no cookie exists for the URL, so the login cookies
                // plus client_type=mico are restored only when they are gone.
                if (cookie == null) {
                    mLogger.i("setupCookie again");
                    setCookies(url);
                    CookieManager.getInstance().setCookie(url, String.format("client_type=%s; path=/", "mico"));
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }

    @Override
    protected int getLayoutId() {
        // Dialog mode and full-page mode use different layouts.
        return dialogMode ? 2131558467 : 2131558468;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 100 is the request code used by onToQuickLoginActivityEvent. After that login screen
            // returns, whatever its result, a new token is requested without resetting retryCount
            // or showing the progress dialog.
            case 100:
                requestServiceToken(serviceId);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // serviceId and dialogMode are set before super.onCreate so they are already in place if
        // the base class calls getLayoutId, isFullPage or the token checks during creation.
        serviceId = getIntent().getStringExtra("ssid");

        if ("PAGE_TYPE_DIALOG".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
            dialogMode = true;
        }
        super.onCreate(savedInstanceState);

        // Registering lets onToQuickLoginActivityEvent receive events, and the registration is
        // undone at the end of onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Each bridge type gets its own shutdown call.
        if (mBridge != null) {
            if (mBridge instanceof VoicePrintBridge) {
                ((VoicePrintBridge) (mBridge)).cleanup();
            }
            if (mBridge instanceof DeviceInfoBridge) {
                ((DeviceInfoBridge) (mBridge)).stop();
            }
        }
        // Dropping pending retries and cancelling the token request keeps retryRefresh and
        // reloadPage from running against a destroyed WebView.
        handler.removeCallbacksAndMessages(null);
        if (tokenSubscription != null) {
            tokenSubscription.unsubscribe();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // oauthBridge is set only for the old-voice page, so other bridges do not get permission
        // results here.
        if (oauthBridge != null) {
            oauthBridge.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Runs on the main thread, and request code 100 ties the login result back to
     * onActivityResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onToQuickLoginActivityEvent(ToQuickLoginActivityEvent e){
        startActivityForResult(e.intent, 100);
    }

    @Override
    protected MicoBridge createBridge() {
        // Dialog pages get a DeviceInfoBridge, and old-voice pages get a VoicePrintBridge that is
        // also kept for permission results. All other pages get the base class bridge.
        if ("PAGE_TYPE_DIALOG".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
            return new DeviceInfoBridge(mWebView, this, mTitleBar, false);
        } else if ("PAGE_TYPE_OLD_VOICE".equals(getIntent().getStringExtra("PAGE_TYPE_DIALOG"))) {
            oauthBridge = new VoicePrintBridge(mWebView, this, mTitleBar);
            return oauthBridge;
        }
        return super.createBridge();
    }
}
