/*
 * Binds the room row's icon, name label and selection indicator into a RoomItemViewHolder, and
 * clears those fields again on unbind.
 */
package com.xiaomi.mico.bluetooth.step;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class StepSelectRoom$RoomItemViewHolder_ViewBinding implements Unbinder {
  private StepSelectRoom.RoomItemViewHolder target;

  @UiThread
  public StepSelectRoom$RoomItemViewHolder_ViewBinding(StepSelectRoom.RoomItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the row layout lacks the id or the view has the wrong type,
    // so a broken row layout fails when the first row is inflated.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    target.nameLabel = Utils.findRequiredViewAsType(source, R.id.name_label, "field 'nameLabel'", TextView.class);
    target.selectedIndicator = Utils.findRequiredViewAsType(source, R.id.selected_indicator, "field 'selectedIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StepSelectRoom.RoomItemViewHolder target = this.target;
    // Calling unbind a second time throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.nameLabel = null;
    target.selectedIndicator = null;
  }
}
