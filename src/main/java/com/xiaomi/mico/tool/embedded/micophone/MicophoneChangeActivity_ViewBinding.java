/*
 * Binds the activity's title bar, title text and device list to its fields by ID, and clears them
 * on unbind. A second unbind throws.
 */
package com.xiaomi.mico.tool.embedded.micophone;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.TitleBar;

public class MicophoneChangeActivity_ViewBinding implements Unbinder {
  private MicophoneChangeActivity target;

  public MicophoneChangeActivity_ViewBinding(MicophoneChangeActivity target, View source) {
    this.target = target;

    // Each lookup throws with the field name if the layout lacks the ID or if the view has another
    // type.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    MicophoneChangeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.titleTv = null;
    target.recyclerView = null;
  }
}
