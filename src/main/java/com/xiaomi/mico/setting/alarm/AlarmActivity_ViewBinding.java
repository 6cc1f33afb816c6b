/*
 * Connects AlarmActivity's titleBar and list fields to views found by resource ID in the given
 * source view, and unbind clears them. ButterKnife's findRequiredViewAsType throws when a view is
 * missing or has the wrong type; unbind may run once, and a second call throws
 * IllegalStateException.
 */
package com.xiaomi.mico.setting.alarm;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.common.widget.TitleBar;

public class AlarmActivity_ViewBinding implements Unbinder {
  private AlarmActivity target;

  public AlarmActivity_ViewBinding(AlarmActivity target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, 2131365242, "field 'titleBar'", TitleBar.class);
    target.list = Utils.findRequiredViewAsType(source, 2131363557, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    AlarmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.list = null;
  }
}
