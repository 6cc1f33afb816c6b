/*
 * Fills SearchActivity's view fields from an inflated view, namely the search bar, search
 * container, hot list, content layout, tab layout, view pager, player controller and suggestion
 * fragment container, and nulls them all on unbind. The constructor does the binding; unbind may
 * be called only once.
 */
package com.xiaomi.mico.music.search;

import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.music.player.PlayerControllerV3;

public class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    /**
     * Every lookup is required, so the layout must contain all eight ids with matching view types
     * or construction fails, naming the field in the error.
     */
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;

        target.mSearchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'mSearchBar'", SearchBarV2.class);
        target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_container, "field 'mSearchContainer'", SearchContainer.class);
        // mHotView is bound to the generic recycler_view id, not to an id of its own.
        target.mHotView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mHotView'", RecyclerView.class);
        target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", LinearLayout.class);
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
        target.mPlayerController = Utils.findRequiredViewAsType(source, R.id.player_controller, "field 'mPlayerController'", PlayerControllerV3.class);
        target.searchSugFragmentContainer = Utils.findRequiredViewAsType(source, R.id.search_sug_fragment_container, "field 'searchSugFragmentContainer'", FragmentContainerView.class);
    }

    @Override
    public void unbind() {
        SearchActivity target = this.target;
        if (target == null) {
            // target is nulled on the first unbind, so calling unbind again ends here.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            // Each field bound in the constructor is cleared, so the activity keeps no references
            // to these views after unbinding.
            target.mSearchBar = null;
            target.mSearchContainer = null;
            target.mHotView = null;
            target.mContent = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.mPlayerController = null;
            target.searchSugFragmentContainer = null;
        }
    }
}
