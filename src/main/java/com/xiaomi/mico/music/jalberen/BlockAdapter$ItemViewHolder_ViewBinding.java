/*
 * Connects BlockAdapter.ItemViewHolder's image and text fields to the views with ids
 * jalberen_item_image and jalberen_item_text under a source view, and sets both back to null on
 * unbind.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.d;

import com.xiaomi.mico.R;

public class BlockAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private BlockAdapter.ItemViewHolder target;

  @UiThread
  public BlockAdapter$ItemViewHolder_ViewBinding(BlockAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.image = d.b(source, R.id.jalberen_item_image, "field 'image'", ImageView.class);
    target.text = d.b(source, R.id.jalberen_item_text, "field 'text'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockAdapter.ItemViewHolder target = this.target;
    // Unbinding is one-shot. Once target is cleared, any later call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;
  }
}
