/*
 * Wires one tone grid cell to its holder. The constructor looks up the required tone item and
 * container views in the cell's view, stores them on the holder, and routes debounced clicks on
 * the item to the holder's onClick. unbind reverses this, clearing the holder's fields and the
 * listener.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.ToneRadioItemLinearView;

public class ToneActivity$ToneViewHolder_ViewBinding implements Unbinder {
  private ToneActivity.ToneViewHolder target;

  private View itemView;

  public ToneActivity$ToneViewHolder_ViewBinding(ToneActivity.ToneViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tone_item, "field 'item' and method 'onClick'");
    target.item = view;
    itemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.container = Utils.findRequiredViewAsType(source, R.id.tone_container, "field 'container'", ToneRadioItemLinearView.class);
  }

  @Override
  public void unbind() {
    ToneActivity.ToneViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.item = null;
    target.container = null;

    itemView.setOnClickListener(null);
    itemView = null;
  }
}
