/*
 * Binds the five view fields of an AlarmEditTitleBar by looking up required children of the source
 * view by resource id, and unbind clears them again. The constructor runs once, and unbind may run
 * only once, because a second call finds target null and throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlarmEditTitleBar_ViewBinding implements Unbinder {
  private AlarmEditTitleBar target;

  public AlarmEditTitleBar_ViewBinding(AlarmEditTitleBar target, View source) {
    this.target = target;

    // Each lookup fails with an exception if the source has no child with that id, or if the child
    // is not of the requested class.
    target.alarmType = Utils.findRequiredViewAsType(source, 2131362817, "field 'alarmType'", TextView.class);
    target.mLeftButton = Utils.findRequiredViewAsType(source, 2131362309, "field 'mLeftButton'", TextView.class);
    target.mRightButton = Utils.findRequiredViewAsType(source, 2131364682, "field 'mRightButton'", TextView.class);
    // topTitle is fetched as a plain View, so no type check is made on it.
    target.topTitle = Utils.findRequiredView(source, 2131365308, "field 'topTitle'");
    target.imageView = Utils.findRequiredViewAsType(source, 2131362808, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    AlarmEditTitleBar target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmType = null;
    target.mLeftButton = null;
    target.mRightButton = null;
    target.topTitle = null;
    target.imageView = null;
  }
}
