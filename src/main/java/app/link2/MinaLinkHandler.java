/*
 * Claims any URI whose host is mina.mi.com, whatever its scheme; only the path /qq is handled, by
 * logging the full URI, and every other path makes handle() return false.
 */
package app.link2;

import logging.Logger3;
import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

public class MinaLinkHandler implements SchemaHandler {
    @Override
    public boolean canHandle(Uri uri) {
        return "mina.mi.com".equals(uri.getHost());
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        String path = uri.getPath();
        switch (path) {
            case "/qq":
                Logger3.info(uri.toString());
                break;
            default:
                return false;
        }

        return true;
    }
}
