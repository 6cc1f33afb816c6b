/*
 * Recent-play screen that supplies two tabs, songs and audiobooks, to BaseTabViewPagerActivity,
 * sets its own title, and records a count event whenever a tab is selected.
 */
package com.xiaomi.mico.music.recentplay;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;

import pager.TabPagerAdapter;

import app.oblalia.RecentAudiobookFragment;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class RecentPlayActivity extends BaseTabViewPagerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.titleBar.setTitle(2131953879);
    }

    @Override
    protected Observable createTabsObservable() {
        return Observable.create(this::loadTabFragments);
    }

    /**
     * Both fragments receive the same Bundle holding the page start flag, its track key and the
     * intent's statParams; the list is then emitted once and the stream completed.
     */
    private void loadTabFragments(Subscriber emitter) {
        // Capacity 3 is only a sizing hint; two tabs are added.
        List result = new ArrayList(3);
        Bundle args = new Bundle();
        args.putString("page_start_flag", this.pageStartFlag);
        args.putString("page_start_flag_track_key", this.pageStartFlagTrackKey);
        args.putString("statParams", getIntent().getStringExtra("statParams"));

        RecentPlaySongFragment songFragment = new RecentPlaySongFragment();
        songFragment.setArguments(args);
        result.add(
                TabPagerAdapter.TabInfo.create(
                        songFragment,
                        getString(2131954827)));

        RecentAudiobookFragment audiobookFragment = new RecentAudiobookFragment();
        audiobookFragment.setArguments(args);
        result.add(
                TabPagerAdapter.TabInfo.create(
                        audiobookFragment,
                        getString(2131953878)));

        emitter.onNext(result);
        emitter.onCompleted();
    }

    @Override
    protected void onTabSelected(TabLayout.Tab tab) {
        // Position 0 is the song tab; any other position records the other event.
        if (tab.getPosition() == 0) {
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_COLLECTION_ALBUM);
        } else {
            StatManger.INSTANCE.recordCountEvent(StatKey.SHOW_COLLECTION_ARTIST);
        }
    }
}
