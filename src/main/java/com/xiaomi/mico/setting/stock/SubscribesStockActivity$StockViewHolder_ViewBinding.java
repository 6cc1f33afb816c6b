/*
 * Connects a StockViewHolder's item, name, code and softFlag fields to views under the row view by
 * id, and releases them in unbind. item is looked up as a plain View and the rest by their widget
 * types. A missing or wrongly typed view throws with the quoted field description, and a second
 * unbind throws because target is already null.
 */
package com.xiaomi.mico.setting.stock;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class SubscribesStockActivity$StockViewHolder_ViewBinding implements Unbinder {
  private SubscribesStockActivity.StockViewHolder target;

  @UiThread
  public SubscribesStockActivity$StockViewHolder_ViewBinding(SubscribesStockActivity.StockViewHolder target,
      View source) {
    this.target = target;

    target.item = Utils.findRequiredView(source, R.id.stock_subscribe_item, "field 'item'");
    target.name = Utils.findRequiredViewAsType(source, R.id.stock_name, "field 'name'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.stock_code, "field 'code'", TextView.class);
    target.softFlag = Utils.findRequiredViewAsType(source, R.id.soft_flag, "field 'softFlag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubscribesStockActivity.StockViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.name = null;
    target.code = null;
    target.softFlag = null;
  }
}
