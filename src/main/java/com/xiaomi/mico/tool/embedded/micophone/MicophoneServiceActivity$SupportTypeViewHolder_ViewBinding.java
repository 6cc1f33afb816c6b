/*
 * Assigns a SupportTypeViewHolder's heading text and nested list from its row view, and clears
 * both on unbind. Each lookup is required, so a row layout missing either id, or holding it as
 * another view type, fails at construction.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class MicophoneServiceActivity$SupportTypeViewHolder_ViewBinding implements Unbinder {
  private MicophoneServiceActivity.SupportTypeViewHolder target;

  public MicophoneServiceActivity$SupportTypeViewHolder_ViewBinding(MicophoneServiceActivity.SupportTypeViewHolder target,
      View source) {
    this.target = target;

    target.supportTypeTv = Utils.findRequiredViewAsType(source, R.id.supportTypeTv, "field 'supportTypeTv'", TextView.class);
    target.supportRecyclerView = Utils.findRequiredViewAsType(source, R.id.supportRecyclerView, "field 'supportRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MicophoneServiceActivity.SupportTypeViewHolder target = this.target;
    // A second unbind finds target already nulled below and throws, so each binding can be
    // released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.supportTypeTv = null;
    target.supportRecyclerView = null;
  }
}
