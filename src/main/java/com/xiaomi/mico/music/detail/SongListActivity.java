/*
 * Shows a list of songs on a detail page and routes taps on them to playback, the player screen,
 * love handling or in-list collecting. In onCreate, when the collection manager allows convenient
 * collect and the subclass does not turn it off, the adapter goes into edit mode. A selector then
 * toggles each song's collection, and an observer applies collection-state changes back onto the
 * matching row. Love clicks and collect selections both report a stats click with a 1-based
 * position. Subclasses may keep an in-flight request in apiRequest, which onDestroy cancels.
 */
package com.xiaomi.mico.music.detail;

import app.collection.CollectionManager;

import logging.Logger3;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.music.MusicDialogs;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.player.PlayerActivityV3;
import com.xiaomi.mico.ui.widget.OpenQQMusicVipPopupView;

import app.stats2.StatsReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Triple;

/**
 * Detail page listing songs.
 * <p>
 * Clicking an item plays the song unless the click is intercepted.
 * <p>
 * When convenient collect is enabled, songs can be collected or uncollected directly from the list.
 */
public abstract class SongListActivity extends BaseDetailActivity<Music.Song> implements LovableAdapter.OnLoveClickListener {
    /**
     * Request owned by subclasses; onDestroy cancels it and sets it to null, so any request still
     * running when the page closes should be stored here.
     */
    protected ApiRequest apiRequest;

    /**
     * In edit mode a row counts as selected exactly when its song is collected, and selecting a
     * row toggles that song's collection through CollectionManager.
     */
    private BaseRecyclerAdapter.Selector createCollectListener() {
        return new BaseRecyclerAdapter.Selector() {


            @Override
            public void onSelect(int position) {
                final Music.Song song = (Music.Song) adapter.getItem(position);
                if (song == null) {
                    return;
                }
                // Toggle: a collected song is cancelled and any other song is collected, so
                // selecting the same row twice restores its first state.
                if (song.isCollected()) {
                    CollectionManager.getInstance().cancelSong(song);
                } else {
                    CollectionManager.getInstance().collectSong(song);

                }
                Map<String, String> properties = new HashMap<>();
                // click_location is added only together with the page flag; with an empty track
                // key an empty map is reported.
                if (!TextUtils.isEmpty(pageStartFlagTrackKey)) {
                    properties.put(pageStartFlagTrackKey, pageStartFlag);
                    properties.put("click_location", "collect");
                }
                // The reported position is 1-based, so adapter position 0 is sent as 1.
                StatsReporter.clickItemWithExtras(song, position + 1, properties);
            }

            @Override
            public boolean isSelected(int position) {
                final Music.Song song = (Music.Song) adapter.getItem(position);
                return song != null && song.isCollected();
            }
        };
    }

    /**
     * Applies one collection change: first is the item whose audio id is matched, second must be a
     * Music.Channel, third is the new state. Only the first song with that audio id is updated,
     * and only if its flag differs. The data index is turned into an adapter position before the
     * row is refreshed.
     */
    private void applyCollectionChange(Triple data) {
        final List<Music.Song> songs = adapter.getDataList();
        if (null == songs || songs.isEmpty()) {
            return;
        }
        // Changes from channels that are not of love type are ignored.
        if (!((Music.Channel) data.getSecond()).isLoveType) {
            return;
        }
        for (int index = 0; index < songs.size(); index++) {
            final Music.Song song = songs.get(index);
            if (TextUtils.equals(MusicHelper.getAudioId((Serializable) data.getFirst()), song.audioID)) {
                if (Objects.equals(data.getThird(), CollectionManager.STATE_COLLECTED)) {
                    if (!song.isCollected()) {
                        song.setCollection(true);
                        adapter.notifyItemChanged(adapter.toAdapterPosition(index));
                    }
                } else if (Objects.equals(data.getThird(), CollectionManager.STATE_UNCOLLECTED) && song.isCollected()) {
                    song.setCollection(false);
                    adapter.notifyItemChanged(adapter.toAdapterPosition(index));
                }
                // The loop stops at the first match, so later rows that share the same audio id
                // keep their old flag.
                return;
            }
        }


    }

    @Override
    public void onLoveClick(View v, Serializable item, int position) {
        Map<String, String> properties = new HashMap<>();
        if (!TextUtils.isEmpty(pageStartFlagTrackKey)) {
            properties.put(pageStartFlagTrackKey, pageStartFlag);
            properties.put("click_location", "other");
        }
        StatsReporter.clickItemWithExtras(item, position + 1, properties);

        // Items that are not songs are only counted in stats and get no love action.
        if (item instanceof Music.Song) {
            if (MicoManager.getInstance().isCurrentMicoK03()) {
                MusicDialogs.pickOnlineList(getContext(), item, false);
            } else {
                MusicHelper.handleLoveClick(getContext(), (Music.Song) item);
            }
        }
    }

    @Override
    protected LovableAdapter.OnLoveClickListener getLovableListener() {
        // When love is not supported no listener is given out.
        if (!MicoDeviceUtils.isLoveSupported()) {
            return null;
        }
        return SongListActivity.this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both the manager switch and the subclass hook must allow collecting; otherwise the
        // adapter stays in normal mode with no selector or observer.
        if (CollectionManager.getInstance().enableConvenientCollect() && isCollectEnabled()) {
            adapter.setEditMode(true);
            final BaseRecyclerAdapter.Selector selector = createCollectListener();
            adapter.setSelector(selector);
            // keep the list's collect state in sync with collection changes
            CollectionManager.getInstance().songCollectionState.observe(this, data -> applyCollectionChange((Triple) data));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (apiRequest != null) {
            apiRequest.cancel();
            apiRequest = null;
        }
    }

    /**
     * Subclasses return false to turn off in-list collecting even where the manager allows it.
     */
    protected boolean isCollectEnabled() {
        return true;
    }

    /**
     * Returning true consumes the click and skips the default playback. A null item is consumed. A
     * song whose audio id equals the adapter's source id opens the player instead. An unplayable
     * song is consumed after the VIP popup call.
     */
    @Override
    protected boolean interceptItemClick(Music.Song item) {
        if (null == item) {
            Logger3.tag(getClass().getSimpleName()).log("interceptItemClick: item data is null");
            return true;
        }
        StatManger.INSTANCE.recordCountEvent(StatKey.PLAY_LIST_CLICK_SONG);
        if (TextUtils.equals(MusicHelper.getAudioId(item),
                adapter.getSourceId())) {
            PlayerActivityV3.start(getContext(), item.name);
            return true;
        }
        // Called for every non-null song that is not the current source, before the playability
        // check.
        OpenQQMusicVipPopupView.showPlaylistVipPopup(item, getContext());
        if (!item.isPlayable()) {
            Logger3.tag(getClass().getSimpleName()).log("interceptItemClick: unPlayable");
            return true;
        }
        return false;
    }
}
