/*
 * A ButterKnife binding that assigns ToneRadioItemLinearView's five child-view fields by id from
 * source, throwing if any id is absent or its view has the wrong type. unbind nulls all five
 * fields and the target, and a second call throws.
 */
package com.xiaomi.mico.common.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ToneRadioItemLinearView_ViewBinding implements Unbinder {
  private ToneRadioItemLinearView target;

  public ToneRadioItemLinearView_ViewBinding(ToneRadioItemLinearView target, View source) {
    this.target = target;

    // Lookups run against source; for this widget, that is the widget itself after inflation.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.checkedState = Utils.findRequiredViewAsType(source, R.id.checked_state, "field 'checkedState'", ImageView.class);
    target.beta = Utils.findRequiredViewAsType(source, R.id.beta, "field 'beta'", ImageView.class);
    target.imageText = Utils.findRequiredViewAsType(source, R.id.image_text, "field 'imageText'", TextView.class);
  }

  @Override
  public void unbind() {
    ToneRadioItemLinearView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that any later unbind fails fast on the null check
    // above.
    this.target = null;

    target.icon = null;
    target.mTitle = null;
    target.checkedState = null;
    target.beta = null;
    target.imageText = null;
  }
}
