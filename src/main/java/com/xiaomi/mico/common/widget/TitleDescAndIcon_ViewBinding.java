/*
 * Binds the icon, title, description and more fields of TitleDescAndIcon to the views with the
 * given ids under the source view, throwing if one is absent or not of the expected type. unbind
 * clears the four fields and the stored target, so a repeated unbind throws IllegalStateException.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TitleDescAndIcon_ViewBinding implements Unbinder {
  private TitleDescAndIcon target;

  public TitleDescAndIcon_ViewBinding(TitleDescAndIcon target, View source) {
    this.target = target;

    target.mIcon = Utils.findRequiredViewAsType(source, 2131363128, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, 2131365231, "field 'mTitle'", TextView.class);
    target.mDescription = Utils.findRequiredViewAsType(source, 2131362640, "field 'mDescription'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, 2131363857, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleDescAndIcon target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.mDescription = null;
    target.more = null;
  }
}
