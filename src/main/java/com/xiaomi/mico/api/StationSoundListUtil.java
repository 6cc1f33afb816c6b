package com.xiaomi.mico.api;

import com.xiaomi.mico.api.model.Music;

import app.api.MusicApi;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Station (audiobook album) lookups for the player and the purchase helpers.
 */
public final class StationSoundListUtil {

    private StationSoundListUtil() {
    }

    /**
     * The station's full info from the music service, for the station named by its global id (0
     * when unknown), id, origin and type, in the account's area. With onMainThread the result is
     * delivered on the main thread.
     */
    public static Observable<Music.Station> getStationInfo(Music.Station.Simple simple, boolean onMainThread) {
        long globalId = parseGlobalId(simple.globalID);
        String stationId = simple.stationID == null ? "" : simple.stationID;
        String origin = simple.origin == null ? "" : simple.origin;
        String region = ApiConstants.getAreaCode() == null ? "CN" : ApiConstants.getAreaCode().getCode();
        Observable<Music.Station> info = ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service -> service.getStationInfoV2(globalId, stationId, origin,
                        simple.type, region), MusicApi.class, listener));
        return onMainThread ? info.observeOn(AndroidSchedulers.mainThread()) : info;
    }

    /** One page (offset, count) of the album station's episodes, in the station's own order. */
    public static Observable<Music.StationSoundList> getStationSoundList(Music.Station station, int offset, int count) {
        return ObservableApiHelper.getObservable(listener ->
                ApiManager.getInstance().enqueue(service -> service.getStationSoundList(station.stationID,
                        station.getOriginToGetStationList(), station.category, offset, count,
                        station.isReverse, station.saleType), MusicApi.class, listener));
    }

    private static long parseGlobalId(String globalId) {
        try {
            return globalId == null ? 0 : Long.parseLong(globalId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
