/*
 * Shows an artist page made of a song section and an album section in one sectioned adapter. The
 * artist passed in the launch intent fills the header first. One homepage request then returns the
 * artist info plus lists of song IDs and album IDs. Its success handler starts both follow-up
 * loads: songs through the music cache and albums through a second API call. Each result fills its
 * section. The song section shows at most five songs and a "more" row until that row is tapped.
 * The adapter's keyword is set from player events while the screen is resumed and from play
 * callbacks, and it is handed to each song row when bound.
 */
package com.xiaomi.mico.music.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.model.PlayerStatus;
import com.xiaomi.mico.api.player.OnPlayingListener;
import com.xiaomi.mico.api.player.OnTrackListener;
import com.xiaomi.mico.base.BaseActivity;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.adapter.SectionedAdapter;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.music.MusicHelper;
import com.xiaomi.mico.music.adapter.LovableAdapter;
import com.xiaomi.mico.music.adapter.LovableListAdapter;
import com.xiaomi.mico.music.cache.MusicCache;
import com.xiaomi.mico.music.player.PlayerEventBus;
import com.xiaomi.mico.music.viewholder.HeaderViewHolder;
import com.xiaomi.mico.music.viewholder.SimpleViewHolder;
import com.xiaomi.mico.music.viewholder.SongViewHolder;

import ui.decoration.DecorationFactory;
import ui.decoration.ItemFilter;
import rx.functions.Action1;
import holder.MoreViewHolder;
import media.MediaTypeUtil;
import rx.Subscription;
import app.stats2.StatsReporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 歌手详情页
 */
public class ArtistDetailActivity extends BaseActivity implements OnTrackListener,
        BaseRecyclerAdapter.OnItemClickListener, LovableAdapter.OnLoveClickListener {

    @BindView(R.id.detail_header) DetailHeader mDetailHeader;
    @BindView(R.id.detail_title_bar) DetailTitleBar mTitleBar;
    @BindView(R.id.detail_recycler_view) RecyclerView mRecyclerView;

    /**
     * Holds a SongSection and an AlbumSection. Section lookups by ID and clicks are routed through
     * it.
     */
    private ArtistAdapter adapter;

    /**
     * Holds whichever API call started last. After the homepage succeeds it is replaced by the
     * album-info call, so onDestroy cancels only that one.
     */
    private ApiRequest request;
    /**
     * Subscription to the cached song lookup, released in onDestroy.
     */
    private Subscription subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail);
        ButterKnife.bind(this);

        Music.Artist artist = (Music.Artist) getIntent().getSerializableExtra("music");
        // A missing extra closes the screen before any view setup or request.
        if (artist == null) {
            finish();
            return;
        }
        mDetailHeader.setMusic(artist, true);

        mRecyclerView.setHasFixedSize(true);
        // The filter reads adapter only when dividers are drawn, after it has been assigned below.
        // It drops dividers under the play-all header and the "more" row.
        mRecyclerView.addItemDecoration(DecorationFactory.createDefaultVerticalDividerWithFilter(this, 0, 0, new
                ItemFilter() {
                    @Override
                    public boolean isExcluded(int position, int recyclerWidth) {
                        int type = adapter.getItemViewType(position);
                        return type == BaseSection.TYPE_PLAY_ALL
                                || type == SongSection.TYPE_MORE;
                    }
                }));
        adapter = new ArtistAdapter(this);
        adapter.setItemClickListener(this);
        adapter.setLoveListener(this);
        mRecyclerView.setAdapter(adapter);
        loadHomepage(MusicHelper.toLong(artist.artistID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending callbacks would otherwise reach a destroyed screen and touch its views and
        // adapter.
        if (request != null) {
            request.cancel();
            request = null;
        }
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Player events are received only between onResume and onPause, so onTrack never runs
        // while the screen is in the background.
        PlayerEventBus.getInstance().unregister(this);
        mTitleBar.pauseIndicator();
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlayerEventBus.getInstance().register(this);
        mTitleBar.resumeIndicator();
    }

    @Override
    public void onTrack(PlayerStatus status) {
        mTitleBar.updateStatus(status);

        if (adapter != null) {
            // Re-binds song rows only when the playing music ID actually changes; see setKeyword.
            adapter.setKeyword(MediaTypeUtil.getMusicId(status));
        }
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
        // Header positions trigger the section's playAll, which does nothing for the album
        // section. Other positions are converted to a position inside the section and passed to
        // playItem.
        BaseSection section = (BaseSection) adapter.getSection(position);
        if (adapter.isHeaderPosition(position)) {
            section.playAll();
        } else {
            int pos = adapter.getPositionInSection(position);
            section.playItem(pos);
        }
    }

    @Override
    public void onLoveClick(View view, Serializable music, int position) {
        // Only songs can be loved. The extras carry the page-start flag and click location only
        // when a track key is set. The reported position is one-based.
        if (music instanceof Music.Song) {
            Map<String, Object> map = new HashMap<>();

            if (!TextUtils.isEmpty(pageStartFlagTrackKey)) {
                map.put(pageStartFlagTrackKey, pageStartFlag);
                map.put("click_location", "other");
            }
            StatsReporter.clickItemWithExtras(music, position + 1, map);
            MusicHelper.loveSong(getContext(), (Music.Song) music);
        }
    }

    private void loadSongs(List<Long> songIDList) {
        // On error nothing happens, and the song section stays empty.
        subscription = MusicCache.getSongs(songIDList).subscribe(new Action1<List<Music.Song>>() {
            @Override
            public void call(List<Music.Song> songs) {
                adapter.setSongs(songs);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
            }
        });
    }

    private void loadHomepage(long artistID) {
        request = ApiHelper.getArtistHomepage(artistID, new ApiRequest.Listener<Music.ArtistHomepage>() {
            @Override
            public void onSuccess(Music.ArtistHomepage homepage) {
                // The header is refreshed with the full artist before both ID lists are resolved.
                // The two follow-up loads are started one after the other without waiting for each
                // other.
                mDetailHeader.updateInfo(homepage.artist);
                loadSongs(homepage.songIDList);
                loadAlbumInfo(homepage.albumIDList);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    private void loadAlbumInfo(List<Long> albumIDList) {
        request = ApiHelper.getAlbumInfo(albumIDList, new ApiRequest.Listener<List<Music.Album>>() {
            @Override
            public void onSuccess(List<Music.Album> albumList) {
                // Failure leaves the album section empty.
                adapter.setAlbums(albumList);
            }

            @Override
            public void onFailure(ApiError error) {
            }
        });
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static class ArtistAdapter extends LovableListAdapter {
        /**
         * ID of the music currently playing, as reported by the player. It is handed to each song
         * row when bound.
         */
        private String keyword;

        /**
         * Songs are added before albums, which sets the order the sections appear on screen.
         */
        private ArtistAdapter(Context context) {
            addOrReplaceSection(new SongSection(context, this));
            addOrReplaceSection(new AlbumSection(context));
        }

        @Override
        public BaseRecyclerAdapter.BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // View types are unique across both sections (1 to 5), so the holder can be chosen
            // from the type alone. Album items (type 5) fall through to the last branch.
            if (viewType == BaseSection.TYPE_PLAY_ALL) {
                return new HeaderViewHolder.PlayAll(parent, itemClickListener);
            }
            else if (viewType == BaseSection.TYPE_SONG) {
                return new SongViewHolder.Lovable(parent, false, itemClickListener, loveListener);
            }
            else if (viewType == SongSection.TYPE_MORE) {
                return new MoreViewHolder(parent, itemClickListener);
            }
            else if (viewType == AlbumSection.TYPE_HEADER) {
                return new HeaderViewHolder.Comment(parent, null, parent.getContext().getString(R.string.artist_album));
            }
            else {
                return new SimpleViewHolder.Normal(parent, itemClickListener);
            }
        }

        /**
         * The section shows five songs before the "more" row. A null result from findSection skips
         * the update.
         */
        private void setSongs(List<Music.Song> songs) {
            SongSection section = (SongSection) findSection(SongSection.ID);
            if (section != null) {
                section.setSongsWithLimit(songs, 5);
                notifyDataSetChanged();
            }
        }

        private void setAlbums(List<Music.Album> albums) {
            AlbumSection section = (AlbumSection) findSection(AlbumSection.ID);
            if (section != null) {
                section.setItems(albums);
                notifyDataSetChanged();
            }
        }

        private void setKeyword(String keyword) {
            // Equal keywords return early to avoid needless full refreshes. A refresh happens only
            // when the song section has rows to re-bind.
            if (ObjectUtils.equals(this.keyword, keyword)) {
                return;
            }

            this.keyword = keyword;
            SongSection section = (SongSection) findSection(SongSection.ID);
            int count = section != null ? section.getFooterCount() : 0;
            if (count > 0) {
                notifyDataSetChanged();
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private abstract static class BaseSection extends SectionedAdapter.Section {
        /**
         * Shared view types. TYPE_PLAY_ALL is the song header and TYPE_SONG a song row.
         */
        public static final int TYPE_PLAY_ALL = 1;
        public static final int TYPE_SONG = 2;

        /**
         * Raw list of songs or albums; null until set.
         */
        protected List items;
        protected Context context;

        private BaseSection(Context context) {
            this.context = context;
        }

        abstract public void playItem(int position);

        /**
         * footerPosition indexes items directly, so callers subtract the header count first.
         */
        @Override
        public Object getItem(int footerPosition) {
            return items.get(footerPosition);
        }

        @Override
        public int getFooterCount() {
            // A section with no items yet has no rows.
            return items != null ? items.size() : 0;
        }

        protected void setItems(List items) {
            this.items = items;
        }

        // 立即播放全部
        public void playAll() {
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////

    private static class SongSection extends BaseSection {
        /**
         * Marks the "more" row that replaces songs past the limit while collapsed.
         */
        public static final int TYPE_MORE = 3;
        /**
         * Section IDs used by findSection to tell the two sections apart.
         */
        public static final String ID = String.valueOf(1);

        private ArtistAdapter adapter;
        private int limit;
        /**
         * True once every song is shown. It is set when the list already fits within the limit, or
         * after the "more" row is tapped.
         */
        private boolean expanded;

        private SongSection(Context context, ArtistAdapter adapter) {
            super(context);
            this.adapter = adapter;
        }

        @Override
        public String getId() {
            return ID;
        }

        protected void setSongsWithLimit(List<Music.Song> songs, int limit) {
            super.setItems(songs);
            this.limit = limit;
            // Example: 12 songs with limit 5 stay collapsed, while 3 songs with limit 5 start
            // expanded.
            expanded = limit >= songs.size();
        }

        @Override
        public int getFooterCount() {
            // Collapsed, the count is the limit plus one "more" row: 12 songs with limit 5 give 6
            // rows. Expanded, it is the full song count.
            return expanded ? super.getFooterCount() : (limit > 0 ? 1 + limit : 0);  // 添加更多
        }

        @Override
        public int getViewType(int position) {
            if (isHeader(position)) {
                return TYPE_PLAY_ALL;
            }
            // Rows are counted from the end of the header. With limit 5, the sixth row after the
            // header (index 5) is the "more" row.
            return !expanded && position - getHeaderCount() >= limit ? TYPE_MORE : TYPE_SONG;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            if (isHeader(position)) {
                ((HeaderViewHolder.PlayAll) holder).bindCount(context.getResources(), super.getFooterCount());
            }
            else if (expanded || position - getHeaderCount() < limit) {
                Music.Song song = (Music.Song) getItem(position - getHeaderCount());
                ((SongViewHolder.Lovable) holder).bindLovableSong(song, adapter.keyword, position);
            }
        }

        @Override
        public void playAll() {
            // An index of -1 plays the whole list. Each onPlaying callback moves the keyword to
            // the song now playing.
            MusicHelper.playSongList(items, -1, new OnPlayingListener() {
                @Override
                public void onPlaying(String id, String type) {
                    adapter.setKeyword(id);
                }
            });
        }

        @Override
        public void playItem(int position) {
            // A tap below the limit plays from that song. A tap on the "more" row expands the
            // section instead, and getFooterCount then returns every song.
            if (expanded || position < limit) {
                MusicHelper.playSongList(items, position, new OnPlayingListener() {
                    @Override
                    public void onPlaying(String id, String type) {
                        adapter.setKeyword(id);
                    }
                });
            }
            else {
                expanded = true;
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Lists the artist's albums under a header titled with the artist_album string. Tapping an
     * album opens its detail page instead of playing it.
     */
    private static class AlbumSection extends BaseSection {
        public static final int TYPE_HEADER = 4;
        public static final int TYPE_ITEM = 5;
        public static final String ID = String.valueOf(2);

        private AlbumSection(Context context) {
            super(context);
        }

        @Override
        public String getId() {
            return ID;
        }

        @Override
        public int getViewType(int position) {
            // Every non-header position is an album row.
            return isHeader(position) ? TYPE_HEADER : TYPE_ITEM;
        }

        @Override
        public void bindViewHolder(BaseRecyclerAdapter.BaseViewHolder holder, int position) {
            if (!isHeader(position)) {
                Music.Album album = (Music.Album) getItem(position - getHeaderCount());
                ((SimpleViewHolder.Normal) holder).bindData(album);
            }
        }

        @Override
        public void playItem(int position) {
            MusicHelper.openDetail(context, (Serializable) getItem(position));
        }
    }
}
