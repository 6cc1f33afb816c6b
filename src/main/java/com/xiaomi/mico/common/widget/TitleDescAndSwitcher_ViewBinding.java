/*
 * Looks up the title, description and switcher views of TitleDescAndSwitcher by id under the
 * source view, with the switcher cast to SwitchCustomWidth, and nulls them on unbind. The stored
 * target is cleared first, so unbinding twice throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class TitleDescAndSwitcher_ViewBinding implements Unbinder {
  private TitleDescAndSwitcher target;

  public TitleDescAndSwitcher_ViewBinding(TitleDescAndSwitcher target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, 2131365231, "field 'titleView'", TextView.class);
    target.desView = Utils.findRequiredViewAsType(source, 2131362640, "field 'desView'", TextView.class);
    target.switcher = Utils.findRequiredViewAsType(source, 2131365103, "field 'switcher'", SwitchCustomWidth.class);
  }

  @Override
  public void unbind() {
    TitleDescAndSwitcher target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.desView = null;
    target.switcher = null;
  }
}
