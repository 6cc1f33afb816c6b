/*
 * Shows an album's songs. The album passed in the launch intent under "music" fills the header
 * first. The full album detail is then fetched through the player manager; its songs go to the
 * list and the header is refreshed from it. Tapping a song plays through playAlbum with this
 * album's ID.
 */
package com.xiaomi.mico.music.detail;

import android.os.Bundle;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.List;

public class AlbumDetailActivity extends SongListActivity {
    private Music.Album album;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected boolean isUnplayable(Music.Song song) {
        return false;
    }

    @Override
    protected void playSongs(final List<Music.Song> songs, final int position, OnPlayingListener mListener) {
        // The whole list is passed with its size as the count, and playback starts at position.
        MusicHelper.playAlbum(null, 0, album.albumID, songs, position, songs.size(), mListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        album = (Music.Album) getIntent().getSerializableExtra("music");
        // Without the extra the screen closes before any request is sent, so album is non-null in
        // the rest of the class.
        if (album == null) {
            finish();
            return;
        }
        detailHeader.setMusic(album, true);
        loadAlbum(MusicHelper.toLong(album.albumID));
    }

    private void loadAlbum(long id) {
        apiRequest = PlayerManager.getInstance().getAlbumDetail(id, new ApiRequest.Listener<Music.Album>() {
            @Override
            public void onSuccess(Music.Album album) {
                setItems(album.songList);
                updateAlbum(album);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    private void updateAlbum(Music.Album album) {
        // The songs were already handed to setItems, so the stored album keeps only header data.
        album.songList = null;
        this.album = album;
        detailHeader.updateInfo(album);
    }
}
