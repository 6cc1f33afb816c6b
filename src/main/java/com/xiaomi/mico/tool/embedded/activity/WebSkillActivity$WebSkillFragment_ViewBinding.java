/*
 * Binds the web view field of the web skill fragment to its view by id and nulls it on unbind. The
 * view is required, so binding fails if the layout lacks it, and a second unbind throws
 * IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.CustomWebView;

public class WebSkillActivity$WebSkillFragment_ViewBinding implements Unbinder {
  private WebSkillActivity.WebSkillFragment target;

  public WebSkillActivity$WebSkillFragment_ViewBinding(WebSkillActivity.WebSkillFragment target,
      View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", CustomWebView.class);
  }

  @Override
  public void unbind() {
    WebSkillActivity.WebSkillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
