/*
 * The constructor attaches the tone list RecyclerView found in the given view to ToneActivityV2's
 * listView field, failing if that view is absent. unbind clears the field once, and a second
 * unbind throws IllegalStateException.
 */
package com.xiaomi.mico.setting;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class ToneActivityV2_ViewBinding implements Unbinder {
  private ToneActivityV2 target;

  public ToneActivityV2_ViewBinding(ToneActivityV2 target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.tone_list, "field 'listView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ToneActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
