/*
 * Binds the five views of one package row to the fields of its view holder by resource ID, and
 * clears them again on unbind. Unbind may run only once per binding.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicophoneBuyFragment$PackageViewHolder_ViewBinding implements Unbinder {
  private MicophoneBuyFragment.PackageViewHolder target;

  public MicophoneBuyFragment$PackageViewHolder_ViewBinding(
      MicophoneBuyFragment.PackageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the row layout lacks the ID or if the
    // view has another type.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    target.tagTv = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTv'", TextView.class);
    target.monthTv = Utils.findRequiredViewAsType(source, R.id.month_tv, "field 'monthTv'", TextView.class);
    target.descriptionTv = Utils.findRequiredViewAsType(source, R.id.description_tv, "field 'descriptionTv'", TextView.class);
    target.priceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'priceTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MicophoneBuyFragment.PackageViewHolder target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    // Nulling the fields lets the holder drop its view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootRl = null;
    target.tagTv = null;
    target.monthTv = null;
    target.descriptionTv = null;
    target.priceTv = null;
  }
}
