package app.link2;

import logging.Logger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.xiaomi.mico.common.util.WebViewUtils;
import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

import java.net.URLDecoder;

public class OAuthHandler extends BaseMicoHandler {
    private final Logger logger = Logger.tag("MICO.oauth").build();

    @Override
    protected String getAuthority() {
        return "oauth";
    }

    @Override
    protected void process(Context context, Uri uri) {
        final String path = uri.getPath();
        // An empty path or a non-Activity context ends processing silently, yet the base handler
        // still reports the link as handled.
        if (TextUtils.isEmpty(path)) return;
        if (!(context instanceof Activity)) return;
        Activity activity = (Activity) context;
        String status = uri.getQueryParameter("status");
        String url = uri.getQueryParameter("followed");
        if ("success".equals(status) && !TextUtils.isEmpty(url) && WebViewUtils.isTrustedUrl(URLDecoder.decode(url))) {
            Intent intent = new Intent(activity, CommonWebActivity.class);
            intent.putExtra("common_web_title", "");
            intent.putExtra("common_web_url", URLDecoder.decode(url));
            intent.putExtra("fullscreen", false);
            activity.startActivity(intent);
        }

        logger.info(uri.toString());

        // This runs whether or not a web page was launched, so any call that gets this far returns
        // the callback URI to the caller as its result.
        Intent intent = new Intent();
        intent.setData(uri);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
