/*
 * Connects a TitleBar to the views of its inflated layout. The constructor looks up each required
 * child in the source view by resource id and stores it in the matching TitleBar field, and unbind
 * clears those fields again. The instance keeps its target only until unbind, so each binding can
 * be unbound just once.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TitleBar_ViewBinding implements Unbinder {
  private TitleBar target;

  public TitleBar_ViewBinding(TitleBar target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, 2131365249, "field 'tvTitle'", TextView.class);
    target.leftIcon = Utils.findRequiredViewAsType(source, 2131365246, "field 'leftIcon'", ImageView.class);
    target.rightIcon = Utils.findRequiredViewAsType(source, 2131365248, "field 'rightIcon'", ImageView.class);
    target.leftButton = Utils.findRequiredViewAsType(source, 2131365245, "field 'leftButton'", TextView.class);
    target.rightButton = Utils.findRequiredViewAsType(source, 2131365247, "field 'rightButton'", TextView.class);
    target.divider = Utils.findRequiredView(source, 2131365244, "field 'divider'");
    target.titleBarView = Utils.findRequiredViewAsType(source, 2131365250, "field 'titleBarView'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    TitleBar target = this.target;
    // Reading and nulling the target before clearing the fields makes a second unbind fail with an
    // exception instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.leftIcon = null;
    target.rightIcon = null;
    target.leftButton = null;
    target.rightButton = null;
    target.divider = null;
    target.titleBarView = null;
  }
}
