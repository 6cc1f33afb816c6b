/*
 * Binds an item view holder's image and text fields to views found under the given source view,
 * and routes play-button taps to the holder's onClick through a debouncing listener. unbind clears
 * those fields and detaches the listener, so calling it a second time throws.
 */
package com.xiaomi.mico.music.jalberen;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xiaomi.mico.R;

public class QQSingerBlockAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private QQSingerBlockAdapter.ItemViewHolder target;

  private View playButtonView;

  @UiThread
  public QQSingerBlockAdapter$ItemViewHolder_ViewBinding(final QQSingerBlockAdapter.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    target.image = Utils.findRequiredViewAsType(source, R.id.jalberen_item_image, "field 'image'", ImageView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.jalberen_item_text, "field 'text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.play_button, "method 'onClick'");
    // Kept so unbind can detach the click listener after the holder's fields are cleared.
    playButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QQSingerBlockAdapter.ItemViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.text = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
