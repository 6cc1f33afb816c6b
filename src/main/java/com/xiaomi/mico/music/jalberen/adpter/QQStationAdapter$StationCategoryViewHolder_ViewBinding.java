/*
 * Sets up the station tile holder's name, image and play button views from the inflated tile. The
 * play_button view fills the playButton field and also receives a debounced click listener that
 * calls the holder's onClick. unbind nulls the three fields, removes the listener and throws if
 * called a second time.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQStationAdapter$StationCategoryViewHolder_ViewBinding implements Unbinder {
   private QQStationAdapter.StationCategoryViewHolder target;
   private View clickView;

   public QQStationAdapter$StationCategoryViewHolder_ViewBinding(final QQStationAdapter.StationCategoryViewHolder target, View source) {
      this.target = target;
      target.name = Utils.findRequiredViewAsType(source, R.id.text, "field 'name'", TextView.class);
      target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
      // A single lookup serves both the field and the click target, so the view must exist and
      // must also cast to ImageView below.
      View view = Utils.findRequiredView(source, R.id.play_button, "field 'playButton' and method 'onClick'");
      target.playButton = Utils.castView(view, R.id.play_button, "field 'playButton'", ImageView.class);
      // Saved so unbind can clear the listener on this exact view.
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
      QQStationAdapter.StationCategoryViewHolder target = this.target;
      // After the first unbind, target is null, so any further call throws instead of clearing
      // again.
      if (target != null) {
         this.target = null;
         target.name = null;
         target.image = null;
         target.playButton = null;
         this.clickView.setOnClickListener(null);
         this.clickView = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
