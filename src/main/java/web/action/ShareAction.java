/*
 * Answers the page's "share" request by building a ShareContent from the context and the full
 * request URI, which carries the page's share data, and opening the share dialog with it.
 */
package web.action;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

import app.share.ShareContent;
import app.share.ShareHelper;

/**
 * Web调用分享弹窗流程控制，支持h5传输分享数据。
 */

public class ShareAction implements WebAction {

    @Override
    public String getAction() {
        return "share";
    }

    @Override
    public void handle(Context context, WebView webView, Uri uri) {
        final ShareContent shareContent = new ShareContent(context, uri);
        ShareHelper.showShareDialog(context, shareContent);
    }

    @Override
    public void clear() {

    }
}
