/*
 * Looks up the fragment's required RecyclerView by id when constructed, and unbind nulls it again;
 * the lookup fails at construction if no matching view of that type exists.
 */
package com.xiaomi.mico.setting.stereo;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class StereoGroupListFragment_ViewBinding implements Unbinder {
  private StereoGroupListFragment target;

  public StereoGroupListFragment_ViewBinding(StereoGroupListFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    StereoGroupListFragment target = this.target;
    // Target is cleared on the first call, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
