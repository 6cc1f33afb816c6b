/*
 * Loads a channel's songs in pages of 20 through ChannelManager.getChannelInfo. It either returns
 * one page, or in load-all mode chains pages until enough legal songs are gathered. Results and
 * failures reach the listener given at construction.
 */
package app.collection;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.common.util.ContainerUtil;

import java.util.ArrayList;
import java.util.List;

public class SongLoader {

    /**
     * In load-all mode this gathers every song from each page, legal or not. It is never cleared,
     * so reusing a loader keeps the earlier songs.
     */
    protected List<Music.Song> songs = new ArrayList<Music.Song>();
    private final long channelId;
    private final boolean loadAll;
    private final ApiRequest.Listener listener;
    /**
     * Counts only the legal songs across pages and decides when chaining stops.
     */
    private int loadedCount;
    private ApiRequest request;


    public SongLoader(long channelId, boolean loadAll, ApiRequest.Listener listener) {
        this.channelId = channelId;
        this.loadAll = loadAll;
        this.listener = listener;
    }

    private int countLegalSongs(List<Music.Song> songs) {
        int count = 0;
        for (Music.Song song : songs) {
            if (song.isLegal()) {
                count++;
            }
        }
        return count;
    }

    // the first page must be full to continue; later pages only need to be non-empty
    private boolean shouldContinue(List<Music.Song> songs, int start) {
        return start <= 0 ? songs.size() >= 20 : !songs.isEmpty();
    }

    public ApiRequest loadSongs(final int start) {
        // request always points at the most recent page call. In load-all mode, a page of 20 songs
        // with 4 legal gives loadedCount 4, so the next page starts at 20. If that page brings 15
        // songs with 7 legal, loadedCount reaches 11 and the listener gets the channel with all 35
        // songs.
        return request = ChannelManager.getInstance().getChannelInfo(channelId, start, 20, new ApiRequest.Listener<Music.Channel>() {
            @Override
            public void onSuccess(final Music.Channel channel) {
                if (loadAll) {
                    List<Music.Song> songList = channel.songList;
                    songs.addAll(songList);
                    int legalCount = countLegalSongs(songList);
                    loadedCount += legalCount;
                    if (shouldContinue(songList, start) && loadedCount < 10) {
                        loadSongs(start + ContainerUtil.getSize(songList));
                    } else {
                        channel.songList = songs;
                        listener.onSuccess(channel);
                    }
                } else {
                    listener.onSuccess(channel);
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failure on any page is passed on as it is, without the songs already gathered.
                listener.onFailure(error);
            }
        });
    }


}
