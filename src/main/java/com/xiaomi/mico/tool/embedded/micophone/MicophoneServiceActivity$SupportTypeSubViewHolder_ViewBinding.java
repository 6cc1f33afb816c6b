/*
 * Sets up a SupportTypeSubViewHolder's icon and name views from its row view, and clears them
 * again on unbind. Construction fails if the row view lacks either child or holds it as a
 * different view type.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

public class MicophoneServiceActivity$SupportTypeSubViewHolder_ViewBinding implements Unbinder {
  private MicophoneServiceActivity.SupportTypeSubViewHolder target;

  public MicophoneServiceActivity$SupportTypeSubViewHolder_ViewBinding(MicophoneServiceActivity.SupportTypeSubViewHolder target,
      View source) {
    this.target = target;

    target.iconIv = Utils.findRequiredViewAsType(source, 2131363740, "field 'iconIv'", ImageView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, 2131363757, "field 'nameTv'", TextView.class);
  }

  @Override
  public void unbind() {
    MicophoneServiceActivity.SupportTypeSubViewHolder target = this.target;
    // Only one unbind is allowed per binding. A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so any repeat call trips the guard above.
    this.target = null;

    target.iconIv = null;
    target.nameTv = null;
  }
}
