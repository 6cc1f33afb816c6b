package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

import app.router.uri.RouterUriKt;

/**
 * mico://settings/qq_music_account (and the other music-account links under mico://settings): the
 * third-party music accounts page, where the account is bound.
 */
public class SchemaHandlerZeta implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "mico".equals(uri.getScheme()) && "settings".equals(uri.getAuthority());
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        RouterUriKt.openUri(context, "mico://setting/third_party_account");
        return true;
    }
}
