package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

import app.router.uri.RouterUriKt;

/**
 * mico://services/speech (and its sub-paths, as the family-message push sends them): opens the family
 * voice messages page.
 */
public class SchemaHandlerKappa implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        String path = trimTrailingSeparator(uri.getPath());
        return "mico".equals(uri.getScheme()) && "services".equals(uri.getAuthority())
                && ("/speech".equals(path) || path.startsWith("/speech/"));
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        RouterUriKt.openUri(context, "mico://device/family_voice");
        return true;
    }
}
