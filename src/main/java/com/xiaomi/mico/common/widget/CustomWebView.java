package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The app's web view. With back extension on (the default), the back key walks the page's own
 * history first; a page that handles back itself turns it off.
 */
public class CustomWebView extends WebView {

    private boolean backExtensionEnabled = true;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackExtensionEnable(boolean enabled) {
        backExtensionEnabled = enabled;
    }

    /** Whether back goes to the previous page of this view rather than leaving it. */
    public boolean canNavigateBack() {
        return backExtensionEnabled && super.canGoBack();
    }

    public void navigateBack() {
        super.goBack();
    }
}
