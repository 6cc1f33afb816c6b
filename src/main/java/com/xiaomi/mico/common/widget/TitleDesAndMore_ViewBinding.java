/*
 * Fills the title, description and more fields of TitleDesAndMore from the source view by id,
 * failing if any view is missing or has the wrong type, and clears them on unbind. A second unbind
 * throws because the target is already null.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TitleDesAndMore_ViewBinding implements Unbinder {
  private TitleDesAndMore target;

  public TitleDesAndMore_ViewBinding(TitleDesAndMore target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131365231, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, 2131362640, "field 'descriptionView'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, 2131363857, "field 'more'", ImageView.class);
  }

  @Override
  public void unbind() {
    TitleDesAndMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
    target.more = null;
  }
}
