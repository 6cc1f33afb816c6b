/*
 * Keeps one ordered list of scheme handlers and sends each URL to the first handler whose
 * canHandle accepts it, so registration order decides ties. handleSchema guards the input,
 * dispatchSchema parses and delegates, and canHandle only tests whether a match exists. Dispatch
 * returns true unless a matched handler itself returns false.
 */
package mico.schema;

import logging.Logger3;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.link2.FlutterSchemaHandler;
import app.link2.ActionHelper;
import app.link2.MinaLinkHandler;
import app.link2.MusicCollectionSchemaHandler;
import app.link2.SchemaHandlerPi;
import app.link2.OAuthHandler;
import app.link2.OpenPageHandler;
import app.link2.SchemaHandlerEpsilon;
import app.link2.SchemaHandlerKappa;
import app.link2.SchemaHandlerDelta;
import app.link2.SchemaHandlerGamma;
import app.link2.SoundBoxSchemaHandler;
import app.link2.SchemaHandlerEta;
import app.link2.SchemaHandlerZeta;
import app.link2.SchemaHandlerNu;

import java.util.ArrayList;

public class SchemaRouter {
    private static SchemaRouter sInstance;
    private ArrayList<SchemaHandler> handlers = new ArrayList<>();

    /**
     * Lazy creation under the class lock, so concurrent first calls build only one router and one
     * set of handlers.
     */
    public static synchronized SchemaRouter getInstance() {
        if (sInstance == null) {
            sInstance = new SchemaRouter();
        }
        return sInstance;
    }
    /**
     * The order here is the lookup order. A Uri accepted by several handlers always goes to the
     * one registered first.
     */
    private SchemaRouter() {
        register(new SoundBoxSchemaHandler());
        register(new ActionHelper());
        register(new SchemaHandlerGamma());
        register(new SchemaHandlerDelta());
        register(new SchemaHandlerEpsilon());
        register(new SchemaHandlerZeta());
        register(new SchemaHandlerEta());
        register(new OAuthHandler());
        register(new MinaLinkHandler());
        register(new SchemaHandlerKappa());
        register(new MusicCollectionSchemaHandler());
        register(new SchemaHandlerNu());
        register(new FlutterSchemaHandler());
        register(new OpenPageHandler());
        register(new SchemaHandlerPi());
    }

    /**
     * An empty URL or a null context returns true without parsing or dispatching.
     */
    public static boolean handleSchema(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return true;
        }
        return dispatchSchema(context, url);
    }

    public static boolean dispatchSchema(Context context, String url) {
        SchemaHandler handler = null;
        Uri uri = null;
        if (!TextUtils.isEmpty(url)) {
            uri = Uri.parse(url);
            handler = SchemaRouter.getInstance().findHandler(uri);
        } else {
            Logger3.tag(SchemaHandler.class.getSimpleName()).print("handleSchema, url == null");
        }
        if(uri != null) {
            if (handler != null) {
                return handler.handle(context, uri, null);
            } else if ("mico".equals(uri.getScheme()) && "do_nothing".equals(uri.getHost())) {
                return true;
            } else {
                Logger3.tag(SchemaHandler.class.getSimpleName()).printf("handleSchema, handler == null, url: %s", url);
            }
        }
        return true;
    }

    private void register(SchemaHandler handler) {
        handlers.add(handler);
    }



    /**
     * A null or empty spec gives false. Otherwise the answer is true only if some registered
     * handler accepts the parsed Uri.
     */
    public boolean canHandle(String spec) {
        Uri uri = null;
        if (!TextUtils.isEmpty(spec)) {
            uri = Uri.parse(spec);
        }
        return uri != null && findHandler(uri) != null;
    }

    /**
     * A linear scan in registration order that stops at the first handler accepting the Uri, and
     * returns null if none does.
     */
    public SchemaHandler findHandler(Uri uri) {
        for (SchemaHandler handler : handlers) {
            if (handler.canHandle(uri)) {
                return handler;
            }
        }
        return null;
    }
}
