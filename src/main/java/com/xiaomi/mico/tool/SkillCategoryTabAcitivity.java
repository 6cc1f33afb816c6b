/*
 * Base for tabbed activities sharing one layout with a title bar, tab strip and view pager.
 * onCreate binds the views, then calls onPreLoad and loadTabs in that order, so a subclass can
 * prepare state before it builds tabs. setupTabs turns a list of fragments into pager pages linked
 * to the tab strip, and isRankingChanged compares two ranking lists element by element with
 * equals. onDestroy releases the bindings.
 */
package com.xiaomi.mico.tool;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.model.GarvoNor;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.List;

public abstract class SkillCategoryTabAcitivity
        extends BaseActivity {

    @BindView(R.id.rankingTitleBar)
    public TitleBar mTitleBar;
    @BindView(R.id.rankingTabLayout)
    public TabLayout mTabLayout;
    @BindView(R.id.rankingViewPager)
    public ViewPager mViewPager;
    @BindView(R.id.title)
    TextView titleTv;

    private Unbinder unbinder;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    /**
     * Empty hook that runs after binding and before loadTabs.
     */
    protected void onPreLoad() {

    }

    // Returns true as soon as an element differs; equal lists yield false
    protected boolean isRankingChanged(List<GarvoNor.RankingType> rankingList, List<GarvoNor.RankingType> newRankingList) {
        // A null old list or a size change gives true. A null new list with a non-null old one
        // throws.
        if (rankingList == null || rankingList.size() != newRankingList.size()) {
            return true;
        }

        boolean result = false;
        // Example: [A, B] against [A, C] returns true at index 1; when every element is equal the
        // loop ends with result still false.
        for (int i = 0; i < rankingList.size(); ++i) {
            if (!rankingList.get(i).equals(newRankingList.get(i))) {
                return true;
            }
            result = false;
        }
        return result;
    }

    /**
     * A null list leaves the pager untouched; otherwise pages are rebuilt, up to two pages on each
     * side stay alive, and the first tab is selected without animation.
     */
    protected void setupTabs(List fragmentList) {
        if (fragmentList != null) {
            mViewPager.setAdapter(new pager.TabPagerAdapter(getSupportFragmentManager(), fragmentList));
            mViewPager.setOffscreenPageLimit(2);
            mViewPager.setCurrentItem(0, false);
            mTabLayout.setupWithViewPager(mViewPager);
        }
    }

    protected abstract void loadTabs();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skill_ranking);
        unbinder = ButterKnife.bind(this);

        onPreLoad();
        loadTabs();
    }

    @Override
    protected void onDestroy() {
        // Unbinding after super.onDestroy keeps the bound views usable during the superclass
        // teardown.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
