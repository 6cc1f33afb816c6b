/*
 * Supplies the recent-audiobook variant of a personal list fragment: its data observable asks the
 * recent-play helper for audiobooks with the argument "all", it returns no action-menu callback,
 * and its list filter is the PAGE_TYPE value taken from the fragment arguments.
 */
package app.oblalia;

import android.os.Bundle;

import com.xiaomi.mico.api.RecentPlayApiHelper;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.editorbar.ActionMenu;
import com.xiaomi.mico.music.favourite.BasePersonalFragment;

import rx.Observable;

public class RecentAudiobookFragment extends BasePersonalFragment<Music.Station> {
   private String pageType;

   @Override
   protected int getCollectionType() {
      return 4;
   }

   @Override
   protected Observable getDataObservable() {
      return RecentPlayApiHelper.getRecentPlayAudioBookObservable("all");
   }

   @Override
   protected ActionMenu.ActionMenuListener createActionMenuCallback() {
      return null;
   }

   @Override
   protected String getStatPageName() {
      return "recent_audiobook";
   }

   @Override
   protected String getListFilter() {
      // Null until onActivityCreated has read the arguments, and stays null when there are no
      // arguments or they lack PAGE_TYPE.
      return this.pageType;
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if(this.getArguments() != null) {
         this.pageType = (String)this.getArguments().get("PAGE_TYPE");
      }

   }
}
