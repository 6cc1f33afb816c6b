package web.action;

import android.content.Context;
import android.net.Uri;
import android.webkit.WebView;

/**
 * A native action that a web page asks for by loading mico://{@link #getAction()}?...; the web
 * activity it is registered with (MiuixWebActivity.registerAction) hands it the page's URI.
 */
public interface WebAction {
    /** The host of the mico:// URI that this action handles. */
    String getAction();

    void handle(Context context, WebView webView, Uri uri);

    /** Lets go of what the action holds; called when its activity is destroyed. */
    void clear();
}
