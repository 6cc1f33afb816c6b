/*
 * Connects a LovableAdapter.ItemViewHolder's love field to the ImageView with id love inside the
 * given view, and fails if that view is absent. Unbind clears the field, and a second unbind
 * throws.
 */
package com.xiaomi.mico.music.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class LovableAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private LovableAdapter.ItemViewHolder target;

  public LovableAdapter$ItemViewHolder_ViewBinding(LovableAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.love = Utils.findRequiredViewAsType(source, R.id.love, "field 'love'", ImageView.class);
  }

  @Override
  public void unbind() {
    LovableAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.love = null;
  }
}
