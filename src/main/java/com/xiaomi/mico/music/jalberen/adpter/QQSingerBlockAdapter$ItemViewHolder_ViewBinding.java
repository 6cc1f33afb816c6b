/*
 * Sets up the item holder's image and text views from the inflated row and sends debounced clicks
 * on the play_button view to the holder's onClick; unbind releases those references and detaches
 * the listener.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQSingerBlockAdapter$ItemViewHolder_ViewBinding implements Unbinder {
   private QQSingerBlockAdapter.ItemViewHolder target;
   /**
    * Kept so unbind can remove the click listener from the same view it was set on.
    */
   private View clickView;

   public QQSingerBlockAdapter$ItemViewHolder_ViewBinding(final QQSingerBlockAdapter.ItemViewHolder target, View source) {
      this.target = target;
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
      // The play button must exist in the row; if the id is not found, the lookup throws with the
      // given description.
      View view = Utils.findRequiredView(source, R.id.play_button, "method 'onClick'");
      this.clickView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View clickedView) {
            target.onClick();
         }
      });
   }

   @Override
   public void unbind() {
      QQSingerBlockAdapter.ItemViewHolder target = this.target;
      // Unbinding works once: target is nulled on the first call, so a second call reaches the
      // throw below.
      if (target != null) {
         this.target = null;
         target.image = null;
         target.text = null;
         this.clickView.setOnClickListener(null);
         this.clickView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
