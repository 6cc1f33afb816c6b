package app.link2;

import mico.schema.SchemaHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import app.router.uri.RouterUriKt;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

/**
 * mico://web/common_web and mico://web/campaign: the page named by the "url" parameter opens in the
 * app's web screen ("title" and "fullscreen" parameters as given). A link without a url opens nothing.
 * buildSchema makes such a link; startSpeechRecord opens the family voice messages page.
 */
public class SchemaHandlerDelta implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String path = trimTrailingSeparator(uri.getPath());
        return "mico".equals(uri.getScheme()) && "web".equals(uri.getAuthority())
                && ("/common_web".equals(path) || "/campaign".equals(path));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        String url = uri.getQueryParameter("url");
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String title = uri.getQueryParameter("title");
        boolean fullscreen = "true".equals(uri.getQueryParameter("fullscreen"));
        Intent intent = CommonWebActivity.createIntent(context, title == null ? "" : title, url, fullscreen);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }

    /** A mico://web/common_web link that opens url under the given title. */
    public static String buildSchema(String title, String url, boolean fullscreen) {
        return new Uri.Builder().scheme("mico").authority("web").path("/common_web")
                .appendQueryParameter("title", title)
                .appendQueryParameter("url", url)
                .appendQueryParameter("fullscreen", String.valueOf(fullscreen))
                .build().toString();
    }

    /** The schema tool (the menu's tool_debug entry): the page that lists the app's links and opens each. */
    public static void launch(Context context) {
        Intent intent = new Intent(context, com.xiaomi.mico.test.SchemeTestActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startSpeechRecord(Context context) {
        RouterUriKt.openUri(context, "mico://device/family_voice");
    }
}
