/*
 * Wires the two views of a MicoListAdapter.MicoViewHolder to an inflated row by id, and clears
 * them again on unbind.
 */
package com.xiaomi.mico.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicoListAdapter$MicoViewHolder_ViewBinding implements Unbinder {
  private MicoListAdapter.MicoViewHolder target;

  @UiThread
  public MicoListAdapter$MicoViewHolder_ViewBinding(MicoListAdapter.MicoViewHolder target,
      View source) {
    this.target = target;

    // Each lookup finds the id in source and casts it to the given class; the quoted field name
    // appears only in the error raised when the view is missing.
    target.indicator = Utils.findRequiredViewAsType(source, R.id.mico_item_indicator, "field 'indicator'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.mico_item_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MicoListAdapter.MicoViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicator = null;
    target.name = null;
  }
}
