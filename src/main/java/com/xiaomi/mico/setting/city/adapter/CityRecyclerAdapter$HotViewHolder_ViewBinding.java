package com.xiaomi.mico.setting.city.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.FluidLayout;

/**
 * Fills the HotViewHolder's fluidLayout with the view whose id is fluid_layout when ButterKnife
 * binds the holder, and clears it on unbind. The lookup fails with an error naming the field if
 * that view is missing or is not a FluidLayout. A second unbind throws, because target is already
 * null.
 */
public class CityRecyclerAdapter$HotViewHolder_ViewBinding implements Unbinder {
  private CityRecyclerAdapter.HotViewHolder target;

  public CityRecyclerAdapter$HotViewHolder_ViewBinding(CityRecyclerAdapter.HotViewHolder target,
      View source) {
    this.target = target;

    target.fluidLayout = Utils.findRequiredViewAsType(source, R.id.fluid_layout, "field 'fluidLayout'", FluidLayout.class);
  }

  @Override
  public void unbind() {
    CityRecyclerAdapter.HotViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.fluidLayout = null;
  }
}
