/*
 * Finds the first paid episode not yet bought, starting from a given episode of an album. If the
 * starting episode is not free, it is emitted directly. Otherwise the album's sound list is
 * fetched 20 entries at a time from offset, advancing offset and currentStation after each page
 * with no match, until a match is found or a page comes back empty, in which case null is emitted.
 * A found episode without a positive episode count is enriched with station info.
 */
package com.xiaomi.mico.common.widget;

import com.elvishew.xlog.XLog;

import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.ObservableApiHelper;
import com.xiaomi.mico.api.StationSoundListUtil;
import com.xiaomi.mico.api.model.Music.Station;
import com.xiaomi.mico.api.model.Music.StationSoundList;
import com.xiaomi.mico.common.util.ContainerUtil;
import com.xiaomi.mico.music.player.PlayerManager;

import java.util.List;

import rx.Observable;

public class UnpurchasedStationFinder {
    private Station station;
    /**
     * The starting episode; it moves to the last entry of each page that is searched without a
     * match.
     */
    private Station currentStation;
    /**
     * Index into the album's sound list at which the next page request begins.
     */
    private int offset;

    public UnpurchasedStationFinder(Station station, Station currentStation, int startIndex) {
        this.station = station;
        this.currentStation = currentStation;
        this.offset = startIndex;
    }

    private Observable fetchNextUnpurchased() {
        return ObservableApiHelper.<StationSoundList>getObservable(listener -> requestStationSoundList(listener)).flatMap(o -> findFirstUnpurchased(o));
    }

    private Observable fetchIfNotFree(Boolean currentFree) {
        return !currentFree ? Observable.just(this.currentStation) : this.fetchNextUnpurchased();
    }

    private ApiRequest requestStationSoundList(ApiRequest.Listener<StationSoundList> listener) {
        String albumId = this.station.stationID;
        String origin = this.station.getOriginToGetStationList();
        // Requests pages of 20 entries, using the album's own ordering and sale type.
        return ApiHelper.getStationSoundList(albumId, origin, this.station.category, this.offset, 20, this.station.isReverse, this.station.saleType, listener);
    }

    /**
     * Pages recursively. From offset 0, for example, a page of 20 entries that are all free or
     * bought moves offset to 20, moves currentStation to the 20th entry and requests again.
     */
    private Observable findFirstUnpurchased(StationSoundList stationSoundList) {
        List<Station> stationSoundList2 = stationSoundList.soundList;
        Station nextStation = null;
        if (ContainerUtil.isEmpty(stationSoundList2)) {
            return Observable.just(null);
        }
        for (Station station : stationSoundList2) {
            if (!station.isFree() && !station.bought) {
                nextStation = station;
                break;
            }
        }
        if (nextStation == null) {
            this.currentStation = stationSoundList2.get(stationSoundList2.size() - 1);
            this.offset += stationSoundList2.size();
            return this.fetchNextUnpurchased();
        } else {
            return Observable.just(nextStation);
        }
    }

    public Observable findPurchasableStation() {
        return Observable.just(this.currentStation.isFree()).flatMap(currentFree -> fetchIfNotFree(currentFree)).flatMap(nextStation -> {
            Station nextStation2 = (Station) nextStation;
            if (nextStation2 == null) {
                return Observable.just(null);
            }
            // When episodesNum is zero or less, station info is fetched using the player's current
            // station type. If the type is -1, that step is skipped after logging, and the episode
            // passes through unchanged.
            if (nextStation2.episodesNum <= 0) {
                int playingStationType = PlayerManager.getInstance().getPlayingStationType();
                if (playingStationType == -1) {
                    XLog.tag(StationBuyDialog.class.getSimpleName()).build().e("getUnpurchasedQuantity playingStationType == -1");
                    return Observable.just(nextStation2);
                }
                return StationSoundListUtil.getStationInfo(new Station.Simple(nextStation2.globalID, nextStation2.stationID, nextStation2.origin, playingStationType), false);
            }
            return Observable.just(nextStation2);
        });
    }
}
