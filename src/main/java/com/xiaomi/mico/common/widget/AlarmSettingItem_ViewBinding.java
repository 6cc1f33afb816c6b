/*
 * Binds the five view fields of an AlarmSettingItem by looking up required children of the source
 * view by resource id, and unbind nulls them. AlarmSettingItem's initView triggers this binding
 * through ButterKnife.bind right after inflating its layout. Unbinding a second time throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AlarmSettingItem_ViewBinding implements Unbinder {
  private AlarmSettingItem target;

  public AlarmSettingItem_ViewBinding(AlarmSettingItem target, View source) {
    this.target = target;

    // A missing child, or a child of the wrong class, makes the lookup throw, so the layout must
    // define all five ids.
    target.titleView = Utils.findRequiredViewAsType(source, 2131365231, "field 'titleView'", TextView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, 2131362640, "field 'descriptionView'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, 2131363857, "field 'more'", ImageView.class);
    // The divider is kept as a plain View, because only its visibility is changed.
    target.divider = Utils.findRequiredView(source, 2131362722, "field 'divider'");
    target.progressBar = Utils.findRequiredViewAsType(source, 2131364518, "field 'progressBar'", SeekBar.class);
  }

  @Override
  public void unbind() {
    AlarmSettingItem target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields is what makes the check above reject a second
    // unbind.
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
    target.more = null;
    target.divider = null;
    target.progressBar = null;
  }
}
