package com.xiaomi.mico.music.recentplay;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.RecentPlayApiHelper;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.detail.DetailListTab;
import com.xiaomi.mico.music.favourite.BasePersonalFragment;

import java.util.List;

import rx.Observable;

/**
 * The recent-play screen's song tab: the songs played lately, with a bar that plays them all.
 */
public class RecentPlaySongFragment extends BasePersonalFragment<Music.Song> {
    DetailListTab detailListTab;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_recent_play_song;
    }

    @Override
    protected Observable getDataObservable() {
        return RecentPlayApiHelper.getRecentPlaySongObservable();
    }

    @Override
    protected int getCollectionType() {
        // songs, as MusicHelper.getLikeType counts them
        return 1;
    }

    @Override
    protected String getStatPageName() {
        return "recent_song";
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        detailListTab.showPlayAllBar();
        detailListTab.setPlayAllListener(this::playAll);
    }

    private void playAll() {
        List<Music.Song> songs = adapter.getDataList();
        if (songs != null && !songs.isEmpty()) {
            MusicHelper.playSongList(songs, 0);
        }
    }
}
