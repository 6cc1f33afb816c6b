/*
 * Keeps an app-wide cache, per content provider, of the user's favourites ("red star") channel,
 * self-built lists, to-add song lists and online lists, and wraps the collect, cancel and list
 * operations that keep that cache in step. Loader methods send ApiHelper requests, and their
 * listeners write the results into the public fields. Collect methods pick the cached red-star
 * channel for a song's origin and return an observable; on success they update collectedAudioIds,
 * the player's collect state and the songCollectionState LiveData. Per-cp request counters cause
 * red-star responses that arrive after a reset or clear to be dropped. EventBus login events reset
 * one cp's channel, while clearAll and clearRedStarCache wipe the state wholesale.
 */
package music.collection;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import app.upload.AppLogger;

import com.xiaomi.mico.account.CpCodeMapper;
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
import com.xiaomi.mico.music.event.MusicEvent;
import com.xiaomi.mico.music.player.PlayerManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Triple;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;

import logging.ErrorLog;

/**
 * Used as a process-wide singleton through getInstance, so every screen reads and writes the same
 * cached fields.
 */
public class MusicsCollectionManager implements IMusicsCollectionManagerService {
    /**
     * STATE_ADDED and STATE_REMOVED are posted as the third element of the Triple in
     * songCollectionState; this class never posts STATE_IDLE.
     */
    public static final Integer STATE_IDLE = 0;
    public static final Integer STATE_ADDED = 1;
    public static final Integer STATE_REMOVED = 2;

    /**
     * Created eagerly at class load, so the EventBus registration in the constructor happens once
     * and lasts for the life of the process.
     */
    private static final MusicsCollectionManager INSTANCE = new MusicsCollectionManager();
    /**
     * Bound to the main looper so loadToAddDataThen can deliver its final callback on the UI
     * thread, whichever thread finishes the last request.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * To-add lists per cp, null until the first non-empty response arrives; an empty or null
     * response leaves the previous value in place.
     */
    public List neToAddSongs;
    public List aiToAddSongs;
    public List qqToAddSongs;
    public List kgToAddSongs;

    /**
     * Audio ids of liked songs, filled by paging through kgUserRedStar and changed by collect,
     * cancel and opSong results; the synchronized wrapper serializes adds and removes made from
     * different callbacks.
     */
    public Set collectedAudioIds = Collections.synchronizedSet(new HashSet());
    public List qqSelfBuildList;
    public List neSelfBuildList;
    /**
     * Keyed by the online list type (boxed int) and holding the K03OnLineLists last loaded for
     * that type.
     */
    public Map k03OnlineLists = new HashMap();
    /**
     * Red-star channels stay null until loadChannelSongs stores the first returned channel, and
     * resets null them again; the collect and cancel paths look them up by song origin.
     */
    public Music.Channel neUserRedStar;
    public Music.Channel qqUserRedStar;
    public Music.Channel kgUserRedStar;
    public Music.Channel aiUserRedStar;
    public List aiSelfBuildList;
    // Per-CP request generation; responses from an older generation are dropped.
    private final ConcurrentHashMap requestCounters = new ConcurrentHashMap();
    // Events stamped before this instance existed are sticky replays and are ignored.
    private final long startTime = System.currentTimeMillis();
    public MutableLiveData songCollectionState = new MutableLiveData();

    /**
     * The singleton is never unregistered, so login events reach it for as long as the process
     * runs.
     */
    private MusicsCollectionManager() {
        EventBus.getDefault().register(this);
    }

    /**
     * Bumps the cp's generation first, so in-flight red-star responses and kgUserRedStar pages for
     * that cp are discarded, and only then drops the cached channel. The kgUserRedStar branch also
     * clears collectedAudioIds because those ids come from that channel. A reload happens for the
     * cp matching aiUserRedStar without a binding check, and for the others only while the account
     * is bound.
     */
    private void resetChannel(String cpCode) {
        nextRequestId(cpCode);
        if ("xiaowei".equals(cpCode)) {
            qqUserRedStar = null;
        } else if ("wangyiyun".equals(cpCode)) {
            neUserRedStar = null;
        } else if ("kugou".equals(cpCode)) {
            kgUserRedStar = null;
            collectedAudioIds.clear();
        } else if ("xiaoai".equals(cpCode)) {
            aiUserRedStar = null;
        }
        if ("xiaoai".equals(cpCode) || CpAccountManager.isAccountValid(CpCodeMapper.normalizeCpCode(cpCode))) {
            loadChannelSongs(cpCode, "USER_RED_STAR");
        }
    }

    /**
     * Runs as the map step of addToOnlineList. It reloads that list type so the new entry is
     * visible, records the stat, and returns the list's localized name as the observable's value.
     */
    private String onK03ListCollected(Music.K03OnlineList list, Boolean success) {
        int listType = list.type;
        loadK03ToAddList(listType);
        recordAddStat(listType);
        return MicoApplication.globalContext.getString(list.nameRes);
    }

    /**
     * Starts a paging chain tagged with the current kugou generation, so one later bump cancels
     * every page of the chain.
     */
    private void loadKgRedStarSongs(final int startOffset, final LoadCallback callback) {
        loadKgRedStarPage(startOffset, callback, currentRequestId("kugou"));
    }

    /**
     * Fetches 50 songs from startOffset and stops at once if kgUserRedStar was cleared meanwhile.
     * For example, with songCount 120 and nextStartOffset advancing by 50, pages at 0, 50 and 100
     * are fetched, and the chain stops once nextStartOffset reaches 150.
     */
    private void loadKgRedStarPage(final int startOffset, final LoadCallback callback, final int requestId) {
        Music.Channel redStar = kgUserRedStar;
        if (redStar == null) {
            return;
        }
        ApiHelper.getChannelInfo(redStar.id, startOffset, 50, new ApiRequest.Listener() {
            public void handlePage(Music.Channel channel) {
                // A reset or clear since this chain started means these ids belong to an old
                // channel, so the page is ignored and no further pages are requested.
                if (requestId != currentRequestId("kugou")) {
                    AppLogger.music.info("loadKGRedStarSongs drop stale page: offset=%s", startOffset);
                    return;
                }
                if (ContainerUtil.isNotEmpty(channel.songList)) {
                    for(Music.Song song: channel.songList) {
                        collectedAudioIds.add(song.audioID);
                    }
                    // The next page reuses the same requestId rather than reading a fresh one, so
                    // a mid-chain reset ends the whole chain. An empty page also ends it.
                    if (channel.nextStartOffset < channel.songCount) {
                        loadKgRedStarPage(channel.nextStartOffset, null, requestId);

                    }
                }
            }

            @Override
            public void onFailure(ApiError e) {
                // A failed page only logs and ends the chain without a retry, so collectedAudioIds
                // keeps just the pages loaded so far.
                ErrorLog.log("loadKGRedStarSongs error " + e.getCode() + "," + e.getMessage() + "," + startOffset);
            }

            @Override
            public void onSuccess(Object result) {
                handlePage((Music.Channel) result);
            }
        });
    }

    /**
     * The generation is captured when the request is sent. Only red-star requests are checked
     * against it; self-built requests use -1 and are always applied.
     */
    private void loadChannelSongs(final String cpCode, final String songType) {
        final boolean isRedStar = "USER_RED_STAR".equals(songType);
        final int requestId = isRedStar ? currentRequestId(cpCode) : -1;
        ApiHelper.getMusicSongList(cpCode, songType, new ApiRequest.Listener() {
            public void handleSongs(List channels) {
                if (isRedStar && requestId != currentRequestId(cpCode)) {
                    AppLogger.music.info("loadData drop stale response: cp=%s", cpCode);
                    return;
                }
                // The first returned channel is taken as the red-star channel. An empty result
                // keeps whatever was cached before.
                if (ContainerUtil.isNotEmpty(channels)) {
                    if ("xiaowei".equals(cpCode) && "USER_RED_STAR".equals(songType)) {
                        qqUserRedStar = (Music.Channel) channels.get(0);
                    } else if ("xiaowei".equals(cpCode) && "USER_SELF_BUILD".equals(songType)) {
                        qqSelfBuildList = channels;
                    } else if ("wangyiyun".equals(cpCode) && "USER_RED_STAR".equals(songType)) {
                        neUserRedStar = (Music.Channel) channels.get(0);
                    } else if ("wangyiyun".equals(cpCode) && "USER_SELF_BUILD".equals(songType)) {
                        neSelfBuildList = channels;
                    } else if ("xiaoai".equals(cpCode) && "USER_RED_STAR".equals(songType)) {
                        aiUserRedStar = (Music.Channel) channels.get(0);
                    } else if ("xiaoai".equals(cpCode) && "USER_SELF_BUILD".equals(songType)) {
                        aiSelfBuildList = channels;
                    } else if ("kugou".equals(cpCode) && "USER_RED_STAR".equals(songType)) {
                        // The old ids are cleared before paging starts, so the set never mixes ids
                        // from a previous kgUserRedStar channel with the new one.
                        kgUserRedStar = (Music.Channel) channels.get(0);
                        collectedAudioIds.clear();
                        loadKgRedStarSongs(0, null);
                    }
                }
            }

            @Override
            public void onFailure(ApiError e) {
            }

            @Override
            public void onSuccess(Object result) {
                handleSongs((List) result);
            }
        });
    }

    private void loadToAddSongs(String cpCode) {
        fetchToAddList(cpCode, null);
    }

    /**
     * onDone runs exactly once per request, on success or on failure, which lets the countdown in
     * loadToAddDataThen reach zero even when some requests fail.
     */
    private void fetchToAddList(final String cpCode, final Runnable onDone) {
        ApiHelper.getToAddSongList(cpCode, new ApiRequest.Listener() {
            public void handleToAddSongs(List songs) {
                if (ContainerUtil.isNotEmpty(songs)) {
                    if ("xiaowei".equals(cpCode)) {
                        qqToAddSongs = songs;
                    } else if ("wangyiyun".equals(cpCode)) {
                        neToAddSongs = songs;
                    } else if ("xiaoai".equals(cpCode)) {
                        aiToAddSongs = songs;
                    } else if ("kugou".equals(cpCode)) {
                        kgToAddSongs = songs;
                    }
                }
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onFailure(ApiError e) {
                ErrorLog.logFormat("loadToAddData error: %s", e);
                if (onDone != null) {
                    onDone.run();
                }
            }

            @Override
            public void onSuccess(Object result) {
                handleToAddSongs((List) result);
            }
        });
    }

    /**
     * Maps list types 1 to 4 to their add-event stat keys; any other type records nothing.
     */
    private void recordAddStat(int listType) {
        switch (listType) {
            case 1:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.storylist_add);
                return;
            case 2:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.babysonglist_add);
                return;
            case 3:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.traditionlist_add);
                return;
            case 4:
                StatManger.INSTANCE.recordEventWithHardware(StatKey.englishlist_add);
                return;
            default:
                return;
        }
    }

    /**
     * Creates the counter lazily. putIfAbsent makes concurrent first calls share whichever counter
     * was stored first. The first call returns 1, so any request that captured the default 0
     * becomes stale.
     */
    private int nextRequestId(String cpCode) {
        AtomicInteger counter = (AtomicInteger) this.requestCounters.get(cpCode);
        if (counter == null) {
            counter = new AtomicInteger();
            AtomicInteger existingCounter = (AtomicInteger) this.requestCounters.putIfAbsent(cpCode, counter);
            if (existingCounter != null) {
                counter = existingCounter;
            }
        }
        return counter.incrementAndGet();
    }

    /**
     * Returns 0 for a cp that has never been bumped, matching the id that requests capture before
     * any reset.
     */
    private int currentRequestId(String cpCode) {
        AtomicInteger counter = (AtomicInteger) this.requestCounters.get(cpCode);
        return counter == null ? 0 : counter.get();
    }

    /**
     * Builds the four default online lists in type order 1, 2, 4, 3, the same order
     * loadAllK03ToAddLists uses.
     */
    public List buildDefaultOnlineLists() {
        ArrayList result = new ArrayList();
        result.add(new Music.K03OnlineList(1, 2131953229, 2131232200));
        result.add(new Music.K03OnlineList(2, 2131953228, 2131232199));
        result.add(new Music.K03OnlineList(4, 2131953224, 2131232197));
        result.add(new Music.K03OnlineList(3, 2131953225, 2131232198));
        return result;
    }

    /**
     * Returns the cached list itself when one is loaded, and otherwise a new empty list, so
     * callers get no null and do not have to wait for a load.
     */
    public List getOnlineLists(int type) {
        Music.K03OnLineLists lists = (Music.K03OnLineLists) this.k03OnlineLists.get(type);
        if (lists != null && lists.onlineList != null) {
            return lists.onlineList;
        }
        return new ArrayList();
    }

    /**
     * Copies the cached list for the song's cp into a new list, and songs that are not Qq, Ne or
     * Kg fall through to the ai list. An empty result starts a background reload of all four lists
     * but still returns empty, so the data appears only on a later call.
     */
    public List getToAddSongs(Music.Song song) {
        List songs = new ArrayList();
        if (song.isCPQq()) {
            if (qqToAddSongs != null) {
                songs.addAll(qqToAddSongs);
            }
        } else if (song.isCPNe()) {
            if (neToAddSongs != null) {
                songs.addAll(neToAddSongs);
            }
        } else if (song.isCPKg()) {
            if (kgToAddSongs != null) {
                songs.addAll(kgToAddSongs);
            }
        } else {
            if (aiToAddSongs != null) {
                songs.addAll(aiToAddSongs);
            }
        }
        if (songs.isEmpty()) {
            loadToAddData();
        }
        return songs;
    }

    public void loadAllK03ToAddLists() {
        loadK03ToAddList(1);
        loadK03ToAddList(2);
        loadK03ToAddList(4);
        loadK03ToAddList(3);
    }

    /**
     * Each successful response replaces the entry for its type; a failure only logs and keeps the
     * old entry.
     */
    public void loadK03ToAddList(int type) {
        ApiHelper.getK03ToAddSongList(type, new ApiRequest.Listener() {
            public void handleK03Lists(Music.K03OnLineLists onLineLists) {
                k03OnlineLists.put(type, onLineLists);
            }

            @Override
            public void onFailure(ApiError e) {
                AppLogger.api.error(e);
            }

            @Override
            public void onSuccess(Object result) {
                handleK03Lists((Music.K03OnLineLists) result);
            }
        });
    }

    /**
     * Binding is checked with account-area names, while requests use cp codes. The last request is
     * always sent. No generation is bumped here, so responses are checked against whatever
     * generation is current.
     */
    public void refreshRedStarChannels() {
        if(CpAccountManager.isAccountValid("qqMusic")) {
            loadChannelSongs("xiaowei", "USER_RED_STAR");
        }
        if (CpAccountManager.isAccountValid("netEaseCloud")) {
            loadChannelSongs("wangyiyun", "USER_RED_STAR");
        }
        if (CpAccountManager.isAccountValid("kuGou")) {
            loadChannelSongs("kugou", "USER_RED_STAR");
        }
        loadChannelSongs("xiaoai", "USER_RED_STAR");
    }

    /**
     * The count of 4 must match the four fetchToAddList calls below, because the callback is
     * posted only when the count reaches exactly zero.
     */
    public void loadToAddDataThen(Runnable onAllDone) {
        if (onAllDone == null) {
            loadToAddData();
            return;
        }

        // Posts onAllDone on the main thread once all four requests have finished.
        final AtomicInteger pending = new AtomicInteger(4);
        Runnable onEachDone = () -> {
            if (pending.decrementAndGet() == 0) {
                mainHandler.post(onAllDone);
            }
        };

        fetchToAddList("xiaowei", onEachDone);
        fetchToAddList("wangyiyun", onEachDone);
        fetchToAddList("kugou", onEachDone);
        fetchToAddList("xiaoai", onEachDone);
    }

    /**
     * Does nothing, and does not run runnable, for a null song or when the current device is not
     * on protocol V3. A null or false result is handled like an error: failure toast, then
     * runnable. Success removes the id, refreshes the player and posts STATE_REMOVED with a
     * channel built from the song's origin.
     */
    @Override
    public void cancelCollection(final Music.Song song, Runnable runnable) {
        if (song == null) {
            return;
        }
        if (!MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3()) {
            return;
        }
        getInstance().removeCollectObservable(song).subscribe(aBoolean -> {
            if (aBoolean == null || !(Boolean) aBoolean) {
                ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953786);
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            }
            getInstance().collectedAudioIds.remove(song.audioID);
            PlayerManager.getInstance().refreshCollectionState();
            ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953890);
            songCollectionState.postValue(new Triple(song, Music.Channel.createChannel(song.origin, "USER_RED_STAR"), STATE_REMOVED));
        }, throwable -> {
            ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953786);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    /**
     * The clear bumps every generation before the refresh sends new requests, so old responses are
     * dropped and the new requests capture the fresh ids.
     */
    public void clearRedStarCache() {
        clearRedStarState();
        refreshRedStarChannels();
    }

    /**
     * Any emitted value is handled as success: toast, add the id, refresh the player and post
     * STATE_ADDED. runnable runs only on error, and the same null-song and protocol checks as
     * cancelCollection apply.
     */
    @Override
    public void collection(final Music.Song song, Runnable runnable) {
        if (song == null) {
            return;
        }
        if (!MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3()) {
            return;
        }
        getInstance().addCollectObservable(song).subscribe(aBoolean -> {
            Object[] formatArgs = {MicoApplication.globalContext.getString(2131953862)};
            Context globalContext = MicoApplication.globalContext;
            ToastUtil.showToastWithContextText(globalContext, globalContext.getString(2131953785, formatArgs));
            getInstance().collectedAudioIds.add(song.audioID);
            PlayerManager.getInstance().refreshCollectionState();
            songCollectionState.postValue(new Triple(song, Music.Channel.createChannel(song.origin, "USER_RED_STAR"), STATE_ADDED));
        }, throwable -> {
            ToastUtil.showToastResIdWithContext(MicoApplication.globalContext, 2131953784);
            if (runnable != null) {
                runnable.run();
            }
        });
    }

    /**
     * Requires all three conditions: collect support, a device that is not K03, and the protocol
     * V3 check.
     */
    @Override
    public boolean enableConvenientCollect() {
        return MicoDeviceUtils.isLoveSupported() && !MicoManager.getInstance().isCurrentMicoK03() && MicoManager.getInstance().currentPlayingMicoIsAiProtocolV3();
    }

    @Override
    public Music.Channel getAiUserRedStar() {
        return aiUserRedStar;
    }

    @Override
    public Music.Channel getKgUserRedStar() {
        return kgUserRedStar;
    }

    @Override
    public Music.Channel getNeUserRedStar() {
        return neUserRedStar;
    }

    @Override
    public Music.Channel getQqUserRedStar() {
        return qqUserRedStar;
    }

    @Override
    public MutableLiveData getSongCollectionState() {
        return songCollectionState;
    }

    /**
     * Fire-and-forget with no completion signal; use loadToAddDataThen to learn when all four
     * lists have finished.
     */
    @Override
    public void loadToAddData() {
        loadToAddSongs("xiaowei");
        loadToAddSongs("wangyiyun");
        loadToAddSongs("kugou");
        loadToAddSongs("xiaoai");
    }

    public Observable addCollectObservable(Music.Song song) {
        return addCollectWithTagObservable(song, null);
    }

    /**
     * If the origin's channel is not cached, a refresh starts, but it is asynchronous, so this
     * request is still built with the channel as found right now; only later calls benefit from
     * the refresh.
     */
    public Observable addCollectWithTagObservable(Music.Song song, String presetTag) {
        Music.Channel channel = null;
        if ("xiaowei".equals(song.origin) && qqUserRedStar != null) {
            channel = qqUserRedStar;
        } else if ("wangyiyun".equals(song.origin) && neUserRedStar != null) {
            channel = neUserRedStar;
        } else if ("xiaoai".equals(song.origin) && aiUserRedStar != null) {
            channel = aiUserRedStar;
        } else if ("kugou".equals(song.origin) && kgUserRedStar != null) {
            channel = kgUserRedStar;
        }
        if(channel == null) {
            refreshRedStarChannels();
        }
        return presetTag == null ? ObservableApiHelper.addCollectSongV3(channel, song) :
                ObservableApiHelper.addCollectSongV3(channel, song, presetTag);
    }

    /**
     * The returned observable emits the list's name after onK03ListCollected has reloaded the list
     * and recorded the stat.
     */
    public Observable addToOnlineList(Music.K03OnlineList list, Music.Station station) {
        return ObservableApiHelper.add2OnlineList(list.type, station.albumId, station.origin, 3).map(aBoolean -> onK03ListCollected(list, (Boolean) aBoolean));
    }

    /**
     * Runs on the main thread. Events stamped before this singleton was created are skipped, and
     * only the four known cp codes trigger a reset of that one cp.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicsAccountChanged(MusicEvent.RecommendStateEvent event) {
        if (event.timestamp < startTime) {
            AppLogger.music.info("MusicsCollectionManager skip sticky replay: cpCode=%s", event.label);
            return;
        }
        AppLogger.music.info("MusicsCollectionManager onMusicsAccountChanged: bind=%b, cpCode=%s, invalidate red star cache", event.enabled, event.label);
        final String cpCode = CpCodeMapper.toVendorCpCode(event.label);
        if ("xiaowei".equals(cpCode)
                || "wangyiyun".equals(cpCode)
                || "kugou".equals(cpCode)
                || "xiaoai".equals(cpCode)) {
            resetChannel(cpCode);
        }
    }

    /**
     * The list is copied first so the cache update after the response uses the songs as they were
     * when the call was made, even if the caller changes its list.
     */
    @Override
    public Observable opSong(Music.Channel channel, List list, int opType) {
        final List songList = new ArrayList(list);
        return ObservableApiHelper.opSongs(channel, songList, opType).map(aBoolean -> updateCollectedAfterOpSongs(channel, songList, opType, (Boolean) aBoolean));
    }

    /**
     * A result of 0 counts as success; any other value becomes an error in
     * updateCollectedAfterOpSong.
     */
    @Override
    public Observable opSong(Music.Channel channel, Music.Song song, int opType) {
        return ObservableApiHelper.opSong(channel, song.audioID, song.getOrigin(), opType, song.songID, song.getOriginId()).map(integer -> updateCollectedAfterOpSong(channel, song, opType, (Integer) integer));
    }

    /**
     * Wraps the single audio id in a JSON-style array, e.g. id abc becomes ["abc"]; the observable
     * then emits the list's name.
     */
    public Observable addToSelfOnlineList(Music.K03OnlineList list, Serializable serializable) {
        String audioIds = "";
        if (serializable instanceof Music.Station) {
            audioIds = ((Music.Station) serializable).audioID;
        } else if (serializable instanceof Music.Song) {
            audioIds = ((Music.Song) serializable).audioID;
        }
        final String chooseIds = String.format("[\"%s\"]", audioIds);
        return ObservableApiHelper.add2SelfOnlineList(list.type, list.id, chooseIds).map(aBoolean -> list.name);
    }

    /**
     * Only kgUserRedStar is mirrored in collectedAudioIds, so the cache is updated only when ids
     * match that channel. A false result throws, which turns into an error on the observable.
     */
    private Music.Channel updateCollectedAfterOpSongs(Music.Channel channel, List songList, int opType, Boolean success) {
        if (success) {
            if (kgUserRedStar != null && kgUserRedStar.id == channel.id) {
                updateLikedSongs(songList, opType);
            }
            return channel;
        }
        throw new RuntimeException("");
    }

    /**
     * Same rule as the list version: 0 means success, the cache is updated only for kgUserRedStar,
     * and any other value throws.
     */
    private Music.Channel updateCollectedAfterOpSong(Music.Channel channel, Music.Song song, int opType, Integer resultCode) {
        if (resultCode == 0) {
            if (kgUserRedStar != null && kgUserRedStar.id == channel.id) {
                updateLikedSong(song, opType);
            }
            return channel;
        }
        throw new RuntimeException("");
    }

    /**
     * opType 1 adds the id; every other opType removes it.
     */
    private void updateLikedSong(Music.Song song, int opType) {
        if (opType == 1) {
            collectedAudioIds.add(song.audioID);
        } else {
            collectedAudioIds.remove(song.audioID);
        }
    }

    private void updateLikedSongs(List songList, int opType) {
        Iterator it = songList.iterator();
        while (it.hasNext()) {
            Music.Song song = (Music.Song) it.next();
            if (opType == 1) {
                collectedAudioIds.add(song.audioID);
            } else {
                collectedAudioIds.remove(song.audioID);
            }
        }
    }

    public void cancelCollectSong(Music.Song song) {
        cancelCollection(song, null);
    }

    /**
     * Also drops the to-add lists, the qq and ne self-built lists and the online lists, and starts
     * no reload, so the data returns only through the next load calls.
     */
    public void clearAll() {
        clearRedStarState();
        aiToAddSongs = null;
        qqToAddSongs = null;
        neToAddSongs = null;
        kgToAddSongs = null;
        qqSelfBuildList = null;
        neSelfBuildList = null;
        k03OnlineLists.clear();
    }

    public void collectSong(Music.Song song) {
        collection(song, null);
    }

    /**
     * Has no methods and is only passed as null in this class.
     */
    public interface LoadCallback {
    }

    /**
     * Bumps all four generations before nulling the fields, so any response or page already in
     * flight fails its staleness check and cannot refill the state just cleared.
     */
    private void clearRedStarState() {
        nextRequestId("xiaowei");
        nextRequestId("wangyiyun");
        nextRequestId("kugou");
        nextRequestId("xiaoai");
        qqUserRedStar = null;
        neUserRedStar = null;
        kgUserRedStar = null;
        aiUserRedStar = null;
        collectedAudioIds.clear();
    }

    public Observable removeCollectObservable(Music.Song song) {
        return removeCollectWithTagObservable(song, null);
    }

    /**
     * Picks the channel the same way addCollectWithTagObservable does, including the asynchronous
     * refresh when the channel is not cached.
     */
    public Observable removeCollectWithTagObservable(Music.Song song, String presetTag) {
        Music.Channel channel = null;
        if ("xiaowei".equals(song.origin) && qqUserRedStar != null) {
            channel = qqUserRedStar;
        } else if ("wangyiyun".equals(song.origin) && neUserRedStar != null) {
            channel = neUserRedStar;
        } else if ("xiaoai".equals(song.origin) && aiUserRedStar != null) {
            channel = aiUserRedStar;
        } else if ("kugou".equals(song.origin) && kgUserRedStar != null) {
            channel = kgUserRedStar;
        }
        if(channel == null) {
            refreshRedStarChannels();
        }
        return presetTag == null ? ObservableApiHelper.delCollectSongV3(channel, song) :
                ObservableApiHelper.delCollectSongV3(channel, song, presetTag);
    }

    /**
     * Always returns the same eagerly created instance.
     */
    public static MusicsCollectionManager getInstance() {
        return INSTANCE;
    }
}
