/*
 * Binds AlarmRepeatActivity's recyclerView field to the view with that resource ID in the source
 * view, and unbind clears it. A second unbind throws IllegalStateException.
 */
package com.xiaomi.mico.setting.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class AlarmRepeatActivity_ViewBinding implements Unbinder {
  private AlarmRepeatActivity target;

  public AlarmRepeatActivity_ViewBinding(AlarmRepeatActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, 2131363557, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmRepeatActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
