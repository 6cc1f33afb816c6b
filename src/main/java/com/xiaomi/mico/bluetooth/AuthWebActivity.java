/*
 * Hosts a web authorization page and turns its outcome into an AuthResultEvent. configureWebView
 * installs the custom client, hides the title bar buttons, clears all cookies and seeds the
 * account domain with the signed-in user's id and pass token. As each page starts and finishes
 * loading, the client checks its URL for a close marker; when found, success is read from a
 * scanInfo cookie. The back key and the left title icon end the flow as a failure. Every exit goes
 * through finishWithResult, which records a stat, posts the event and finishes.
 */
package com.xiaomi.mico.bluetooth;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elvishew.xlog.XLog;
import com.xiaomi.mico.api.LoginManager;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import org.greenrobot.eventbus.EventBus;

public class AuthWebActivity extends CommonWebActivity {
  private static String ACCOUNT_URL = "https://account.vendor.example/";

  @Override
  protected WebViewClient createWebViewClient() {
    return new AuthWebViewClient();
  }

  @Override
  protected void configureWebView(WebView webView) {
    // WebView settings
    webView.setWebViewClient(createWebViewClient());
    webView.setWebChromeClient(createWebChromeClient());

    // Downloads are not handled inside the WebView; the URL is handed to any app that handles
    // ACTION_VIEW.
    webView.setDownloadListener((url, userAgent, contentDisposition, mimeType, contentLength) -> {
      Uri uri = Uri.parse(url);
      Intent intent = new Intent(Intent.ACTION_VIEW, uri);
      startActivity(intent);
    });
    // hide title bar buttons
    mTitleBar.getRightButton().setVisibility(View.GONE);
    mTitleBar.getLeftIcon().setVisibility(View.GONE);
    mTitleBar.setOnLeftIconClickListener(this::cancelAuthorization);

    // remove old cookie
    CookieManager.getInstance().removeAllCookie();

    String userId = LoginManager.getInstance().getAccountInfo().getUserId();
    String passToken = LoginManager.getInstance().getAccountInfo().getPassToken();

    // Each value is written under two cookie names, and empty values are skipped so no blank
    // cookie is set.
    if (!TextUtils.isEmpty(userId)) {
      CookieManager.getInstance()
          .setCookie(ACCOUNT_URL, String.format("user_id=%s; path=/", userId));
      CookieManager.getInstance()
          .setCookie(ACCOUNT_URL, String.format("userId=%s; path=/", userId));
    }
    if (!TextUtils.isEmpty(passToken)) {
      CookieManager.getInstance()
          .setCookie(ACCOUNT_URL, String.format("passToken=%s; path=/", passToken));
      CookieManager.getInstance()
          .setCookie(ACCOUNT_URL, String.format("pwdToken=%s; path=/", passToken));
    }
  }

  private void cancelAuthorization() {
    finishWithResult(false);
  }

  private void handleUrl(String url) {
    // Any URL with the marker ends the flow, whether the scan succeeded or not.
    if (url.contains("#closewebview")) {
      finishWithResult(isScanSuccess(url));
    }
  }

  private boolean isScanSuccess(String url) {
    String cookie = CookieManager.getInstance().getCookie(url);
    if (cookie == null) {
      return false;
    }

    // Example: "a=1; scanInfo=0" splits into "a=1" and " scanInfo=0"; the second splits into "
    // scanInfo" and "0", the trimmed name matches and the value is "0", so the result is true.
    String[] pairs = cookie.split(";");
    for (String pair : pairs) {
      if (TextUtils.isEmpty(pair)) {
        continue;
      }
      if (!pair.contains("scanInfo")) {
        continue;
      }
      String[] nameValue = pair.split("=");
      // Substring match alone is not enough, since a pair like "x=scanInfo" or "scanInfoX=1" also
      // contains the text; only an exact name decides.
      if (nameValue[0].trim().equals("scanInfo")) {
        return nameValue.length > 1 && String.valueOf(0).equals(nameValue[1].trim());
      }
    }
    return false;
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      finishWithResult(false);
      // Consumes the key so default back handling does not also close the screen without posting a
      // result.
      return true;
    }

    return super.onKeyDown(keyCode, event);
  }

  private void finishWithResult(boolean success) {
    // Both onPageStarted and onPageFinished can report the same closing URL; after the first call
    // finish() makes isFinishing true, so the stat and event are sent once.
    if (isFinishing()) {
      return;
    }
    if (success) {
      StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_success");
    } else {
      StatManger.INSTANCE.recordCountEvent(StatKey.INIT_PROCESS_FLOW, "process", "auth_fail");
    }
    XLog.d("qr auth  finishActivityAndHandleResponse=" + success);
    EventBus.getDefault().post(new AuthResultEvent(success));
    finish();
  }

  private class AuthWebViewClient extends CommonWebViewClient {
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap favicon) {
      super.onPageStarted(webView, url, favicon);
      handleUrl(url);
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
      super.onPageFinished(webView, url);
      handleUrl(url);
    }
  }

}
