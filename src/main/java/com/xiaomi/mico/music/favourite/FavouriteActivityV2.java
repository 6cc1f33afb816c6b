/*
 * Shows the collection screen as a single FavouriteFragment inside a view pager, with the tab
 * strip hidden. onCreate inflates activity_favourite and binds the views. It makes the title bar's
 * back action call finish and passes the PAGE_TYPE intent extra to the fragment through its
 * arguments. It also listens to the inherited editorBar: while that bar is shown, the pager gets a
 * bottom margin and paging is turned off.
 */
package com.xiaomi.mico.music.favourite;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import logging.Logger3;
import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.base.MicoBaseActivity;
import com.xiaomi.mico.common.adapter.SimpleFragmentPagerAdapter;
import com.xiaomi.mico.common.editorbar.EditorBarListener;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;

@Deprecated
public class FavouriteActivityV2 extends MicoBaseActivity {
    @BindView(R.id.favourite_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.favourite_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.favourite_view_pager)
    PagingViewPager mViewPager;

    protected ApiRequest request;

    private String pageType;

    @Override
    public boolean isDarkStatusBarIcons() {
        return true;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger3.log("当前activity名称: " + this.getClass().getName());
        setContentView(R.layout.activity_favourite);
        // Binding has to follow setContentView so that the three @BindView fields find their views
        // in the inflated layout.
        ButterKnife.bind(this);

        // Hidden because the pager is only ever given one page.
        mTabLayout.setVisibility(View.GONE);

        pageType = getIntent().getStringExtra("PAGE_TYPE");

        mTitleBar.setTitle(R.string.music_my_collection);
        mTitleBar.showBackIcon();
        mTitleBar.setOnBackClickListener(() -> finish());

        FavouriteFragment fragment = new FavouriteFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PAGE_TYPE", pageType);
        fragment.setArguments(bundle);
        SimpleFragmentPagerAdapter adapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragment);
        mViewPager.setAdapter(adapter);
        // Called straight after the adapter is set, since no page change ever happens with a
        // single page.
        fragment.onPageSelected();

        editorBar.setListener(new EditorBarListener() {
            @Override
            public void onEditorBarShown() {
                setBottomBarVisible(true);
            }

            @Override
            public void onEditorBarHidden() {
                setBottomBarVisible(false);
            }

            // Leaves room for the editor bar and locks paging while it is shown
            private void setBottomBarVisible(boolean show) {
                // Example: when the bar is shown, the margin becomes common_bottom_bar_height in
                // pixels; when it is hidden, the margin goes back to 0. The cast below requires
                // the pager's parent to be a LinearLayout.
                int padding = show ? getResources().getDimensionPixelSize(R.dimen.common_bottom_bar_height) : 0;
                ((LinearLayout.LayoutParams)mViewPager.getLayoutParams()).bottomMargin = padding;
                mViewPager.setPagingEnabled(!show);
            }
        });
    }
}
