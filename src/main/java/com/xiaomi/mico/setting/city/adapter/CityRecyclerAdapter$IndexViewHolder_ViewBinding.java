package com.xiaomi.mico.setting.city.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

/**
 * Fills the IndexViewHolder's textView with the view whose id is text_view when ButterKnife binds
 * the holder, and clears it again on unbind. findRequiredViewAsType fails with an error naming the
 * field if the view is missing or is not a TextView. A second unbind throws, because target is
 * already null.
 */
public class CityRecyclerAdapter$IndexViewHolder_ViewBinding implements Unbinder {
  private CityRecyclerAdapter.IndexViewHolder target;

  public CityRecyclerAdapter$IndexViewHolder_ViewBinding(CityRecyclerAdapter.IndexViewHolder target,
      View source) {
    this.target = target;

    target.textView = Utils.findRequiredViewAsType(source, R.id.text_view, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    CityRecyclerAdapter.IndexViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.textView = null;
  }
}
