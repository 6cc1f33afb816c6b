/*
 * Fills the CityViewHolder's textView with the view whose id is text_view when ButterKnife binds
 * the holder, and clears it again on unbind. findRequiredViewAsType fails with an error naming the
 * field if that view is missing or is not a TextView. A second unbind throws, because target is
 * already null.
 */
package com.xiaomi.mico.setting.city.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class CityRecyclerAdapter$CityViewHolder_ViewBinding implements Unbinder {
  private CityRecyclerAdapter.CityViewHolder target;

  public CityRecyclerAdapter$CityViewHolder_ViewBinding(CityRecyclerAdapter.CityViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CityRecyclerAdapter.CityViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView = null;
  }
}
