/*
 * Turns keyword place searches into lists of IPoiItem for two providers that share one backend
 * call. BAIDU.search wraps the callback-based ApiHelper.getPOISuggest in an Observable that emits
 * one list and then completes, and maps each POIResponse to a PoiItem. DIDI.search runs
 * BAIDU.search and converts each result's origin through its own toItem, so both constants send
 * the same request. toItem rebuilds an item from the Serializable that getOrigin returns, so a
 * stored origin can be turned back into an item of the same provider.
 */
package com.xiaomi.mico.setting.address;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mico.api.ApiError;
import com.xiaomi.mico.api.ApiHelper;
import com.xiaomi.mico.api.ApiRequest;
import com.xiaomi.mico.api.model.ThirdPartyResponse.DidiPOIResponse;
import com.xiaomi.mico.api.model.ThirdPartyResponse.POIResponse;
import com.xiaomi.mico.common.util.ContainerUtil;

import poi.IPoiItem;
import poi.IPoiProvider;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public enum POIProvider implements IPoiProvider {
    BAIDU {
        @Override
        public Observable<List<IPoiItem>> search(Context context, String keyword, String city) {
            // Failures are folded into the stream: onFailure emits null and completes, so
            // subscribers never get onError from the request and see an empty list instead.
            return Observable.<List<POIResponse>>create(emitter -> ApiHelper.getPOISuggest(city, keyword, new ApiRequest.Listener() {
                public void handleResult(List<POIResponse> result) {
                    emitter.onNext(result);
                    emitter.onCompleted();
                }

                @Override
                public void onFailure(ApiError error) {
                    emitter.onNext(null);
                    emitter.onCompleted();
                }

                @Override
                public void onSuccess(Object result) {
                    // The listener hands back an untyped Object, which is cast to the POIResponse
                    // list and routed through handleResult.
                    handleResult((List<POIResponse>) result);
                }
            })).map(result -> {
                // Null (from onFailure) and empty results both become a new empty list, so the
                // DIDI mapping below can call items.size() without a null check.
                if (ContainerUtil.isEmpty(result)) {
                    return new ArrayList<>();
                }
                List<IPoiItem> list = new ArrayList<>(ContainerUtil.size(result));
                for (POIResponse item : result) {
                    list.add(new PoiItem(item));
                }
                return list;
            });
        }

        @Override
        public IPoiItem toItem(Serializable origin) {
            // origin must be a POIResponse, as returned by PoiItem.getOrigin; any other type fails
            // the cast.
            return new PoiItem((POIResponse) origin);
        }
    },
    /** Didi's places: the same search, each place kept as Didi stores it (its city and name). */
    DIDI {
        @Override
        public Observable<List<IPoiItem>> search(Context context, String keyword, String city) {
            // Each BAIDU item's origin is a POIResponse, so toItem takes its first branch and
            // every result keeps its district beside the rebuilt DidiPOIResponse.
            return BAIDU.search(context, keyword, city).map(items -> {
                List<IPoiItem> list = new ArrayList<>(items.size());
                for (IPoiItem item : items) {
                    list.add(toItem(item.getOrigin()));
                }
                return list;
            });
        }

        /** origin is a DidiPOIResponse, or a POIResponse (a found or the current place) to keep as one. */
        @Override
        public IPoiItem toItem(Serializable origin) {
            if (origin instanceof POIResponse) {
                POIResponse poi = (POIResponse) origin;
                // Only city and name are copied. The district lives in the DidiPoiItem, not in the
                // response, so getOrigin of the result loses it, and a later toItem of that origin
                // takes the second branch with no district.
                DidiPOIResponse didi = new DidiPOIResponse();
                didi.city = poi.city;
                didi.name = poi.name;
                return new DidiPoiItem(didi, poi.district);
            }
            return new DidiPoiItem((DidiPOIResponse) origin, null);
        }
    };

    /**
     * Wraps a DidiPOIResponse together with a district held outside it; the district may be null.
     */
    static class DidiPoiItem implements IPoiItem {
        private final DidiPOIResponse response;
        private final String district;

        DidiPoiItem(DidiPOIResponse response, String district) {
            this.response = response;
            this.district = district;
        }

        @Override
        public String getCity() {
            return response.city;
        }

        @Override
        public String getLabel() {
            if (TextUtils.isEmpty(district)) {
                return response.name;
            }
            // Joins district and name with one space: district "D" and name "N" give "D N", while
            // an empty or null district gives just "N".
            return String.format("%s %s", district, response.name);
        }

        @Override
        public String getDesc() {
            return district;
        }

        @Override
        public String getName() {
            return response.name;
        }

        @Override
        public Serializable getOrigin() {
            return response;
        }
    }

    /**
     * Reads city, name and district straight from the wrapped POIResponse; getOrigin returns that
     * same response so BAIDU.toItem can rebuild the item.
     */
    static class PoiItem implements IPoiItem {
        private final POIResponse response;

        public PoiItem(POIResponse response) {
            this.response = response;
        }

        @Override
        public String getCity() {
            return response.city;
        }

        @Override
        public String getLabel() {
            if (TextUtils.isEmpty(response.district)) {
                return response.name;
            }
            return String.format("%s %s", response.district, response.name);
        }

        @Override
        public String getDesc() {
            return response.district;
        }

        @Override
        public String getName() {
            return response.name;
        }

        @Override
        public Serializable getOrigin() {
            return response;
        }
    }
}
