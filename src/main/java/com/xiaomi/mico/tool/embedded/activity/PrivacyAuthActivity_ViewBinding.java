/*
 * Fills a PrivacyAuthActivity's list, title bar and switcher fields from its layout. Each id must
 * exist and hold the expected type, so a layout that drops or retypes one of these views fails at
 * bind time. unbind nulls all three fields once; a second call throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import butterknife.internal.Utils;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.common.widget.TitleDescAndSwitcher;

public class PrivacyAuthActivity_ViewBinding implements Unbinder {
  private PrivacyAuthActivity target;

  public PrivacyAuthActivity_ViewBinding(PrivacyAuthActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listView'", RecyclerView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", TitleDescAndSwitcher.class);
  }

  @Override
  public void unbind() {
    PrivacyAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.titleBar = null;
    target.switcher = null;
  }
}
