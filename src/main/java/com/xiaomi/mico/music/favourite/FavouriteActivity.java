/*
 * Hosts the favourite album, artist and station fragments in a paging ViewPager with matching
 * tabs, under a title bar whose left icon finishes the activity. The callback passed to
 * mTabLayout.a reloads the FavBaseFragment at index tab.d() and records view statistics for
 * indices 0 and 1. When the editor bar enters edit mode, the tabs hide, the pager gets a bottom
 * margin equal to the bottom bar height, and paging is turned off. Leaving edit mode undoes all
 * three.
 */
package com.xiaomi.mico.music.favourite;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.base.BaseActivity2;
import com.xiaomi.mico.common.editorbar.EditorListener;
import com.xiaomi.mico.common.pager.FragmentPagerAdapter;
import com.xiaomi.mico.common.pager.FragmentPagerAdapter.PagerItem;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.widget.PagingViewPager;
import com.xiaomi.mico.common.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class FavouriteActivity extends BaseActivity2 {

    @BindView(R.id.favourite_title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.favourite_tab_layout)
    TabLayout mTabLayout;
    @BindView(R.id.favourite_view_pager)
    PagingViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);
        ButterKnife.bind(this);

        mTitleBar.setOnLeftIconClickListener(new TitleBar.OnLeftIconClickListener() {
            @Override
            public void onLeftIconClick() {
                finish();
            }
        });
        List<PagerItem> items = new ArrayList<>(2);
        // The order here fixes the tab indices: album 0, artist 1, station 2.
        items.add(PagerItem.create(new AlbumFavouriteFragment(), getString(R.string.music_type_album)));
        items.add(PagerItem.create(new ArtistFavouriteFragment(), getString(R.string.music_type_artist)));
        items.add(PagerItem.create(new StationFavouriteFragment(), getString(R.string.music_type_station)));

        final FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager(), items);
        mViewPager.setAdapter(adapter);

        // Its method a calls reload, which binds the shared editor bar to that fragment's adapter.
        // Index 2, the station tab, records no statistic.
        mTabLayout.a(new TabLayout.c_2() {
            @Override
            public void a(TabLayout.f tab) {
                ((FavBaseFragment) adapter.getFragment(tab.d())).reload();
                if (tab.d() == 0) {
                    StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_COLLECTION_ALBUM);
                } else if (tab.d() == 1) {
                    StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_COLLECTION_ARTIST);
                }
            }

            @Override
            public void b(TabLayout.f tab) {}

            @Override
            public void c(TabLayout.f tab) {}
        });
        mTabLayout.setupWithViewPager(mViewPager);

        editorBar.setEditorListener(new EditorListener() {

            @Override
            public void onEnterEditMode() {
                setEditMode(true);
            }

            @Override
            public void onExitEditMode() {
                setEditMode(false);
            }

            private void setEditMode(boolean editor) {
                mTabLayout.setVisibility(editor ? View.GONE : View.VISIBLE);
                // The margin equals the bottom bar height in edit mode and is 0 otherwise.
                int margin = editor ? getResources().getDimensionPixelSize(R.dimen.common_bottom_bar_height) : 0;
                ((LinearLayout.LayoutParams) mViewPager.getLayoutParams()).bottomMargin = margin;
                // With paging off, edit mode stays on the current tab's list.
                mViewPager.setPagingEnabled(!editor);
            }
        });
    }
}
