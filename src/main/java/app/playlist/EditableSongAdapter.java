/*
 * Editable list adapter whose row holder type depends on viewMode. Mode 2 uses station holders.
 * Any other value uses the default editable holder, which also receives the shared subtitle.
 * Changing the subtitle redraws all rows when there is data.
 */
package app.playlist;

import android.view.ViewGroup;

import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.common.editorbar.EditorController;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.EditableAdapter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.viewholder.DefaultViewHolder;

import java.io.Serializable;

public class EditableSongAdapter extends EditableAdapter {
   private int viewMode;
   private String subtitle;

   public EditableSongAdapter(EditorController controller, ActionMenu.ActionMenuListener selectionListener) {
      super(controller, selectionListener);
   }

   @Override
   public void bindItem(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
      super.bindItem(holder, position);
      // Both holder kinds take the item as a Serializable, so every item must be Serializable.
      Serializable data = (Serializable)this.getItem(position);
      // The holder cast relies on viewMode matching the mode used in createItemViewHolder. Holders
      // made under another mode fail this cast.
      if (this.viewMode == 2) {
         ((DefaultViewHolder.EditableStation)holder).bindStation(data);
      } else {
         ((DefaultViewHolder.Editable)holder).bindItem(data, this.subtitle);
      }

   }

   @Override
   protected BaseRecyclerAdapter.BaseViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
      return (BaseRecyclerAdapter.BaseViewHolder)(this.viewMode == 2 ? new DefaultViewHolder.EditableStation(parent, this.itemClickListener) : new DefaultViewHolder.Editable(parent, this.itemClickListener));
   }

   /**
    * Only stores the value. Nothing is redrawn, and holders already created keep the type they
    * were built with.
    */
   public void setViewMode(int viewMode) {
      this.viewMode = viewMode;
   }

   public void setSubtitle(String subtitle) {
      // An unchanged subtitle does nothing. A new one is stored, and the redraw is skipped when
      // the list is empty.
      if (!ObjectUtils.equals(this.subtitle, subtitle)) {
         this.subtitle = subtitle;
         if (this.getDataCount() > 0) {
            this.notifyDataSetChanged();
         }
      }

   }
}
