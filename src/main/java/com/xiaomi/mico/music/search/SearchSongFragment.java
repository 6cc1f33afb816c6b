/*
 * Shows the song results of a search as a paged list, reports shown and clicked results to
 * StatsReporter, and starts playback. onCreate installs the callback that fills shown-result
 * parameters. Starting and stopping tracking registers and unregisters with PlayerEventBus, and
 * its onTrack pushes the playing id into the adapter. onItemClick compares that id with the tapped
 * song's play id: on a match it opens the player screen, otherwise it plays the list from the
 * tapped position, and the playback callback writes the new source id back. The love button is
 * wired only when the device supports it.
 */
package com.xiaomi.mico.music.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.api.player.OnTrackListener;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.music.MusicDialogs;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.adapter.LovableSongAdapter;
import com.xiaomi.mico.music.player.PlayerActivityV3;
import com.xiaomi.mico.music.player.PlayerEventBus;
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView;

import media.MediaTypeUtil;
import app.stats2.StatsReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchSongFragment extends SchBaseFragment<Music.Song> implements OnTrackListener, LovableAdapter.OnLoveClickListener {
    @Override protected boolean isPagingEnabled() {
        return true;
    }

    @Override protected LovableAdapter createAdapter() {
        // getAdapterListener returns null when love is unsupported, so in that case no love
        // listener is set on the adapter.
        LovableAdapter adapter = new LovableSongAdapter(false);
        if (getAdapterListener() != null)
            adapter.setLoveListener(getAdapterListener());
        return adapter;
    }

    @Override String getTrackingSource() {
        return "search_result_song";
    }

    @Override protected int getSearchType() {
        return 1;
    }

    @Override protected List getResultList(Music.SearchResult result) {
        return result.songList;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindSearchCallback();
    }

    private void bindSearchCallback() {
        setTrackParamsCallback(this::fillSongTrackParams);
    }

    /**
     * Runs only when the item at index is a Song. A null or empty SearchActivity.sugId is stored
     * as "", so the s_sug_id key always gets a non-null value.
     */
    private void fillSongTrackParams(int index, HashMap trackParams) {
        Object object = adapter.getItem(index);
        if (object instanceof Music.Song) {
            trackParams.put("s_sug_id", TextUtils.isEmpty(SearchActivity.sugId) ? "" : SearchActivity.sugId);
            StatsReporter.showSearchResult(index, (Music.Song) object, trackParams);
        }
    }

    @Override protected void onStartTracking() {
        super.onStartTracking();
        // Paired with the unregister in onStopTracking, so onTrack events arrive only while
        // tracking is active.
        PlayerEventBus.getInstance().register(this);
    }

    @Override protected void onStopTracking() {
        super.onStopTracking();
        PlayerEventBus.getInstance().unregister(this);
    }

    @Override public void onTrack(PlayerStatus playerStatus) {
        // The cast holds because createAdapter always builds a LovableSongAdapter. The null check
        // covers events that arrive before the adapter exists.
        LovableSongAdapter songAdapter = (LovableSongAdapter) adapter;
        if (songAdapter != null) {
            // The stored source id is what onItemClick compares a tapped song's play id against.
            songAdapter.setSourceId(MediaTypeUtil.getMusicId(playerStatus));
        }
    }

    protected LovableAdapter.OnLoveClickListener getAdapterListener() {
        if (!MicoDeviceUtils.isLoveSupported())
            return null;
        return this;
    }

    /**
     * The extras get the base class's trackKey/trackSource pair and click_location only when
     * trackKey is non-empty. The reported position is 1-based, so index 0 is sent as 1.
     */
    @Override public void onLoveClick(View view, Serializable s, int index) {
        HashMap<String, String> trackMetas = new HashMap<>();
        if (!TextUtils.isEmpty(trackKey)) {
            trackMetas.put(trackKey, trackSource);
            trackMetas.put("click_location", "other");
        }
        StatsReporter.clickItemWithExtras(s, index + 1, trackMetas);
        // On a K03 device the song goes to the online-list picker dialog. On any other device it
        // is played directly.
        if (MicoManager.getInstance().isCurrentMicoK03()) {
            MusicDialogs.pickOnlineList(getContext(), s, false);
        } else
            MusicHelper.playSong(getContext(), (Music.Song) s);
    }

    @Override public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        List<Music.Song> songs = adapter.getDataList();
        if (songs == null)
            return;
        // An out-of-range position, or a null data list, ends the click without reporting or
        // playing.
        if (position < 0 || position >= songs.size())
            return;
        Music.Song song = songs.get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("media_id", String.valueOf(song.songID));
        map.put("media_name", song.name);
        map.put("media_cp", song.origin);
        map.put("album_id", song.albumID);
        map.put("album_name", song.albumName);
        Map<String, String> trackParams = buildTrackParams(position);
        // The base track parameters are merged last, so on a shared key they overwrite the media
        // fields above.
        map.putAll(trackParams);
        StatsReporter.clickSearchResult(map);

        // If the tapped song is already the adapter's playing source, the player screen opens
        // instead of restarting playback.
        if (TextUtils.equals(MusicHelper.getPlayId(song), ((LovableSongAdapter) adapter).getSourceId())) {
            PlayerActivityV3.start(getContext(), song.name);
            return;
        }
        // The VIP popup call comes before the playable check, so it runs for unplayable songs too.
        OpenQQMusicVipPopupView.showPlaylistVipPopup(song, getContext());
        if (song.isPlayable()) {
            // The whole result list is handed over with the tapped index as the start position.
            com.xiaomi.mico.flow.util.MusicHelper.INSTANCE.playSongList(songs, position, new OnPlayingListener() {
                @Override public void onPlaying(String sourceId, String playId) {
                    // The callback may arrive after the fragment is detached. isAdded() guards
                    // against touching the adapter then.
                    if (isAdded()) {
                        ((LovableSongAdapter) adapter).setSourceId(sourceId);
                    }
                }
            });
        }
    }
}
