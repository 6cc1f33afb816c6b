/*
 * Looks up the three child views of a RadioLinearView by id, stores them in its fields, and clears
 * them again on unbind. The one-argument constructor searches the view itself, because the
 * inflated children live inside it.
 */
package com.xiaomi.mico.common.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class RadioLinearView_ViewBinding implements Unbinder {
  private RadioLinearView target;

  @UiThread
  public RadioLinearView_ViewBinding(RadioLinearView target) {
    this(target, target);
  }

  @UiThread
  public RadioLinearView_ViewBinding(RadioLinearView target, View source) {
    this.target = target;

    // A missing id or a view of another type throws here, and the message names the field.
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'mIcon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitle'", TextView.class);
    target.checkedState = Utils.findRequiredViewAsType(source, R.id.ckecked_state, "field 'checkedState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RadioLinearView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTitle = null;
    target.checkedState = null;
  }
}
