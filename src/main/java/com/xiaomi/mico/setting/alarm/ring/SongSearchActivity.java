package com.xiaomi.mico.setting.alarm.ring;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.api.MusicApi;
import app.upload.AppLogger;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiManager;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.RemoteResponse;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.widget.SearchBarV2;
import com.xiaomi.mico.common.widget.SearchTagsView;
import com.xiaomi.mico.music.adapter.LovableSongAdapter;
import com.xiaomi.mico.music.search.SearchContainer;
import com.xiaomi.mico.music.search.SearchManager;
import com.xiaomi.smarthome.router.annotation.RouterUri;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * The alarm ring's song search, opened from the ring sheet with the speaker's deviceId: a query
 * searches the music service's songs (as the music search's song tab does), a hot search fills the
 * query, and a tapped song goes back to the sheet as a searched-song ring (id music.song, its name
 * and the query that plays it) on the event bus, then the page closes.
 */
@RouterUri(path = "mico://common/alarm_ring_song_search_activity")
public class SongSearchActivity extends BaseActivity {
    /** The id the ring sheet gives a searched song (AlarmRingSheet.SONG_ID). */
    private static final String SONG_ID = "music.song";
    private static final int PAGE_SIZE = 20;

    SearchBarV2 mSearchBar;
    SearchContainer mSearchContainer;
    SearchTagsView searchTagsView;
    RecyclerView resultRecyclerView;

    private Unbinder unbinder;
    private LovableSongAdapter adapter;
    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alarm_ring_song_search);
        unbinder = ButterKnife.bind(this);
        String deviceId = getIntent().getStringExtra("deviceId");
        AppLogger.detailPages.info("[DetailPages] SongSearchActivity: onCreate deviceId="
                + (deviceId == null ? "" : deviceId.substring(Math.max(0, deviceId.length() - 6))));

        adapter = new LovableSongAdapter(false);
        adapter.setItemClickListener((holder, position) -> onSongClick(position));
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultRecyclerView.setAdapter(adapter);

        mSearchBar.setLeftIcon();
        mSearchBar.setListener(new SearchBarV2.SearchListener() {
            @Override
            public void onSearch(String text) {
                search(text);
            }

            @Override
            public void onTextCleared() {
                search(null);
            }

            @Override
            public void onBack() {
                finish();
            }
        });
        mSearchContainer.setOnTouchStartListener(() -> mSearchBar.clearEditorFocus());

        // The hot searches the music search shows: those held now, then each update.
        searchTagsView.setOnTagClickListener(tag -> mSearchBar.setTextAndSearch(tag));
        SearchManager manager = SearchManager.INSTANCE;
        searchTagsView.setTags(manager.getHotKeyTag().getFirst());
        manager.getHotKeyTagData().observe(this, tags -> searchTagsView.setTags(tags.getFirst()));
        manager.syncHotKeyData();
    }

    /** Searches the songs matching text; an empty text searches nothing and shows the hot searches again. */
    private void search(String text) {
        keyword = text == null ? "" : text.trim();
        adapter.setData(null);
        searchTagsView.setVisibility(keyword.isEmpty() ? View.VISIBLE : View.GONE);
        if (keyword.isEmpty()) {
            return;
        }
        final String query = keyword;
        ApiManager.getInstance().enqueue(api -> api.searchMusic(query, 1, 0, PAGE_SIZE, true),
                MusicApi.class, new ApiRequest.Listener<Music.SearchResult>() {
                    @Override
                    public void onSuccess(Music.SearchResult result) {
                        // An answer to an older query is dropped.
                        if (query.equals(keyword) && result != null) {
                            adapter.setData(result.songList);
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                    }
                }).bindToLifecycle(this);
    }

    /** The tapped song becomes the ring: its name, and its name and artist as the query that plays it. */
    private void onSongClick(int position) {
        List<Music.Song> songs = adapter.getDataList();
        if (songs == null || position < 0 || position >= songs.size()) {
            return;
        }
        Music.Song song = songs.get(position);
        RemoteResponse.AlarmRing ring = new RemoteResponse.AlarmRing();
        ring.id = SONG_ID;
        ring.name = song.name;
        ring.query = TextUtils.isEmpty(song.artist) ? song.name : song.name + " " + song.artist;
        ring.playUrl = song.playUrl;
        EventBus.getDefault().post(ring);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
