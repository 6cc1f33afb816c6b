/*
 * Opens the speakers' update assistant for the upgrade link, through the uri router.
 */
package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

import app.router.uri.RouterUriKt;

/**
 * mico://homepage/upgrade (the upgrade push): opens the speakers' update assistant.
 */
public class SchemaHandlerNu implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // Matches only /upgrade under homepage; SchemaHandlerGamma excludes exactly this path, so
        // the two handlers never both claim one link.
        return "mico".equals(uri.getScheme()) && "homepage".equals(uri.getAuthority())
                && "/upgrade".equals(trimTrailingSeparator(uri.getPath()));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        RouterUriKt.openUri(context, "mico://device/update_assistant");
        return true;
    }
}
