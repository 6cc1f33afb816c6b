/*
 * Binds the fragment's RecyclerView field to the listview view of the inflated layout through
 * ButterKnife. unbind nulls that field once, and a second call throws IllegalStateException.
 */
package com.xiaomi.mico.tool.embedded.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class RssFragment_ViewBinding implements Unbinder {
  private RssFragment target;

  public RssFragment_ViewBinding(RssFragment target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    RssFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
  }
}
