/*
 * Shows the current play queue as a list, marks the playing entry and scrolls it into view. The
 * player code fills the list in one of two ways: loadSongs fetches an album or a paged channel
 * through the nested SongLoader, and loadTrackList turns a track list into songs, directives or
 * stations. Both start with resetList, and all their requests share loadSubscription, which is
 * cancelled on each reset and in onDestroyView. For channels, paginationListener asks for more
 * pages, starting at the current item count, until an empty page arrives. Tapping an item passes
 * its play data to PlayerManager, and showTrack updates which entry is marked.
 */
package com.xiaomi.mico.music.player;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xiaomi.mico.R;
import com.xiaomi.mico.api.ApiCallbacks;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.MusicApi;
import com.xiaomi.mico.api.model.Music.Album;
import com.xiaomi.mico.api.model.Music.Channel;
import com.xiaomi.mico.api.model.Music.Song;
import com.xiaomi.mico.api.model.Music.Station;
import com.xiaomi.mico.api.model.Remote.Response.PlayerStatus;
import com.xiaomi.mico.api.model.Remote.Response.TrackData;
import app.loadmore.EndlessScrollListener;
import com.xiaomi.mico.common.recyclerview.adapter.BaseRecyclerAdapter;
import com.xiaomi.mico.common.recyclerview.decoration.DecorationHelper;
import com.xiaomi.mico.common.util.ObjectUtils;
import com.xiaomi.mico.common.util.ListUtils2;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.CoverImageLoader;
import com.xiaomi.mico.music.adapter.playlist.PlaylistAdapter;
import com.xiaomi.mico.music.channel.ChannelRequest;
import com.xiaomi.mico.music.song.SongListRequest;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;

public class PlaylistFragment extends BaseMusicFragment implements BaseRecyclerAdapter.ItemClickListener {

    @BindView(R.id.linear_recycle_view)
    RecyclerView mRecyclerView;

    private PlaylistAdapter adapter;
    private Subscription loadSubscription;
    /**
     * Source of further pages for the current list. It is null after resetList and for lists built
     * by loadTrackList, which turns load-more into a no-op.
     */
    private SongLoader songLoader;

    private EndlessScrollListener paginationListener = new EndlessScrollListener() {
        @Override
        protected void onLoadMore() {
            if (songLoader != null) {
                // The number of items already in the adapter is used as the offset of the next
                // page. For example, after two pages of 20 the next request asks from offset 40.
                loadSubscription = songLoader.loadSongs(adapter.getDataSize())
                        .subscribe(new Action1<List<Song>>() {
                            @Override
                            public void call(List<Song> songs) {
                                paginationListener.onLoadFinished();
                                // An empty page ends pagination. Both success and error call
                                // onLoadFinished, so a failed page can be retried by scrolling
                                // again.
                                paginationListener.setHasMore(songs.size() > 0);
                                if (!songs.isEmpty()) {
                                    adapter.appendData(songs);
                                }
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                paginationListener.onLoadFinished();
                            }
                        });
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.view_linear_recycler_view, container, false);
        ButterKnife.bind(this, root);

        mRecyclerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mRecyclerView.setHasFixedSize(true);
        int padding = getResources().getDimensionPixelSize(R.dimen.music_item_padding_start);
        mRecyclerView.addItemDecoration(DecorationHelper.createDivider(getContext(),
                R.color.white_20_transparent, padding, 0, null));
        mRecyclerView.addOnScrollListener(paginationListener);
        adapter = new PlaylistAdapter(false, true);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cancelLoad();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Every time the fragment becomes visible, the list scrolls back to the playing item if
        // that item can be found.
        scrollToPlaying();
    }

    @Override
    public void onItemClick(BaseRecyclerAdapter.ItemViewHolder holder, int position) {
        Object context = adapter.getItem(position);
        // Only songs pass their duration to play; stations and other items pass 0.
        long time = 0;
        if (context instanceof Song) {
            // songs that may not be played are rejected with a toast
            Song song = (Song) context;
            if(!song.isLegal()){
                ToastUtil.showToastResId(R.string.music_play_illegal);
                return;
            }
            time = ((Song) context).duration;
        } else if(context instanceof Station){
            if(!((Station) context).isLegal()){
                ToastUtil.showToastResId(R.string.music_play_illegal);
                return;
            }
        }
        PlayerManager.getInstance().play(adapter.getPlayData(position), time, null);
    }

    private void cancelLoad() {
        if (loadSubscription != null && !loadSubscription.isUnsubscribed()) {
            loadSubscription.unsubscribe();
            loadSubscription = null;
        }
    }

    private void resetList() {
        // Cancelling first stops a response for the old list from arriving after the adapter has
        // been emptied.
        cancelLoad();
        // disable load-more first, then reset the item list.
        songLoader = null;
        paginationListener.setHasMore(false);
        paginationListener.onLoadFinished();
        adapter.resetData(null, false);
        // The loading state stays on until setSongs or an error handler replaces it.
        adapter.setLoading(true);
    }

    void loadSongs(final int mediaType, long itemId) {
        // Albums arrive in one response and never turn hasMore on, so only channels paginate.
        resetList();
        songLoader = new SongLoader(mediaType, itemId);
        loadSubscription = songLoader.loadSongs(0)
                .subscribe(new Action1<List<Song>>() {
                    @Override
                    public void call(List<Song> songs) {
                        // This only runs for channels, because for an album hasMore keeps the
                        // false value set by resetList and load-more never fires.
                        if (!CoverImageLoader.isAlbum(mediaType))
                            paginationListener.setHasMore(songs.size() > 0);
                        setSongs(songs);

                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        adapter.setLoading(false);
                    }
                });
    }

    void loadTrackList(final int mediaType, List<TrackData> trackList) {
        resetList();

        // An empty or null track list returns here, leaving the empty list with loading still on.
        if (ListUtils2.isEmpty(trackList)) {
            return;
        }
        // Songs are fetched by their music IDs in list order. Directives are built locally from
        // the track data, with no request. Any other type is tried as a station.
        if (CoverImageLoader.isSong(mediaType)) {
            List<Long> songIds = new ArrayList<>(trackList.size());
            for (TrackData trackData : trackList) {
                songIds.add(trackData.musicID);
            }
            loadSubscription = SongListRequest.loadSongs(songIds)
                    .subscribe(new Action1<List<Song>>() {
                        @Override
                        public void call(List<Song> songs) {
                            setSongs(songs);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            adapter.setLoading(false);
                        }
                    });
        } else if (CoverImageLoader.isDirective(mediaType)) {
            List<Object> songs = new ArrayList<>(trackList.size());
            for (TrackData data : trackList) {
                songs.add(data.toDirective());
            }
            setSongs(songs);
        } else {
            // getStationType returns the given default of -1 when the media type is not a station
            // type. In that case nothing is loaded and the list stays empty with loading on.
            int stationMediaType = CoverImageLoader.getStationType(mediaType, -1);
            if (stationMediaType != -1) {
                List<Station.Simple> simples = new ArrayList<>(trackList.size());
                for (TrackData song : trackList) {
                    // Each station is requested through a Simple descriptor made from the track's
                    // music ID as a string, its cp ID, its origin and the station media type.
                    simples.add(new Station.Simple(String.valueOf(song.musicID), song.cpID, song.cpOrigin, stationMediaType));
                }
                loadSubscription = MusicApi.loadStations(simples)
                        .subscribe(new Action1<List<Station>>() {
                            @Override
                            public void call(List<Station> data) {
                                setSongs(data);
                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                adapter.setLoading(false);
                            }
                        });
            }
        }
    }


    void showTrack(int mediaType, TrackData trackingData) {
        // A non-empty track ID takes priority. A directive without one is matched by its converted
        // directive object, and anything else clears the marker.
        if (!TextUtils.isEmpty(CoverImageLoader.getTrackId(mediaType, trackingData))) {
            adapter.setPlayingId(CoverImageLoader.getTrackId(mediaType, trackingData));
        } else if (CoverImageLoader.isDirective(mediaType) && trackingData != null) {
            adapter.setPlayingDirective(trackingData.toDirective());
        } else {
            adapter.clearPlaying();
        }
    }

    private void setSongs(List songs) {
        // Replacing the data is always followed by a scroll attempt, so a newly loaded list opens
        // at the playing item.
        adapter.setData(songs);
        scrollToPlaying();
    }

    private void scrollToPlaying() {
        int playingPosition = findPlayingPosition();
        if (playingPosition != -1) {
            mRecyclerView.smoothScrollToPosition(playingPosition);
        }
    }

    /**
     * The method returns the index of the playing item in the adapter, or -1 when the list is
     * empty, there is no player status or track detail, the media type matches no branch, or no
     * item matches.
     */
    private int findPlayingPosition() {
        int position = -1;
        List songs = adapter.getData();
        if (ListUtils2.isEmpty(songs)) {
            return -1;
        }
        PlayerStatus status = PlayerManager.getInstance().getPlayerStatus();
        if (status != null && status.play_song_detail != null) {
            if (CoverImageLoader.isSong(status.media_type)) {
                // Songs are matched by songID against the playing musicID. If the loop ends
                // without a match, position equals songs.size(), and the final check turns it into
                // -1. For example, 5 songs with no match leave position at 5 and the method
                // returns -1.
                position = 0;
                for (; position < songs.size(); position++) {
                    Object obj = songs.get(position);
                    // the search stops at the first item that is not a song
                    if (!(obj instanceof Song)) {
                        position = -1;
                        break;
                    }
                    if (((Song) obj).songID == status.play_song_detail.musicID) {
                        break;
                    }
                }
            } else if (CoverImageLoader.isStation(status.media_type)) {
                // Stations are matched by comparing stationID with the playing cpID through
                // ObjectUtils.isEqual, using the same end-of-loop handling as songs.
                position = 0;
                for (; position < songs.size(); position++) {
                    Object obj = songs.get(position);
                    // the search stops at the first item that is not a station
                    if (!(obj instanceof Station)) {
                        position = -1;
                        break;
                    }
                    if (ObjectUtils.isEqual(((Station) obj).stationID, status.play_song_detail.cpID)) {
                        break;
                    }
                }
            } else if (CoverImageLoader.isDirective(status.media_type)) {
                // Directives are found with indexOf, which depends on the equality of the
                // converted directive objects and gives -1 when there is none.
                position = songs.indexOf(status.play_song_detail.getTrackingData().toDirective());
            }
        }
        // This final range check turns both indexOf's -1 and a loop that ran to the end into -1.
        return position < 0 || position >= songs.size() ? -1 : position;
    }

    /**
     * Keeps the media type and item ID of the current list, so that paginationListener can ask for
     * later pages with only an offset.
     */
    private static class SongLoader {

        private int mediaType;
        private long itemId;

        private SongLoader(int mediaType, long itemId) {
            this.mediaType = mediaType;
            this.itemId = itemId;
        }

        private Observable<List<Song>> loadSongs(int offset) {
            // The album branch ignores the offset and returns the whole song list in one response.
            if (CoverImageLoader.isAlbum(mediaType)) {         // album
                return Observable.create(new Observable.OnSubscribe<List<Song>>() {
                    @Override
                    public void call(final Subscriber<? super List<Song>> subscriber) {
                        PlayerManager.getInstance().getAlbumDetail(itemId, new ApiCallbacks.ApiCallback<Album>() {
                            @Override
                            public void onSuccess(Album data) {
                                // Results that arrive after unsubscribe are dropped, so a
                                // cancelled request never reaches the adapter.
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(data.songList);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(error.toThrowable());
                                }
                            }
                        });
                    }
                });
            } else if (CoverImageLoader.isChannel(mediaType)) {  // channel

                return Observable.create(new Observable.OnSubscribe<List<Song>>() {
                    @Override
                    public void call(final Subscriber<? super List<Song>> subscriber) {
                        // Channel pages are 20 songs, starting at the given offset.
                        ChannelRequest.getInstance().loadChannel(itemId, offset, 20, new ApiCallbacks.ApiCallback<Channel>() {
                            @Override
                            public void onSuccess(Channel data) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onNext(data.songList);
                                    subscriber.onCompleted();
                                }
                            }

                            @Override
                            public void onFailure(ApiError error) {
                                if (!subscriber.isUnsubscribed()) {
                                    subscriber.onError(error.toThrowable());
                                }
                            }
                        });
                    }
                });
            } else {
                // Any other media type fails at once, and the caller's error handler just turns
                // the loading state off.
                return Observable.error(new Throwable("Media Type Error!"));
            }
        }
    }
}
