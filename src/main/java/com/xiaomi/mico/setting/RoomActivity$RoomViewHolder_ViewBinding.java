/*
 * Binds a RoomActivity.RoomViewHolder to its row view. It stores the clickable item view and the
 * RadioItemLinearView in the holder and routes item clicks to the holder's onClick. unbind clears
 * both fields and the listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.RadioItemLinearView;

public class RoomActivity$RoomViewHolder_ViewBinding implements Unbinder {
  private RoomActivity.RoomViewHolder target;

  private View view2131363114;

  public RoomActivity$RoomViewHolder_ViewBinding(final RoomActivity.RoomViewHolder target, View source) {
    this.target = target;

    View view;
    // item is stored as a plain View and also gets the click listener, so no cast is needed.
    view = Utils.findRequiredView(source, 2131363114, "field 'item' and method 'onClick'");
    target.item = view;
    view2131363114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p) {
        target.onClick(p);
      }
    });
    target.roomView = Utils.findRequiredViewAsType(source, 2131363113, "field 'roomView'", RadioItemLinearView.class);
  }

  @Override
  public void unbind() {
    RoomActivity.RoomViewHolder target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.roomView = null;

    // The listener is removed through the stored view, since the holder's item field was already
    // cleared.
    view2131363114.setOnClickListener(null);
    view2131363114 = null;
  }
}
