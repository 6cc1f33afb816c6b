/*
 * Binds the recycler view of a BasePersonalFragment to its mRecyclerView field and clears that
 * field on unbind, which throws if it is called a second time.
 */
package com.xiaomi.mico.music.favourite;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class BasePersonalFragment_ViewBinding implements Unbinder {
  private BasePersonalFragment target;

  public BasePersonalFragment_ViewBinding(BasePersonalFragment target, View source) {
    this.target = target;

    // Throws if the layout has no recycler_view of type RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BasePersonalFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
