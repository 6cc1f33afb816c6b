/*
 * Binds views from a source view onto fields of a SearchAudioActivity, then clears them again. The
 * constructor stores the target and fills eight of its fields, each looked up by a resource id
 * together with a quoted field name. unbind must follow construction and run only once: it drops
 * the stored target first and throws on any later call.
 */
package com.xiaomi.mico.music.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.music.player.PlayerControler;

public class SearchAudioActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset by unbind; null marks the bindings as already cleared.
   */
  private SearchAudioActivity target;

  public SearchAudioActivity_ViewBinding(SearchAudioActivity target, View source) {
    this.target = target;

    target.mSearchBar = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBarV2.class);
    target.mSearchContainer = butterknife.internal.Utils.e(source, R.id.search_container, "field 'mSearchContainer'", SearchContainer.class);
    target.mHotView = butterknife.internal.Utils.e(source, R.id.hot_list, "field 'mHotView'", RecyclerView.class);
    target.mContent = butterknife.internal.Utils.e(source, R.id.search_result_content, "field 'mContent'", LinearLayout.class);
    target.mTabLayout = butterknife.internal.Utils.e(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = butterknife.internal.Utils.e(source, R.id.pager, "field 'mViewPager'", ViewPager.class);
    target.mPlayerControler = butterknife.internal.Utils.e(source, R.id.search_player_controler, "field 'mPlayerControler'", PlayerControler.class);
    target.barContainer = butterknife.internal.Utils.d(source, R.id.search_result_container, "field 'barContainer'");
  }

  @Override public void unbind() {
    SearchAudioActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference before the fields means a second unbind hits the exception above
    // instead of running again.
    this.target = null;

    // Each view reference bound in the constructor is set back to null here, so the activity keeps
    // none of them after unbinding.
    target.mSearchBar = null;
    target.mSearchContainer = null;
    target.mHotView = null;
    target.mContent = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPlayerControler = null;
    target.barContainer = null;
  }
}
