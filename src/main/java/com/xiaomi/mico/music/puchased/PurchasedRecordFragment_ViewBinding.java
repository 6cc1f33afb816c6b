/*
 * Assigns the fragment's RecyclerView and SmartRefreshLayout fields from the inflated root by id,
 * and Utils fails if either view is missing or has the wrong type. unbind sets both fields to null
 * and can run only once; a second call throws IllegalStateException because target has already
 * been set to null.
 */
package com.xiaomi.mico.music.puchased;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.xiaomi.mico.R;

public class PurchasedRecordFragment_ViewBinding implements Unbinder {
  private PurchasedRecordFragment target;

  public PurchasedRecordFragment_ViewBinding(PurchasedRecordFragment target, View source) {
    this.target = target;

    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.record_list, "field 'rlRecord'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PurchasedRecordFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlRecord = null;
    target.refreshLayout = null;
  }
}
