/*
 * A detail screen using the simple layout that lists recently played songs. On create it titles
 * the bar and asks PlayerManager for the recent track ids. A non-empty id list is turned into
 * songs by MusicApi.getSongs and shown through showSongs. The recent request is kept in
 * mLoadRequest and the song fetch in subscription, which onDestroy cancels if it is still active.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.Remote;
import com.xiaomi.mico.music.CoverImageLoader;
import com.xiaomi.mico.music.api.MusicApi;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class RecentDetailActivity extends DetailBaseActivity {

    /**
     * Set by loadSongs; only the latest song fetch is held here.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTitleBar.setTitle(getString(R.string.music_recent));
        loadRecent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps showSongs from running after the activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }
    @Override
    public boolean isSimpleLayout() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail_simple;
    }

    @Override
    protected void playSongs(List<Music.Song> songs, int position, CoverImageLoader.Callback listener) {
        // Playback goes through CoverImageLoader.play with the full song list and the tapped
        // position.
        CoverImageLoader.play(songs, position, listener);
    }

    private void loadRecent() {
        mLoadRequest = PlayerManager.getInstance().getRecent(new ApiCallbacks.ApiCallback<Remote.Response.Recent>() {
            @Override
            public void onSuccess(Remote.Response.Recent response) {
                // An empty recent list starts no song fetch and leaves the list unfilled.
                if (!response.track_list.isEmpty()) {
                    loadSongs(response.track_list);
                }
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    private void loadSongs(List<Long> trackList) {
        subscription = MusicApi.getSongs(trackList)
                .subscribe(new Action1<List<Music.Song>>() {
                    @Override
                    public void call(List<Music.Song> songs) {
                        showSongs(songs);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }
}
