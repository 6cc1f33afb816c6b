/*
 * Binds an IconMenu's icon image and text fields to views found by resource id under the given
 * root, and unbind clears those fields again; the required lookups throw when a view is missing or
 * has the wrong type.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class IconMenu_ViewBinding implements Unbinder {
  private IconMenu target;

  public IconMenu_ViewBinding(IconMenu target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, R.id.menu_icon, "field 'mIcon'", ImageView.class);
    target.mText = Utils.findRequiredViewAsType(source, R.id.menu_text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    IconMenu target = this.target;
    // A second unbind call fails here, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mText = null;
  }
}
