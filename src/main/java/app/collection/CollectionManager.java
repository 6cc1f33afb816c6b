/*
 * Keeps one process-wide cache of the user's favourite ("red star") channel per music source, the
 * lists each source offers for adding songs, the K03 online lists and a set of collected audio
 * ids. Load methods fire ApiHelper requests whose callbacks overwrite these fields whenever
 * results arrive. Collect and cancel pick the channel for a song's origin from the cached fields,
 * call ObservableApiHelper, and on success update collectedSongIds, refresh PlayerManager and post
 * a Triple of song, channel and state to songCollectionState. Collecting relies on
 * loadAllUserChannels having filled the channels first, and clearState empties the cache.
 */
package app.collection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.diagnostics.LogChannels;

import com.xiaomi.mico.account.CpAccountManager;
import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.model.Music;
import com.xiaomi.mico.api.music.IMusicsCollectionManagerService;
import com.xiaomi.mico.application.MicoApplication;
import com.xiaomi.mico.application.MicoManager;
import com.xiaomi.mico.common.application.MicoDeviceUtils;
import com.xiaomi.mico.common.stat.StatKey;
import com.xiaomi.mico.common.stat.StatManger;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.common.util.ToastUtil;
import com.xiaomi.mico.music.player.PlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Triple;

import logging.Logger3;

import rx.Observable;

public class CollectionManager implements IMusicsCollectionManagerService {
    /**
     * Lets loadToAddDataThen run its callback on the main thread, whichever thread the last API
     * callback arrives on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * These values go into the third slot of the Triple posted to songCollectionState: collection
     * posts COLLECTED and cancellation posts UNCOLLECTED.
     */
    public static final Integer STATE_IDLE = 0;
    public static final Integer STATE_COLLECTED = 1;
    public static final Integer STATE_UNCOLLECTED = 2;

    /**
     * Each field holds the first channel returned for that source's USER_RED_STAR list: ai is
     * "xiaoai", qq is "xiaowei", ne is "wangyiyun" and kg is "kugou". A field stays null until its
     * load succeeds, and clearState sets it back to null.
     */
    public Music.Channel aiUserRedStar;
    public Music.Channel qqUserRedStar;
    public Music.Channel neUserRedStar;
    public Music.Channel kgUserRedStar;

    /**
     * These lists are set only when loadUserChannels is asked for USER_SELF_BUILD for the matching
     * source.
     */
    public List aiSelfBuild; // 自定义列表
    public List qqSelfBuild;
    public List neSelfBuild;

    /**
     * Each source's list is replaced only by a non-empty response, so an empty reply keeps the
     * previous list.
     */
    public List aiToAddSongs;
    public List qqToAddSongs;
    public List neToAddSongs;
    public List kgToAddSongs;
    /**
     * Audio ids known to be collected. Paging the KuGou red-star channel fills the set, and it
     * also changes on collect, on cancel and on opSong against that channel.
     */
    public Set collectedSongIds = new HashSet<>();
    /**
     * Maps a list type (1 to 4) to the Music.K03OnLineLists last loaded for it.
     */
    public Map k03OnlineLists = new HashMap<>();
    /**
     * Holds a Triple of song, channel and state; postValue lets background callbacks publish it.
     */
    public MutableLiveData songCollectionState = new MutableLiveData();

    /**
     * The instance is created eagerly, and the private constructor keeps it the only one.
     */
    private static final CollectionManager instance = new CollectionManager();

    private CollectionManager() {}

    public static CollectionManager getInstance() {
        return instance;
    }

    /**
     * Starts four independent requests; replies may arrive in any order, but each one writes only
     * its own key.
     */
    public void loadK03Lists() {
        loadK03ToAddList(1);
        loadK03ToAddList(2);
        loadK03ToAddList(4);
        loadK03ToAddList(3);
    }



    /**
     * On success the result replaces the entry for this type. On failure the error is logged and
     * any earlier entry is kept.
     */
    public void loadK03ToAddList(int type) {
        ApiHelper.getK03ToAddSongList(type, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object result) {
                k03OnlineLists.put(type, (Music.K03OnLineLists) result);
            }

            @Override
            public void onFailure(ApiError error) {
                LogChannels.debugLogger.e(error);
            }
        });
    }

    /**
     * Runs inside the map of add2OnlineList, so the thrown exception reaches subscribers as an
     * error. A null result is not Boolean.FALSE and therefore counts as success. After success the
     * method reloads that list type, records the stat and emits the list's localized name.
     */
    private String onK03ListAdded(Music.K03OnlineList k03OnlineList, Boolean added) {
        // A false result throws instead of returning the name, so a rejected add emits no value.
        if (Boolean.FALSE.equals(added)) {
            throw new RuntimeException("");
        }
        loadK03ToAddList(k03OnlineList.type);
        recordAddStat(k03OnlineList.type);
        return MicoApplication.globalContext.getString(k03OnlineList.nameRes);
    }

    /**
     * Type 1 records the story stat, 2 baby songs, 3 tradition and 4 English; any other type
     * records nothing.
     */
    private void recordAddStat(int listType) {
        switch (listType) {
            case 4:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.englishlist_add);
                break;
            case 3:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.traditionlist_add);
                break;
            case 2:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.babysonglist_add);
                break;
            case 1:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.storylist_add);
                break;
        }
    }

    /**
     * Requests red-star channels only for sources with a valid account, but always for xiaoai. The
     * KuGou reply also starts paging its songs into collectedSongIds.
     */
    public void loadAllUserChannels() {
        if (CpAccountManager.isAccountValid("qqMusic")) {
            loadUserChannels("xiaowei", "USER_RED_STAR");
        }
        if (CpAccountManager.isAccountValid("netEaseCloud")) {
            loadUserChannels("wangyiyun", "USER_RED_STAR");
        }
        if (CpAccountManager.isAccountValid("kuGou")) {
            loadUserChannels("kugou", "USER_RED_STAR");
        }
        loadUserChannels("xiaoai", "USER_RED_STAR");
    }

    private void loadUserChannels(String origin, String listName) {
        ApiHelper.getMusicSongList(origin, listName, new ApiRequest.Listener() {
            @Override
            public void onSuccess(Object result) {
                // An empty or missing reply returns early, so a previously loaded channel
                // survives.
                List channels = (List) result;
                if (!ContainerUtil.isNotEmpty(channels)) {
                    return;
                }
                if ("xiaowei".equals(origin) && "USER_RED_STAR".equals(listName)) {
                    qqUserRedStar = (Music.Channel) channels.get(0);
                } else if ("xiaowei".equals(origin) && "USER_SELF_BUILD".equals(listName)) {
                    qqSelfBuild = channels;
                } else if ("wangyiyun".equals(origin) && "USER_RED_STAR".equals(listName)) {
                    neUserRedStar = (Music.Channel) channels.get(0);
                } else if ("wangyiyun".equals(origin) && "USER_SELF_BUILD".equals(listName)) {
                    neSelfBuild = channels;
                } else if ("xiaoai".equals(origin) && "USER_RED_STAR".equals(listName)) {
                    aiUserRedStar = (Music.Channel) channels.get(0);
                } else if ("xiaoai".equals(origin) && "USER_SELF_BUILD".equals(listName)) {
                    aiSelfBuild = channels;
                } else if ("kugou".equals(origin) && "USER_RED_STAR".equals(listName)) {
                    // collectedSongIds is cleared only here, and the set is rebuilt from page 0 of
                    // the new KuGou channel.
                    kgUserRedStar = (Music.Channel) channels.get(0);
                    collectedSongIds.clear();
                    loadKgRedStarSongs(0, null);
                }

            }

            // Failures are ignored, and the fields keep their old values.
            @Override
            public void onFailure(ApiError error) {

            }
        });
    }

    /**
     * Same as loadToAddList but without a completion callback.
     */
    private void refreshToAddList(String origin) {
        loadToAddList(origin, null);
    }

    @Override
    public void loadToAddData() {
        refreshToAddList("xiaowei");
        refreshToAddList("wangyiyun");
        refreshToAddList("kugou");
        refreshToAddList("xiaoai");
    }

    /**
     * The counter starts at 4 to match the four loadToAddList calls below, and every call ends
     * with one decrement whether it succeeds or fails. Example: three successes and one failure
     * count 3, 2, 1, 0, so the runnable is posted exactly once. Adding another source means
     * raising this count as well.
     */
    public void loadToAddDataThen(Runnable runnable) {
        if (runnable == null) {
            loadToAddData();
        } else {
            AtomicInteger counter = new AtomicInteger(4);
            Runnable innerRunnable = () -> {
                int ret = counter.decrementAndGet();
                if (ret == 0) {
                    // all four loads finished: run the callback on the main thread
                    mainHandler.post(runnable);
                }
            };
            loadToAddList("xiaowei", innerRunnable);
            loadToAddList("wangyiyun", innerRunnable);
            loadToAddList("kugou", innerRunnable);
            loadToAddList("xiaoai", innerRunnable);
        }
    }

    /**
     * An origin outside the four known ones is requested but never stored.
     */
    private void loadToAddList(String origin, Runnable runnable) {
        ApiHelper.getToAddSongList(origin, new ApiRequest.Listener() {

            @Override
            public void onSuccess(Object result) {
                List songs = (List) result;
                if (ContainerUtil.isNotEmpty(songs)) {
                    if ("xiaowei".equals(origin)) {
                        qqToAddSongs = songs;
                    } else if ("wangyiyun".equals(origin)) {
                        neToAddSongs = songs;
                    } else if ("xiaoai".equals(origin)) {
                        aiToAddSongs = songs;
                    } else if ("kugou".equals(origin)) {
                        kgToAddSongs = songs;
                    }
                }
                // The runnable is run on both success and failure so the countdown in
                // loadToAddDataThen can reach zero.
                if (runnable != null) {
                    runnable.run();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                Logger3.warn("loadToAddData error: %s", error);
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * 收藏指定歌曲
     */
    public void collectSong(Music.Song song) {
        // Collects without any failure callback.
        this.collection(song, null);
    }

    @Override
    public void collection(Music.Song song, Runnable onFailure) {
        // Nothing happens for a null song or when the playing device is not on AI protocol V3: no
        // toast is shown and onFailure is not run.
        if (song != null) {
            if (MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3()) {
                // Any emitted value counts as success here. Unlike cancellation, the result value
                // is not checked.
                CollectionManager.getInstance().collectSongObservable(song).subscribe(result -> {
                    Context context = MicoApplication.globalContext;
                    // One string resource is inserted as the format argument of another for the
                    // toast.
                    String addToMusicListStr = MicoApplication.globalContext.getString(2131953860);
                    ToastUtil.showToastWithContextText(context, context.getString(2131953783, addToMusicListStr));

                    CollectionManager.getInstance().collectedSongIds.add(song.audioID);
                    PlayerManager.getInstance().refreshCollectionState();
                    // The posted channel is built from the song's origin with createChannel, not
                    // taken from the cached red-star field.
                    CollectionManager.getInstance().songCollectionState.postValue(new Triple(song,
                            Music.Channel.createChannel(song.origin, "USER_RED_STAR"),
                            STATE_COLLECTED));
                }, e -> {
                    ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953782);
                    if (onFailure != null) {
                        onFailure.run();
                    }
                });
            }
        }
    }

    /**
     * 获取指定歌曲的可添加列表
     */
    public List getToAddSongs(Music.Song song) {
        // The source is chosen in the order qq, ne, kg, and anything else falls back to ai. The
        // cached items are copied into a new list, so callers can change the result without
        // touching the cache.
        List toAddSongs = new ArrayList();
        if (song.isCPQq()) {
            if (qqToAddSongs != null) {
                toAddSongs.addAll(qqToAddSongs);
            }
        } else if (song.isCPNe()) {
            if (neToAddSongs != null) {
                toAddSongs.addAll(neToAddSongs);
            }
        } else if (song.isCPKg()) {
            if (kgToAddSongs != null) {
                toAddSongs.addAll(kgToAddSongs);
            }
        } else {
            if (aiToAddSongs != null) {
                toAddSongs.addAll(aiToAddSongs);
            }
        }
        // An empty result starts a full reload and still returns the empty list, so the data only
        // shows up on a later call.
        if (toAddSongs.isEmpty()) {
            loadToAddData();
        }
        return toAddSongs;
    }

    /**
     * Returns the stored list, or a new empty list, and never null.
     */
    public List getK03OnlineList(int type) {
        Music.K03OnLineLists k03OnLineLists = (Music.K03OnLineLists) k03OnlineLists.get(type);
        if (k03OnLineLists != null && k03OnLineLists.onlineList != null) {
            return k03OnLineLists.onlineList;
        }
        return new ArrayList();
    }

    /**
     * Builds four fixed entries of type, name resource and icon resource in the order 1, 2, 4, 3,
     * with a fresh list on each call. The local variable hides the field of the same name.
     */
    public List getDefaultK03Lists() {
        List k03OnlineLists = new ArrayList();
        k03OnlineLists.add(new Music.K03OnlineList(1, 2131953229, 2131232185));
        k03OnlineLists.add(new Music.K03OnlineList(2, 2131953228, 2131232184));
        k03OnlineLists.add(new Music.K03OnlineList(4, 2131953224, 2131232182));
        k03OnlineLists.add(new Music.K03OnlineList(3, 2131953225, 2131232183));
        return k03OnlineLists;
    }


    /**
     * 取消收藏指定歌曲
     */
    public void cancelSong(Music.Song song) {
        // Cancels without any failure callback.
        this.cancelCollection(song, null);
    }

    @Override
    public void cancelCollection(Music.Song song, Runnable onFailure) {

        if (song != null) {
            // Same V3 gate as collection: for other devices the call does nothing.
            if (MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3()) {
                CollectionManager.getInstance().cancelCollectionObservable(song).subscribe(result -> {
                    // Only a Boolean true counts as success. Null or false shows the same failure
                    // toast as the error path and runs onFailure.
                    if (result != null && (Boolean) result) {
                        CollectionManager.getInstance().collectedSongIds.remove(song.audioID);
                        PlayerManager.getInstance().refreshCollectionState();
                        ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953888);
                        CollectionManager.getInstance().songCollectionState.postValue(new Triple(song,
                                Music.Channel.createChannel(song.origin, "USER_RED_STAR"),
                                STATE_UNCOLLECTED));
                    } else {
                        ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953784);
                        if (onFailure != null) {
                            onFailure.run();
                        }
                    }
                }, e -> {
                    ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953784);
                    if (onFailure != null) {
                        onFailure.run();
                    }
                });
            }
        }
    }

    /**
     * An act of 1 adds the id; any other act removes it.
     */
    private void updateCollected(Music.Song song, int act) {
        if (act == 1) {
            collectedSongIds.add(song.audioID);
        } else {
            collectedSongIds.remove(song.audioID);
        }
    }

    /**
     * Applies the same add-or-remove rule to each song in the list.
     */
    private void updateCollectedBatch(List songs, int act) {
        Iterator iterator = songs.iterator();
        while (iterator.hasNext()) {
            Music.Song song = (Music.Song) iterator.next();
            if (act == 1) {
                collectedSongIds.add(song.audioID);
            } else {
                collectedSongIds.remove(song.audioID);
            }
        }

    }

    /**
     * Runs inside the map of opSongs, so a false result becomes an error for subscribers. The
     * collected set changes only when the channel's id equals the KuGou red-star id, so other
     * channels leave it untouched.
     */
    private Music.Channel applyBatchOpResult(Music.Channel channel, List songs, int act, Boolean success) {
        if (!success) {
            throw new RuntimeException("");
        }
        if (kgUserRedStar != null && kgUserRedStar.id == channel.id) {
            updateCollectedBatch(songs, act);
        }
        return channel;
    }

    @Override
    public Observable opSong(Music.Channel channel, List songs, int act) {
        // The copy is both sent and applied, so later changes to the caller's list cannot make the
        // request and the id update differ.
        final List songsCopy = new ArrayList(songs);
        return ObservableApiHelper.opSongs(channel, songsCopy, act).map((result) -> {
            return applyBatchOpResult(channel, songsCopy, act, (Boolean) result);
        });
    }

    /**
     * A code of 0 means success; any other code throws and becomes an error for subscribers.
     */
    private Music.Channel applySingleOpResult(Music.Channel channel, Music.Song song, int act, Integer code) {
        if (code != 0) {
            throw new RuntimeException("");
        }
        if (kgUserRedStar != null && kgUserRedStar.id == channel.id) {
            updateCollected(song, act);
        }
        return channel;
    }

    @Override
    public Observable opSong(Music.Channel channel, Music.Song song, int act) {
        // The request carries the song's audioID, origin, songID and originId together with act.
        return ObservableApiHelper.opSong(channel, song.audioID, song.getOrigin(), act, song.songID, song.getOriginId()).map((result) -> {
            return applySingleOpResult(channel, song, act, (Integer) result);
        });
    }


    /**
     * 清除状态
     */
    public void clearState() {

        // Resets the channels, the to-add lists, the qq and ne self-built lists, the collected ids
        // and the K03 lists.
        aiUserRedStar = null;
        qqUserRedStar = null;
        neUserRedStar = null;
        kgUserRedStar = null;

        aiToAddSongs = null;
        qqToAddSongs = null;
        neToAddSongs = null;
        kgToAddSongs = null;

        qqSelfBuild = null;
        neSelfBuild = null;
        collectedSongIds.clear();
        k03OnlineLists.clear();
    }

    /**
     * Loads the KuGou red-star channel 50 songs per page starting at start, and stops at once if
     * that channel is null, for example after clearState.
     */
    private void loadKgRedStarSongs(int start, LoadListener listener) {
        if (kgUserRedStar == null) {
            return;
        }

        ApiHelper.getChannelInfo(kgUserRedStar.id, start, 50,
                new ApiRequest.Listener() {
                    @Override
                    public void onSuccess(Object result) {
                        Music.Channel channel = (Music.Channel) result;
                        // Paging continues only while pages are non-empty and nextStartOffset is
                        // below songCount. Example: with songCount 120 and offsets 50, 100 and 120
                        // returned, pages start at 0, 50 and 100, then stop because 120 is not
                        // below 120.
                        if (ContainerUtil.isNotEmpty(channel.songList)) {
                            for (Music.Song song : channel.songList) {
                                collectedSongIds.add(song.audioID);
                            }
                            if (channel.nextStartOffset < channel.songCount) {
                                loadKgRedStarSongs(channel.nextStartOffset, null);
                            }
                        }
                    }

                    @Override
                    public void onFailure(ApiError error) {
                        // A failure logs the offset, and paging ends there.
                        Logger3.error("loadKGRedStarSongs error " + error.getCode() + "," + error.getMessage() + "," + start);
                    }
                });
    }

    @Override
    public Music.Channel getQqUserRedStar() {
        return qqUserRedStar;
    }

    @Override
    public Music.Channel getNeUserRedStar() {
        return neUserRedStar;
    }

    @Override
    public Music.Channel getKgUserRedStar() {
        return kgUserRedStar;
    }

    @Override
    public Music.Channel getAiUserRedStar() {
        return aiUserRedStar;
    }

    /**
     * Convenient collection needs device "love" support, a device that is not a K03, and AI
     * protocol V3 playback.
     */
    @Override
    public boolean enableConvenientCollect() {
        return MicoDeviceUtils.isLoveSupported() && !MicoManager.getInstance().isCurrentMicoK03() &&
                MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3();
    }

    /**
     * Adds the station's album to the K03 list of onlineList.type. The reply passes through
     * onK03ListAdded, which emits the list name or an error.
     */
    public Observable addToOnlineList(Music.K03OnlineList onlineList, Music.Station song) {
        return ObservableApiHelper.add2OnlineList(onlineList.type, song.albumId, song.origin, 3).map((result) -> {
            return this.onK03ListAdded(onlineList, (Boolean) result);
        });
    }

    public Observable addToSelfOnlineList(Music.K03OnlineList onlineList, Serializable songOrAlbum) {
        // A type that is neither Station nor Song keeps this default audio id.
        String audioId = "";
        if (songOrAlbum instanceof Music.Station) {
            audioId = ((Music.Station) songOrAlbum).audioID;
        } else if (songOrAlbum instanceof Music.Song) {
            audioId = ((Music.Song) songOrAlbum).audioID;
        }
        // The audio id is sent as a one-element JSON array, for example ["abc"]. Whatever the
        // reply contains, the list's name is emitted.
        return ObservableApiHelper.add2SelfOnlineList(onlineList.type, onlineList.id, String.format("[\"%s\"]",
                audioId)).map(s -> {
            return onlineList.name;
        });
    }

    @Override
    public MutableLiveData getSongCollectionState() {
        return songCollectionState;
    }

    /**
     * Collects without a directive.
     */
    public Observable collectSongObservable(Music.Song song) {
        return collectSongObservable(song, null);
    }

    public Observable collectSongObservable(Music.Song song, String directive) {
        // The channel comes from the cached red-star field matching the song's origin. An unknown
        // origin, or a source not yet loaded, leaves it null.
        Music.Channel channel = null;
        if ("xiaowei".equals(song.origin) && qqUserRedStar != null) {
            channel = qqUserRedStar;
        }else if ("wangyiyun".equals(song.origin) && neUserRedStar != null) {
            channel = neUserRedStar;
        }else if ("xiaoai".equals(song.origin) && aiUserRedStar != null) {
            channel = aiUserRedStar;
        }else if ("kugou".equals(song.origin) && kgUserRedStar != null) {
            channel = kgUserRedStar;
        }

        // A null channel starts a reload of every source, which only helps later calls; this
        // request is still built with the channel as found.
        if (channel == null) {
            loadAllUserChannels();
        }

        // A null directive selects the overload that takes no directive.
        return directive == null ? ObservableApiHelper.addCollectSongV3(channel, song)
                : ObservableApiHelper.addCollectSongV3(channel, song, directive);
    }

    /**
     * Cancels without a directive.
     */
    public Observable cancelCollectionObservable(Music.Song song) {
        return cancelCollectionObservable(song, null);
    }

    public Observable cancelCollectionObservable(Music.Song song, String directive) {
        Music.Channel channel = null;
        if ("xiaowei".equals(song.origin) && qqUserRedStar != null) {
            channel = qqUserRedStar;
        }
        else if ("wangyiyun".equals(song.origin) && neUserRedStar != null) {
            channel = neUserRedStar;
        }else if ("xiaoai".equals(song.origin) && aiUserRedStar != null) {
            channel = aiUserRedStar;
        }else if ("kugou".equals(song.origin) && kgUserRedStar != null) {
            channel = kgUserRedStar;
        }

        // Mirrors collection: the reload runs and the request is still built with the channel as
        // found.
        if (channel == null) {
            loadAllUserChannels();
        }
        return directive == null ? ObservableApiHelper.delCollectSongV3(channel, song)
                : ObservableApiHelper.delCollectSongV3(channel, song, directive);
    }


    /**
     * Has no members and is only passed as null to loadKgRedStarSongs.
     */
    public interface LoadListener {
    }
}
