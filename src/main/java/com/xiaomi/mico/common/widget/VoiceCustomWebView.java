/*
 * Redirects the standard WebView back-navigation calls to CustomWebView's canNavigateBack and
 * navigateBack, so code calling canGoBack or goBack gets that class's handling.
 */
package com.xiaomi.mico.common.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VoiceCustomWebView extends CustomWebView {

  public VoiceCustomWebView(Context context) {
    super(context);
  }

  public VoiceCustomWebView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean canGoBack() {
    return canNavigateBack();
  }

  @Override
  public void goBack() {
    navigateBack();
  }

}
