/*
 * Wires a ring list row to its views. The constructor finds the name text, the selected icon and
 * the loading animation by id and stores them in the holder. It also makes the content area pass
 * debounced clicks to the holder's onClick. unbind undoes this and works only once.
 */
package com.xiaomi.mico.setting.alarm.ring;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.xiaomi.mico.R;

public class BaseRingFragment$RingItemsViewHolder_ViewBinding implements Unbinder {
  private BaseRingFragment.RingItemsViewHolder target;

  private View contentView;

  public BaseRingFragment$RingItemsViewHolder_ViewBinding(final BaseRingFragment.RingItemsViewHolder target,
      View source) {
    this.target = target;

    target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'nameView'", TextView.class);
    target.selectedView = Utils.findRequiredViewAsType(source, R.id.iv_is_selected, "field 'selectedView'", ImageView.class);
    target.animationView = Utils.findRequiredViewAsType(source, R.id.lottie_loading, "field 'animationView'", LottieAnimationView.class);
    contentView = Utils.findRequiredView(source, R.id.rl_content, "method 'onClick'");
    contentView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    BaseRingFragment.RingItemsViewHolder target = this.target;
    if (target == null) {
      // A second unbind call fails here, because the first call already set target to null.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.nameView = null;
    target.selectedView = null;
    target.animationView = null;

    // Removing the listener drops the anonymous listener's reference to the holder.
    contentView.setOnClickListener(null);
    contentView = null;
  }
}
