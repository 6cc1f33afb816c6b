package app.link2;

import mico.schema.SchemaHandler;

import android.content.Context;
import android.net.Uri;

import app.router.uri.RouterUriKt;

import com.xiaomi.smarthome.component.VelvaVioRouter;

import java.util.HashMap;
import java.util.Map;

/**
 * The last resort: a mico:// link that names a page of the uri router (its @RouterUri path, without
 * the query) opens that page, with the query's parameters as its extras.
 */
public class SchemaHandlerPi implements SchemaHandler {

    @Override
    public boolean canHandle(Uri uri) {
        return "mico".equals(uri.getScheme()) && VelvaVioRouter.getUriClass(pagePath(uri)) != null;
    }

    @Override
    public boolean handle(Context context, Uri uri, Object payload) {
        Map<String, Object> params = new HashMap<>();
        if (!uri.isOpaque()) {
            for (String name : uri.getQueryParameterNames()) {
                params.put(name, uri.getQueryParameter(name));
            }
        }
        RouterUriKt.openUriWithParams(context, pagePath(uri), params);
        return true;
    }

    private String pagePath(Uri uri) {
        return "mico://" + uri.getAuthority() + trimTrailingSeparator(uri.getPath());
    }
}
