/*
 * Sets up a station row holder's nested RecyclerView and divider from the inflated row. No click
 * listener is attached, so unbind only nulls the two fields.
 */
package com.xiaomi.mico.music.jalberen.adpter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.xiaomi.mico.R;

public class QQStationAdapter$StationViewHolder_ViewBinding implements Unbinder {
   private QQStationAdapter.StationViewHolder target;

   public QQStationAdapter$StationViewHolder_ViewBinding(QQStationAdapter.StationViewHolder target, View source) {
      this.target = target;
      target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
      // The divider is kept as a plain View, because the holder only toggles its visibility.
      target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
   }

   @Override
   public void unbind() {
      QQStationAdapter.StationViewHolder target = this.target;
      // A second unbind finds target already null and throws.
      if (target != null) {
         this.target = null;
         target.recyclerView = null;
         target.divider = null;
      } else {
         throw new IllegalStateException("Bindings already cleared.");
      }
   }
}
