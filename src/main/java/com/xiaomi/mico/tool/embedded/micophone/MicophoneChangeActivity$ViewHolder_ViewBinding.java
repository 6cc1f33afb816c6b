/*
 * Binds the container and name text of one device row to its view holder, and clears both on
 * unbind, which may run only once.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class MicophoneChangeActivity$ViewHolder_ViewBinding implements Unbinder {
  private MicophoneChangeActivity.ViewHolder target;

  public MicophoneChangeActivity$ViewHolder_ViewBinding(MicophoneChangeActivity.ViewHolder target,
      View source) {
    this.target = target;

    // A row layout without these IDs, or with other view types, makes construction throw.
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.mico_item_rl, "field 'rootRl'", RelativeLayout.class);
    target.micoName = Utils.findRequiredViewAsType(source, R.id.mico_name, "field 'micoName'", TextView.class);
  }

  @Override
  public void unbind() {
    MicophoneChangeActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootRl = null;
    target.micoName = null;
  }
}
