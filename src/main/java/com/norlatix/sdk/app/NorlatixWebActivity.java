/*
 * Hosts a WebView page that loads the URL passed in the launching intent and hands a coded result
 * Intent back to the caller. onCreate applies the configured light or dark mode, builds the action
 * bar and WebView, then posts the URL to a handler that loads it once onCreate has returned. A
 * login-state field ties the WebView client to the account token callback: a login request from
 * the page fetches a token for the first matching account and loads the returned string as a URL,
 * while page start and finish events move the state forward. Activity results go to an image
 * selector or a verify helper, and then to every registered callback. Other code sets the result,
 * title, menu and background through the public and package methods.
 */
package com.norlatix.sdk.app;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;

import com.norlatix.sdk.INorlatixAccountProvider;
import com.norlatix.sdk.NorlatixSdkConfig;
import com.norlatix.sdk.component.ImmersionListPopupWindow;
import com.norlatix.sdk.util.NorlatixWebSdkUtils;
import com.norlatix.sdk.util.NavBarUtils;
import com.norlatix.sdk.util.StatusBarUtils;
import com.norlatix.sdk.util.WBH5FaceVerifySDK;
import com.norlatix.sdk.web.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import miuipub.hybrid.PageContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hybrid 界面
 */
public class NorlatixWebActivity extends NorlatixHybridActivity {
    private static final String TAG = "NorlatixWeb_HybridActivity";
    
    private static final String NORLATIX_SDK_VERSION = "3.2.5";

    public static final int REQUEST_CODE_SELECT_IMAGE = 1000;
    public static final int REQUEST_CODE_CHOOSE_FILE = 1001;
    /**
     * Sentinel meaning the action bar's default padding has not been captured yet.
     * Integer.MIN_VALUE is used because it cannot be a real padding.
     */
    private static final int INVALID_PADDING = Integer.MIN_VALUE;
    /**
     * Delay in milliseconds before the progress view is hidden after the page that follows a login
     * finishes.
     */
    private static final int SHOW_WEBVIEW_DELAY = 500;
    private static final int MSG_LOAD_URL = 1;

    /**
     * States go from LOAD_ING to LOAD_FINISHED on the first page finish. A login request sets
     * LOGIN_ING, the next page start sets LOGIN_FINISHING, and that page's finish sets
     * LOGIN_FINISHED. onDestroy sets DESTROY, which the token callback checks before using the
     * WebView.
     */
    private enum LoginState {
        LOAD_ING, // 初始状态
        LOGIN_ING, LOGIN_FINISHING, LOGIN_FINISHED,
        LOAD_FINISHED, DESTROY
    }

    private LoginState mLoginState = LoginState.LOAD_ING;

    WebView mWebView;
    private TextView mTitleView;
    private ImageView mActionMoreView;
    private View mActionBarView;
    private View mRootView;

    private ImageSelector mImageSelector;
    private boolean mHasCurrentPermissionsRequest;
    /**
     * Set only by setResult(String). While it is null, a back press that leaves the activity
     * reports code 2 "user canceled" instead.
     */
    private Intent mResultData;

    private ImmersionListPopupWindow mMenuView;
    private List<MenuData> mMenuList = new ArrayList<MenuData>();

    private OptionsItemClickListener mOptionsItemClickListener;

    private int mDefaultActionBarPaddingStart = INVALID_PADDING;
    private int mDefaultActionBarPaddingEnd = INVALID_PADDING;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_LOAD_URL:
                    String url = (String) msg.obj;
                    if (!TextUtils.isEmpty(url) && mWebView != null) {
                        // isNightMode() returns the forced SDK mode when one is set, so it can
                        // disagree with the activity's own state. Recreating lets the local night
                        // mode apply, and the new instance posts the same intent URL again from
                        // onCreate. The return skips loading into this instance.
                        if (isNightMode() != NorlatixWebSdkUtils.isNightMode(NorlatixWebActivity.this)) {
                            recreate();
                            Log.i(TAG, "do recreate");
                            return;
                        }
                        mWebView.loadUrl(url);
                    }
                    break;
            }
        }
    };

    /**
     * The token string is loaded directly as a URL. getResult can throw on cancellation or account
     * errors, and the catch just logs it. The DESTROY check stops a late answer from touching a
     * destroyed WebView.
     */
    private final AccountManagerCallback<Bundle> mAuthTokenCallBack = new AccountManagerCallback<Bundle>() {
        @Override
        public void run(AccountManagerFuture<Bundle> future) {
            try {
                String stsUrl = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                if (mLoginState == LoginState.DESTROY) {
                    Log.d(TAG, "webView has destroy");
                    return;
                }
                if (!TextUtils.isEmpty(stsUrl)) {
                    mWebView.loadUrl(stsUrl);
                    Log.d(TAG, "account sts return success");
                } else {
                    Log.d(TAG, "account sts return null");
                }
            } catch (Exception ex) {
                Log.e(TAG, "load stsUrl failed", ex);
            }
        }
    };

    /**
     * Set by goBack and cleared in onPageFinished. While it is set, a login request makes the page
     * keep going back, or finish, instead of starting a login.
     */
    private boolean mIsBacking = false;

    private List<ResultCallback> mCallbacks = new ArrayList<>();

    //-----------life cycle--------------
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        /* 需要在super.onCreate之前设置 */
        setUIMode();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_norlatix_web);
        boolean isNightMode = isNightMode();
        Log.i(TAG, "on create is night : " + isNightMode);
        // Status bar colour is black in night mode and white otherwise. The third argument flips
        // with the mode as well.
        StatusBarUtils.setStatusColor(this, true, !isNightMode, isNightMode
                ? Color.BLACK : Color.WHITE);
        NavBarUtils.setNavBarTranslucent(getWindow(), true);

        initView();
        setupWebView();

        initHybridInterface(mWebView);
        String url = getIntent().getStringExtra(WebConstants.KEY_URL);
        if (!TextUtils.isEmpty(url)) {
            Message msg = Message.obtain();
            msg.what = MSG_LOAD_URL;
            msg.obj = url;
            // Sent through the handler so the night-mode check in handleMessage runs before
            // anything is loaded. It may recreate the activity instead of loading.
            mHandler.sendMessageDelayed(msg, 10);
        } else {
            Log.d(TAG, "url is empty");
            // A missing URL ends the activity at once with RESULT_CANCELED and code 7.
            setResult(RESULT_CANCELED, makeResult(7, "url is empty", null));
            finish();
        }
        Log.d(TAG, "create webViewActivity");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
        if (mImageSelector != null) {
            mImageSelector = null;
        }
        // Drops a queued MSG_LOAD_URL so the handler cannot load into the WebView destroyed below.
        mHandler.removeCallbacksAndMessages(null);
        // 标记webView对象已经销毁，停止接下来的登录或者其他操作
        mLoginState = LoginState.DESTROY;
        mWebView.removeAllViews();
        mWebView.destroy();
        mCallbacks.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Padding is recomputed on resume and on configuration change, because the width in dp can
        // cross the 600 threshold in either direction.
        setActionBarPadding();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setActionBarPadding();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult req : " + requestCode +
                " ; res : " + resultCode);
        // Image-pick results go only to the selector. Every other request code goes to the verify
        // singleton. Each registered callback then receives every result, image picks included.
        if (requestCode == REQUEST_CODE_SELECT_IMAGE) {
            if (mImageSelector != null) {
                mImageSelector.onResult(resultCode, data);
            }
        } else {
            WBH5FaceVerifySDK.getInstance().receiveH5FaceVerifyResult(requestCode, resultCode, data);
        }
        for (ResultCallback callback : mCallbacks) {
            callback.onResult(requestCode, resultCode, data);
        }
    }
    //--------------options menu--------------

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The action bar is built from the layout's own views, so the system options menu is
        // always emptied.
        menu.clear();
        return super.onCreateOptionsMenu(menu);
    }


    //--------------setting--------------
    private void setUIMode() {
        AppCompatDelegate appCompatDelegate = getDelegate();
        NorlatixSdkConfig.UI_MODE uiMode = NorlatixSdkConfig.getUiMode();
        if (uiMode == NorlatixSdkConfig.UI_MODE.DARK) {
            appCompatDelegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (uiMode == NorlatixSdkConfig.UI_MODE.LIGHT) {
            appCompatDelegate.setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        }
    }

    /**
     * A forced DARK or LIGHT SDK mode wins. Otherwise the result follows
     * NorlatixWebSdkUtils.isNightMode for this activity.
     */
    private boolean isNightMode() {
        NorlatixSdkConfig.UI_MODE uiMode = NorlatixSdkConfig.getUiMode();
        if (uiMode == NorlatixSdkConfig.UI_MODE.DARK) {
            return true;
        } else if (uiMode == NorlatixSdkConfig.UI_MODE.LIGHT) {
            return false;
        } else {
            return NorlatixWebSdkUtils.isNightMode(this);
        }
    }

    /**
     * The defaults are captured once, on the first call, so extra padding never builds up over
     * repeated calls. For example, a default start of 16px plus 24px extra on a wide screen gives
     * 40px. A later call that also computes 40 returns early. On a narrow screen extra is 0, which
     * restores 16.
     */
    private void setActionBarPadding() {
        int extraPadding = 0;
        if (NorlatixWebSdkUtils.getDisplayWidthDp(this) >= 600) {
            // 宽屏时增加额外的左右边距
            extraPadding = getResources().getDimensionPixelSize(R.dimen.norlatix_sdk_web_extra_padding);
        }

        if (mDefaultActionBarPaddingStart == INVALID_PADDING) {
            mDefaultActionBarPaddingStart = mActionBarView.getPaddingStart();
        }
        if (mDefaultActionBarPaddingEnd == INVALID_PADDING) {
            mDefaultActionBarPaddingEnd = mActionBarView.getPaddingEnd();
        }
        if (mActionBarView.getPaddingStart() == mDefaultActionBarPaddingStart + extraPadding) {
            return;
        }
        mActionBarView.setPadding(mDefaultActionBarPaddingStart + extraPadding,
                mActionBarView.getPaddingTop(), mDefaultActionBarPaddingEnd + extraPadding,
                mActionBarView.getPaddingBottom());
    }

    //--------------functions--------------

    private void appendUA(String appendingStr) {
        if (TextUtils.isEmpty(appendingStr)) {
            return;
        }
        String originUA = mWebView.getSettings().getUserAgentString();
        mWebView.getSettings().setUserAgentString(originUA.trim() + " " + appendingStr.trim());
    }

    /**
     * Builds the caller's result. "result" is a Bundle when resultStr parses as a JSON object, and
     * the raw string otherwise. "fullResult" is always a JSON string in which result stays a
     * string. For example, code 0 with resultStr {"a":1} gives result a="1" and fullResult
     * {"code":0,"result":"{\"a\":1}"}. An empty message or result is left out of both.
     */
    private Intent makeResult(int code, String message, String resultStr) {
        Intent data = new Intent();
        data.putExtra("code", code);
        if (!TextUtils.isEmpty(message)) {
            data.putExtra("message", message);
        }
        if (!TextUtils.isEmpty(resultStr)) {
            try {
                data.putExtra("result", convertJson2Map(new JSONObject(resultStr)));
            } catch (JSONException ignored) {
                Log.d(TAG, "result is not json");
                data.putExtra("result", resultStr);
            }
        }

        JSONObject fullResult = new JSONObject();
        try {
            fullResult.put("code", code);
            if (!TextUtils.isEmpty(message)) {
                fullResult.put("message", message);
            }
            if (!TextUtils.isEmpty(resultStr)) {
                fullResult.put("result", resultStr);
            }
        } catch (JSONException ignored) {
        }
        data.putExtra("fullResult", fullResult.toString());
        return data;
    }

    //--------------event intercept-----------------

    @Override
    public void onBackPressed() {
        Log.d(TAG, "back pressed");
        if (mWebView.canGoBack()) {
            goBack();
        } else {
            if (mResultData == null) {
                int statusCode = 2;
                String message = "user canceled";
                String result = null;
                setResult(RESULT_CANCELED, makeResult(statusCode, message, result));
                finish();
            } else {
                finish();
            }
        }
    }

    private void goBack() {
        mIsBacking = true;
        mWebView.goBack();
    }

    //--------------------webView----------

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void setupWebView() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // Content-provider URLs cannot be loaded in this WebView.
        settings.setAllowContentAccess(false);

        NorlatixJsInterface jsInterface = new NorlatixJsInterface(NorlatixWebActivity.this);
        // Page scripts reach the interface object as the global name "Norlatix".
        mWebView.addJavascriptInterface(jsInterface, "Norlatix");
        // Two tokens are appended to the user agent. The second carries NORLATIX_SDK_VERSION.
        appendUA("XiaoMi/MiuiBrowser/4.3");
        appendUA("NorlatixSdk/" + NORLATIX_SDK_VERSION);

        mWebView.setWebViewClient(new WebViewClient() {

            // Only the realm checked below triggers a login, and only when a provider is
            // registered and has at least one account of that type. The first account is used. The
            // token type is "weblogin:" plus the page's args, and the answer arrives in
            // mAuthTokenCallBack. With no account, nothing happens and the page stays where it is.
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedLoginRequest(WebView webView, String realm, String account,
                                               String args) {
                Log.d(TAG, "received login request, isBacking: " + mIsBacking);
                if (mIsBacking) {
                    if (webView.canGoBack()) {
                        webView.goBack();
                    } else {
                        Log.d(TAG, "finish after received login");
                        finish();
                    }
                    return;
                }
                if (TextUtils.equals(realm, "com.xiaomi")) {
                    INorlatixAccountProvider provider = AccountProviderHolder.get();
                    Log.d(TAG, "account provider is null: " + (provider == null));
                    if (provider != null) {
                        Account[] accounts = provider.getAccountsByType
                                ("com.xiaomi");
                        Account currentAccount = accounts.length == 0 ? null : accounts[0];
                        if (currentAccount != null) {
                            mLoginState = LoginState.LOGIN_ING;
                            showProgressView();
                            Log.d(TAG, "start login");
                            provider.getAuthToken(currentAccount,
                                    "weblogin:" + args,
                                    null, true, mAuthTokenCallBack, null);
                        } else {
                            Log.d(TAG, "current account is null");
                        }
                    }
                }
            }

            // Any finished page ends a back navigation. After a login, hiding the progress view is
            // delayed by SHOW_WEBVIEW_DELAY. Only the first normal load moves to LOAD_FINISHED.
            @Override
            public void onPageFinished(WebView view, String url) {
                Log.d(TAG, "page finished, state: " + mLoginState);
                mIsBacking = false;
                if (mLoginState == LoginState.LOGIN_FINISHING) {
                    mLoginState = LoginState.LOGIN_FINISHED;
                    mWebView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hideProgressView();
                        }
                    }, SHOW_WEBVIEW_DELAY);
                } else if (mLoginState == LoginState.LOAD_ING) {
                    hideProgressView();
                    mLoginState = LoginState.LOAD_FINISHED;
                }
            }

            // Each page start gets a fresh PageContext with a random id and the page URL. The
            // first page start after a login request marks the login as finishing.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Log.d(TAG, "page start, state: " + mLoginState);
                PageContext pageContext = new PageContext();
                //noinspection SpellCheckingInspection
                pageContext.setId(UUID.randomUUID().toString());
                pageContext.setUrl(url);
                setPageContext(pageContext);

                if (mLoginState == LoginState.LOAD_ING) {
                    showProgressView();
                } else if (mLoginState == LoginState.LOGIN_ING) {
                    mLoginState = LoginState.LOGIN_FINISHING;
                }
            }

            // A URL that UrlResolver treats as openable, and that resolves to an activity through
            // a browsable VIEW intent, is handed to that activity. Returning true then keeps the
            // WebView from loading it. In every other case false lets the WebView load the URL
            // itself.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (!UrlResolver.isOpenableUrl(url)) {
                    Log.d(TAG, "shouldOverrideUrlLoading is not openable url");
                    return false;
                }
                Context context = view.getContext();
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                ResolveInfo resolveInfo = UrlResolver.checkIsOpenableIntent(context, intent);
                if (resolveInfo == null) {
                    Log.d(TAG, "shouldOverrideUrlLoading, resolve url is null");
                    return false;
                }
                if (resolveInfo.activityInfo == null) {
                    return false;
                }
                context.startActivity(intent);
                Log.d(TAG, "shouldOverrideUrlLoading start activity");
                return true;
            }
        });
        mWebView.setWebChromeClient(new SDKWebChromeClient(this));

        WBH5FaceVerifySDK.getInstance().setWebViewSettings(mWebView, getApplicationContext());
    }

    //----------util-----------------

    /**
     * 把JSON对象中的整数、布尔和字符串值转换为Bundle，解析失败时返回null
     */
    private Bundle convertJson2Map(JSONObject param) {
        if (param == null) {
            return null;
        }
        Bundle argsBundle = new Bundle();
        try {
            Iterator<String> iter = param.keys();
            while (iter.hasNext()) {
                String key = iter.next();
                Object value = param.get(key);
                if (value instanceof Integer) {
                    argsBundle.putString(key, value.toString());
                } else if (value instanceof Boolean) {
                    argsBundle.putBoolean(key, (Boolean) value);
                } else if (value instanceof String) {
                    argsBundle.putString(key, (String) value);
                }
            }
        } catch (JSONException ex) {
            Log.e(TAG, "convertJson2Map failed", ex);
            return null;
        }

        return argsBundle;
    }

    //--------------------view-------------------

    private void initView() {
        mRootView = findViewById(R.id.ll_root_norlatix_web);
        mActionBarView = findViewById(R.id.rl_actionbar_norlatix_sdk_web);
        mTitleView = (TextView) findViewById(R.id.tv_title_actionbar);
        View closeView = findViewById(R.id.iv_close_actionbar);
        View backView = findViewById(R.id.iv_back_actionbar);

        // Steps back in the history when it can, and otherwise takes the back-press path that may
        // report a cancel.
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mWebView != null && mWebView.canGoBack()) {
                    goBack();
                } else {
                    onBackPressed();
                }
            }
        });

        // Finishes without setting a result, so the caller gets whatever result was set last, or
        // the activity's default cancel.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NorlatixWebActivity.this.finish();
            }
        });

        mActionMoreView = (ImageView) findViewById(R.id.iv_extend_actionbar);
        mWebView = (WebView) findViewById(R.id.wv_norlatix_web);
        // Transparent so the root view's colour, set through setBackgroundColor, shows behind the
        // page.
        mWebView.setBackgroundColor(Color.TRANSPARENT);
    }

    private void setBackgroundColor(int color) {
        if (mRootView == null) {
            Log.d(TAG, "root view is null");
            return;
        }
        mRootView.setBackgroundColor(color);
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * Only logs. Both progress methods mark the points where the login and load flow would show or
     * hide progress.
     */
    private void showProgressView() {
        Log.d(TAG, "start progress");
    }

    private void hideProgressView() {
        Log.d(TAG, "stop progress");
    }

    //----------defined class-----------

    public interface OptionsItemClickListener {
        void onClick(int itemId);
    }

    /**
     * Receives every onActivityResult call after the built-in routing. Callbacks are held until
     * removed or until onDestroy clears the list.
     */
    interface ResultCallback {
        void onResult(int requestCode, int resultCode, Intent intent);
    }

    /**
     * Duplicates are allowed, and each copy is called once per result.
     */
    public void addResultCallback(ResultCallback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Removes one matching entry, per List.remove.
     */
    public void removeCallback(ResultCallback callback) {
        mCallbacks.remove(callback);
    }

    //--------------supportUiMode---------------

    public void setActionBarBg(int color) {
        // Colours the whole root view, not only the action bar.
        setBackgroundColor(color);
    }

    @Override
    public void setTitle(CharSequence title) {
        if (mTitleView != null) {
            mTitleView.setText(title);
        } else {
            Log.d(TAG, "title view is null, maybe has no action bar");
        }
    }

    /**
     * 删除ActionBar的右侧菜单
     */
    public void removeMenu() {
        if (mActionMoreView == null) {
            Log.d(TAG, "action more view is null");
            return;
        }
        mActionMoreView.setVisibility(View.INVISIBLE);
        mMenuList.clear();
        mOptionsItemClickListener = null;
    }

    //--------------PermissionMgr----------

    /**
     * 请求权限，同一时间只处理一组权限请求
     */
    @TargetApi(23)
    public void requestPerms(String[] permArray, int code) {
        if (mHasCurrentPermissionsRequest) {
            Log.w(TAG, "Can request only one set of permissions at a time");
            // Callback with empty arrays instead of throwing an exception
            onRequestPermissionsResult(code, new String[0], new int[0]);
            return;
        }
        mHasCurrentPermissionsRequest = true;
        requestPermissions(permArray, code);
        mHasCurrentPermissionsRequest = false;
    }

    /**
     * Expects JSON such as {"code":0,"result":{"id":7}}. optString turns the nested object into
     * text, which makeResult parses into a Bundle with id="7". Code 0 means RESULT_OK and any
     * other code means RESULT_CANCELED. If parsing or reading "code" fails, code 2 and "user
     * canceled" remain. A missing message becomes "" and is left out.
     */
    void setResult(String result) {
        String message = "user canceled";
        String extraData = null;
        int statusCode = 2;
        try {
            JSONObject root = new JSONObject(result);
            statusCode = root.getInt("code");
            message = root.optString("message");
            extraData = root.optString("result");
        } catch (JSONException ex) {
            Log.e(TAG, "setResult failed", ex);
            extraData = null;
        }
        mResultData = makeResult(statusCode, message, extraData);
        if (statusCode == 0) {
            setResult(RESULT_OK, mResultData);
        } else {
            setResult(RESULT_CANCELED, mResultData);
        }
    }

    /**
     * Does nothing without items, a listener or the icon view. With onlyShowMenu, the icon opens a
     * popup, and a tapped row sends that item's mItemId. Otherwise the icon shows a different
     * image, and a tap sends the first item's id directly. The click handlers use the items list
     * passed in, not mMenuList.
     */
    public void setupMenu(boolean onlyShowMenu, final List<MenuData> items, final OptionsItemClickListener clickListener) {
        if (items == null || items.size() == 0 || clickListener == null) {
            return;
        }
        if (mActionMoreView == null) {
            return;
        }
        mActionMoreView.setVisibility(View.VISIBLE);
        mActionMoreView.setImageResource(onlyShowMenu ? R.drawable.norlatix_sdk_web_actionbar_more : R.drawable.norlatix_sdk_web_actionbar_faq);
        mMenuList.clear();
        mMenuList.addAll(items);
        mOptionsItemClickListener = clickListener;
        if (onlyShowMenu) {
            mMenuView = new ImmersionListPopupWindow(this);
            mMenuView.setData(items);
            mMenuView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mOptionsItemClickListener != null) {
                        mOptionsItemClickListener.onClick(items.get(position).mItemId);
                    }
                }
            });

            mActionMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mMenuView.show(view);
                }
            });
        } else {
            mActionMoreView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOptionsItemClickListener != null) {
                        mOptionsItemClickListener.onClick(items.get(0).mItemId);
                    }
                }
            });
        }
    }
}
