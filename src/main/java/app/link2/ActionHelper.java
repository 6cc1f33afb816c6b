package app.link2;

import mico.schema.SchemaHandler;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.xiaomi.mico.tool.embedded.activity.CommonWebActivity;

/**
 * Web links (http and https), as banners, dialogs and skills carry them in their actions: the page
 * opens in the app's web screen, with the title from the link's "title" parameter.
 */
public class ActionHelper implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "http".equals(uri.getScheme()) || "https".equals(uri.getScheme());
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        String title = uri.isOpaque() ? null : uri.getQueryParameter("title");
        Intent intent = CommonWebActivity.createIntent(context, title == null ? "" : title, uri.toString(), false);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        return true;
    }
}
