/*
 * Keeps an in-memory list of music channels in one static instance, refilled from the channel-list
 * API and sorted so default channels come first. The rename, delete and song-delete calls return
 * Observables whose side steps patch the matching local channel and then start a fresh list fetch.
 * Changes to the list are announced by posting a device-switch event on the default EventBus.
 */
package app.collection;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.IncompleteApiListener;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.WrappedApiListener;
import com.xiaomi.mico.api.WrappedIncompleteApiListener;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.music.event.MusicEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ChannelManager {

    /**
     * Created eagerly when the class loads; every caller of getInstance shares this object and its
     * channel list.
     */
    private static ChannelManager instance = new ChannelManager();
    /**
     * Refilled in place by fetchChannelList rather than replaced, so a reference obtained from
     * getChannels keeps showing the current contents.
     */
    private List<Music.Channel> channels = new LinkedList<Music.Channel>();

    public static ChannelManager getInstance() {
        return instance;
    }

    private void postChannelChanged() {
        EventBus.getDefault().post(new MusicEvent.DeviceSwitchEvent());
    }

    public List<Music.Channel> getChannels() {
        return this.channels;
    }

    /** Forgets the loaded channels (the account signed out). */
    public void reset() {
        channels.clear();
    }

    /** The loaded channel with this id, or null. */
    public Music.Channel getChannel(long channelId) {
        for (Music.Channel channel : channels) {
            // Matches by the decimal text of the id: 42 finds a channel whose id is "42".
            if (String.valueOf(channelId).equals(channel.id)) {
                return channel;
            }
        }
        return null;
    }

    public void refreshChannels() {
        // Fetches the list with no listener; the fetch's success step still refills, sorts and
        // posts the change event.
        getInstance().fetchChannelList(null);
    }

    public ApiRequest fetchChannelList(IncompleteApiListener listener) {
        return ApiHelper.getChannelList(new WrappedIncompleteApiListener<List<Music.Channel>>(listener) {

            @Override
            public void onSuccess(List<Music.Channel> channels) {
                // The server reply replaces the local contents rather than merging, so channels
                // missing from the reply disappear.
                ChannelManager.this.channels.clear();
                ChannelManager.this.channels.addAll(channels);
                // Default channels move to the front; Collections.sort is stable, so [A, B
                // default, C] becomes [B, A, C] and the other channels keep their order.
                Collections.sort(ChannelManager.this.channels, new Comparator<Music.Channel>() {
                    @Override
                    public int compare(Music.Channel lhs, Music.Channel rhs) {
                        if (rhs.isDefault && !lhs.isDefault) {
                            return 1;
                        } else if (lhs.isDefault && !rhs.isDefault) {
                            return -1;
                        }
                        return 0;
                    }
                });
                // The event is posted after sorting and before the wrapped listener runs, so
                // subscribers already see the sorted list.
                postChannelChanged();
                super.onSuccess(channels);
            }
        });
    }

    public ApiRequest getChannelInfo(final long channelId, int start, int count, ApiRequest.Listener listener) {
        // Passes the fetched page straight through without touching the local list.
        return ApiHelper.getChannelInfo(String.valueOf(channelId), start, count, new WrappedApiListener<Music.Channel>(listener) {
            @Override
            public void onSuccess(Music.Channel channel) {
                super.onSuccess(channel);
            }
        });
    }

    public Observable renameChannel(final long channelId, final String name) {
        // The stream emits the new name; the matching local channel is renamed, announced and
        // refetched whatever Boolean the rename call emits, and nothing local changes when the id
        // is not loaded.
        return ObservableApiHelper.renameChannel(String.valueOf(channelId), name).map(new Func1<Boolean, String>() {
            @Override
            public String call(Boolean aBoolean) {
                for (Music.Channel channel : channels) {
                    if (String.valueOf(channelId).equals(channel.id)) {
                        channel.name = name;
                        postChannelChanged();
                        refreshChannels();
                        break;
                    }
                }
                return name;
            }
        });
    }

    public Observable deleteChannel(final long channelId) {
        // Removes the matching channel from the local list before the refetch; breaking right
        // after the removal stops the for-each loop from going on over the changed list.
        return ObservableApiHelper.deleteChannel(String.valueOf(channelId)).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                for (Music.Channel channel : channels) {
                    if (String.valueOf(channelId).equals(channel.id)) {
                        channels.remove(channel);
                        postChannelChanged();
                        refreshChannels();
                        break;
                    }
                }
            }
        });
    }

    public Observable deleteSongs(final long channelId, final List<Music.Song> songs) {
        return ObservableApiHelper.deleteSongs(String.valueOf(channelId), songs).doOnNext(new Action1<Boolean>() {
            @Override
            public void call(Boolean aBoolean) {
                for (Music.Channel channel : channels) {
                    if (String.valueOf(channelId).equals(channel.id)) {
                        // The song count drops by the number deleted and is clamped at zero, so 3
                        // songs minus 5 deleted gives 0. Unlike rename and delete, no change event
                        // is posted here before the refetch.
                        channel.songCount -= songs.size();
                        if (channel.songCount < 0) {
                            channel.songCount = 0;
                        }
                        refreshChannels();
                        break;
                    }
                }
            }
        });
    }

    /**
     * Empties the list without posting an event, the same as reset.
     */
    public void clearChannels() {
        this.channels.clear();
    }

}
