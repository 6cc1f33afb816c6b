/*
 * Base screen with a tab strip over a paging view pager and a player bar, leaving the tab list and
 * tab-selection handling to subclasses. onCreate binds views, creates the player from the intent,
 * subscribes to createTabsObservable and hands each emitted list to onTabsLoaded, which builds the
 * pager adapter and links it to the TabLayout. Selecting a tab refreshes a BasePersonalFragment
 * page before calling the subclass hook. Edit mode hides the tabs and player bar, adds a bottom
 * margin to the pager and stops swiping; player controller lifecycle calls run only when the
 * intent has no device id.
 */
package com.xiaomi.mico.music.recentplay;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.base.EditorBarActivity;
import com.xiaomi.mico.common.editorbar.EditModeListener;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;
import com.xiaomi.mico.music.favourite.BasePersonalFragment;
import com.xiaomi.mico.music.K03PlayerLauncher;
import com.xiaomi.mico.music.player.PlayerControler;

import pager.TabPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public abstract class BaseTabViewPagerActivity extends EditorBarActivity {
    @BindView(2131364429)
    View barContainer;
    @BindView(2131364195)
    PlayerControler mPlayerControler;

    @BindView(2131362942)
    TabLayout tabLayout;
    private List tabItems;
    private TabPagerAdapter pagerAdapter;
    @BindView(2131362944)
    protected PagingViewPager viewPager;
    @BindView(2131362943)
    TitleBar titleBar;

    public BaseTabViewPagerActivity() {
        this.tabItems = new ArrayList();
    }

    /**
     * True when the intent carries a non-empty extra_k03_device_id; in that case onPause, onResume
     * and onDestroy skip the player controller calls.
     */
    private boolean hasDeviceId() {
        String s = this.getIntent().getStringExtra("extra_k03_device_id");
        return s != null && !s.isEmpty();
    }

    /**
     * tabItems accumulates every list received, while the adapter is built from source alone.
     */
    private void onTabsLoaded(List source) {
        this.tabItems.addAll(source);
        this.pagerAdapter = new TabPagerAdapter(this.getSupportFragmentManager(), source);
        this.viewPager.setAdapter(pagerAdapter);
        for (int i = 0; i < source.size(); ++i) {
            TabLayout.Tab p = tabLayout.getTabAt(i);
            if (p != null) {
                p.setCustomView(2131559504);
            }
        }
        this.pagerAdapter.notifyDataSetChanged();
        // Links the tab strip to the pager so selecting a tab and swiping pages stay in step.
        this.tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(2131558492);
        ButterKnife.bind(this);
        K03PlayerLauncher.createPlayerFromIntent(this, (ViewGroup) barContainer, mPlayerControler);
        this.titleBar.setOnBackPressListener(this::onBackPressed);
        this.tabLayout.addOnTabSelectedListener(
                new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The fragment is looked up by tab position in the pager adapter, which exists
                // only after onTabsLoaded; pages that are not a BasePersonalFragment are not
                // refreshed.
                Fragment fragment = pagerAdapter.getFragment(tab.getPosition());
                if (fragment instanceof BasePersonalFragment) {
                    ((BasePersonalFragment) fragment).requestRefresh();
                }
                BaseTabViewPagerActivity.this.onTabSelected(tab);
            }
        });
        // With an Observable.create source and no scheduler, as in RecentPlayActivity, the tabs
        // are emitted during subscribe, so the pager is filled before onCreate returns.
        this.createTabsObservable().subscribe(tabs -> onTabsLoaded((List) tabs));
        editorBar.addListener(
                new EditModeListener() {

            // Editing hides the tab strip, gives the pager a bottom margin from a dimension
            // resource and disables swiping; leaving edit mode sets margin 0 and reverses the
            // other two.
            private void applyEditMode(boolean editing) {
                int i;
                BaseTabViewPagerActivity.this.tabLayout.setVisibility(editing ? View.GONE : View.VISIBLE);
                i = editing ? BaseTabViewPagerActivity.this.getResources().getDimensionPixelSize(2131165311) : 0;
                ((LinearLayout.LayoutParams) BaseTabViewPagerActivity.this.viewPager.getLayoutParams()).bottomMargin = i;
                BaseTabViewPagerActivity.this.viewPager.setPagingEnabled(!editing);
            }

            @Override
            public void onEditStart() {
                applyEditMode(true);
                BaseTabViewPagerActivity.this.barContainer.setVisibility(View.GONE);
            }

            @Override
            public void onEditEnd() {
                applyEditMode(false);
                BaseTabViewPagerActivity.this.barContainer.setVisibility(View.VISIBLE);
            }
        });
        this.mPlayerControler.scheduleFitSystemPlayerBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!this.hasDeviceId()) {
            this.mPlayerControler.stopCoroutines();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!this.hasDeviceId()) {
            this.mPlayerControler.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!this.hasDeviceId()) {
            this.mPlayerControler.onResume();
        }
    }

    /**
     * Must emit Lists of TabPagerAdapter tab entries; each emitted list is passed to onTabsLoaded.
     */
    protected abstract Observable createTabsObservable();

    /**
     * Called on every tab selection, after the BasePersonalFragment refresh.
     */
    protected abstract void onTabSelected(TabLayout.Tab tab);
}
