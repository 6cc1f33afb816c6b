/*
 * Wraps each cloud-service call in an RxJava 1 Observable by passing a lambda that starts the
 * request to getObservable, which bridges the request's listener callbacks to the subscriber. Most
 * methods go through ApiHelper.call with a path under mina/, the answer's type and alternating
 * parameter names and values. remote goes through ApiHelper.remote, the banner call goes through
 * ApiManager, and the three JalbeRen flows share the private flow helper. Nothing is sent until a
 * subscriber arrives, and each subscription starts its own request.
 */
package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.Banner;
import com.xiaomi.mico.application.MicoManager;

import app.api.AdvertiseApi;
import com.google.gson.reflect.TypeToken;
import com.xiaomi.mico.api.model.JalbeRen;
import com.xiaomi.mico.api.model.Music;

import java.util.List;

import rx.Observable;

/**
 * The cloud service's calls as Rx streams: each emits the call's result once, or fails with the
 * request's ApiError (ApiError.ApiErrorException).
 */
public class ObservableApiHelper {

    /** Starts a request with a listener. */
    public interface RequestFactory<T> {
        ApiRequest request(ApiRequest.Listener<T> listener);
    }

    /** The result of the request that factory starts, once subscribed. */
    public static <T> Observable<T> getObservable(RequestFactory<T> factory) {
        // The lambda runs on every subscription, so subscribing twice sends the request twice. The
        // ApiRequest the factory returns is not kept, so unsubscribing stops delivery but leaves
        // the request running.
        return Observable.create(subscriber -> factory.request(new ApiRequest.Listener<T>() {
            @Override
            public void onSuccess(T result) {
                // A result that arrives after unsubscribe is dropped. Otherwise a success always
                // emits exactly one value and then completes.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onNext(result);
                    subscriber.onCompleted();
                }
            }

            @Override
            public void onFailure(ApiError error) {
                // A failure after unsubscribe is dropped instead of reaching a subscriber that no
                // longer listens.
                if (!subscriber.isUnsubscribed()) {
                    subscriber.onError(error.toThrowable());
                }
            }
        }));
    }

    /**
     * The given type is handed on to ApiHelper.remote as the type of the speaker's answer, and
     * message is passed on unchanged.
     */
    public static <T> Observable<T> remote(String deviceId, String path, String method, String message, Class<T> type) {
        return getObservable(listener -> ApiHelper.remote(deviceId, path, method, message, listener, type));
    }

    /**
     * The anonymous TypeToken subclass keeps the full generic type List<Music.Channel>, which a
     * Class literal cannot carry because of erasure.
     */
    public static Observable<List<Music.Channel>> getSongList(String cpName, String songListType) {
        return getObservable(listener -> ApiHelper.call(false, "mina/get_song_list",
                new TypeToken<List<Music.Channel>>() { }.getType(), listener, "cpName", cpName, "songListType", songListType));
    }

    public static Observable<Boolean> renameChannel(String channelId, String name) {
        return getObservable(listener -> ApiHelper.call(true, "mina/rename_channel", Boolean.class, listener,
                "channelId", channelId, "name", name));
    }

    public static Observable<Boolean> deleteChannel(String channelId) {
        return getObservable(listener -> ApiHelper.call(true, "mina/delete_channel", Boolean.class, listener,
                "channelId", channelId));
    }

    public static Observable<Boolean> deleteSongs(String channelId, List<Music.Song> songs) {
        return getObservable(listener -> ApiHelper.call(true, "mina/delete_songs", Boolean.class, listener,
                "channelId", channelId, "songs", songs));
    }

    /** Adds (act 1) or removes songs of a channel; emits whether it was done. */
    public static Observable<Object> opSongs(Music.Channel channel, List<Music.Song> songs, int act) {
        // channel is dereferenced inside the lambda, so it is only read when the stream is
        // subscribed. The answer type is Boolean.class, but the stream is typed Object, so
        // subscribers get the value as an Object and must cast it.
        return getObservable(listener -> ApiHelper.call(true, "mina/op_songs", Boolean.class, listener,
                "channelId", channel.id, "songs", songs, "act", act));
    }

    /** Adds (act 1) or removes one song of a channel; emits the channel's new song count. */
    public static Observable<Object> opSong(Music.Channel channel, String audioId, String origin, int act, long songId, String originId) {
        // Integer.class is the answer's type here, while the stream is typed Object, so
        // subscribers must cast the count.
        return getObservable(listener -> ApiHelper.call(true, "mina/op_song", Integer.class, listener,
                "channelId", channel.id, "audioId", audioId, "origin", origin, "act", act, "songId", songId, "originId", originId));
    }

    public static Observable<Object> add2OnlineList(int type, String albumId, String origin, int albumType) {
        // origin is sent under the name cpName, the same name getSongList uses for its source
        // parameter.
        return getObservable(listener -> ApiHelper.call(true, "mina/add2_online_list", Boolean.class, listener,
                "type", type, "albumId", albumId, "cpName", origin, "albumType", albumType));
    }

    public static Observable<Object> add2SelfOnlineList(int type, String listId, String audioIds) {
        // audioIds is sent as a single string under the name audioIdList.
        return getObservable(listener -> ApiHelper.call(true, "mina/add2_self_online_list", Boolean.class, listener,
                "type", type, "listId", listId, "audioIdList", audioIds));
    }

    public static Observable<Object> createSelfOnlineList(String name, int type, String cover) {
        return getObservable(listener -> ApiHelper.call(true, "mina/create_self_online_list", Boolean.class, listener,
                "name", name, "type", type, "cover", cover));
    }

    public static Observable<Object> addCollectSongV3(Music.Channel channel, Music.Song song) {
        // A null channel sends null as channelId instead of throwing. This differs from opSongs
        // and opSong, which read channel.id directly.
        return getObservable(listener -> ApiHelper.call(true, "mina/add_collect_song_v3", Boolean.class, listener,
                "channelId", channel == null ? null : channel.id, "song", song));
    }

    public static Observable<Object> delCollectSongV3(Music.Channel channel, Music.Song song) {
        return getObservable(listener -> ApiHelper.call(true, "mina/del_collect_song_v3", Boolean.class, listener,
                "channelId", channel == null ? null : channel.id, "song", song));
    }

    /** As addCollectSongV3, for a song collected by a voice directive, which the request names. */
    public static Observable<Object> addCollectSongV3(Music.Channel channel, Music.Song song, String directive) {
        return getObservable(listener -> ApiHelper.call(true, "mina/add_collect_song_v3", Boolean.class, listener,
                "channelId", channel == null ? null : channel.id, "song", song, "directive", directive));
    }

    /**
     * This is the same path and parameters as the two-argument delCollectSongV3, plus directive.
     */
    public static Observable<Object> delCollectSongV3(Music.Channel channel, Music.Song song, String directive) {
        return getObservable(listener -> ApiHelper.call(true, "mina/del_collect_song_v3", Boolean.class, listener,
                "channelId", channel == null ? null : channel.id, "song", song, "directive", directive));
    }

    /** The stations (albums) the account liked, of the type given ("all" for every kind). */
    public static Observable<List<Music.Station>> getLikeList(String type) {
        return getObservable(listener -> ApiHelper.call(false, "mina/get_like_list",
                new TypeToken<List<Music.Station>>() { }.getType(), listener, "type", type));
    }

    public static Observable<Object> bindUploadedVideo(String commitToken, String fileSha1) {
        return getObservable(listener -> ApiHelper.call(true, "mina/bind_uploaded_video", Boolean.class, listener,
                "commitToken", commitToken, "fileSha1", fileSha1));
    }

    /** The banners of the current speaker's kind, for the music home page. */
    public static Observable<Banner> getBannerForHomePage() {
        // The id is read when this method is called, not on subscription. A stream that is kept
        // and subscribed again still uses the device that was current at creation, and a missing
        // current device fails here rather than in the stream.
        String aiClientId = MicoManager.getInstance().getCurrentMico().getHardwareType().getAIClientId();
        // This uses ApiManager's AdvertiseApi service instead of ApiHelper.call, and the service
        // lambda gets the id captured above.
        return getObservable(listener -> ApiManager.getInstance().enqueue(service -> service.getBanners(aiClientId),
                AdvertiseApi.class, listener));
    }

    public static Observable<JalbeRen> getJalbeRenFlow(int page, int type) {
        // The three flows differ only in their path. page and type go unchanged to flow.
        return flow("mina/get_jalbe_ren_flow", page, type);
    }

    public static Observable<JalbeRen> getNovelJalbeRenFlow(int page, int type) {
        return flow("mina/get_novel_jalbe_ren_flow", page, type);
    }

    public static Observable<JalbeRen> getTopQualityJalbeRenFlow(int page, int type) {
        return flow("mina/get_top_quality_jalbe_ren_flow", page, type);
    }

    private static Observable<JalbeRen> flow(String path, int page, int type) {
        // JalbeRen.class is the answer's type, so each call yields one JalbeRen for the requested
        // page and type.
        return getObservable(listener -> ApiHelper.call(false, path, JalbeRen.class, listener, "page", page, "type", type));
    }
}
