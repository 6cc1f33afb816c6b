package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

import app.router.uri.RouterUriKt;

/**
 * mico://search links: the search page.
 */
public class SchemaHandlerEta implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        // Only the scheme and authority are checked, and handle drops the query.
        return "mico".equals(uri.getScheme()) && "search".equals(uri.getAuthority());
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        RouterUriKt.openUri(context, "mico://common/search_activity");
        return true;
    }
}
