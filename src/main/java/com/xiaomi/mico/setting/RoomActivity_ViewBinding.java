/*
 * Finds the room-list RecyclerView by id and stores it in RoomActivity.roomListView. unbind clears
 * that field and throws if it is called a second time.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class RoomActivity_ViewBinding implements Unbinder {
  private RoomActivity target;

  public RoomActivity_ViewBinding(RoomActivity target, View source) {
    this.target = target;

    // A required lookup, so this view must be present in the layout passed as source.
    target.roomListView = Utils.findRequiredViewAsType(source, 2131363115, "field 'roomListView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RoomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roomListView = null;
  }
}
