/*
 * Connects an OrderViewHolder's name, time and cover fields to the views with matching ids under
 * the item view, and clears those fields again. Utils.findRequiredViewAsType throws with the
 * quoted field description if a view is missing or of the wrong type, so a layout without one of
 * these ids fails when the holder is created.
 */
package com.xiaomi.mico.setting.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class RecordAudiobooxPurchaseActivity$OrderAdapter$OrderViewHolder_ViewBinding implements Unbinder {
  private RecordAudiobooxPurchaseActivity.OrderAdapter.OrderViewHolder target;

  @UiThread
  public RecordAudiobooxPurchaseActivity$OrderAdapter$OrderViewHolder_ViewBinding(RecordAudiobooxPurchaseActivity.OrderAdapter.OrderViewHolder target,
      View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'name'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.pay_time, "field 'time'", TextView.class);
    target.cover = Utils.findRequiredViewAsType(source, R.id.cover, "field 'cover'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecordAudiobooxPurchaseActivity.OrderAdapter.OrderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes unbind one-shot: a second call finds null and throws instead of
    // clearing again.
    this.target = null;

    target.name = null;
    target.time = null;
    target.cover = null;
  }
}
