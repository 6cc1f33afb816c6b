/*
 * Finds the recycler view by id and stores it in the fragment's field. unbind clears that field
 * and throws if called again, because the first call sets target to null.
 */
package com.xiaomi.mico.setting.alarm.ring;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class BaseRingFragment_ViewBinding implements Unbinder {
  private BaseRingFragment target;

  public BaseRingFragment_ViewBinding(BaseRingFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRingFragment target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.recyclerView = null;
  }
}
