/*
 * Connects a SkillFragment to its views. The constructor looks up the list and the refresh layout
 * by id under source and stores them in the fragment's fields, and unbind clears those fields
 * exactly once.
 */
package com.xiaomi.mico.tool;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class AllSkillAcitivity$SkillFragment_ViewBinding implements Unbinder {
   private AllSkillAcitivity.SkillFragment target;

   public AllSkillAcitivity$SkillFragment_ViewBinding(AllSkillAcitivity.SkillFragment target, View source) {
      this.target = target;
      // findRequiredViewAsType fails, citing the quoted field name, when the id is absent or the
      // view is not of the requested type.
      target.listview = Utils.findRequiredViewAsType(source, 2131363564, "field 'listview'", RecyclerView.class);
      target.refreshLayout = Utils.findRequiredViewAsType(source, 2131364601, "field 'refreshLayout'", SmartRefreshLayout.class);
   }

   @Override
   public void unbind() {
      AllSkillAcitivity.SkillFragment target = this.target;
      // A second unbind finds target already null and throws instead of silently repeating the
      // cleanup.
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      this.target = null;
      
      target.listview = null;
      target.refreshLayout = null;
   }
}
