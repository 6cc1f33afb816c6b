/*
 * Binds the required image view of a BlockGridPanelViewHolder and clears it on unbind.
 * findRequiredViewAsType throws if the view is missing or is not an ImageView, and a second unbind
 * throws IllegalStateException.
 */
package com.xiaomi.mico.music.jalberen.group;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BlockGridPanelGroup$BlockGridPanelViewHolder_ViewBinding implements Unbinder {
  private BlockGridPanelGroup.BlockGridPanelViewHolder target;

  public BlockGridPanelGroup$BlockGridPanelViewHolder_ViewBinding(
      BlockGridPanelGroup.BlockGridPanelViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, 2131364368, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlockGridPanelGroup.BlockGridPanelViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
