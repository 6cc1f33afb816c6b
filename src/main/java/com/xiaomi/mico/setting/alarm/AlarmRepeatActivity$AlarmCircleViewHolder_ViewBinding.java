/*
 * Binds AlarmCircleViewHolder's row views by resource ID and wires a click on one view to the
 * holder's onClick. The clicked view is kept in clickView so that unbind can detach its listener
 * as well as null the fields. A second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.setting.alarm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AlarmRepeatActivity$AlarmCircleViewHolder_ViewBinding implements Unbinder {
  private AlarmRepeatActivity.AlarmCircleViewHolder target;

  private View clickView;

  public AlarmRepeatActivity$AlarmCircleViewHolder_ViewBinding(final AlarmRepeatActivity.AlarmCircleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, 2131361970, "field 'name'", TextView.class);
    target.selected = Utils.findRequiredViewAsType(source, 2131361971, "field 'selected'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131362640, "field 'description'", TextView.class);
    target.more = Utils.findRequiredViewAsType(source, 2131363857, "field 'more'", ImageView.class);
    target.divider = Utils.findRequiredView(source, 2131362722, "field 'divider'");
    view = Utils.findRequiredView(source, 2131364652, "method 'onClick'");
    clickView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive before it resets and forwards the
    // rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AlarmRepeatActivity.AlarmCircleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.selected = null;
    target.description = null;
    target.more = null;
    target.divider = null;

    // Removing the listener releases the anonymous listener's reference to target, which nulling
    // the fields alone would leave in place.
    clickView.setOnClickListener(null);
    clickView = null;
  }
}
